/*
 * Models a straight wire of length l and diameter d as an RLC element whose only nonzero value is
 * its inductance.
 */
package com.emc.elements;

public class StraightWire implements RLCElement{

	private double l, d;

	public StraightWire(double l, double d) {
		this.l = l;
		this.d = d;
	}

	@Override
	public double getR() {
		return 0;
	}

	@Override
	public double getL() {
		return 2.*l * (Math.log( 4.*l/d) - 0.75) * 1.e-10;
	}

	@Override
	public double getC() {
		return 0;
	}

}
