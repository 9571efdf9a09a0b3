/*
 * Computes the gamma function. Magnitudes above 33 use the Stirling series in gammastirf, with the
 * reflection formula for negative arguments. Smaller arguments are shifted into [2, 3) by Γ(x+1) =
 * xΓ(x), with the factors collected in z, and then finished by a rational approximation.
 */
package com.zenveza.function.special;

import com.zenveza.function.Function;

public class Gamma1 implements Function<Double> {

	@Override
	public Double eval(double x) {
		return gamma(x);
	}

	public static double gamma(double x) {

		final double[] pp = {

		1.60119522476751861407E-4, 1.19135147006586384913E-3, 1.04213797561761569935E-2,

		4.76367800457137231464E-2, 2.07448227648435975150E-1, 4.94214826801497100753E-1,

		1.0

		};

		final double[] qq = {

		-2.31581873324120129819E-5, 5.39605580493303397842E-4, -4.45641913851797240494E-3,

		1.18139785222060435552E-2, 3.58236398605498653373E-2, -2.34591795718243348568E-1,

		7.14304917030273074085E-2,

		1.0

		};

		double z, sgngam;

		final double eul = 0.57721566490153286061;

		sgngam = 1.0;

		double q = Math.abs(x);

		if (q > 33.0) {

			if (x < 0.0) {

				int p = (int) Math.floor(q);

				int ip = Math.round(p);

				if ((ip % 2) == 0)
					sgngam = -1;

				z = q - p;

				// z becomes the signed distance to the nearest integer, which keeps the sine
				// argument within ±0.5.
				if (z > 0.5) {

					p += 1;

					z = q - p;

				}

				z = q * Math.sin(Math.PI * z);

				z = Math.abs(z);

				z = Math.PI / (z * gammastirf(q));

			} else {

				z = gammastirf(x);

			}

			double y = sgngam * z;

			return (y);

		}

		z = 1.0;

		// Example: x = 4.5 ends at x = 2.5 with z = 3.5 * 2.5 = 8.75, so Γ(4.5) = 8.75 * Γ(2.5).
		while (x >= 3.0) {

			x -= 1.0;

			z *= x;

		}

		while (x < 0.0) {

			// Close to zero, Γ(x) is taken as 1/(x(1 + γx)) with γ = eul, multiplied by z.
			if (x > -1.E-9) {
				double y = ((z / ((1.0 + eul * x) * x)));
				return (y);
			}

			z /= x;

			x += 1.0;

		}

		while (x < 2.0) {

			if (x < 1.e-9) {
				double y = ((z / ((1.0 + eul * x) * x)));
				return (y);
			}

			z /= x;

			x += 1.0;

		}

		// Γ(2) = 1, so z is already the answer; for example, x = 3 gives 2.
		if ((x == 2.0)) {

			double y = (z);

			return (y);

		}

		x -= 2.0;

		// rational approximation on [0, 1)
		double p1 = pp[0];

		for (int i = 1; i < 7; i++) {

			p1 = pp[i] + p1 * x;

		}

		double q1 = qq[0];

		for (int i = 1; i < 8; i++) {

			q1 = qq[i] + q1 * x;

		}

		double y = (z * p1 / q1);

		return (y);

	}

	/**
	 * Stirling's formula for large arguments
	 */
	private static double gammastirf(double x) {

		final double MAXSTIR = 143.01608;

		final double SQTPI = 2.5066282746310007;

		final double[] sc = {

		0.0007873113957930937,

		-0.00022954996161337813,

		-0.0026813261780578124,

		0.0034722222160545866,

		0.08333333333334822

		};

		double w = 1.0 / x;

		double p1 = sc[0];

		for (int i = 1; i < 5; i++) {

			p1 = sc[i] + p1 * w;

		}

		w = 1.0 + w * p1;

		double y = Math.exp(x);

		// Above MAXSTIR, x^(x−0.5) is split into two equal halves with e^x divided out between
		// them, so the full power is never formed.
		if (x > MAXSTIR) {

			final double v = Math.pow(x, 0.5 * x - 0.25);

			y = v * (v / y);

		} else {

			y = Math.pow(x, x - 0.5) / y;

		}

		y = SQTPI * y * w;

		return (y);

	}

}
