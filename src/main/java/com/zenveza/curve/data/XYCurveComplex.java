/*
 * Implements a curve whose y values are Complex, kept in an OrderListXYPointComplex, with
 * constructors that build points from arrays, a function or a constant over linear or logarithmic
 * x spacing. A type label is stored inside the name as a trailing " (type)" suffix: refreshName
 * appends it, and getName strips it again, so setName and setType keep the bare name and the
 * suffix in step.
 */
package com.zenveza.curve.data;

import com.zenveza.Range;
import com.zenveza.curve.data.point.OrderListXYPointComplex;
import com.zenveza.curve.data.point.XYPointComplex;
import com.zenveza.function.Function;
import com.zenveza.number.Complex;
import com.zenveza.number.MyNumber;
import com.zenveza.number.Numeric;
import com.zenveza.vector.VectorUtility;

public class XYCurveComplex extends XYCurve<XYCurveComplex, XYPointComplex, Complex>{

	
	/**
	 * The label that refreshName appends to the stored name in parentheses; null or empty means no
	 * suffix.
	 */
	private String type;

	
	public XYCurveComplex(String name){
		this(name, "");
		}

	public XYCurveComplex(String name, String type){
		super(name, new OrderListXYPointComplex());
		setType(type);
		}
	
	/**
	 * Builds nbPts x values across xRange, spaced linearly or logarithmically, and gives every
	 * point the same value c.
	 */
	public XYCurveComplex(String name, Range xRange, int nbPts, boolean isLinear, Complex c){
		this(name);
		double[] x;
		if(isLinear)
			x = VectorUtility.getLinSpace(xRange.getLowerBound(), xRange.getUpperBound(), nbPts);
		else
			x = VectorUtility.getLogSpace(xRange.getLowerBound(), xRange.getUpperBound(), nbPts);
		for(int i=0; i<x.length; i++){	
			// A Complex argument selects addItem(double, T), the most specific overload.
			this.addItem(x[i], c);
			}
		}
	
	public XYCurveComplex(String name, double[] x, Complex[] y){
		this(name);
		// Lengths are checked before any point is added, so a mismatch leaves no partial curve.
		if(x.length != y.length){ throw new IllegalArgumentException(this.getClass().getSimpleName() + ": Both x and y vectors must be have same number of element."); }
		for(int i=0; i<x.length; i++){	this.addItem(x[i], y[i]); }
		}
	
	public XYCurveComplex(String name, double[] x, double[] y){
		this(name);
		if(x.length != y.length){ throw new IllegalArgumentException(this.getClass().getSimpleName() + ": Both x and y vectors must be have same number of element."); }
		for(int i=0; i<x.length; i++){	addItem(x[i], y[i]); }
		}
	
	public XYCurveComplex(String name, double x, Complex y){
		this(name);
		this.addItem(x, y);
		}
	
	public XYCurveComplex(String name, double x, double y){
		this(name);
		this.addItem(x, y);
		}
	
	public XYCurveComplex(String name, double[] x, Function<Complex> f){
		this(name);
		if(x.length < 2){ new IllegalArgumentException(this.getClass().getSimpleName() + ": number of element must be upper than 2."); }
		for(int i=0; i<x.length; i++){
			// Each y is the value of f at that x.
			try{ this.addItem(x[i], f.eval(x[i])); } 
			catch( Exception e ){ new IllegalArgumentException(this.getClass().getSimpleName() + ": function in parameter could not be evaluated at x=" + x[i]); }
			}
		}
	
	public XYCurveComplex(String name, double[] x, Complex[] y, String xUnity, String yUnity){
		this(name, x, y);
		this.setXUnity(xUnity);
		this.setYUnity(yUnity);
		}
	
	
	@Override public boolean addItem(double x, MyNumber<?> val){
		// Complex values are kept whole; any other number is reduced to its doubleValue.
		if(val instanceof Complex) return addItem(x, (Complex)val);
		else return addItem(x, val.doubleValue());
		}
	
	@Override public XYCurveComplex getNew(String name){
		// Returns an empty curve of this same concrete type under the given name.
		return new XYCurveComplex(name);
		}

	@Override public  XYPointComplex getNewPt(double x, Complex y){
		return new XYPointComplex(x, y);
		}
	
	@Override public  XYPointComplex getNewPt(double x, double y){
		return new XYPointComplex(x, y);
		}
	

	// Redefine
	@Override public void setName(String name){
		super.setName(name);
		// Stores the name first, then appends the current type suffix to it.
		refreshName();
		}
	
	public String getType(){ return type; }
	
	public void setType(String type){
		// The name is read before the type changes, so getName strips the old suffix; with the
		// stored name "V (mag)" and type "mag", setType("phase") stores "V (phase)".
		String name = getName();
		this.type = type;
		super.setName(name);
		refreshName();
		}
	
	@Override public String getName(){
		String name = super.getName();
		String type = getType();
		// Strips only when a type is set and the name is longer than the type plus 2; the text in
		// the last parentheses is removed without being compared with the type.
		if(type != null && type.length() > 0 && name.length() > getType().length() + 2){
			int id1 = name.lastIndexOf("(");
			int id2 = name.lastIndexOf(")");
			// Strips only when the name ends in ")" and its last "(" is not the first character;
			// otherwise the stored name is returned as it is.
			if(id2 == name.length()-1 && id1 > 0 && id2 > 0) return name.substring(0, id1).trim();
			}
		return name;
		}
	
	private void refreshName(){
		String type = getType();
		if(type != null && type.length() >= 1){
			String name = getName();
			super.setName(name + " (" + type + ")");
			}
		else super.setName(getName());
		}
	

	@Override public Complex[] getYVector(){
		// Builds a new array holding the y values in point order.
		Complex[] Yaxis = new Complex[ getCount() ];
		for(int i=0; i<Yaxis.length; i++) Yaxis[i] = get(i).getY();
		return Yaxis;
		}
	
	
	public static void main(String[] args){
		XYCurveComplex c1 = new XYCurveComplex("1");
		XYCurveComplex c2 = new XYCurveComplex("2");
		XYCurveComplex cs = new XYCurveComplex("sum");
		
		// Fills c1 and c2 with points on separate x ranges, then merges both into the empty curve
		// cs through addMax; nothing is printed.
		c1.addItem(new double[]{ 50, 100, 500 }, new double[]{1,2,3});
		c2.addItem(new double[]{ 1000, 2000 }, new double[]{4,5});
		
		cs.addMax(c2);
		cs.addMax(c1);
		}
	
	}
