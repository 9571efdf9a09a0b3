/*
 * Sine curve generator: it plugs Math.sin into the shared trigonometric sampler and labels the
 * curve with its frequency.
 */
package com.zenveza.curve.generator;

public class CSinus extends Ctrigfct {
	public CSinus() {
		super("Sinus");
	}

	@Override
	protected double trigFct(double x) {
		return Math.sin(x);
	}

	public String getName() {
		double freq = parameters[2].getValue();

		if (freq > 1e6) {
			return super.getName()
					+ "_f=" + (int) (freq / 1000.0) / 1000.0 + "MHz";
		} else
			return super.getName() + "_f=" + freq + "Hz";
	}
}
