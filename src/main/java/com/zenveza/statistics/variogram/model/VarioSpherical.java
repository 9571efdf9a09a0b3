/*
 * Evaluates the spherical variogram model at distance h, using the nugget c0, range a and sill s2
 * held by the base class.
 */
package com.zenveza.statistics.variogram.model;

public class VarioSpherical extends VariogramModel {

	public VarioSpherical(double c0, double a, double s2) {
		super("VariogramSpherical", c0, a, s2);

	}

	@Override
	protected double eval(double c0, double a, double s2, double h) {
		h = Math.abs(h);
		if (h == 0) {
			return 0.0;
		}
		if (h <= a) {
			// At h = a the bracket is 1.5 − 0.5 = 1, so the curve meets the plateau c0 + s2
			// without a jump.
			return c0 + s2 * (1.5 * h / a - 0.5 * Math.pow(h / a, 3));
		} else {
			return c0 + s2;
		}
	}
}
