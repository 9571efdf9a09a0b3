package com.zenveza.vector;

import com.britera.mystring.MyStringUtilities;
import com.zenveza.number.Complex;
import com.zenveza.number.MyDouble;
import com.zenveza.number.MyNumber;
import com.zenveza.statistics.StatUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * Static helpers on plain arrays. Element-wise operations return new arrays and never change
 * their arguments.
 */
public class VectorUtility {

	// -------------------------------------------------------------------------
	// Vector builders
	// -------------------------------------------------------------------------

	/**
	 * n evenly spaced values from a to b, both ends included. n = 1 gives {a}; n <= 0 gives an
	 * empty array.
	 */
	public static double[] getLinSpace(double a, double b, int n) {
		double[] v = new double[Math.max(n, 0)];
		if (n == 1) {
			v[0] = a;
		}
		else if (n > 1) {
			double step = (b - a) / (n - 1);
			for (int i = 0; i < n; i++) {
				v[i] = a + i * step;
			}
			v[n - 1] = b;
		}
		return v;
	}

	/**
	 * n values from a to b, both ends included, with a constant ratio between neighbours. Both
	 * ends must be positive. n = 1 gives {a}; n <= 0 gives an empty array.
	 */
	public static double[] getLogSpace(double a, double b, int n) {
		double[] v = getLinSpace(Math.log10(a), Math.log10(b), n);
		for (int i = 0; i < v.length; i++) {
			v[i] = Math.pow(10, v[i]);
		}
		if (n > 0) {
			v[0] = a;
		}
		if (n > 1) {
			v[n - 1] = b;
		}
		return v;
	}

	/**
	 * start, start+step, ... up to end. The count is round((end-start)/step) + 1, the rule the
	 * planar grids use for their matrix size, so size 10 with step 1 gives 11 values. A step that
	 * is not positive and finite, or end before start, gives null.
	 */
	public static double[] getLinVector(double start, double end, double step) {
		if (!(step > 0) || Double.isInfinite(step) || !(end >= start) || Double.isInfinite(end - start)) {
			return null;
		}
		int n = (int) ((end - start) / step + 1.5);
		double[] v = new double[n];
		for (int i = 0; i < n; i++) {
			v[i] = start + i * step;
		}
		return v;
	}

	/**
	 * Indices start, start+step, ... below end (end excluded), so getLinVector(0, n, 1) lists the
	 * n indices 0..n-1. A step that is not positive gives an empty array.
	 */
	public static int[] getLinVector(int start, int end, int step) {
		if (step <= 0 || end <= start) {
			return new int[0];
		}
		int[] v = new int[(end - start + step - 1) / step];
		for (int i = 0; i < v.length; i++) {
			v[i] = start + i * step;
		}
		return v;
	}

	/**
	 * Indices start, start+step, ... up to end included, in reverse order when reverse is set (the
	 * same values, last first). A step that is not positive gives an empty array.
	 */
	public static int[] getLinVector(int start, int end, int step, boolean reverse) {
		int[] v = getLinVector(start, end + 1, step);
		if (reverse) {
			for (int i = 0, j = v.length - 1; i < j; i++, j--) {
				int t = v[i];
				v[i] = v[j];
				v[j] = t;
			}
		}
		return v;
	}

	/**
	 * Splits line at each sep and reads the numbers (a comma is taken as a decimal point, an
	 * unreadable token gives 0). Empty tokens are skipped, so an empty line gives an empty array.
	 */
	public static double[] getVector(String line, String sep) {
		String[] tokens = line.split(Pattern.quote(sep));
		double[] v = new double[tokens.length];
		int n = 0;
		for (String t : tokens) {
			if (!t.trim().isEmpty()) {
				v[n++] = MyStringUtilities.toDouble(t);
			}
		}
		return Arrays.copyOf(v, n);
	}

	public static Complex[] conv2ComplexVector(double[] v) {
		return Complex.array(v);
	}

	// -------------------------------------------------------------------------
	// Element-wise operations
	// -------------------------------------------------------------------------

	public static double[] mult(double[] v, double k) {
		double[] r = new double[v.length];
		for (int i = 0; i < v.length; i++) {
			r[i] = v[i] * k;
		}
		return r;
	}

	public static double[] mult(double[] a, double[] b) {
		double[] r = new double[a.length];
		for (int i = 0; i < a.length; i++) {
			r[i] = a[i] * b[i];
		}
		return r;
	}

	public static Complex[] mult(Complex[] a, Complex[] b) {
		Complex[] r = new Complex[a.length];
		for (int i = 0; i < a.length; i++) {
			r[i] = a[i].mult(b[i]);
		}
		return r;
	}

	public static ArrayList<Complex> mult(ArrayList<Complex> v, double k) {
		ArrayList<Complex> r = new ArrayList<Complex>(v.size());
		for (Complex c : v) {
			r.add(c.mult(k));
		}
		return r;
	}

	public static double[] add(double[] v, double k) {
		double[] r = new double[v.length];
		for (int i = 0; i < v.length; i++) {
			r[i] = v[i] + k;
		}
		return r;
	}

	public static double[] add(double[] a, double[] b) {
		double[] r = new double[a.length];
		for (int i = 0; i < a.length; i++) {
			r[i] = a[i] + b[i];
		}
		return r;
	}

	public static ArrayList<Complex> add(ArrayList<Complex> a, ArrayList<Complex> b) {
		ArrayList<Complex> r = new ArrayList<Complex>(a.size());
		for (int i = 0; i < a.size(); i++) {
			r.add(a.get(i).add(b.get(i)));
		}
		return r;
	}

	public static ArrayList<Complex> add(ArrayList<Complex> a, Complex[] b) {
		ArrayList<Complex> r = new ArrayList<Complex>(a.size());
		for (int i = 0; i < a.size(); i++) {
			r.add(a.get(i).add(b[i]));
		}
		return r;
	}

	public static ArrayList<Complex> sub(ArrayList<Complex> a, Complex[] b) {
		ArrayList<Complex> r = new ArrayList<Complex>(a.size());
		for (int i = 0; i < a.size(); i++) {
			r.add(a.get(i).sub(b[i]));
		}
		return r;
	}

	public static double[] div(double[] v, double k) {
		double[] r = new double[v.length];
		for (int i = 0; i < v.length; i++) {
			r[i] = v[i] / k;
		}
		return r;
	}

	public static double[] square(double[] v) {
		return mult(v, v);
	}

	public static double[] square(Double[] v) {
		double[] r = new double[v.length];
		for (int i = 0; i < v.length; i++) {
			r[i] = v[i] * v[i];
		}
		return r;
	}

	public static double[] square(MyDouble[] v) {
		double[] r = new double[v.length];
		for (int i = 0; i < v.length; i++) {
			r[i] = v[i].doubleValue() * v[i].doubleValue();
		}
		return r;
	}

	public static Complex[] square(Complex[] v) {
		return mult(v, v);
	}

	/**
	 * 20·log10 of each value, so 10 gives 20.
	 */
	public static double[] _20log10(double[] v) {
		double[] r = new double[v.length];
		for (int i = 0; i < v.length; i++) {
			r[i] = 20 * Math.log10(v[i]);
		}
		return r;
	}

	public static double[] rad2deg(double[] v) {
		double[] r = new double[v.length];
		for (int i = 0; i < v.length; i++) {
			r[i] = Math.toDegrees(v[i]);
		}
		return r;
	}

	/**
	 * The moduli.
	 */
	public static double[] abs(Complex[] v) {
		double[] r = new double[v.length];
		for (int i = 0; i < v.length; i++) {
			r[i] = v[i].getMod();
		}
		return r;
	}

	/**
	 * The moduli in dB (Complex.getModdB, so a zero modulus gives -320).
	 */
	public static double[] absdB(Complex[] v) {
		double[] r = new double[v.length];
		for (int i = 0; i < v.length; i++) {
			r[i] = v[i].getModdB();
		}
		return r;
	}

	public static double[] real(Complex[] v) {
		return real(v, 0, v.length - 1);
	}

	public static double[] imag(Complex[] v) {
		return imag(v, 0, v.length - 1);
	}

	/**
	 * Real parts of v[from..to], both indices included.
	 */
	public static double[] real(Complex[] v, int from, int to) {
		double[] r = new double[to - from + 1];
		for (int i = 0; i < r.length; i++) {
			r[i] = v[from + i].getReal();
		}
		return r;
	}

	/**
	 * Imaginary parts of v[from..to], both indices included.
	 */
	public static double[] imag(Complex[] v, int from, int to) {
		double[] r = new double[to - from + 1];
		for (int i = 0; i < r.length; i++) {
			r[i] = v[from + i].getImag();
		}
		return r;
	}

	/**
	 * v[from..to], both indices included.
	 */
	public static double[] extract(double[] v, int from, int to) {
		return Arrays.copyOfRange(v, from, to + 1);
	}

	/**
	 * v[from..to], both indices included.
	 */
	public static <T> T[] extract(T[] v, int from, int to) {
		return Arrays.copyOfRange(v, from, to + 1);
	}

	// -------------------------------------------------------------------------
	// Text
	// -------------------------------------------------------------------------

	/**
	 * Values joined by sep, written with full precision so they read back unchanged.
	 */
	public static String toString(double[] v, char sep) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < v.length; i++) {
			if (i > 0) {
				s.append(sep);
			}
			s.append(v[i]);
		}
		return s.toString();
	}

	/**
	 * Real and imaginary parts in turn, all joined by sep: {1+2i, 3} gives "1.0 2.0 3.0 0.0" (the
	 * "ri" list format).
	 */
	public static String toString(Complex[] v, char sep) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < v.length; i++) {
			if (i > 0) {
				s.append(sep);
			}
			s.append(v[i].getReal()).append(sep).append(v[i].getImag());
		}
		return s.toString();
	}

	public static String toString(String[] v, char sep) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < v.length; i++) {
			if (i > 0) {
				s.append(sep);
			}
			s.append(v[i]);
		}
		return s.toString();
	}

	// -------------------------------------------------------------------------
	// Comparisons and lookups
	// -------------------------------------------------------------------------

	/**
	 * Same shape and exactly the same values.
	 */
	public static boolean equals(double[][] a, double[][] b) {
		return Arrays.deepEquals(a, b);
	}

	/**
	 * Same length and each pair equal or within MyNumber.equalsNearly (relative 1e-6). Two nulls
	 * are equal.
	 */
	public static boolean equalsNearly(double[] a, double[] b) {
		if (a == null || b == null) {
			return a == b;
		}
		if (a.length != b.length) {
			return false;
		}
		for (int i = 0; i < a.length; i++) {
			// equalsNearly alone refuses two zeros, so exact equality is tested first
			if (a[i] != b[i] && !MyNumber.equalsNearly(a[i], b[i])) {
				return false;
			}
		}
		return true;
	}

	public static boolean contains(double[] v, double value) {
		return indexOf(v, value) >= 0;
	}

	/**
	 * Index of the first value equal to value, or -1.
	 */
	public static int indexOf(double[] v, double value) {
		for (int i = 0; i < v.length; i++) {
			if (v[i] == value) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * True when s occurs in list. Surrounding spaces are ignored, so {"v/m ", " a/m"} contains
	 * "a/m".
	 */
	public static boolean contentEquals(String[] list, String s) {
		for (String elt : list) {
			if (elt.trim().equals(s.trim())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Appends elt unless the list already holds it, so the insertion order is kept.
	 */
	public static void addWithoutDoublon(ArrayList<String> list, String elt) {
		if (!list.contains(elt)) {
			list.add(elt);
		}
	}

	// -------------------------------------------------------------------------
	// Statistics
	// -------------------------------------------------------------------------

	/**
	 * Largest value, NaN ignored; -Infinity for an empty array.
	 */
	public static double max(double[] v) {
		double m = Double.NEGATIVE_INFINITY;
		for (double d : v) {
			if (d > m) {
				m = d;
			}
		}
		return m;
	}

	/**
	 * Smallest value, NaN ignored; +Infinity for an empty array.
	 */
	public static double min(double[] v) {
		double m = Double.POSITIVE_INFINITY;
		for (double d : v) {
			if (d < m) {
				m = d;
			}
		}
		return m;
	}

	public static double mean(double[] v) {
		return StatUtility.mean(v);
	}

	public static double stdDev(double[] v) {
		return StatUtility.stdDev(v);
	}

	/**
	 * Value below which a fraction p (0..1) of the values lie, interpolated linearly between the
	 * sorted values: p = 0 gives the minimum, p = 1 the maximum, p = 0.5 the median. NaN for an
	 * empty array.
	 */
	public static double quantile(double[] v, double p) {
		if (v.length == 0) {
			return Double.NaN;
		}
		double[] s = v.clone();
		Arrays.sort(s);
		double h = (s.length - 1) * Math.min(Math.max(p, 0), 1);
		int i = (int) Math.floor(h);
		if (i >= s.length - 1) {
			return s[s.length - 1];
		}
		return s[i] + (h - i) * (s[i + 1] - s[i]);
	}

	/**
	 * Count of values at or below limit (the panels label it "Nb Pts <=").
	 */
	public static int nbValueLowerThan(double[] v, double limit) {
		int n = 0;
		for (double d : v) {
			if (d <= limit) {
				n++;
			}
		}
		return n;
	}
}
