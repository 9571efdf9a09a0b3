/*
 * Cosine curve generator built on the shared trigonometric sampler.
 */
package com.zenveza.curve.generator;

public class CCos extends Ctrigfct {
	public CCos() {
		super("Cosinus");
	}

	@Override
	protected double trigFct(double x) {
		return Math.cos(x);
	}
}
