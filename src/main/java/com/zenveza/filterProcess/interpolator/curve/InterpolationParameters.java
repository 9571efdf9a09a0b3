/*
 * Holds the settings for resampling a curve: the number of output points, the x-axis range,
 * whether the axis is linear or logarithmic, and the interpolation mode. interpol passes the curve
 * together with this object to InterpolationUtility.interpol. The copy constructor and clone
 * duplicate the settings into a new object.
 */
package com.zenveza.filterProcess.interpolator.curve;

import com.zenveza.Range;
import com.zenveza.curve.data.XYCurve;

public class InterpolationParameters{

	/**
	 * Each constant overrides toString to give a display label, while name() and valueOf still use
	 * the identifiers, so LAGRANGE_P shows as "Lagrange +" but is looked up as "LAGRANGE_P".
	 */
	public enum INTERPOLATION_MODE{
		LINEAR{
			@Override
			public String toString() {
				return "Linear";
			}
		},
		LAGRANGE{
			@Override
			public String toString() {
				return "Lagrange";
			}
		},
		LAGRANGE_P{
			@Override
			public String toString() {
				return "Lagrange +";
			}
		},
		CUBIC{
			@Override
			public String toString() {
				return "Cubic";
			}
		},
		Quadratic{
			@Override
			public String toString() {
				return "Quadratic";
			}
		}
	}
	
	//Attributs
	private int nbPoint;
	private Range range;
	private boolean islinScale;
	private INTERPOLATION_MODE mode;
	
	/**
	 * Default Constructor
	 */
	public InterpolationParameters(){
		// Defaults are 1001 points over the range 0 to 1, linear scale, LINEAR mode.
		this(1001,new Range(0.0, 1.0),true,INTERPOLATION_MODE.LINEAR);
	}
	
	/**
	 * Constructor
	 * @param nbPoint Number of point.
	 * @param range Range for the x axis (frequency)
	 * @param islinScale - true for linear scale, false for log scale
	 * @param mode INTERPOLATION_MODE
	 */
	public InterpolationParameters(int nbPoint,Range range,boolean islinScale,INTERPOLATION_MODE mode){
		this.nbPoint=nbPoint;
		this.range=range;
		this.islinScale=islinScale;
		this.mode=mode;
	}
	
	public InterpolationParameters(InterpolationParameters p){
		// The new object refers to the same Range instance as p; the Range is not duplicated.
		this(p.getNbPoint(),p.getRange(),p.islinScale(),p.getModeInterpol());
	}
	
	public int getNbPoint() { return nbPoint; }
	public void setNbPoint(int nbPts) { nbPoint=nbPts; }
		
	public Range getRange() { return range; }
	public boolean islinScale() { return islinScale; }
		
	public void setRange(Range range_) { range = range_; }
	public void setScale(boolean scale) { islinScale=scale; }
	
	public void setModeInterpol(INTERPOLATION_MODE mode){ this.mode=mode; }
	public INTERPOLATION_MODE getModeInterpol(){ return mode; }
		
	/**
	 * Processus d'interpolation
	 * @param tc
	 * @return
	 */
	public XYCurve<?,?,?> interpol(XYCurve<?,?,?> tc){
		// The cast only restores the wildcard XYCurve type on the value returned by the utility.
		return (XYCurve<?,?,?>)InterpolationUtility.interpol(tc,this);
	}
		
	@Override
	public InterpolationParameters clone(){
		// Like the copy constructor, this shares the Range reference with the original.
		return new InterpolationParameters(this.getNbPoint(),this.getRange(),this.islinScale(),this.getModeInterpol());
		}
}
