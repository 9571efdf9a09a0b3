package com.zenveza.vector.matrix;

import com.zenveza.number.MyDouble;
import com.zenveza.vector.VectorD;
import com.britera.debug.jInit.MyJInit;

/**
 * LU decomposition for a real double precision matrix
 *
 */
public class MatrixLU_D extends MatrixLU<MyDouble, MatrixD, VectorD> {

	/**
	 * The LU decomposed matrix including -1/1's from pivotting algo
	 */
	protected final double[][] matLU;

	/**
	 * Create a LU decomposed matrix from mat
	 * @param mat The matrix to perform LU operations on
	 */
	public MatrixLU_D(MatrixD mat) {
		// The input is copied, so factoring never changes mat; every row gets the column count of
		// mat.
		matLU = new double[mat.getRows()][mat.getCols()];
		for (int r = 0; r < mat.getRows(); r++) {
			for (int c = 0; c < mat.getCols(); c++) {
				matLU[r][c] = mat.get(r, c);
			}
		}
		// Must follow the copy loop, because the factoring reads and rewrites matLU.
		initLU();
	}

	/**
	 * @return the Number of columns in this Matrix
	 */
	public int getCols() {
		// The column count is read from row 0; a matrix with no rows reports 0.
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
	public MyDouble getCell(int rows, int cols) {
		return new MyDouble(getCellValue(rows, cols));
	}

	/**
	 * @return the double value (Type) at the given row/column of this matrix
	 */
	public double getCellValue(int rows, int cols) {
		return matLU[rows][cols];
	}

	/**
	 * Gives this matrix a new Number value at the given row/column
	 *
	 * @param rows the row index in the matrix
	 * @param cols the col index in matrix
	 * @param d	the new value of the type to set in this matrix
	 */
	public void setCell(int rows, int cols, MyDouble d) {
		setCell(rows, cols, d.doubleValue());
	}

	/**
	 * Gives this matrix a new double value at the given row/column
	 *
	 * @param rows the row index in the matrix
	 * @param cols the col index in matrix
	 * @param value   the new double value
	 */
	@Override
	public void setCell(int rows, int cols, double value) {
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
	public MatrixD getNew(int rows, int cols) {
		return new MatrixD(rows, cols);
	}

	/**
	 * Creates a new Vector object of Type T
	 *
	 * @param size The size of the vector required
	 * @return a new Vector object of Type T
	 */
	@Override
	public VectorD getNewVector(int size) {
		return new VectorD(size);
	}

	/**
	 * Creates a new number of Type (T) of the given double value
	 *
	 * @param value The double value
	 * @return an object of Type (T) that represents the Number of the value given
	 */
	@Override
	public MyDouble getNewValue(double value) {
		return new MyDouble(value);
	}

	protected MatrixLU_D getLUMatrix() {
		return this;
	}

	@Override
	public MyDouble[][] toArray() {
		MyDouble[][] m = new MyDouble[getRows()][getCols()];
		for (int r = 0; r < getRows(); r++) {
			for (int c = 0; c < getCols(); c++) {
				m[r][c] = new MyDouble(matLU[r][c]);
			}
		}
		return m;
	}

	/**
	 * Returns the backing array itself, so writes into it change this decomposition.
	 */
	public double[][] toArrayDouble() {
		return matLU;
	}

	@Override
	public boolean equals(Object O) {
		if (O == null) {
			return false;
		}
		if (O instanceof MatrixLU_D) {
			MatrixLU_D M2 = (MatrixLU_D) O;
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

	/**
	 * Factors in place into L (multipliers below the diagonal, ones implied) and U (diagonal and
	 * above), with rows reordered. piv[i] holds the original row now at i, and pivsign flips once
	 * per swap.
	 */
	@Override
	protected void initLU() {
		// Use a "left-looking", dot-product, Crout/Doolittle algorithm.
		piv = new int[getRows()];
		for (int i = 0; i < getRows(); i++) {
			piv[i] = i;
		}
		pivsign = 1;
		double[] LUrowi;
		double[] LUcolj = new double[getRows()];

		// Outer loop.
		for (int j = 0; j < getCols(); j++) {

			// Make a copy of the j-th column to localize references.
			for (int i = 0; i < getRows(); i++) {
				LUcolj[i] = matLU[i][j];
			}

			// Apply previous transformations.
			for (int i = 0; i < getRows(); i++) {
				LUrowi = matLU[i];

				// Most of the time is spent in the following dot product.

				int kmax = Math.min(i, j);
				// Only the first min(i, j) products are subtracted. Above the diagonal this
				// finishes U[i][j]; below it, it leaves the value that the multiplier step divides
				// by the pivot.
				if (kmax > 0) {
					double s = LUrowi[0] * LUcolj[0];
					for (int k = 1; k < kmax; k++) {
						s += LUrowi[k] * LUcolj[k];
					}
					LUrowi[j] = LUcolj[i] -= s;
				}
				LUrowi[j] = LUcolj[i];
			}

			// Find pivot and exchange if necessary.
			int p = j;
			// Partial pivoting picks the row with the largest absolute value at or below the
			// diagonal; the strict comparison keeps the earliest row on ties.
			for (int i = j + 1; i < getRows(); i++) {
				if (Math.abs(LUcolj[i]) > Math.abs(LUcolj[p])) {
					p = i;
				}
			}
			if (p != j) {
				// Whole rows swap, so multipliers already stored for earlier columns move with
				// their row.
				for (int k = 0; k < getCols(); k++) {
					double t = matLU[p][k];
					matLU[p][k] = matLU[j][k];
					matLU[j][k] = t;
				}
				int k = piv[p];
				piv[p] = piv[j];
				piv[j] = k;
				pivsign = -pivsign;
			}
			// Compute multipliers.
			if (j < getRows() && !getCell(j, j).IsNull()) {
				// Skipped when the pivot reports IsNull, so no division by it happens; the entries
				// below then stay as computed.
				for (int i = j + 1; i < getRows(); i++) {
					double a = matLU[i][j]/ matLU[j][j];
					matLU[i][j] = a;
				}
			}
		}
	}

	/**
	 * @return the Determinant as a double
	 */
	public double getDet() {
		if (!isSquare()) {
			throw new IllegalArgumentException("Matrix is not square");
		}
		double det;
		if (getRows() > 2) {
			MatrixLU_D M = getLUMatrix();
			det = M.getDeterminant().doubleValue();
		} else if (getRows() == 2) {
			det = pivsign * (matLU[0][0]) * (matLU[1][1]);
		} else {
			// A 1x1 matrix gets no multipliers, so its single cell is the determinant.
			det = matLU[0][0];
		}
		return det;
	}

	public VectorD solve(VectorD bvect) throws Exception {
		return new VectorD(solve(bvect.getArray()));
	}

	public double[] solve(double[] bvect) throws Exception {
		// b must have one entry per row, and a singular decomposition is refused before any work.
		if (bvect.length != getRows()) {
			throw new IllegalArgumentException("Matrix row dimensions must agree.");
		}
		if (isSingular()) {
			throw new Exception("Matrix is singular.");
		}
		// b is reordered by piv first, to match the row swaps made while factoring.
		double[] vect = (new VectorD(bvect)).getSubVector(piv).getArray();

		// Solve L*Y = B(piv,:)
		for (int k = 0; k < getCols(); k++) {
			// Forward substitution uses the implied unit diagonal of L, so there is no division
			// here.
			for (int i = k + 1; i < getCols(); i++) {
				vect[i] -= vect[k] * matLU[i][k];
			}
		}
		// Solve U*X = Y;
		for (int k = getCols() - 1; k >= 0; k--) {
			// Back substitution divides by the diagonal of U, working from the last row up.
			vect[k] /= matLU[k][k];
			for (int i = 0; i < k; i++) {
				vect[i] -= vect[k] * matLU[i][k];
			}
		}
		return vect;
	}

	public static void main(String[] args) {
		double a = 10, b = 2, c = 3;
		a = b -= 5;

		MatrixD mat = new MatrixD(new double[][]{
					{2, -1, 0},
					{-1, 2, -1},
					{0, -1, 2},
				});
		// No swaps happen, since 2 and then 3/2 are the largest candidates. L[1][0] = -1/2,
		// U[1][1] = 2 - (-1/2)(-1) = 3/2, L[2][1] = -1/(3/2) = -2/3, U[2][2] = 2 - (-2/3)(-1) =
		// 4/3.
		double[][] matLU_OK = {
			{2, -1, 0},
			{-(1 / 2d), 3 / 2d, -1},
			{0, -(2 / 3d), 4 / 3d},};
		MatrixLU_D matLU = mat.getLUMatrix();
		// Cells are compared within 1E-7 because thirds are not exact in binary.
		MyJInit.test(matLU.toArrayDouble(), matLU_OK,1E-7);

		mat = new MatrixD(new double[][]{
					{2, -3, 1, -1},
					{-2, 2, -3, 2},
					{4, -9, -2, 3},
					{-2, 5, 5, -4},
				});
		matLU_OK = new double[][]{
			{4, -9, -2, 3},
			{-0.5, -2.5, -4, 3.5},
			{-0.5, -0.2, 3.2, -1.8},
			{0.5, -0.6, -0.125, -0.625},};
		matLU = mat.getLUMatrix();
		MyJInit.test(matLU.toArrayDouble(), matLU_OK,1E-7);
	}
}
