/*
 * Implements a curve whose y values are MyDouble, kept in an OrderListXYPointDouble, with
 * constructors that build points from arrays, a function, or a constant over linear or logarithmic
 * x spacing. Operations with a Complex curve are run on that curve, so their result is always an
 * XYCurveComplex.
 */
package com.zenveza.curve.data;

import com.zenveza.Range;
import com.zenveza.curve.data.point.OrderListXYPointDouble;
import com.zenveza.curve.data.point.XYPointDouble;
import com.zenveza.function.Function;
import com.zenveza.number.MyDouble;
import com.zenveza.number.MyNumber;
import com.zenveza.vector.VectorUtility;

public class XYCurveDouble extends XYCurve<XYCurveDouble, XYPointDouble, MyDouble>{
	
	public XYCurveDouble(String name){
		super(name, new OrderListXYPointDouble());
		}
	
	/**
	 * Builds nbPts x values across xRange, spaced linearly or logarithmically, and gives every
	 * point the same value val.
	 */
	public XYCurveDouble(String name, Range xRange, int nbPts, boolean isLinear, double val) {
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
	
	public XYCurveDouble(String name, double[] y) {
		// With no x given, the points get x values spread from 0 to 1, one per y value.
		this(name, VectorUtility.getLinSpace(0, 1, y.length), y );
		}
	
	public XYCurveDouble(String name, double[] x, double[] y) {
		this(name);
		if(x.length != y.length){ throw new IllegalArgumentException(this.getClass().getSimpleName() + ": Both x and y vectors must be have same number of element."); }
		for(int i=0; i<x.length; i++){	this.addItem(x[i], y[i]); }
		}
	
	public XYCurveDouble(String name, double[] x, Function<Double> f){
		this(name);
		if(x.length < 2){ new IllegalArgumentException(this.getClass().getSimpleName() + ": number of element must be upper than 2."); }
		for(int i=0; i<x.length; i++){
			// Each f result is reduced to its doubleValue before it is stored.
			try{ this.addItem(x[i], f.eval(x[i]).doubleValue()); } catch( Exception e ){ new IllegalArgumentException(this.getClass().getSimpleName() + ": function in parameter could not be evaluated at x=" + x[i]); }
			}
		}
	
	public XYCurveDouble(String name, double[] x, double[] y, String xUnity, String yUnity){
		this(name, x, y);
		this.setXUnity(xUnity);
		this.setYUnity(yUnity);
		}

	
	@Override public boolean addItem(double x, MyNumber<?> val){
		// Any number, of whatever kind, is reduced to its doubleValue before it is stored.
		return addItem(x, val.doubleValue());
		}
	
	@Override public XYCurveDouble getNew(String name){
		return new XYCurveDouble(name);
		}

	@Override public  XYPointDouble getNewPt(double x, MyDouble y){
		return new XYPointDouble(x, y);
		}
	
	@Override public  XYPointDouble getNewPt(double x, double y){
		return new XYPointDouble(x, y);
		}
	

	@Override public MyDouble[] getYVector(){
		MyDouble[] Yaxis = new MyDouble[ getCount() ];
		for(int i=0; i<Yaxis.length; i++) Yaxis[i] = get(i).getY();
		return Yaxis;
		}
	
	
	/**
	 * Addition and multiplication give the same result in either order, so the complex curve runs
	 * them directly.
	 */
	public XYCurveComplex add(XYCurveComplex c2){ return c2.add(this); }
	
	/**
	 * The complex curve computes c2 - this, and negating that gives this - c2.
	 */
	public XYCurveComplex sub(XYCurveComplex c2){ return c2.sub(this).getNeg(); }
	
	public XYCurveComplex mult(XYCurveComplex c2){ return c2.mult(this); }
	
	/**
	 * The complex curve computes c2 / this, and inverting that gives this / c2; with this = 4 and
	 * c2 = 2, 2 / 4 = 0.5, and the inverse is 2 = 4 / 2.
	 */
	public XYCurveComplex div(XYCurveComplex c2){ return c2.div(this).getInv(); }
	
	}
