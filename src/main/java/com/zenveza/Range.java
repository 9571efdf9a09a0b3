package com.zenveza;

/**
 * Closed interval [lower, upper] of doubles. It is mutable: expandToInclude and the setters change
 * the receiver in place, so holders that must not share it hand out clone() copies. Two ranges are
 * equal when their bounds are equal.
 */
public class Range implements Cloneable {
	private double lower;
	private double upper;

	public Range(double lower, double upper) {
		this.lower = lower;
		this.upper = upper;
	}

	/**
	 * The degenerate range [value, value], of length 0.
	 */
	public Range(double value) {
		this(value, value);
	}

	public double getLowerBound() {
		return lower;
	}

	public double getUpperBound() {
		return upper;
	}

	public void setLowerBound(double lower) {
		this.lower = lower;
	}

	public void setUpperBound(double upper) {
		this.upper = upper;
	}

	/**
	 * upper - lower, so 0 for [v, v].
	 */
	public double getLength() {
		return upper - lower;
	}

	public double getCentralValue() {
		return (lower + upper) / 2;
	}

	/**
	 * Grid step for the range: the power of ten at or below its length, so the range holds 1 to 10
	 * steps (length 250 gives 100). Always positive: a zero or non finite length gives 1.
	 */
	public double getSubDivision() {
		double length = Math.abs(getLength());
		if (length == 0 || Double.isNaN(length) || Double.isInfinite(length)) {
			return 1;
		}
		return Math.pow(10, Math.floor(Math.log10(length)));
	}

	/**
	 * Both bounds are inside.
	 */
	public boolean contains(double value) {
		return value >= lower && value <= upper;
	}

	/**
	 * Clamps value into [lower, upper].
	 */
	public double restrict(double value) {
		if (value < lower) {
			return lower;
		}
		if (value > upper) {
			return upper;
		}
		return value;
	}

	/**
	 * Widens this range in place so it holds value. A NaN is ignored.
	 */
	public void expandToInclude(double value) {
		if (value < lower) {
			lower = value;
		}
		if (value > upper) {
			upper = value;
		}
	}

	/**
	 * Widens this range in place so it holds range. A null range is ignored, as the callers merge
	 * child ranges that may be null.
	 */
	public void expandToInclude(Range range) {
		if (range != null) {
			expandToInclude(range.lower);
			expandToInclude(range.upper);
		}
	}

	/**
	 * A new range covering both. A null side gives the other one (null when both are null).
	 */
	public static Range combine(Range r1, Range r2) {
		if (r1 == null) {
			return r2;
		}
		if (r2 == null) {
			return r1;
		}
		return new Range(Math.min(r1.lower, r2.lower), Math.max(r1.upper, r2.upper));
	}

	/**
	 * A new range common to both, or null when they do not overlap or one is null.
	 */
	public static Range intersection(Range r1, Range r2) {
		if (r1 == null || r2 == null) {
			return null;
		}
		double l = Math.max(r1.lower, r2.lower);
		double u = Math.min(r1.upper, r2.upper);
		if (l > u) {
			return null;
		}
		return new Range(l, u);
	}

	@Override
	public Range clone() {
		return new Range(lower, upper);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Range)) {
			return false;
		}
		Range r = (Range) obj;
		return Double.compare(lower, r.lower) == 0 && Double.compare(upper, r.upper) == 0;
	}

	@Override
	public int hashCode() {
		return 31 * Double.hashCode(lower) + Double.hashCode(upper);
	}

	@Override
	public String toString() {
		return "[" + lower + ", " + upper + "]";
	}
}
