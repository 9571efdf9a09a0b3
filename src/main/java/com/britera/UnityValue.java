/*
 * Holds a number with a trimmed unit string, parses text such as "-1000000Mohm" by removing the
 * unit and then a one-character prefix scaled through Metrics.getCoef, and formats the number back
 * through MyStringUtilities before appending the unit. Factor mode, on by default, passes the
 * "0.###" DecimalFormat to value2String; otherwise MyStringUtilities.toString is used.
 */
package com.britera;

import com.britera.mystring.MyStringUtilities;

import java.text.DecimalFormat;

public class UnityValue {

	private final static char[] DEC_INF = { ' ', 'm', 'µ', 'n', 'p', 'f', 'a',
			'z', 'y' };
	private final static char[] DEC_SUP = { ' ', 'k', 'M', 'G', 'T', 'P', 'E',
			'Z', 'Y' };

	private String unity;
	private double value;
	private DecimalFormat format;
	private boolean factorMode;

	public UnityValue() {
		this("");
	}

	public UnityValue(String unity) {
		this(unity, 0);
	}

	public UnityValue(double value) {
		this("", value);
	}

	public UnityValue(String unity, double value) {
		this.format = new DecimalFormat("0.###");
		this.factorMode = true;
		this.unity = unity.trim();
		setValue(value);
	}

	/**
	 * Comparing with 0. also matches -0.0, which is stored as 0, so a negative zero never reaches
	 * the formatted output.
	 */
	public void setValue(double value) {
		if (value == 0.) {
			this.value = 0;
		} else {
			this.value = value;
		}
	}

	public void setValue(String val) {
		double value;
		val = val.trim();
		if (val == null) {
			value = 0;
		} else if (val.length() < 1) {
			value = 0;
		} else {
			// The unit is removed only when it is an exact suffix; otherwise the whole text goes
			// on to prefix and number parsing.
			if (val.endsWith(this.unity)) {
				val = val.substring(0, val.length() - this.unity.length());
			}
			// A coefficient other than 1 means the last character is a prefix: it is removed before
			// parsing, and the parsed number is then multiplied by it.
			double coef = Metrics.getCoef(val.substring(val.length() - 1));
			if (coef != 1) {
				val = val.substring(0, val.length() - 1);
			}
			// Text that does not parse becomes 0, so the multiplication below keeps it 0 whatever
			// the prefix.
			try {
				value = Double.valueOf(val);
			} catch (Exception e) {
				value = 0;
			}
			value *= coef;
		}
		this.setValue(value);
	}

	public String getStrValue() {
		if (this.factorMode) {
			return MyStringUtilities.value2String(this.value, "", format);
		}
		return MyStringUtilities.toString(this.value);
	}

	public double getValue() {
		return this.value;
	}

	public void setFactorMode(boolean factorMode) {
		this.factorMode = factorMode;
	}

	@Override
	public String toString() {
		return getStrValue() + this.unity;
	}

	public static void main(String[] args) {
		UnityValue Val = new UnityValue("s", 1010.200);
		System.out.println(Val);
		Val = new UnityValue("F", 20e-12);
		System.out.println(Val);
		Val = new UnityValue("ohm", -0.1e-6);
		System.out.println(Val);
		Val.setValue("-1000000Mohm");
		System.out.println(Val);
		Val.setValue("-0.000mohm");
		System.out.println(Val);
	}

}
