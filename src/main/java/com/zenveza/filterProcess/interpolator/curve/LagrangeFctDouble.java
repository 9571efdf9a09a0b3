/*
 * Wraps one real Lagrange polynomial built from x and y samples, so it can be evaluated as a
 * Function<Double>.
 */
package com.zenveza.filterProcess.interpolator.curve;

import com.zenveza.function.Function;
import com.zenveza.trigo.Polynome;

public class LagrangeFctDouble implements Function<Double>{
	
	private Polynome poly;

	/**
	 * Constructor
	 * @param x,y Coordinate table
	 */
	public LagrangeFctDouble(double[] x,double []y) {
		this(x,y,0,Math.min(x.length, y.length)-1);
	}

	/**
	 * Constructor
	 * @param x,y Coordinate table
	 */
	public LagrangeFctDouble(double []x,double []y,int idMin, int idMax) {
		
		if(x.length<2 || y.length<2)
			throw new IllegalArgumentException("LinearFctComplex : input parameters must be upper than 1.");
		
		// Here the index window goes straight to getPolynome instead of being extracted first.
		poly=Lagrange.getPolynome(x,y,idMin,idMax);
	}
	
	@Override
	public Double eval(double x) {
		return poly.eval(x);
	}
}
