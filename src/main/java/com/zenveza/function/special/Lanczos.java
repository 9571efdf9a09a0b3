/*
 * Evaluates the Lanczos sum c0 + Σ c_i/(x+i) for i = 1 to 14 over the fixed LANCZOS coefficients,
 * and eval forwards to the static evaluate.
 */
package com.zenveza.function.special;

import com.zenveza.function.Function;

/**
 * Lanczos series used in the approximation of the gamma function
 *
 */
public class Lanczos implements Function<Double> {

	private static final double[] LANCZOS = { 0.99999999999999709182,
			57.156235665862923517, -59.597960355475491248,
			14.136097974741747174, -0.49191381609762019978,
			.33994649984811888699e-4, .46523628927048575665e-4,
			-.98374475304879564677e-4, .15808870322491248884e-3,
			-.21026444172410488319e-3, .21743961811521264320e-3,
			-.16431810653676389022e-3, .84418223983852743293e-4,
			-.26190838401581408670e-4, .36899182659531622704e-5 };

	public static double evaluate(double x) {
		double sum = 0.0;
		// The sum runs from the last coefficient down to i = 1, because c0 has no denominator and
		// is added after the loop.
		for (int i = LANCZOS.length - 1; i > 0; i--) {
			sum += LANCZOS[i] / (x + i);
		}
		return sum + LANCZOS[0];
	}

	@Override
	public Double eval(double x) throws Exception {
		return evaluate(x);
	}
}
