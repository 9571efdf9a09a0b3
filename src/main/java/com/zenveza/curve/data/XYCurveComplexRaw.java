/*
 * Holds a curve as two plain parallel arrays, x values and Complex y values, with no point objects
 * and no sorting. It offers per-index writes, an x range taken from the first and last entries, a
 * test for even x spacing, and scaling of each y by its own factor.
 */
package com.zenveza.curve.data;

import com.zenveza.Range;
import com.zenveza.number.Complex;

import java.util.Arrays;

public class XYCurveComplexRaw{
	
	/**
	 * Both arrays are public; length() takes the shorter of the two, so direct assignment cannot
	 * push it past either array.
	 */
	public double[] x;
	public Complex[] y;
	
	
	public XYCurveComplexRaw(int length){
		// Every y entry starts as null until set fills it.
		this(new double[length], new Complex[length]);
		}
	
	public XYCurveComplexRaw(double[] x, Complex[] y){
		if(x.length != y.length){ throw new IllegalArgumentException("XYCurveComplexRaw : Both vectors must have same number of element."); }
		// The arrays are kept as given, so later changes by the caller show through here.
		this.x = x;
		this.y = y;
		}
	
	public XYCurveComplexRaw(double[] x, double[] yValues){
		this(x, Complex.array(yValues));
		}
	
	public XYCurveComplexRaw(XYCurveComplex curve){
		if(curve == null){ this.x = null; this.y = null; }
		else{ this.x = curve.getXVector(); this.y = curve.getYVector(); }
		}
	
	
	public void set(int i, double xi, Complex yi){
		// Only the upper bound is checked; a negative index fails at the array access instead.
		if(i < x.length){ this.x[i] = xi; this.y[i] = yi; }
		else throw new IllegalArgumentException("XYCurveComplexRaw.set : indice uper then size of vector");
		}
	
	public int length(){
		return Math.min(this.x.length, this.y.length);
		}
	
	public int getCount(){
		return length();
		}
	
	public Range getXrange(){
		// The first and last x are used as the bounds without sorting.
		if(length() > 1) return new Range( x[0], x[x.length-1] );
		else{ throw new IllegalArgumentException("XYCurveComplexRaw.getXrange : Curve must be have least two elements."); }
		}
	
	public boolean isXaxisLinear(){
		int nbPts = length();
		if(nbPts < 2) return true;
		Range range = getXrange();
		double dx = Math.abs(x[1] - x[0]);
		// The quotient is compared exactly, without the rounding Curve.isXLinear applies, so
		// slight floating error in the spacing makes this return false.
		if(nbPts == 1 + range.getLength() / dx) return true;
		return false;
		}
	
	/**
	 * Returns a new raw curve with the same x values and each y multiplied by k[i]; k needs at
	 * least getCount() entries.
	 */
	public XYCurveComplexRaw mult(double[] k){
		XYCurveComplexRaw c = new XYCurveComplexRaw(getCount());
		for(int i=0; i<getCount(); i++){
			c.set(i, x[i], y[i].mult( k[i] ));
			}
		return c;
		}
	
	
	public String toString(){
		return Arrays.toString(x) + "\n" + java.util.Arrays.toString(y) + "\n";
		}
	
	}
