/*
 * Computes the inductance of a flat ribbon of length l, width w and thickness t from a logarithmic
 * formula scaled by 1e-10. R and C return zero.
 */
package com.emc.elements;

public class FlatRibbon implements RLCElement{
	private double l;
	private double w;
	private double t;
	
	public FlatRibbon( double l, double w,double t) {
		this.l = l;
		this.w = w;
		this.t = t;
	}

	@Override
	public double getR() {
		return 0;
	}

	@Override
	public double getL() {
		return 2*l*(Math.log(2*l/(w+t)) + 0.2235*((w+t)/l) + 0.5)*1e-10;
	}

	@Override
	public double getC() {
		return 0;
	}
	

}
