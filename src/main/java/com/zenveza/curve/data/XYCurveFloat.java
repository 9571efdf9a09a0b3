/*
 * Implements a curve whose y values are MyFloat, kept in an OrderListXYPointFloat, with
 * constructors from arrays or a constant over linear or logarithmic x spacing. Values may arrive
 * as float, double or any MyNumber; overload resolution and floatValue decide how each is stored.
 * Operations with a Complex curve are run on that curve and return an XYCurveComplex.
 */
package com.zenveza.curve.data;

import com.zenveza.Range;
import com.zenveza.curve.data.point.OrderListXYPointFloat;
import com.zenveza.curve.data.point.XYPointFloat;
import com.zenveza.number.MyFloat;
import com.zenveza.number.MyNumber;
import com.zenveza.number.Numeric;
import com.zenveza.vector.VectorUtility;

public class XYCurveFloat extends XYCurve<XYCurveFloat, XYPointFloat, MyFloat>{
	
	public XYCurveFloat(String name){
		super(name, new OrderListXYPointFloat());
		}
	
	public XYCurveFloat(String name, String xUnity, String yUnity){ 
		// The x and y unity strings go straight to the base constructor rather than to the
		// setters.
		super(name, new OrderListXYPointFloat(), xUnity, yUnity);
		}
	
	/**
	 * Builds nbPts x values across xRange, spaced linearly or logarithmically, and gives every
	 * point the same value val.
	 */
	public XYCurveFloat(String name, Range xRange, int nbPts, boolean isLinear, double val) {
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
	
	public XYCurveFloat(String name, double[] x, MyFloat[] y) {
		this(name);
		if(x.length != y.length){ throw new IllegalArgumentException(this.getClass().getSimpleName() + ": Both x and y vectors must be have same number of element."); }
		// A MyFloat argument selects addItem(double, T), the most specific overload.
		for(int i=0; i<x.length; i++){	this.addItem(x[i], y[i]); }
		}
		
	public XYCurveFloat(String name, double[] x, float[] y) {
		this(name);
		if(x.length != y.length){ throw new IllegalArgumentException(this.getClass().getSimpleName() + ": Both x and y vectors must be have same number of element."); }
		// A float y widens to double, so addItem(double, double) is the overload chosen here.
		for(int i=0; i<x.length; i++){	this.addItem(x[i], y[i]); }
		}
	
	public XYCurveFloat(String name, double[] x, double[] y, String xUnity, String yUnity) {
		this(name, x, y);
		this.setXUnity(xUnity);
		this.setYUnity(yUnity);
		}
	
	public XYCurveFloat(String name, double[] x, double[] y) {
		this(name);
		if(x.length != y.length){ throw new IllegalArgumentException(this.getClass().getSimpleName() + ": Both x and y vectors must be have same number of element."); }
		for(int i=0; i<x.length; i++){	this.addItem(x[i], y[i]); }
		}
	
	public XYCurveFloat(String name, double x, double y) {
		this(name);
		this.addItem(x, y);
		}
	
	
	@Override public boolean addItem(double x, MyNumber<?> val){
		// The value is cut to float precision first, then widened back to double by the
		// addItem(double, double) call.
		return addItem(x, val.floatValue());
		}
	
	@Override public XYCurveFloat getNew(String name){
		return new XYCurveFloat(name);
		}

	@Override public  XYPointFloat getNewPt(double x, MyFloat y){
		return new XYPointFloat(x, y);
		}
	
	@Override public  XYPointFloat getNewPt(double x, double y){
		// Returns a new point built from the given x and double y.
		return new XYPointFloat(x,y);
		}

	@Override public MyFloat[] getYVector(){
		// Builds a new array holding the y values in point order.
		MyFloat[] Yaxis = new MyFloat[ getCount() ];
		for(int i=0; i<Yaxis.length; i++) Yaxis[i] = get(i).getY();
		return Yaxis;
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
