package com.zenveza;

public class MyMath {

	public static final double h = 6.626070040e-34;
	public static final double hr = h / (2.0 * Math.PI);
	public static final double e = 1.6021766208e-19;
	public static final double NA = 6.022140857e23;
	public static final double R = 8.3144598;
	public static final double kboltz = 1.380648509796223e-23;
	public static final double F = 96485.33288249877;
	public static final double k = 8.987551787997911e9;

	public static double pgcd(double a, double b) {

		double num;
		double den;

		if (a < b) {
			num = b;
			den = a;
		} else {
			num = a;
			den = b;
		}

		// If the smaller argument is 0 the loop never runs and the other argument is returned.
		double r = num;
		double temp;

		// Euclid's algorithm: r keeps the last non-zero divisor
		while (den != 0) {
			r = den;
			temp = num % den;
			den = temp;
			num = r;
		}

		return r;
	}

	public static double cosh(double x) {
		return (Math.exp(x) + Math.exp(-x)) / 2;
	}

	public static double sinh(double x) {
		return (Math.exp(x) - Math.exp(-x)) / 2;
	}

	public static double tanh(double x) {

		// Math.tanh stays finite and tends to plus or minus one for large |x|.
		return Math.tanh(x);
	}

	public static double arcsinh(double x) {
		return Math.log(x + Math.sqrt(x * x + 1));
	}

	public static double arccosh(double x) {
		// x below 1 makes the root argument negative and gives NaN.
		return Math.log(x + Math.sqrt(x * x - 1));

	}

	public static double csch(double myAngle) {
		double csch = 1d / sinh(myAngle);
		return csch;
	}

	public static double sech(double myAngle) {
		double sech = 1d / cosh(myAngle);
		return sech;
	}

	public static double coth(double myAngle) {

		double coth = cosh(myAngle) / sinh(myAngle);

		return coth;
	}

	public static double arctanh(double myAngle) {
		// ±1 gives ±infinity; |x| > 1 gives NaN.
		double arctanh = 0.5 * Math.log((1 + myAngle) / (1 - myAngle));
		return arctanh;
	}

	public static double arccsch(double myAngle) {
		double arccsch = Math.log((1.0 / myAngle) + Math.sqrt(1 + (1 / Math.pow(myAngle, 2.0))));
		return arccsch;

	}

	public static double arcsech(double myAngle) {
		double arcsech = Math.log((1 + Math.sqrt(1 - Math.pow(myAngle, 2.0))) / myAngle);
		return arcsech;

	}

	public static double arccoth(double myAngle) {
		double arccoth = 0.5 * Math.log((myAngle + 1) / (myAngle - 1));
		return arccoth;
	}

	public static double sinc(double x) {
		// x = 0 returns the limit value 1.
		if (x == 0.0) {
			return 1.0;
		}
		return Math.sin(x) / x;
	}

	public static double sincpi(double x) {
		return sinc(Math.PI * x);
	}

	public static double agm(double x, double y) {

		double an = Math.abs(x);
		double bn = Math.abs(y);

		double cn = an;

		double an_1;
		double bn_1;

		// The loop ends when half the difference of the means is within one ulp of the mean, as
		// the last bit may cycle. A zero input returns 0. A NaN input ends it at once with NaN.
		while (cn > Math.ulp(an)) {
			an_1 = an;
			bn_1 = bn;

			an = (an_1 + bn_1) / 2.0;
			bn = Math.sqrt(an_1 * bn_1);
			cn = Math.abs(an_1 - bn_1) / 2.0;
		}

		return an;
	}

	public static double ellipticIntegral_FirstKind(double k) {

		double an = 1;
		// k enters only as k*k and |k|, so its sign does not matter. |k| > 1 makes bn NaN.
		double bn = Math.sqrt(1 - (k * k));

		// With k = 0 the loop is skipped and an stays 1; main checks that case.
		double cn = Math.abs(k);

		double an_1;
		double bn_1;

		while (cn > 0.0) {
			an_1 = an;
			bn_1 = bn;

			an = (an_1 + bn_1) / 2.0;
			bn = Math.sqrt(an_1 * bn_1);
			cn = (an_1 - bn_1) / 2.0;
		}

		double K = Math.PI / (2.0 * an);
		return K;
	}

	public static double ellipticIntegral_SecondKind(double k) {

		double an = 1;
		double bn = Math.sqrt(1 - (k * k));

		double cn = Math.abs(k);
		double sum = k * k;

		double an_1;
		double bn_1;

		int n = 0;

		while (cn > 0.0) {
			an_1 = an;
			bn_1 = bn;

			an = (an_1 + bn_1) / 2.0;
			bn = Math.sqrt(an_1 * bn_1);
			cn = (an_1 - bn_1) / 2.0;

			sum += Math.pow(2.0, ++n) * cn * cn;
		}

		double K = Math.PI / (2.0 * an);
		double E = K * (1.0 - 0.5 * sum);
		return E;
	}

	public static double CompleteEllipticIntegralFirstKind(double k) {
		double sum = 1.0;

		double term = 1.0;
		double above = 1.0;
		double below = 2.0;

		// A fixed 99 terms. term is the running product 1/2 · 3/4 · …, and each is weighted by
		// k^i, so the first term is k/4.
		for (int i = 1; i < 100; i++) {
			term *= above / below;

			sum += Math.pow(k, i) * Math.pow(term, 2.0);

			above += 2.0;
			below += 2.0;
		}

		sum *= 1.5707963267948966;

		return sum;
	}

	/**
	 * This one is an instance method, unlike its static neighbours.
	 */
	public double CompleteEllipticIntegralSecondKind(double k) {
		double sum = 1.0;

		double term = 1.0;
		double above = 1.0;
		double below = 2;

		for (int i = 1; i < 100; i++) {
			term *= above / below;

			sum -= Math.pow(k, i) * Math.pow(term, 2.0) / above;

			above += 2.0;
			below += 2.0;

		}

		sum *= 1.5707963267948966;

		return sum;
	}

	public static double atan2(final double y, final double x) {

		if (Double.isNaN(x) || Double.isNaN(y)) {
			return Double.NaN;
		} else if (x == 1.0) {
			return Math.atan(y);
		} else if (x == Double.POSITIVE_INFINITY) {
			if (y == Double.POSITIVE_INFINITY) {
				return Math.PI / 4;
			} else if (y == Double.NEGATIVE_INFINITY) {
				return -Math.PI / 4;
			} else {
				// 0.0 * y gives a zero carrying the sign of a finite y.
				return 0.0 * y;
			}
		} else if (x == Double.NEGATIVE_INFINITY) {
			if (y == Double.POSITIVE_INFINITY) {
				return 3.0 * Math.PI / 4;
			} else if (y == Double.NEGATIVE_INFINITY) {
				return -3.0 * Math.PI / 4;
			} else if (1.0 / (0.0 * y) == Double.POSITIVE_INFINITY) {
				return Math.PI;
			} else {
				return -Math.PI;
			}
		} else {
			if (y == 0.0) {
				// Here the sign bit of x decides: positive x returns y, a signed zero, and
				// negative x returns ±π by the sign of y.
				if (1.0 / (0.0 * x) == Double.POSITIVE_INFINITY) {
					return y;
				} else if (1.0 / y == Double.POSITIVE_INFINITY) {
					return Math.PI;
				} else {
					return -Math.PI;
				}
			} else if (y == Double.POSITIVE_INFINITY || y == Double.NEGATIVE_INFINITY || x == 0.0) {
				// y is infinite with finite x, or x is zero with nonzero y. The result is ±π/2 by
				// the sign of y.
				return y < 0.0 ? -Math.PI / 2 : Math.PI / 2;
			} else {
				double z = Math.abs(y / x);
				final double PI_L = 1.2246467991473532E-16;
				final double TWO_60 = 1.152921504606847E18;
				// Past 2^60 the ratio is so large that the result is taken as π/2 plus half of
				// PI_L instead of calling atan.
				if (z > TWO_60) {
					z = Math.PI / 2 + 0.5 * PI_L;
				} else if (x < 0.0 && z < 1.0 / TWO_60) {
					z = 0.0;
				} else {
					z = Math.atan(z);
				}
				if (x > 0) {
					return y > 0 ? z : -z;
				} else {
					// For negative x the angle is reflected about π, with PI_L folded in.
					return (y > 0) ? Math.PI - (z - PI_L) : z - PI_L - Math.PI;
				}
			}
		}
	}

	private static final long SGN_MASK_DOUBLE = 1l << 63;
	private static final int SGN_MASK_FLOAT = 1 << 31;
	private static final long POSITIVE_ZERO_DOUBLE_BITS = Double
			.doubleToRawLongBits(0d);
	private static final long NEGATIVE_ZERO_DOUBLE_BITS = Double
			.doubleToRawLongBits(-0d);
	private static final int POSITIVE_ZERO_FLOAT_BITS = Float
			.floatToRawIntBits(0f);
	private static final int NEGATIVE_ZERO_FLOAT_BITS = Float
			.floatToRawIntBits(-0f);

	public static boolean hasSameSign(final double x, final double y) {
		return hasSameSign(Double.doubleToRawLongBits(x),
				Double.doubleToRawLongBits(y));
	}

	public static boolean hasSameSign(final long x, final long y) {
		// Compares only the sign bits, so -0.0 and +0.0 count as different signs.
		return ((x ^ y) & SGN_MASK_DOUBLE) == 0;
	}

	public static boolean hasSameSign(final float x, final float y) {
		return hasSameSign(Float.floatToRawIntBits(x),
				Float.floatToRawIntBits(y));
	}

	public static boolean hasSameSign(final int x, final int y) {
		return ((x ^ y) & SGN_MASK_FLOAT) == 0;
	}

	/**
	 * <p>
	 * Returns true if the two <code>double</code> are within <code>maxUlps</code>
	 * unit of least precision (also called <em>unit in the last place</em> or
	 * ulp) of each others.
	 * </p>
	 * <p>
	 * Values that are <code>NaN</code> are considered different.
	 * </p>
	 * 
	 * @param x
	 *            one double
	 * @param y
	 *            another double
	 * @param maxUlps
	 *            difference in units of least precision that we can tolerate.
	 *            This is the number of floating point values that may lay
	 *            between <code>x</code> and <code>y</code>.
	 * @return true if both <code>double</code> are within <code>maxUlps</code>
	 *         units of least precision, false otherwise
	 */
	public static boolean equals(double x, double y, int maxUlps) {
		// Raw bits are read before the NaN test; the test must stay ahead of any use of them, so
		// NaN is never within any maxUlps.
		long xInt = Double.doubleToRawLongBits(x);
		long yInt = Double.doubleToRawLongBits(y);
		if (Double.isNaN(x) || Double.isNaN(y)){
			return false;
		}
		boolean isEqual;
		// For doubles of one sign, the raw bits order the same way as the values, so their
		// difference counts the doubles in between.
		if (((xInt ^ yInt) & SGN_MASK_DOUBLE) == 0) {
			// number have same sign, there is no risk of overflow
			isEqual = Math.abs(xInt - yInt) <= maxUlps;
		} else {
			// number have opposite signs, take care of overflow
			final long deltaPlus;
			final long deltaMinus;
			// With opposite signs, the negative operand has the smaller raw bits because its sign
			// bit makes the long negative.
			if (xInt < yInt) {
				// deltaPlus counts ulps from the positive value down to +0, deltaMinus from the
				// negative value up to -0. With x = -0.0 and y = +0.0 both are 0, so they match
				// even with maxUlps 0.
				deltaPlus = yInt - POSITIVE_ZERO_DOUBLE_BITS;
				deltaMinus = xInt - NEGATIVE_ZERO_DOUBLE_BITS;
			} else {
				deltaPlus = xInt - POSITIVE_ZERO_DOUBLE_BITS;
				deltaMinus = yInt - NEGATIVE_ZERO_DOUBLE_BITS;
			}
			// Checking deltaPlus alone first, then comparing against maxUlps - deltaPlus, avoids
			// adding the two deltas, a sum that can overflow a long.
			if (deltaPlus > maxUlps) {
				isEqual = false;
			} else {
				isEqual = deltaMinus <= (maxUlps - deltaPlus);
			}
		}
		return isEqual;
	}

	/**
	 * Returns true if the two <code>double</code> are within <code>maxUlps</code>
	 * unit of least precision (also called <em>unit in the last place</em> or
	 * ulp) of each others or both are <code>NaN</code>.
	 * 
	 * @param x
	 *            one double
	 * @param y
	 *            another double
	 * @param maxUlps
	 *            difference in units of least precision that we can tolerate.
	 *            This is the number of floating point values that may lay
	 *            between <code>x</code> and <code>y</code>.
	 * @return true if both <code>double</code> are within <code>maxUlps</code>
	 *         units of least precision or both are <code>NaN</code>
	 * @see #equals(double, double, int)
	 */
	public static boolean equalsIncludingNaN(double x, double y, int maxUlps) {
		// x != x is true only for NaN. Two NaNs are equal, exactly one NaN is unequal, otherwise
		// the ulp test decides.
		return (x != x || y != y) ? !((x != x) ^ (y != y)) : equals(x, y, maxUlps);
	}

	/**
	 * Returns true if the two <code>double</code> are within one unit of least
	 * precision of each others or their difference is at most
	 * <code>epsilon</code>.
	 * 
	 * @param x
	 *            one double
	 * @param y
	 *            another double
	 * @param epsilon
	 *            absolute difference that we can tolerate.
	 * @return true if both <code>double</code> are within one unit of least
	 *         precision or within <code>epsilon</code> of each others
	 * @see #equals(double, double, int)
	 */
	public static boolean equals(final double x, final double y,
			final double epsilon) {
		// One ulp of tolerance is always allowed, even when epsilon is 0.
		return (equals(x, y, 1) || (Math.abs(y - x) <= epsilon)) ? true : false;
	}

	/**
	 * <p>
	 * Returns true if the two <code>float</code> are within <code>maxUlps</code>
	 * unit of least precision (also called <em>unit in the last place</em> or
	 * ulp) of each others.
	 * </p>
	 * <p>
	 * Values that are <code>NaN</code> are considered different.
	 * </p>
	 * 
	 * @param x
	 *            one float
	 * @param y
	 *            another float
	 * @param maxUlps
	 *            difference in units of least precision that we can tolerate.
	 *            This is the number of floating point values that may lay
	 *            between <code>x</code> and <code>y</code>.
	 * @return true if both <code>float</code> are within <code>maxUlps</code>
	 *         units of least precision, false otherwise
	 */
	public static boolean equals(float x, float y, int maxUlps) {
		int xInt = Float.floatToRawIntBits(x);
		int yInt = Float.floatToRawIntBits(y);
		if (Float.isNaN(x) || Float.isNaN(y)){
			return false;
		}
		boolean isEqual;
		if (hasSameSign(xInt, yInt)) {
			// number have same sign, there is no risk of overflow
			isEqual = Math.abs(xInt - yInt) <= maxUlps;
		} else {
			// number have opposite signs, take care of overflow
			final int deltaPlus;
			final int deltaMinus;
			// Same scheme as the double version, on 32-bit int bits.
			if (xInt < yInt) {
				deltaPlus = yInt - POSITIVE_ZERO_FLOAT_BITS;
				deltaMinus = xInt - NEGATIVE_ZERO_FLOAT_BITS;
			} else {
				deltaPlus = xInt - POSITIVE_ZERO_FLOAT_BITS;
				deltaMinus = yInt - NEGATIVE_ZERO_FLOAT_BITS;
			}
			if (deltaPlus > maxUlps) {
				isEqual = false;
			} else {
				isEqual = deltaMinus <= (maxUlps - deltaPlus);
			}
		}
		return isEqual;
	}

	/**
	 * Returns true if the two <code>float</code> are within <code>maxUlps</code>
	 * unit of least precision (also called <em>unit in the last place</em> or
	 * ulp) of each others or both are <code>NaN</code>.
	 * 
	 * @param x
	 *            one float
	 * @param y
	 *            another float
	 * @param maxUlps
	 *            difference in units of least precision that we can tolerate.
	 *            This is the number of floating point values that may lay
	 *            between <code>x</code> and <code>y</code>.
	 * @return true if both <code>float</code> are within <code>maxUlps</code>
	 *         units of least precision or both are <code>NaN</code>
	 * @see #equals(float, float, int)
	 */
	public static boolean equalsIncludingNaN(float x, float y, int maxUlps) {
		return (x != x || y != y) ? !((x != x) ^ (y != y)) : equals(x, y, maxUlps);
	}

	/**
	 * Returns true if the two <code>float</code> are within one unit of least
	 * precision of each others or their difference is at most
	 * <code>epsilon</code>.
	 * 
	 * @param x
	 *            one float
	 * @param y
	 *            another float
	 * @param epsilon
	 *            absolute difference that we can tolerate.
	 * @return true if both <code>float</code> are within one unit of least
	 *         precision or within <code>epsilon</code> of each others
	 * @see #equals(float, float, int)
	 */
	public static boolean equals(final float x, final float y,
			final float epsilon) {
		return (equals(x, y, 1) || (Math.abs(y - x) <= epsilon)) ? true : false;
	}

	/**
	 * Returns <code>sqrt(a<sup>2</sup>+b<sup>2</sup>)</code>, avoiding
	 * intermediate overflow or underflow.
	 * <ul>
	 * <li>If either argument is infinite, then the result is positive infinity.</li>
	 * <li>else, if either argument is NaN then the result is NaN.</li>
	 * </ul>
	 * 
	 * @param a
	 *            a <code>double</code> value
	 * @param b
	 *            a <code>double</code> value
	 * @return the value <code>sqrt(a<sup>2</sup><i>+b<sup>2</sup></i>)</code>
	 *         without intermediate overflow or underflow
	 */
	public static double hypot(final double a, final double b) {

		// Infinity is tested before NaN, so hypot(infinity, NaN) is positive infinity.
		if (Double.isInfinite(a) || Double.isInfinite(b)) {
			return Double.POSITIVE_INFINITY;
		}
		if (Double.isNaN(a) || Double.isNaN(b)) {
			return Double.NaN;
		}

		double r, s, t, u;

		// p is the larger magnitude and q is at most 1, so no square of an input is formed. Both
		// zero returns 0.
		double p = Math.max(Math.abs(a), Math.abs(b));
		if (p != 0) {
			double q = Math.min(Math.abs(a), Math.abs(b)) / p;
			r = q;
			r *= r;
			// Each pass moves p toward sqrt(a²+b²) while r shrinks; it stops once r no longer
			// changes 4.0 + r. For a=3, b=4, p starts at 4 with r = 0.5625 and ends at 5.
			while (true) {

				t = 4.0 + r;
				if (t == 4.0)
					break;
				s = r / t;
				u = 1.0 + 2.0 * s;
				p = u * p;
				r = (s / u) * (s / u) * r;
			}

		}

		return p;
	}

	public static void main(String[] args) {

		double k = 0.001;

		test(ellipticIntegral_FirstKind(k), 1.5707967194941992);

		k = -0.001;
		test(ellipticIntegral_FirstKind(k), 1.5707967194941992);

		k = 0.890724;
		test(ellipticIntegral_FirstKind(k), 2.2424430000356677);

		k = 0.5;
		test(ellipticIntegral_FirstKind(k), 1.685750354812596);

		k = 0.918;
		test(ellipticIntegral_FirstKind(k), 2.3671699330708282);
		k = -0.918;
		test(ellipticIntegral_FirstKind(k), 2.3671699330708282);
		k = 0.0;
		test(ellipticIntegral_FirstKind(k), 1.5707963267948966);

	}

	private static void test(double a, double res) {
		// Exact equality, so any last-bit difference prints KO.
		System.out.println((a == res ? "Ok" : "KO") + " _ " + a + " = " + res);
	}

}
