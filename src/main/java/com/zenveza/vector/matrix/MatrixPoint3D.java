package com.zenveza.vector.matrix;

import com.zenveza.geom.geom3D.Point3D;

/**
 * A matrix of Point3D's
 */
public class MatrixPoint3D extends Matrix<Point3D> {

	/**
	 * The matrix of points
	 */
	private final Point3D[][] mat;

	/**
	 * Creates a new matrix of the given dimension filled with blank points
	 *
	 * @param rows Number of rows of the matrix
	 * @param cols Number of columns of the matrix
	 */
	public MatrixPoint3D(int rows, int cols) {
		// The default fill is a single new Point3D, shared by every cell.
		this(rows, cols, new Point3D());
	}

	/**
	 * Creates a new matrix of the given dimension filled with the given point
	 *
	 * @param rows Number of rows of the matrix
	 * @param cols Number of columns of the matrix
	 * @param pt the point to fill the matrix with
	 */
	public MatrixPoint3D(int rows, int cols, Point3D pt) {
		mat = new Point3D[rows][cols];
		// A null pt leaves every cell null.
		if (pt != null) {
			for (int r = 0; r < rows; r++) {
				for (int c = 0; c < cols; c++) {
					// Every cell refers to the same pt object.
					mat[r][c] = pt;
				}
			}
		}
	}

	/**
	 * Creates a matrix backed by the given array of points
	 *
	 * @param mat The matrix of points to input
	 */
	public MatrixPoint3D(Point3D[][] mat) {
		// The array is kept, not copied, so changes show through in both directions.
		this.mat = mat;
	}

	/**
	 * @return the Number of columns in this Matrix
	 */
	@Override
	public int getCols() {
		// The column count is read from row 0; it is 0 when there are no rows.
		return (mat.length > 0) ? mat[0].length : 0;
	}

	/**
	 * @return the Rows in this matrix
	 */
	@Override
	public int getRows() {
		return mat.length;
	}

	/**
	 * @return the point at the given row/column of this matrix
	 */
	@Override
	public Point3D getCell(int rows, int cols) {
		return mat[rows][cols];
	}

	/**
	 * Gives this matrix a new Point3D at the given row/column
	 *
	 * @param rows the row index in the matrix
	 * @param cols the col index in matrix
	 * @param item	the new point3D
	 */
	@Override
	public void setCell(int rows, int cols, Point3D item) {
		mat[rows][cols] = item;
	}
	/**
	 * Sets the point at the given row/column to one with all coordinates equal to value
	 *
	 * @param rows the row index in the matrix
	 * @param cols the col index in matrix
	 * @param value   the value for every coordinate of the new point
	 */
	@Override
	public void setCell(int rows, int cols, double value) {
		setCell(rows, cols, new Point3D(value, value, value));
	}
	/**
	 * @return the matrix
	 */
	@Override
	public Point3D[][] toArray() {
		// Returns the backing array itself, so writes reach this matrix.
		return mat;
	}
}
