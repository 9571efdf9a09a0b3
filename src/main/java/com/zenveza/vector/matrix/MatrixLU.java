/*
 * Factors a matrix in place into unit lower-triangular L and upper-triangular U with partial row
 * pivoting, for any MyNumber cell type. A subclass provides cell storage and calls initLU once it
 * is filled. After that, the strict lower part holds the L multipliers, the diagonal and above
 * hold U, and piv records where each row came from. getL, getU, getDeterminant, isSingular and
 * both solve methods read this factored state, and getPivot and solve also need the piv array,
 * which only initLU creates.
 */
package com.zenveza.vector.matrix;

import com.zenveza.number.MyNumber;
import com.zenveza.number.Numeric;
import com.zenveza.vector.GenericVector;

public abstract class MatrixLU<T extends MyNumber<T>, M extends GenericMatrix<T,M,V>, V extends GenericVector<T,V>> extends GenericMatrix<T, M, V> {

	/* LU decomposition data */
	protected int pivsign;
	/**
	 * piv[i] is the original row index now stored at row i.
	 */
	protected int[] piv;

	protected void initLU() {
		piv = new int[getRows()];
		for (int i = 0; i < getRows(); i++)
			piv[i] = i;
		pivsign = 1;

		// Works column by column. Example A = [[1,-5],[3,4]]: in column 0 the pivot 3 swaps the
		// rows, making piv [1,0], pivsign -1 and multiplier 1/3; in column 1, cell (1,1) becomes
		// -5 - (1/3)*4 = -19/3.
		for (int j = 0; j < getCols(); j++) {
			for (int i = 0; i < getRows(); i++) {
				int kmax = Math.min(i, j);
				if(kmax > 0){
					// The sum starts with the k=0 term, so the loop from k=1 covers every k below
					// min(i, j).
					T s = getCell(i, 0).mult( getCell(0, j) );
					for (int k = 1; k < kmax; k++)
						s = s.add( getCell(i, k).mult( getCell(k, j) ) );
					this.setCell(i, j, getCell(i, j).sub(s) );
				}
				this.setCell(i, j, getCell(i, j));
			}
			// Finds the row at or below j with the largest absolute value in column j.
			int p = j;
			for(int i = j+1; i < getRows(); i++)
				if(getCell(i, j).getAbs() > getCell(p, j).getAbs())
					p = i;
			if (p != j) {
				for (int k = 0; k < getCols(); k++) {
					T t = getCell(p, k);
					this.setCell(p, k, getCell(j, k));
					this.setCell(j, k, t);
				}
				int k = piv[p];
				piv[p] = piv[j];
				piv[j] = k;
				pivsign = -pivsign;
			}
			// Turns entries below the pivot into L multipliers; when the pivot IsNull, the
			// division is skipped and the column is left as is.
			if ((j < getRows() && !getCell(j, j).IsNull()))
				for (int i = j + 1; i < getRows(); i++)
					this.setCell(i, j, getCell(i, j).div(getCell(j, j)));
		}
	}

	/**
	 * A diagonal entry of U that IsNull marks the matrix as singular.
	 */
	public boolean isSingular() {
		for (int j = 0; j < getCols(); j++) {
			if(getCell(j, j).IsNull()){
				return true;
			}
		}
		return false;
	}

	public M getL() {
		// L is given a 1 on the diagonal and 0 above it, because those cells of the packed storage
		// belong to U.
		M X = getNew(getRows(), getCols());
		for (int i = 0; i < getRows(); i++) {
			for (int j = 0; j < i; j++)
				X.setCell(i, j, getCell(i, j));
			X.setCell(i, i, this.getNewValue(1f));
			for (int j = i + 1; j < getCols(); j++)
				X.setCell(i, j, this.getNewValue(0f));
		}
		return X;
	}

	public M getU() {
		M U = this.getNew(getCols(), getCols());
		for (int i = 0; i < getCols(); i++) {
			for (int j = 0; j < i; j++)
				U.setCell(i, j, this.getNewValue(0f));
			for (int j = i; j < getCols(); j++)
				U.setCell(i, j, getCell(i, j));
		}
		return U;
	}

	public int[] getPivot() {
		// Returns a copy, so callers cannot change the permutation that solve uses.
		int[] p = new int[getRows()];
		for (int i=0; i < getRows(); i++)
			p[i] = piv[i];
		return p;
	}

	public double[] getDoublePivot() {
		double[] vals = new double[getRows()];
		for (int i = 0; i < getRows(); i++)
			vals[i] = piv[i];
		return vals;
	}

	@Override
	public T getDeterminant() {
		if (getRows() != getCols()) {
			throw new IllegalArgumentException("Matrix must be square.");
		}
		// The determinant is pivsign times the product of U's diagonal. In the example that gives
		// -1 * 3 * (-19/3) = 19, which equals 1*4 - (-5)*3.
		T det = getNewValue(pivsign);
		for (int i = 0; i < getRows(); i++)
			det = det.mult(getCell(i, i));
		return det;
	}

	public M solve(M B) {
		if (B.getRows() != getRows()) {
			throw new IllegalArgumentException("Matrix row dimensions must agree.");
		}
		if (this.isSingular()) {
			throw new RuntimeException("Matrix is singular.");
		}

		// Copy right hand side with pivoting
		int nx = B.getCols();
		M mat = B.getSubMatrix(piv, 0, nx - 1);

		// Solve L*Y = B(piv,:)
		for (int k = 0; k < getCols(); k++)
			for (int i = k + 1; i < getCols(); i++)
				for (int j = 0; j < nx; j++)
					mat.setCell(i,j, mat.getCell(i, j).sub(mat.getCell(k, j).mult(getCell(i, k))));
		// Solve U*X = Y;
		for (int k = getCols() - 1; k >= 0; k--) {
			// Back substitution divides row k by U(k,k), then removes its share from the rows
			// above.
			for (int j = 0; j < nx; j++)
				mat.setCell(k, j, mat.getCell(k, j).div(getCell(k, k)));
			for (int i = 0; i < k; i++)
				for (int j = 0; j < nx; j++)
					mat.setCell(i, j, mat.getCell(i, j).sub(mat.getCell(k, j).mult(getCell(i, k))));
		}
		return mat;
	}

	@Override
	public V solve(V bvect) throws Exception {
		if (bvect.length() != getRows()) {
			throw new IllegalArgumentException("Matrix row dimensions must agree.");
		}
		if (this.isSingular()) {
			// Unlike the matrix overload, which throws a RuntimeException, this one throws a
			// checked Exception for a singular matrix.
			throw new Exception("Matrix is singular.");
		}

		// Copy right hand side with pivoting
		V vect = bvect.getSubVector(piv);

		// Solve L*Y = B(piv,:)
		for (int k = 0; k < getCols(); k++)
			for (int i = k + 1; i < getCols(); i++)
				vect.setCell(i, vect.getCell(i).sub(vect.getCell(k).mult(getCell(i, k))));
		// Solve U*X = Y;
		for (int k = getCols() - 1; k >= 0; k--) {
			vect.setCell(k, vect.getCell(k).div(getCell(k, k)));
			for (int i = 0; i < k; i++)
				vect.setCell(i, vect.getCell(i).sub(vect.getCell(k).mult(getCell(i, k))));
		}
		return vect;
	}



	@Override
	public boolean equals(Object O) {
		if(O == null) return false;
		// Needs the exact same runtime class, and compares the factored cells only, not piv or
		// pivsign.
		if(O.getClass() == this.getClass()){
			MatrixLU<?,?,?> M2 = (MatrixLU<?,?,?>)O;
			if(getRows() != M2.getRows()) return false;
			if(getCols() != M2.getCols()) return false;
			for(int i = 0; i < getRows(); i++)
				for(int j = 0; j < getCols(); j++)
					if(!getCell(i, j).equals(M2.getCell(i, j))) return false;
			return true;
		}else{
			return false;
		}
	}

}
