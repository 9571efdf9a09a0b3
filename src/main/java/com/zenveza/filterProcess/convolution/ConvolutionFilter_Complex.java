/*
 * Convolves complex matrices, keeping a complex running sum for each cell.
 */
package com.zenveza.filterProcess.convolution;

import com.zenveza.number.Complex;
import com.zenveza.vector.matrix.MatrixC;

public class ConvolutionFilter_Complex extends ConvolutionFilter<Complex, MatrixC> {
	Complex sum;
	
	@Override
	protected MatrixC getNewMatrix(int rows, int cols, Complex zeroValue) {
		return new MatrixC(rows, cols, zeroValue);
	}
	@Override
	protected void init() {
		sum = new Complex();
	}
	@Override
	protected boolean addValue(Complex value, double k) {
		// Null cells are skipped and return false, which keeps their weight out of n.
		if(value != null){
			sum = sum.add(value.mult(k));
			return true;
		}
		return false;
	}
	@Override
	protected Complex getValue(double norme) {
		// Scales the accumulated sum by the factor process passes, either 1/n or 1.
		return sum.mult(norme);
	}
}
