package com.zenveza.vector.matrix;

import com.zenveza.number.Complex;

/**
 * Eigenvalues of a real square matrix. The numeric work is done by Jama (Jama.EigenvalueDecomposition).
 */
public class EigenvalueDecomposition {
	private final Jama.EigenvalueDecomposition ed;

	public EigenvalueDecomposition(MatrixD mat) {
		ed = new Jama.EigenvalueDecomposition(new Jama.Matrix(mat.getArray()));
	}

	/**
	 * The eigenvalues as complex numbers (real part, imaginary part), in Jama's order; a complex
	 * pair comes as two conjugate values.
	 */
	public Complex[] getEigenvalues() {
		return Complex.array(ed.getRealEigenvalues(), ed.getImagEigenvalues());
	}
}
