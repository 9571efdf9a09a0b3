/*
 * Interpolates complex samples with two real Lagrange polynomials over the same x values, one
 * through the real parts and one through the imaginary parts. eval evaluates both at a point and
 * rebuilds a complex value from them.
 */
package com.zenveza.filterProcess.interpolator.curve;

import com.zenveza.number.Complex;
import com.zenveza.trigo.Polynome;
import com.zenveza.vector.VectorUtility;

public class LagrangeFctComplex implements InterpolationFctComplex{
	
	private Polynome polyRe,polyIm;
	
	/**
	 * Constructor
	 * @param x,y Coordinate table
	 */
	public LagrangeFctComplex(double[] x,Complex[] y) {
		// The default window ends at the shorter array's last index, so 3 x values and 4 y values
		// give indices 0 to 2.
		this(x,y,0,Math.min(x.length, y.length)-1);
	}
	
	public LagrangeFctComplex(double []x,Complex []y,int idMin, int idMax){
		
		if(x.length<2 || y.length<2)
			throw new IllegalArgumentException("LinearFctComplex : input parameters must be upper than 1.");
		
		// Both the x values and the real and imaginary parts are cut to the same window, so the
		// polynomials see aligned samples indexed from 0.
		double []x_=VectorUtility.extract(x,idMin,idMax);
		
		polyRe=Lagrange.getPolynome(x_,VectorUtility.real(y,idMin,idMax));
		polyIm=Lagrange.getPolynome(x_,VectorUtility.imag(y,idMin,idMax));
	}
	
	/**
	 * Constructor
	 * @param x,y Coordinate table
	 */
	public LagrangeFctComplex(Double[] x,Complex[] y){
		this(x,y,0,Math.min(x.length, y.length)-1);
	}

	public LagrangeFctComplex(Double []x,Complex []y,int idMin, int idMax){
		
		if(x.length<2 || y.length<2)
			throw new IllegalArgumentException("LinearFctComplex : input parameters must be upper than 1.");
		
		Double []x_=VectorUtility.extract(x,idMin,idMax);
		
		polyRe=Lagrange.getPolynome(x_,VectorUtility.real(y,idMin,idMax));
		polyIm=Lagrange.getPolynome(x_,VectorUtility.imag(y,idMin,idMax));
	}
	
	@Override
	public Complex eval(double X) {
		// For example, a real polynomial 1+x² and an imaginary polynomial 0 give 5+0i at X=2.
		return new Complex(polyRe.eval(X).doubleValue(),polyIm.eval(X).doubleValue());
	}
}
