package com.zenveza.vector.matrix;

/**
 * LU decomposition of a MatrixD as a plain array. The work is done by MatrixLU_D; this only gives
 * its packed factors (L multipliers below the diagonal, U on and above, rows pivoted) as double[][].
 */
public class LUDecomposition {
	private final MatrixLU_D lu;

	public LUDecomposition(MatrixD mat) {
		lu = new MatrixLU_D(mat);
	}

	/**
	 * The packed LU factors; the array is the decomposition's own storage.
	 */
	public double[][] toArray() {
		return lu.toArrayDouble();
	}
}
