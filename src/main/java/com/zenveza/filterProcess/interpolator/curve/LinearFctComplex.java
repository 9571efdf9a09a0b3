package com.zenveza.filterProcess.interpolator.curve;

import com.zenveza.number.Complex;

/**
 * A Linear Interpolation function is a function of the form R->C with an operator between points.
 * 
 *
 */
public class LinearFctComplex implements InterpolationFctComplex{

	/**
	 * Each part is its own straight line through the same two x values.
	 */
	private LinearFctDouble fctReal,fctImag;
	
	/**
	 * Constructor
	 * @param x1,y1 = first point 
	 * @param x2,y2 = second point
	 */
	public LinearFctComplex(double x1,Complex y1,double x2,Complex y2){
		fctReal=new LinearFctDouble(x1, y1.getReal(), x2, y2.getReal());
		fctImag=new LinearFctDouble(x1, y1.getImag(), x2, y2.getImag());
	}
		
	public LinearFctComplex(Double []x,Complex []y) {
		
		if(x.length<2 || y.length<2)
			throw new IllegalArgumentException("LinearFctComplex : input parameters must be upper than 1.");
		
		// Only the first two points are used and any further entries are ignored; x[0] equal to
		// x[1] throws.
		fctReal=new LinearFctDouble(x[0].doubleValue(), y[0].getReal(), x[1].doubleValue(), y[1].getReal());
		fctImag=new LinearFctDouble(x[0].doubleValue(), y[0].getImag(), x[1].doubleValue(), y[1].getImag());
	}
	
	/**
	 * Eval the interpolation function for the X coordinate.
	 * @param X
	 * @return
	 */
	@Override
	public Complex eval(double X){
		return new Complex(fctReal.eval(X).doubleValue(),fctImag.eval(X).doubleValue());
	}
}
