/*
 * Implements a curve whose y values are MyInteger, kept in an OrderListXYPointInteger, so double
 * input is cut to an int when its point is made. It adds a y range that needs no format argument.
 * Operations with a Complex curve are run on that curve and return an XYCurveComplex.
 */
package com.zenveza.curve.data;

import com.zenveza.Range;
import com.zenveza.curve.data.point.OrderListXYPointInteger;
import com.zenveza.curve.data.point.XYPointInteger;
import com.zenveza.number.Complex;
import com.zenveza.number.MyInteger;
import com.zenveza.number.MyNumber;
import com.zenveza.number.ValueReader;
import com.zenveza.vector.VectorUtility;

public class XYCurveInt extends XYCurve<XYCurveInt, XYPointInteger, MyInteger>{
	
	public XYCurveInt(String name){
		super(name, new OrderListXYPointInteger());
		}
	
	/**
	 * Builds nbPts x values across xRange, spaced linearly or logarithmically, and gives every
	 * point the same value val.
	 */
	public XYCurveInt(String name, Range xRange, int nbPts, boolean isLinear, double val) {
		this(name);
		double[] x;
		if(isLinear)
			x = VectorUtility.getLinSpace(xRange.getLowerBound(), xRange.getUpperBound(), nbPts);
		else
			x = VectorUtility.getLogSpace(xRange.getLowerBound(), xRange.getUpperBound(), nbPts);
		for(int i=0; i<x.length; i++){	
			this.addItem(x[i], val);
			}
		}
	
	public XYCurveInt(String name, double[] y) {
		// With no x given, the points get x values spread from 0 to 1, one per y value.
		this(name, VectorUtility.getLinSpace(0, 1, y.length), y );
		}
	
	public XYCurveInt(String name, double[] x, double[] y) {
		this(name);
		if(x.length != y.length){ throw new IllegalArgumentException(this.getClass().getSimpleName() + ": Both x and y vectors must be have same number of element."); }
		for(int i=0; i<x.length; i++){	this.addItem(x[i], y[i]); }
		}
	
	
	@Override public boolean addItem(double x, MyNumber<?> val){
		// Any number is reduced to its intValue before it is stored.
		return addItem(x, val.intValue());
		}
	
	@Override public XYCurveInt getNew(String name){
		return new XYCurveInt(name);
		}

	@Override public  XYPointInteger getNewPt(double x, MyInteger y){
		return new XYPointInteger(x, y);
		}
	
	@Override public  XYPointInteger getNewPt(double x, double y){
		// The int cast drops the fraction toward zero: 2.9 becomes 2 and -2.9 becomes -2.
		return new XYPointInteger(x, (int)y);
		}
	

	@Override public MyInteger[] getYVector(){
		MyInteger[] Yaxis = new MyInteger[ getCount() ];
		for(int i=0; i<Yaxis.length; i++) Yaxis[i] = get(i).getY();
		return Yaxis;
		}
	
	public Range getYrange(){
		// Supplies a fixed ValueReader built from Complex.DISPLAY_FORMAT.MOD, so callers pass no
		// format.
		return super.getYrange( new ValueReader(Complex.DISPLAY_FORMAT.MOD) );
		}
	

	public XYCurveComplex add(XYCurveComplex c2){ return c2.add(this); }
	
	/**
	 * The complex curve computes c2 - this, and negating that gives this - c2.
	 */
	public XYCurveComplex sub(XYCurveComplex c2){ return c2.sub(this).getNeg(); }
	
	public XYCurveComplex mult(XYCurveComplex c2){ return c2.mult(this); }
	
	/**
	 * The complex curve computes c2 / this, and inverting that gives this / c2.
	 */
	public XYCurveComplex div(XYCurveComplex c2){ return c2.div(this).getInv(); }
	
	}
