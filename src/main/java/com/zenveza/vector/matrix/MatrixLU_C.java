/*
 * Holds a complex-valued LU factorization in a Complex array. The constructor copies the source
 * matrix's cell values into a new array and factors it right away with initLU, so every instance
 * already holds the factored form and piv. Results are created as MatrixC, VectorC and Complex
 * values.
 */
package com.zenveza.vector.matrix;

import com.zenveza.number.Complex;
import com.zenveza.vector.VectorC;

public class MatrixLU_C extends MatrixLU<Complex,MatrixC,VectorC> {

	private final Complex[][] matLU;


	public MatrixLU_C(Matrix<Complex> mat) {
		matLU = new Complex[mat.getRows()][mat.getCols()];
		for(int r = 0; r < mat.getRows(); r++)
			for(int c = 0; c < mat.getCols(); c++)
				matLU[r][c] = mat.getCell(r, c);
		initLU();
	}

	@Override
	public int getCols() {
		return matLU.length > 0 ? matLU[0].length : 0;
	}
	@Override
	public int getRows() {
		return matLU.length;
	}
	@Override
	public Complex getCell(int rows, int cols) {
		return matLU[rows][cols];
	}
	@Override
	public void setCell(int rows, int cols, Complex value) {
		 matLU[rows][cols] = value;
	}

	@Override
	public MatrixC getNew(int rows, int cols) {
		return new MatrixC(rows, cols);
	}
	@Override
	public VectorC getNewVector(int size) {
		return new VectorC(size);
	}
	@Override
	public Complex getNewValue(double value) {
		return new Complex(value);
	}

	@Override
	protected MatrixLU_C getLUMatrix() {
		// Already factored when built, so it returns itself.
		return this;
	}


	@Override
	public Complex[][] toArray() {
		// Returns the backing array itself, so writing to it changes the factorization.
		return matLU;
	}


	@Override
	public boolean equals(Object O) {
		if(O == null) return false;
		// Uses instanceof, unlike the exact-class check in MatrixLU, and ignores the pivot state.
		if(O instanceof MatrixLU_C){
			MatrixLU_C M2 = (MatrixLU_C)O;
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
