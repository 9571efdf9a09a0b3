/*
 * Replaces each cell with the median of its neighbourhood rather than a weighted sum; kernel
 * weights and the normalisation factor are ignored.
 */
package com.zenveza.filterProcess.convolution;

import com.zenveza.number.MyNumber;
import com.zenveza.vector.matrix.Matrix;

public abstract class ConvolutionFilter_Median<T extends MyNumber<T>, M extends Matrix<T>> extends ConvolutionFilter<T, M>{
	private T[] vect;
	
	private int id;
	
	public abstract double doubleValue(T value);
	public abstract T[] getNew(int size);
	
	public ConvolutionFilter_Median(int size) {
		vect = getNew(size);
	}

	@Override
	protected void init() {
		id = 0;
	}
	@Override
	protected boolean addValue(T value, double k) {
		int i = 0;
		T d = value;
		
		while(i < id && vect[i].isGreater(d)) i++;
		// Equal values are stored only once.
		if(i < id && vect[i].equals(d)) return false;
		
		// Insertion triée : décalage des valeurs suivantes
		while(i < id){
			T tmp = vect[i];
			vect[i] = d;
			d = tmp;
			i++;
		}
		vect[id] = d;
		
		if(id+1 < vect.length) id++;
		
		return true;
	}
	@Override
	protected T getValue(double norme) {
		// With values 5, 9, 7 and a size of 3, vect holds 9, 7, 5 and id is 2, so vect[1] = 7 is
		// returned.
		return vect[id/2];
	}

}
