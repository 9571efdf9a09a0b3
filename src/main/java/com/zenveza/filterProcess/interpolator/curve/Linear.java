/*
 * Linear operator that always uses two points, through LinearFctComplex.
 */
package com.zenveza.filterProcess.interpolator.curve;

import com.zenveza.number.Complex;

/**
 * Linear interpolation curve for Complex.
 *
 */
public class Linear extends InterpolOperator{

	public Linear(){
		// Minimum, maximum and size are all 2, so setSize clamps any value back to 2.
		super(2, 2, 2);
	}
	
	@Override
	public InterpolationFctComplex getFct(Double []vector,Complex []values){
		return new LinearFctComplex(vector,values);
	}
	
	@Override
	public String toString(){
		return "Linear";
	}
}
