/*
 * Convolves matrices of MyDouble values using a primitive double running sum for each cell.
 */
package com.zenveza.filterProcess.convolution;

import com.zenveza.number.MyDouble;
import com.zenveza.vector.matrix.MatrixD;

public class ConvolutionFilter_Double extends ConvolutionFilter<MyDouble, MatrixD> {
	double sum;
	
	@Override
	protected MatrixD getNewMatrix(int rows, int cols, MyDouble zeroValue) {
		return new MatrixD(rows, cols, zeroValue);
	}
	
	@Override
	protected void init() {
		sum = 0;
	}
	@Override
	protected boolean addValue(MyDouble value, double k) {
		// Null cells are skipped and report false, so their weight is not counted in n.
		if(value != null){
			sum += value.doubleValue() * k;
			return true;
		}
		return false;
	}
	@Override
	protected MyDouble getValue(double norme) {
		return new MyDouble(sum * norme);
	}
}
