package com.zenveza.vector.matrix;

import com.zenveza.number.MyNumber;
import com.zenveza.number.Numeric;
import com.zenveza.vector.GenericVector;

/**
 * Generic LU decomposition: Used to invert square matrices
 * and calculate determinant.
 *
 *
 * @param <T> A type inheriting MyNumber
 * @param <M> A matrix inheriting GenericMatrix
 * @param <V> A vector inheriting GenericVector
 */
public abstract class MatrixLU_v1_ko<T extends MyNumber<T>, M extends GenericMatrix<T, M, V>, V extends GenericVector<T, V>> extends GenericMatrix<T, M, V> {

	/**
	 * True if LU decomposition is performable
	 */
	private boolean LUdecompCheck = true;
	/**
	 * Row permutation indices recorded by the pivoting algo
	 */
	private int[] permutationIndex = null;
	/**
	 * Is matrix singular in some way?
	 */
	private boolean isSingular = false;
	/**
	 * Number of row swaps the even or odd one?
	 */
	public boolean rowSwapisEven = true;

	/**
	 * Used to initialize the matrix into LU form.
	 * also puts the matrix into a form for row buffering
	 * so that the LU decomposition is run right away
	 * in case the matrix of this matrixLU instance becomes altered
	 */
	@SuppressWarnings("unchecked")
	protected void initLU() {
		/**
		 * permutationIndex is the utility array required for LU decomposition.
		 * each time rows are swapped in this algorithm this array is appropriatly changed
		 */
		
		double dum = 0, tmp = 0, big = 0, scale = 1;

		// Crout factoring with implicit row scaling: each row's largest absolute value sets its
		// weight in vv, so pivot choice compares entries relative to their own row.
		int rows = this.getRows();

		double[] vv = new double[rows];//size of largest dimension

		// Only square input is accepted, and this is checked before any cell changes.
		if (!isSquare()) {
			throw new IllegalArgumentException("A matrix is not square");
		}
		
		LUdecompCheck = true;
		rowSwapisEven = true;
		permutationIndex = new int[rows];//size is the "rows" variable.

		for (int r = 0; r < rows; r++) {
			big = 0;
			for (int c = 0; c < rows; c++) {
				if ((tmp = getCell(r, c).getAbs()) > big) {
					big = tmp;
				}
			}
			if (big == 0) {//if big == 0 then all elements in a row are 0 and so this matrix should be NaN'd out
				System.out.println("Attempted LU Decomposition of a singular matrix in Matrix.initLU");
				System.out.println("NaN matrix returned and matrixCheck set to false");
				LUdecompCheck = false;
				isSingular = true;
				for (int ii = 0; ii < rows; ii++) {
					for (int c = 0; c < rows; c++) {
						setCell(ii, c, getNewValue(Double.NaN));
					}
				}
				return;
			}
			// For example, a row (2, -8, 4) gets weight 1/8, so a later candidate of 4 from that
			// row scores 0.5.
			vv[r] = 1. / big;
			scale *= big;
		}

		for (int j = 0; j < rows; j++) {//rows is used here rather than cols because currently this LU algorithm only works for square matrices
			for (int i = 0; i < j; i++) {
				T sum = getCell(i, j);
				for (int k = 0; k < i; k++) {
					sum = sum.sub(getCell(i, k).mult(getCell(k, j)));
				}
				setCell(i, j, sum);
			}
			big = 0;
			int imax = 0;
			for (int i = j; i < rows; i++) {
				T sum = getCell(i, j);
				for (int k = 0; k < j; k++) {
					sum = sum.sub(getCell(i, k).mult(getCell(k, j)));
				}
				setCell(i, j, sum);
				// A later row wins ties because of >=, and an all-zero column still selects the
				// last row.
				if ((dum = vv[i] * sum.getAbs()) >= big) {
					big = dum;
					imax = i;
				}
			}
			if (j != imax) {
				for (int k = 0; k < rows; k++) {
					T dumm = getCell(imax, k);
					setCell(imax, k, getCell(j, k));
					setCell(j, k, dumm);
				}
				rowSwapisEven = !rowSwapisEven;
				// The moved row's weight follows it to imax; vv[j] is not read again.
				vv[imax] = vv[j];
			}

			// This records the swap made at step j, not a full permutation, so solve must replay
			// the swaps in order.
			permutationIndex[j] = imax;
			if (getCell(j, j).IsNull()) {
				// A zero pivot becomes Double.MIN_VALUE so the scaling below never divides by
				// zero.
				setCell(j, j, getNewValue(Double.MIN_VALUE));
			}
			// The last column has nothing below the diagonal to scale.
			if (j != rows - 1) {
				T dumm = (getNewValue(1.)).div(getCell(j, j));
				for (int i = j + 1; i < rows; i++) {
					setCell(i, j, getCell(i, j).mult(dumm));
				}
			}
		}
		double det = this.getDeterminant().getAbs();

		// The threshold applies to the determinant over the product of the row maxima, so it does
		// not depend on the scale: a 4x4 with 0.1 on the diagonal gives 1.
		if (det / scale < .001) {
			isSingular = true;
			System.out.println("LU Matrix is singular. det(A) = " + det);
		}
	}

	/**
	 *
	 * @return Whether the LU decomposition check is true, if this is flase something went wrong with the LU factoring
	 */
	public boolean getLUdecompCheck() {
		return LUdecompCheck;
	}

	/**
	 * Solves the linear system of equations Ax = b
	 *
	 * @param bvec the b vector, and the known vec
	 * @return the x vector, the unknowns vector
	 */
	@SuppressWarnings("unchecked")
	@Override
	public V solve(V bvec) {

		int ip, ii = 0;
		int rows = bvec.length();

		if (rows != this.getCols()) {
			throw new IllegalArgumentException("Vector length is not equal to matrix dimension.");
		}

		if (isSingular) {
			throw new RuntimeException("Matrix is singular.");
		}

		V xvec = bvec.clone();//copy the b vector.

		for (int i = 0; i < rows; i++) {
			// Replays the recorded swaps in order, starting from step 0.
			ip = permutationIndex[i];
			T sum = xvec.getCell(ip);
			xvec.setCell(ip, xvec.getCell(i));
			if (ii == 0) {
				for (int j = ii; j <= i - 1; j++) {
					sum = sum.sub(getCell(i, j).mult(xvec.getCell(j)));
				}
			} else if (sum.IsNull()) {
				ii = i;
			}
			xvec.setCell(i, sum);
		}
		// Back substitution with U divides by each diagonal cell, working from the last row up.
		for (int i = rows - 1; i >= 0; i--) {
			T sum = xvec.getCell(i);
			for (int j = i + 1; j < rows; j++) {
				sum = sum.sub(getCell(i, j).mult(xvec.getCell(j)));
			}
			xvec.setCell(i, sum.div(getCell(i, i)));
		}
		return xvec;
	}

	/**
	 *
	 * @return the determinate of the matrix ONLY after initLU() is run
	 */
	public T getDeterminant() {
		T det;
		// The sign follows the parity of row swaps and the diagonal supplies the magnitude; this
		// is only meaningful after initLU.
		if (rowSwapisEven) {
			det = getNewValue(1);
		} else {
			det = getNewValue(-1);
		}
		for (int i = 0; i < getRows(); i++) {
			det = det.mult(getCell(i, i));
		}
		return det;
	}

	/**
	 * @return true if the matrix is singular
	 */
	public boolean isSingular() {
		return isSingular;
	}

	/**
	 * @return the lower part of the LU matrix
	 */
	public M getL() {
		M L = getNew(getRows(), getCols());
		for (int j = 0; j < getCols(); j++) {
			L.setCell(0, j, getNewValue(j == 0 ? 1 : 0));
		}
		for (int i = 1; i < getRows(); i++) {
			for (int j = 0; j < i; j++) {
				L.setCell(i, j, getCell(i, j));
			}
			for (int j = i; j < getCols(); j++) {
				L.setCell(i, j, getNewValue(j == i ? 1 : 0));
			}
		}
		return L;
	}

	/**
	 * @return the upper part of the LU matrix
	 */
	public M getU() {
		// The diagonal and everything above it are copied; cells below are set to zero.
		M U = getNew(getRows(), getCols());
		for (int i = 0; i < getRows(); i++) {
			for (int j = 0; j < i; j++) {
				U.setCell(i, j, getNewValue(0));
			}
			for (int j = i; j < getCols(); j++) {
				U.setCell(i, j, getCell(i, j));
			}
		}
		return U;
	}
}
