package com.zenveza.vector.matrix;

import com.zenveza.number.MyFloat;
import com.zenveza.vector.VectorF;

/**
 * LU decomposition for a real float precision matrix
 *
 */
public class MatrixLU_F extends MatrixLU<MyFloat, MatrixF, VectorF> {

	/**
	 * The LU decomposed matrix including -1/1's from pivotting algo
	 */
	private final float[][] matLU;

	/**
	 * Create a LU decomposed matrix from mat
	 * @param mat The matrix to perform LU operations on
	 */
	public MatrixLU_F(MatrixF mat) {
		// The input is copied, so the decomposition leaves mat untouched; all rows take the column
		// count of mat.
		matLU = new float[mat.getRows()][mat.getCols()];
		for (int r = 0; r < mat.getRows(); r++) {
			for (int c = 0; c < mat.getCols(); c++) {
				matLU[r][c] = mat.get(r, c);
			}
		}
		// Kept after the copy loop, since the factoring works on the cells filled above.
		initLU();
	}

	/**
	 * @return the Number of columns in this Matrix
	 */
	public int getCols() {
		// The column count comes from row 0; it is 0 when there are no rows.
		return (matLU.length > 0) ? matLU[0].length : 0;
	}

	/**
	 * @return the Rows in this matrix
	 */
	public int getRows() {
		return matLU.length;
	}

	/**
	 * @return the Number (Type) at the given row/column of this matrix
	 */
	public MyFloat getCell(int rows, int cols) {
		return new MyFloat(matLU[rows][cols]);
	}

	/**
	 * @return the float value (Type) at the given row/column of this matrix
	 */
	public float getCellValue(int rows, int cols) {
		return matLU[rows][cols];
	}

	/**
	 * Gives this matrix a new Number value at the given row/column
	 *
	 * @param rows the row index in the matrix
	 * @param cols the col index in matrix
	 * @param d	the new value of the type to set in this matrix
	 */
	public void setCell(int rows, int cols, MyFloat d) {
		// Only the float value of d is stored, not the MyFloat object.
		setCell(rows, cols, d.floatValue());
	}

	/**
	 * Gives this matrix a new float value at the given row/column
	 *
	 * @param rows the row index in the matrix
	 * @param cols the col index in matrix
	 * @param value   the new float value
	 */
	public void setCell(int rows, int cols, float value) {
		this.matLU[rows][cols] = value;
	}

	/**
	 * To get a new matrix of type t
	 *
	 * @param rows the rows of the matrix
	 * @param cols the cols of the matrix
	 * @return a new Matrix of the given Type (T)
	 */
	@Override
	public MatrixF getNew(int rows, int cols) {
		return new MatrixF(rows, cols);
	}

	/**
	 * Creates a new Vector object of Type T
	 *
	 * @param size The size of the vector required
	 * @return a new Vector object of Type T
	 */
	@Override
	public VectorF getNewVector(int size) {
		return new VectorF(size);
	}

	/**
	 * Creates a new number of Type (T) of the given value
	 *
	 * @param value The double value
	 * @return an object of Type (T) that represents the Number of the value given
	 */
	@Override
	public MyFloat getNewValue(double value) {
		return new MyFloat(value);
	}

	protected MatrixLU_F getLUMatrix() {
		return this;
	}

	@Override
	public MyFloat[][] toArray() {
		// Fresh wrappers go into a new array, so edits to the result never reach matLU.
		MyFloat[][] m = new MyFloat[getRows()][getCols()];
		for (int r = 0; r < getRows(); r++) {
			for (int c = 0; c < getCols(); c++) {
				m[r][c] = new MyFloat(matLU[r][c]);
			}
		}
		return m;
	}

	@Override
	public boolean equals(Object O) {
		if (O == null) {
			return false;
		}
		if (O instanceof MatrixLU_F) {
			MatrixLU_F M2 = (MatrixLU_F) O;
			// Dimensions are compared first; cells are then compared one by one through
			// MyFloat.equals.
			if (this.getRows() != M2.getRows() || this.getCols() != M2.getCols()) {
				return false;
			}
			for (int i = 0; i < getRows(); i++) {
				for (int j = 0; j < getCols(); j++) {
					if (!getCell(i, j).equals(M2.getCell(i, j))) {
						return false;
					}
				}
			}
			return true;
		} else {
			return false;
		}
	}
}
