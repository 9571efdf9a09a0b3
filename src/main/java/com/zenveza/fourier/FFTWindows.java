/*
 * Builds window coefficient arrays (rectangle, Hann, Hamming, Blackman, Bartlett) and multiplies
 * curves by them point by point. A static cache keyed by window label keeps the last array built
 * for each shape, and getWindows reuses it only when the length matches. For complex curves
 * holding both conjugate halves, the conjugate mode applies one half-length window symmetrically
 * from both ends.
 */
package com.zenveza.fourier;

import com.zenveza.curve.data.XYCurve;
import com.zenveza.curve.data.XYCurveComplexRaw;

import java.util.HashMap;
import java.util.Map;

public class FFTWindows {

	public enum WINDOWS {
		RECTANGLE {@Override public String toString() {return "Rectangle";}},
		HANN {@Override public String toString() {return "Hann";}},
		HAMING {@Override public String toString() {return "Haming";}},
		BLACKMAN {@Override public String toString() {return "Blackman";}},
		BARTLETT {@Override public String toString() {return "Bartlett (triangle)";}};
	}	
	/**
	 * Holds one array per window label, namely the most recent length built for it.
	 */
	private static Map<String,double[]> windows = new HashMap<>();
	
	public static WINDOWS[] getWindowsValue() {
		return WINDOWS.values();
	}
	
	public static double[] getWindows(WINDOWS name,int n) {
		double[] r = windows.get(name.toString());
		// A cached array is reused only at the same length, so alternating lengths rebuild the
		// window on every call.
		if(r==null || r.length!=n) r=builtWindows(name,n); 
		return r;
	}
	public static XYCurve<?,?,?> process(WINDOWS name,XYCurve<?,?,?> curve) {
		double[] w = getWindows(name,curve.getCount());
		return curve.mult(w);
	}
	
	public static XYCurveComplexRaw process(WINDOWS name,XYCurveComplexRaw curve) {
		return process(name,curve,false);
	}

	/**
	 * With isConjugate, a window of m+1 = l/2+1 points weights index i and its mirror l-i alike.
	 * For l=8, i runs 1 to 4 and index 4 gets w[4] twice; for l=7, i runs 1 to 3 and covers
	 * indexes 6 down to 4.
	 */
	public static XYCurveComplexRaw process(WINDOWS name,XYCurveComplexRaw curve,boolean isConjugate) {
		XYCurveComplexRaw c=null;
		
		if(isConjugate) {
			int l=curve.getCount();
			int m=curve.getCount()/2;
			c = new XYCurveComplexRaw(l);
			double[] w = getWindows(name,m+1);	
			c.set(0, curve.x[0], curve.y[0].mult(w[0]));
			for(int i=1;i<=m;i++) {
				c.set(i, curve.x[i], curve.y[i].mult(w[i]));
				c.set(l-i, curve.x[l-i], curve.y[l-i].mult(w[i]));
			}
			return c;
		}
		
		double[] w = getWindows(name,curve.getCount());
		c = curve.mult(w);
		return c;
	}
	
	private static double[] builtWindows(WINDOWS name,int n) {
		double[] r = null;
		switch(name) {
			case RECTANGLE: r=windowsRect(n); break;
			case HANN: r=windowsHann(n); break;
			case HAMING: r=windowsHaming(n); break;
			case BLACKMAN: r=windowsBlackman(n); break;
			case BARTLETT: r=windowsBartlett(n); break;
			default : throw new IllegalArgumentException("FFT windows name uncknow");
		}
		// Replaces any earlier array cached under this label, whatever its length.
		windows.put(name.toString(),r);
		return r;		
	}

	
	private static double[] windowsRect(int n) {
		double[] r = new double[n];
		for(int i=0;i<n;i++) r[i]=1.0;
		return r;
	}
	
	private static double[] windowsHaming(int n) {
		double[] r = new double[n];
		// The periodic form divides by n, so r[0] is 0.08 and the last point stops short of that
		// value.
		for(int i=0;i<n;i++) r[i]=0.54 - 0.46*Math.cos(2*Math.PI*i/n);
		return r;
	}

	private static double[] windowsHann(int n) {
		double[] r = new double[n];
		// As with the Hann form, r[0] is 0, and the peak of 1 falls at i = n/2 when n is even.
		for(int i=0;i<n;i++) r[i]=0.5 - 0.5*Math.cos(2*Math.PI*i/n);
		return r;
	}

	private static double[] windowsBartlett(int n) {
		double[] r = new double[n];		
		int i;
		// This rises linearly to the middle and then falls; for n=4 it gives 0, 0.5, 1, 0.5.
		for(i=0;i<n/2;i++) r[i]=2.0*i/n;
		for(;i<n;i++)  r[i]=2.0*(n-i)/n;
		return r;
	}

	private static double[] windowsBlackman(int n) {
		double[] r = new double[n];
		// At i=0 the value is 0.42-0.5+0.08, which is 0.
		for(int i=0;i<n;i++) r[i] = 0.42-0.5 * Math.cos(2*Math.PI*i/n) +0.08*Math.cos(4*Math.PI*i/n);
		return r;
	}
}
