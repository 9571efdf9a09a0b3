package com.zenveza.vector.matrix;

import com.zenveza.number.Complex;
import com.zenveza.number.MyDouble;
import com.zenveza.number.MyNumber;
import com.zenveza.vector.VectorC;
import com.zenveza.vector.VectorD;
import com.zenveza.vector.VectorUtility;
import com.britera.MySystem;
import com.britera.debug.jInit.MyJInit;

import java.util.ArrayList;

/**
 * Matrix class. MatrixD is consisting of real objects using floating point
 * values.
 */
public class MatrixD extends GenericMatrix<MyDouble, MatrixD, VectorD> {
	/**
	 * Row-major storage, read as mat[r][c]. Every constructor ensures at least one row and one
	 * column, which the multiplication loops rely on when they read column 0 unconditionally. This
	 * array may be shared with callers through the double[][] and MatrixD constructors and through
	 * getArray.
	 */
	final protected double[][] mat;

	/**
	 * Constructor to make an empty matrix.
	 * 
	 * @param R
	 *            Rows
	 * @param C
	 *            Cols
	 */
	public MatrixD(final int R, final int C) {
		// Empty or negative sizes are rejected, so every matrix has at least one row and one
		// column.
		if (R < 1 || C < 1)
			throw new IllegalArgumentException("Illegal matrix dimensions.");
		this.mat = new double[R][C];
	}

	/**
	 * Constructor to make a matrix filled with a constant value.
	 * 
	 * @param R
	 *            Rows
	 * @param C
	 *            Cols
	 * @param v
	 *            Value of all elements
	 */
	public MatrixD(final int R, final int C, final double v) {
		this(R, C);
		for (int r = 0; r < R; r++) {
			for (int c = 0; c < C; c++) {
				this.setCell(r, c, v);
			}
		}
	}

	/**
	 * Constructor to make a matrix filled with a constant value.
	 * 
	 * @param R
	 *            Rows
	 * @param C
	 *            Cols
	 * @param v
	 *            Value of all elements, or null to keep zeros
	 */
	public MatrixD(final int R, final int C, final MyDouble v) {
		this(R, C);
		// Skipping the loop keeps the zeros a new double array starts with.
		if (v != null) {
			for (int r = 0; r < R; r++) {
				for (int c = 0; c < C; c++) {
					this.setCell(r, c, v);
				}
			}
		}
	}

	/**
	 * Constructor for copying vectors.
	 * 
	 * @param vect
	 *            Vector
	 */
	public MatrixD(final int[] vect) {
		this(vect.length, 1);
		/* Copy initial array */
		for (int i = 0; i < vect.length; i++) {
			this.set(i, 0, vect[i]);
		}
	}

	/**
	 * Constructor for copying vectors.
	 * 
	 * @param vect
	 *            Vector
	 */
	public MatrixD(final long[] vect) {
		this(vect.length, 1);
		/* Copy initial array */
		for (int i = 0; i < vect.length; i++) {
			// Long values above 2^53 in magnitude may be rounded when stored as double; for
			// example, 2^53 + 1 becomes 2^53.
			this.set(i, 0, vect[i]);
		}
	}

	/**
	 * Constructor for copying vectors.
	 * 
	 * @param vect
	 *            Vector
	 */
	public MatrixD(final float[] vect) {
		this(vect.length, 1);
		/* Copy initial array */
		for (int i = 0; i < vect.length; i++) {
			this.set(i, 0, vect[i]);
		}
	}

	/**
	 * Constructor for copying vectors.
	 * 
	 * @param vect
	 *            Vector
	 */
	public MatrixD(final double[] vect) {
		this(vect.length, 1);
		/* Copy initial array */
		for (int i = 0; i < vect.length; i++) {
			this.setCell(i, 0, vect[i]);
		}
	}

	/**
	 * Constructor for copying vectors.
	 * 
	 * @param vect
	 *            Vector
	 */
	public MatrixD(final Float[] vect) {
		// A null element throws NullPointerException when it is unboxed.
		this(vect.length, 1);
		/* Copy initial array */
		for (int i = 0; i < vect.length; i++) {
			this.set(i, 0, vect[i]);
		}
	}

	/**
	 * Constructor for copying vectors.
	 * 
	 * @param vect
	 *            Vector
	 */
	public MatrixD(final MyDouble[] vect) {
		this(vect.length, 1);
		/* Copy initial array */
		for (int i = 0; i < vect.length; i++) {
			this.setCell(i, 0, vect[i]);
		}
	}

	/**
	 * Constructor for copying vectors.
	 * 
	 * @param vect
	 *            Vector
	 */
	public MatrixD(final ArrayList<MyNumber<? extends Number>> vect) {
		this(vect.size(), 1);
		/* Copy initial array */
		for (int i = 0; i < vect.size(); i++) {
			this.set(i, 0, vect.get(i).doubleValue());
		}
	}

	/**
	 * Constructor for copying two dimensional array.
	 * 
	 * @param mat
	 *            Two dimensional array
	 */
	public MatrixD(final int[][] mat) {
		// The column count comes from row 0. An empty outer array throws
		// ArrayIndexOutOfBoundsException before the dimension check runs. A later row shorter than
		// row 0 also throws, and a longer one is cut to the width of row 0.
		this(mat.length, mat[0].length);
		/* Copy initial array */
		for (int r = 0; r < mat.length; r++) {
			for (int c = 0; c < mat[0].length; c++) {
				this.set(r, c, mat[r][c]);
			}
		}
	}

	/**
	 * Constructor for copying two dimensional array.
	 * 
	 * @param mat
	 *            Two dimensional array
	 */
	public MatrixD(final long[][] mat) {
		this(mat.length, mat[0].length);
		/* Copy initial array */
		for (int r = 0; r < mat.length; r++) {
			for (int c = 0; c < mat[0].length; c++) {
				this.set(r, c, mat[r][c]);
			}
		}
	}

	/**
	 * Constructor for copying two dimensional array.
	 * 
	 * @param mat
	 *            Two dimensional array
	 */
	public MatrixD(final float[][] mat) {
		this(mat.length, mat[0].length);
		/* Copy initial array */
		for (int r = 0; r < mat.length; r++) {
			for (int c = 0; c < mat[0].length; c++) {
				this.set(r, c, mat[r][c]);
			}
		}
	}

	/**
	 * Constructor using the given two dimensional array as storage (no copy).
	 * 
	 * @param mat
	 *            Two dimensional array
	 */
	public MatrixD(final double[][] mat) {
		// The caller's array becomes the storage without a copy, so later writes through either
		// side are seen by both. The outer length is tested before row 0 is read, so an empty
		// array fails with IllegalArgumentException instead of an index error. Rows after the
		// first are not checked, and getCols reads row 0 only.
		if (mat.length < 1)
			throw new IllegalArgumentException("Illegal matrix dimensions.");
		if (mat[0].length < 1)
			throw new IllegalArgumentException("Illegal matrix dimensions.");
		this.mat = mat;
	}

	/**
	 * Constructor for copying two dimensional array.
	 * 
	 * @param mat
	 *            Two dimensional array
	 */
	public MatrixD(final Float[][] mat) {
		this(mat.length, mat[0].length);
		/* Copy initial array */
		for (int r = 0; r < mat.length; r++) {
			for (int c = 0; c < mat[0].length; c++) {
				this.set(r, c, mat[r][c]);
			}
		}
	}

	/**
	 * Constructor for copying two dimensional array.
	 * 
	 * @param mat
	 *            Two dimensional array
	 */
	public MatrixD(final MyDouble[][] mat) {
		this(mat.length, mat[0].length);
		/* Copy initial array */
		for (int r = 0; r < mat.length; r++) {
			for (int c = 0; c < mat[0].length; c++) {
				this.setCell(r, c, mat[r][c].doubleValue());
			}
		}
	}

	/**
	 * Constructor sharing the storage of the given matrix.
	 * 
	 * @param mat
	 *            Matrix whose array is used
	 */
	public MatrixD(final MatrixD mat) {
		// Shares the other matrix's array instead of copying it, so a change to either matrix
		// shows in both.
		this(mat.mat);
	}

	@Override
	public MatrixD getNew(final int R, final int C) {
		return new MatrixD(R, C);
	}

	@Override
	public MyDouble getNewValue(final double v) {
		return new MyDouble(v);
	}

	@Override
	public VectorD getNewVector(final int size) {
		return new VectorD(size);
	}

	/**
	 * Method to get a matrix full of one values.
	 * 
	 * @param R
	 *            Rows
	 * @param C
	 *            Cols
	 * @return Matrix full of one values
	 */
	static public MatrixD ones(final int R, final int C) {
		return new MatrixD(R, C, 1d);
	}

	/**
	 * Method to get a matrix full of zeros values.
	 * 
	 * @param R
	 *            Rows
	 * @param C
	 *            Cols
	 * @return Matrix full of zeros values
	 */
	static public MatrixD zeros(final int R, final int C) {
		return new MatrixD(R, C, 0d);
	}

	/**
	 * Method to make a matrix with random values.
	 * 
	 * @param R
	 *            Rows
	 * @param C
	 *            Cols
	 * @return Matrix with random elements
	 */
	static public MatrixD random(final int R, final int C) {
		final MatrixD M1 = new MatrixD(R, C);
		for (int r = 0; r < R; r++) {
			for (int c = 0; c < C; c++) {
				M1.setCell(r, c, Math.random());
			}
		}
		return M1;
	}

	/**
	 * Method to make an identity matrix.
	 * 
	 * @param I
	 *            Rows/Cols
	 * @return Identity matrix
	 */
	static public MatrixD identity(final int I) {
		// getIdentity is an instance method, so a 1x1 matrix is created only to call it.
		return new MatrixD(1, 1).getIdentity(I);
	}

	/**
	 * Method to make a diagonal identity matrix.
	 * 
	 * @param I
	 *            Rows/Cols
	 * @param v
	 *            Value of diagonal elements
	 * @return Diagonal identity matrix
	 */
	static public MatrixD identity(final int I, final double v) {
		return new MatrixD(1, 1).getIdentity(I, new MyDouble(v));
	}

	@Override
	public int getCols() {
		// The constructors never allow zero rows, so row 0 always exists when this is called.
		return this.mat.length > 0 ? this.mat[0].length : 0;
	}

	@Override
	public int getRows() {
		return this.mat.length;
	}

	/**
	 * Method to get the {r,c} - element of this matrix.
	 * 
	 * @param r
	 *            Row of element
	 * @param c
	 *            Col of element
	 * @return {r,c} - element of this matrix
	 */
	public double get(final int r, final int c) {
		return this.mat[r][c];
	}

	@Override
	public MyDouble getCell(final int r, final int c) {
		// Each call creates a new MyDouble, so changing the returned object never alters the
		// matrix.
		return new MyDouble(this.get(r, c));
	}

	@Override
	public void setCell(final int r, final int c, final MyDouble v) {
		// A null value fails here with NullPointerException.
		this.set(r, c, v.doubleValue());
	}

	/**
	 * Method to set the {r,c}-th element.
	 * 
	 * @param r
	 *            Row of element
	 * @param c
	 *            Col of element
	 * @param value
	 *            Value of the element
	 */
	public void set(final int r, final int c, final double value) {
		this.mat[r][c] = value;
	}

	/**
	 * Method to set the {r,c}-th element.
	 * 
	 * @param r
	 *            Row of element
	 * @param c
	 *            Col of element
	 * @param value
	 *            Value of the element
	 */
	public void setCell(final int r, final int c, final float value) {
		this.set(r, c, value);
	}

	/**
	 * Method to get the elements stored as array of array.
	 * 
	 * @return Array of array representation of this matrix
	 */
	@Override
	public MyDouble[][] toArray() {
		final MyDouble[][] m = new MyDouble[this.getRows()][this.getCols()];
		for (int r = 0; r < this.getRows(); r++) {
			for (int c = 0; c < this.getCols(); c++) {
				m[r][c] = new MyDouble(this.mat[r][c]);
			}
		}
		return m;
	}

	/**
	 * Returns the live storage, not a copy, so writes into it change this matrix. toArray gives a
	 * detached copy instead.
	 */
	public double[][] getArray() {
		return this.mat;
	}

	@Override
	protected MatrixLU_D getLUMatrix() {
		return new MatrixLU_D(this);
	}

	@Override
	protected void swapRows(final int R1, final int R2) {
		// Swaps the row references, not their elements, so the cost is the same for any width. A
		// row array obtained earlier through getArray moves with its row.
		final double[] temp = this.mat[R1];
		this.mat[R1] = this.mat[R2];
		this.mat[R2] = temp;
	}

	@Override
	public MyDouble mean() {
		MyDouble mean = this.getSum();
		// The sum is divided by the element count. Example: a 2x3 matrix whose sum is 12 has mean
		// 2.
		mean = mean.div(this.getRows() * this.getCols());
		return mean;
	}

	/**
	 * Method to get eigevalues of this matrix.
	 * 
	 * @return Eigenvalues of this matrix
	 */
	public Complex[] getEigenvalues() {
		final EigenvalueDecomposition ed = new EigenvalueDecomposition(this);
		return ed.getEigenvalues();
	}

	@Override
	public boolean equals(final Object O) {
		if (O == null) {
			return false;
		} else {
			if (O instanceof MatrixD) {
				final MatrixD M2 = (MatrixD) O;
				if (this.getRows() == M2.getRows()) {
					if (this.getCols() == M2.getCols()) {
						for (int r = 0; r < this.getRows(); r++) {
							for (int c = 0; c < this.getCols(); c++) {
								// Cells are compared one by one as MyDouble objects. A size
								// mismatch or an argument that is not a MatrixD gives false.
								if (!this.getCell(r, c)
										.equals(M2.getCell(r, c))) {
									return false;
								}
							}
						}
					} else {
						return false;
					}
				} else {
					return false;
				}
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * Method to multiply this matrix with a given matrix.
	 * 
	 * @param M2
	 *            Second matrix to multiply with
	 * @return This matrix x second matrix as new matrix
	 */
	public MatrixD mult(final MatrixD M2) {
		return this.mult(M2.mat);
	}

	/**
	 * Method to multiply this matrix with a given matrix.
	 * 
	 * @param M2
	 *            Second matrix as 2D array to multiply with
	 * @return This matrix x second matrix as new matrix
	 */
	public MatrixD mult(final double[][] M2) {
		if (this.getCols() != M2.length) {
			throw new IllegalArgumentException("Illegal matrix dimensions.");
		}
		// The result takes its column count from the first row of M2. A zero-length M2 has already
		// failed the check above, since this matrix has at least one column.
		final double[][] ans = new double[this.getRows()][M2[0].length];
		double sum = 0d;
		for (int r = 0; r < ans.length; r++) {
			for (int c = 0; c < ans[r].length; c++) {
				// The sum is seeded with the k = 0 product instead of zero, which works because a
				// matrix always has at least one column. Example: row [1, 2] times column [3, 4]
				// gives 1*3 + 2*4 = 11.
				sum = this.mat[r][0] * M2[0][c];
				for (int k = 1; k < this.getCols(); k++) {
					sum += this.mat[r][k] * M2[k][c];
				}
				ans[r][c] = sum;
			}
		}
		// ans is a fresh array, so wrapping it without copying leaves no aliasing.
		return new MatrixD(ans);
	}

	/**
	 * Method to multiply a vector with this matrix.
	 * 
	 * @param vect
	 *            Vector to multiply with
	 * @return This matrix x vector as new vector
	 */
	public VectorD mult(final VectorD vect) {
		return this.mult(vect.getArray());
	}

	/**
	 * Method to multiply a vector with this matrix.
	 * 
	 * @param vect
	 *            Vector as array to multiply with
	 * @return This matrix x vector as new vector
	 */
	@Override
	public VectorD mult(final double[] vect) {
		if (this.getCols() != vect.length) {
			throw new IllegalArgumentException(
					"Illegal matrix or vector dimensions.");
		}
		final double[] res = new double[this.getRows()];
		double val;
		for (int r = 0; r < this.getRows(); r++) {
			val = this.mat[r][0] * vect[0];
			for (int c = 1; c < this.getCols(); c++) {
				val += this.mat[r][c] * vect[c];
			}
			res[r] = val;
		}
		return new VectorD(res);
	}

	/**
	 * Method to multiply a complex vector with this matrix.
	 * 
	 * @param vect
	 *            Vector to multiply with
	 * @return This matrix x vector as new complex vector
	 */
	public VectorC mult(final VectorC vect) {
		if (this.getCols() != vect.length()) {
			throw new IllegalArgumentException(
					"Illegal matrix or vector dimensions.");
		}
		final VectorC res = new VectorC(this.getRows());
		Complex val;
		for (int r = 0; r < this.getRows(); r++) {
			val = new Complex();
			for (int c = 0; c < this.getCols(); c++) {
				// Each real entry is multiplied into the matching complex component, and the
				// products are summed across the row.
				val = val.add(vect.getCell(c).mult(this.getCell(r, c)));
			}
			res.setCell(r, val);
		}
		return res;
	}

	@Override
	public MatrixD getTranspose() {
		final double[][] m1 = new double[this.getCols()][this.getRows()];
		// For a square matrix, each pair above the diagonal is handled once and written to both
		// mirrored cells, so the inner loop starts at r + 1 and the diagonal is copied separately.
		// The result is always a new array, so this matrix is left unchanged.
		if (this.isSquare()) {
			/* Save time */
			for (int r = 0; r < this.getRows(); r++) {
				m1[r][r] = this.mat[r][r];
				for (int c = r + 1; c < this.getCols(); c++) {
					m1[r][c] = this.mat[c][r];
					m1[c][r] = this.mat[r][c];
				}
			}
		} else {
			for (int i = 0; i < this.getRows(); i++) {
				for (int j = 0; j < this.getCols(); j++) {
					m1[j][i] = this.mat[i][j];
				}
			}
		}
		return new MatrixD(m1);
	}

	/**
	 * Getter method for determinant.
	 * 
	 * @return Determinant of this matrix
	 */
	public double getDet() {
		if (this.isSquare()) {
			double det;
			// Sizes 1 and 2 use the closed form, and only larger ones go through LU. Example: [[1,
			// 2], [3, 4]] gives 1*4 - 2*3 = -2.
			if (this.getRows() > 2) {
				det = this.getLUMatrix().getDeterminant().doubleValue();
			} else {
				if (this.getRows() == 2) {
					det = this.mat[0][0] * this.mat[1][1];
					det -= this.mat[0][1] * this.mat[1][0];
				} else {
					det = this.mat[0][0];
				}
			}
			return det;
		} else {
			throw new IllegalArgumentException("Matrix is not square");
		}
	}

	@Override
	public MatrixD getInverse() {
		// Check if square
		if (this.isSquare()) {
			if (this.getRows() == 1) {
				// A 1x1 matrix is inverted directly through getInv of its only element, unless
				// IsNull holds for that element.
				if (this.getCell(0, 0).IsNull()) {
					throw new IllegalArgumentException(
							"Matrix is singular. Matrix could not be inverse.");
				} else {
					final MatrixD m = this.getNew(1, 1);
					m.setCell(0, 0, this.getCell(0, 0).getInv());
					return m;
				}
			} else {
				if (this.getRows() == 2) {
					// The 2x2 inverse is the adjugate divided by the determinant. Example: [[4,
					// 7], [2, 6]] has det 4*6 - 7*2 = 10 and inverse [[0.6, -0.7], [-0.2, 0.4]].
					final double det = this.getDet();
					if (det == 0d) {
						throw new IllegalArgumentException(
								"Matrix is singular. Matrix could not be inverse.");
					}
					final double[][] newArray = new double[2][2];
					newArray[0][0] = this.mat[1][1] / det;
					newArray[0][1] = -this.mat[0][1] / det;
					newArray[1][0] = -this.mat[1][0] / det;
					newArray[1][1] = this.mat[0][0] / det;
					return new MatrixD(newArray);
				} else {
					// For sizes of 3 and more, column j of the inverse is the solution of LU x =
					// e_j. For j = 1 of a 3x3, the right-hand side is [0, 1, 0]. Any exception
					// raised here is printed and the method returns null, so callers must handle a
					// null result.
					try {
						final MatrixLU_D matLU = this.getLUMatrix();
						final double[][] newArray = new double[this.getRows()][this
								.getRows()];
						final double[] col = new double[this.getRows()];
						double[] xvec = new double[this.getRows()];
						for (int j = 0; j < this.getRows(); j++) {
							/* Prep right hand side */
							for (int i = 0; i < this.getRows(); i++) {
								// col is reused for every column, so it is cleared each time;
								// otherwise the 1 from the previous column would remain.
								col[i] = 0;
							}
							col[j] = 1;
							xvec = matLU.solve(col);
							for (int i = 0; i < this.getRows(); i++) {
								newArray[i][j] = xvec[i];
							}
						}
						return new MatrixD(newArray);
					} catch (final Exception e) {
						System.out.println(e.getMessage());
						return null;
					}
				}
			}
		} else {
			throw new IllegalArgumentException(
					"Matrix is not square. Matrix could not be inverse.");
		}
	}

	/**
	 * Self-check: each block prints OK or KO against hard-coded expected values. It then times
	 * multiplication and inversion of a random 1640x1640 matrix.
	 */
	public static void main(final String[] args) throws Exception {
		// Create
		MatrixD matA = MatrixD.identity(3);
		System.out.println("Identity "
				+ (VectorUtility.equals(matA.mat, new double[][] {
						new double[] { 1d, 0d, 0d }, new double[] { 0d, 1d, 0d },
						new double[] { 0d, 0d, 1d } }) ? "OK" : "KO"));
		matA.setCell(0, 0, 12f);
		matA.setCell(1, 0, 7f);
		matA.setCell(0, 2, 5f);
		matA.setCell(1, 2, matA.getCell(1, 0));
		matA.setCell(2, 1, matA.getCell(0, 0));
		System.out.println("Set get operation "
				+ (VectorUtility.equals(matA.mat, new double[][] {
						new double[] { 12d, 0d, 5d },
						new double[] { 7d, 1d, 7d },
						new double[] { 0d, 12d, 1d } }) ? "OK" : "KO"));
		MyJInit.test(matA.get(0, 1), 0d);
		MyJInit.test(matA.get(0, 2), 5d);
		MyJInit.test(matA.get(2, 1), 12d);
		// Swap rows
		MatrixD mat = new MatrixD(new double[][] {
				new double[] { -0.011099748, -0.9999383, -0.00022340239 },
				new double[] { -0.9999384, 0.011099744, 0.000022331953 },
				new double[] { -0.000019850868, 0.00022363651, -1 } });
		// Swapping the same pair twice must restore the original layout, which the second check
		// confirms.
		mat.swapRows(0, 2);
		System.out
				.println("Swap row operation "
						+ (VectorUtility.equals(mat.mat, new double[][] {
								new double[] { -0.000019850868, 0.00022363651,
										-1 },
								new double[] { -0.9999384, 0.011099744,
										0.000022331953 },
								new double[] { -0.011099748, -0.9999383,
										-0.00022340239 } }) ? "OK" : "KO"));
		mat.swapRows(0, 2);
		System.out
				.println("Swap row operation "
						+ (VectorUtility.equals(mat.mat, new double[][] {
								new double[] { -0.011099748, -0.9999383,
										-0.00022340239 },
								new double[] { -0.9999384, 0.011099744,
										0.000022331953 },
								new double[] { -0.000019850868, 0.00022363651,
										-1 } }) ? "OK" : "KO"));
		// Swap cols
		mat.swapCols(1, 2);
		System.out
				.println("Swap col operation "
						+ (VectorUtility.equals(mat.mat, new double[][] {
								new double[] { -0.011099748, -0.00022340239,
										-0.9999383 },
								new double[] { -0.9999384, 0.000022331953,
										0.011099744 },
								new double[] { -0.000019850868, -1,
										0.00022363651 } }) ? "OK" : "KO"));
		mat.swapCols(1, 2);
		System.out
				.println("Swap col operation "
						+ (VectorUtility.equals(mat.mat, new double[][] {
								new double[] { -0.011099748, -0.9999383,
										-0.00022340239 },
								new double[] { -0.9999384, 0.011099744,
										0.000022331953 },
								new double[] { -0.000019850868, 0.00022363651,
										-1 } }) ? "OK" : "KO"));
		// LU decomposition
		MatrixLU_D matLU = mat.getLUMatrix();
		System.out
				.println("LU decomposition "
						+ (VectorUtility.equals(matLU.matLU, new double[][] {
								new double[] { -0.9999384, 0.011099744,
										0.000022331953 },
								new double[] { 0.011100431786598053,
										-1.0000615119511207, -0.000223650284320938,
								},
								new double[] { 1.9852090888798748e-05,
										-0.00022340241495484066,
										-1.0000000504073496 } }) ? "OK" : "KO"));
		System.out
				.println("LU decomposition (scilab) "
						+ (VectorUtility.equals(matLU.matLU, new double[][] {
								new double[] { -0.999938428401947,
										0.011099743656814098,
										0.00002233195300505031,
								},
								new double[] { 0.01110043190419674,
										-1.0000615119934082, -0.00022365027689374983,
								},
								new double[] { 0.000019852090190397575,
										-0.00022340241412166506, -1 } }) ? "OK" : "KO"));
		VectorD vec = mat.solve(new VectorD(new double[] { 1d, 2d, 3d }));
		System.out
				.println("Solve operation (scilab) "
						+ (vec.equals(new double[] { -2.011036027376018,
								-0.9770680439829278, -3.0001787385071705 }) ? "OK"
								: "KO"));
		vec = matLU.solve(new VectorD(new double[] { 1d, 2d, 3d }));
		System.out
				.println("Solve from LU matrix "
						+ (vec.equals(new double[] { -2.011036084832017,
								-0.9770680442709654, -3.0001785872755904 }) ? "OK"
								: "KO"));
		System.out
				.println("Solve from LU matrix (scilab) "
						+ (vec.equals(new double[] { -2.011036027376018,
								-0.9770680439829278, -3.0001787385071705 }) ? "OK"
								: "KO"));
		MatrixD invMat = mat.getInverse();
		System.out.println("Inverse operation "
				+ (VectorUtility.equals(invMat.mat, new double[][] {
						new double[] { -0.011099749454110094,
								-0.9999383913890488,
								-1.985086660294645e-05, },
						new double[] { -0.9999384418714288,
								0.011099744025138482,
								0.00022363651672883467, },
						new double[] { -0.00022340240369371757,
								2.2331953031271664e-05, -0.9999999495926529, } }) ? "OK"
						: "KO"));
		System.out.println("Inverse operation (scilab) "
				+ (VectorUtility.equals(invMat.mat, new double[][] {
						new double[] { -0.011099748795181153,
								-0.9999383629896123,
								-1.985086720408713e-05, },
						new double[] { -0.9999384418291458,
								0.01109974414226065, 0.00022363652056557097, },
						new double[] { -0.00022340241412166506,
								0.00002233195347558828, -1, } }) ? "OK" : "KO"));

		// Transpose
		matA = new MatrixD(new double[][] {
				new double[] { 12d, 3d, 5d },
				new double[] { 7d, 2d, 9d },
				new double[] { 8d, 6d, 1d } });
		MyJInit.test(matA.getTranspose().mat, new double[][] {
				new double[] { 12d, 7d, 8d },
				new double[] { 3d, 2d, 6d },
				new double[] { 5d, 9d, 1d } });
		matA = new MatrixD(new double[][] {
				new double[] { 12d, 0d, 5d },
				new double[] { 7d, 1d, 7d },
				new double[] { 0d, 12d, 1d } });
		mat = new MatrixD(new double[][] {
				new double[] { -0.011099748, -0.9999383, -0.00022340239 },
				new double[] { -0.9999384, 0.011099744, 0.000022331953 },
				new double[] { -0.000019850868, 0.00022363651, -1 } });
		MyJInit.test(mat.mult(matA).mat, new double[][] { new double[] {
				-7.132765075999999,
				-1.00261912868, -7.055290242389999, },
				new double[] { -11.921562592,
								0.011367727436, -4.921971460047, },
				new double[] { 0.001327245154,
								-11.99977636349, -0.99853379877, } });
		MyJInit.test(matA.mult(mat).mat, new double[][] {
				new double[] { -0.13329623034,
								-11.998141417449999, -5.00268082868, },
				new double[] { -1.077775592076,
								-6.98690290043, -7.001541484777, },
				new double[] { -11.999280650868,
								0.13342056451, -0.999732016564, } });
		vec = new VectorD(new double[] { -0.13329623034,
				-11.998141417449999, -5.00268082868 });
		MyJInit.test(mat.mult(vec).getArray(), new double[] {
				11.999998297544199,
				0.0000000014495788413067473, 5.000000252252788, });
		MyJInit.test(matA.mult(vec).getArray(), new double[] {
				-26.61295890748,
				-47.94998083059,
				-148.98037783808, });
		mat = new MatrixD(new double[][] {
				new double[] { 2, -1, 0 },
				new double[] { -1, 2, -1 },
				new double[] { 0, -1, 2 } });
		// Expected LU of the tridiagonal matrix, with rows kept in order. Multiplier -1/2 leaves 2
		// - 1/2 = 1.5, then -1/1.5 = -2/3 leaves 2 - 2/3 = 4/3. The 3e-16 tolerance absorbs
		// rounding.
		double[][] matLU_OK = new double[][] {
				new double[] { 2, -1, 0 },
				new double[] { -1d / 2d, 1.5d, -1 },
				new double[] { 0, -2d / 3d, 4d / 3d } };
		LUDecomposition matLU_1 = new LUDecomposition(mat);
		MyJInit.test(matLU_1.toArray(), matLU_OK, 3e-16);
		matLU = mat.getLUMatrix();
		MyJInit.test(matLU.toArrayDouble(), matLU_OK, 3e-16);
		mat = new MatrixD(new double[][] {
				new double[] { 2, -3, 1, -1 },
				new double[] { -2, 2, -3, 2 },
				new double[] { 4, -9, -2, 3 },
				new double[] { -2, 5, 5, -4 } });
		// Partial pivoting puts the row starting with 4, the largest magnitude in column 0, first.
		// The other rows get multipliers 2/4 = 0.5 and -2/4 = -0.5.
		matLU_OK = new double[][] {
				new double[] { 4, -9, -2, 3 },
				new double[] { -0.5, -2.5, -4, 3.5 },
				new double[] { -0.5, -0.2, 3.2, -1.7999999999999998 },
				new double[] { 0.5, -0.6, -0.12499999999999997, -0.6249999999999998 } };
		matLU_1 = new LUDecomposition(mat);
		MyJInit.test(matLU_1.toArray(), matLU_OK);
		matLU = mat.getLUMatrix();
		MyJInit.test(matLU.toArrayDouble(), matLU_OK);

		mat = random(1640, 1640);
		vec = VectorD.random(1640);
		MySystem.tic("Mat x Vector");
		// The product is discarded; only the elapsed time is of interest.
		mat.mult(vec);
		MySystem.tac();
		MySystem.tic("Mat inverse");
		mat.getInverse();
		MySystem.tac();
	}

}
