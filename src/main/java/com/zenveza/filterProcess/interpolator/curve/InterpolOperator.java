package com.zenveza.filterProcess.interpolator.curve;

import com.zenveza.Range;
import com.zenveza.number.Complex;

/**
 * Class for curve interpolation operator.
 *
 *
 *
 */
public abstract class InterpolOperator{

	/**
	 * Generate and return an interpolation operator list. 
	 * @return
	 */
	public static InterpolOperator []getOperators(){
		// A new array with new instances is built on each call, so sizes set on the returned
		// operators are not shared between callers.
		InterpolOperator []list={new Linear(), new Lagrange()};
		return list;
	}
	
	//Number of points to interpolate
	protected int size;
	private int sizeMin,sizeMax;
	
	/**
	 * Constructor 
	 * @param sizeMin, sizeMax = bounds of the number of points for interpolation functions
	 */
	public InterpolOperator(int sizeMin,int sizeMax){
		// The size starts at the lower bound.
		this(sizeMin,sizeMax,sizeMin);
	}
	
	/**Constructor
	 * @param sizeMin 
	 * @param sizeMax
	 * @param size
	 */
	public InterpolOperator(int sizeMin,int sizeMax,int size){
		// Equal bounds are accepted and pin the size to that single value.
		if(sizeMin>sizeMax)
			throw new IllegalArgumentException("InterpolOperator min parameter must be lower than max parameter.");

		this.sizeMin=sizeMin;
		this.sizeMax=sizeMax;
		setSize(size);
	}
	
	/**
	 * Use for Display
	 * 
	 * @return - String corresponding to the operator.
	 */
	@Override
	public abstract String toString();
	
	/**
	 * get the interpolation function of the defined operator.
	 * 
	 * @param vector -  vector of x point
	 * @param values - vector of y point
	 * @return
	 */
	public abstract InterpolationFctComplex getFct(Double []vector,Complex[] values);
	
	/** Set the interpolation size.
	 * 
	 * @param size - Number of points to interpolate
	 */
	public void setSize(int size){
		// Out-of-range sizes are clamped, not rejected: with bounds 2..10, a size of 0 becomes 2
		// and 15 becomes 10.
		if(size<=sizeMin)
			this.size=sizeMin;
		else if(size>=sizeMax)
			this.size=sizeMax;
		else
			this.size=size;
	}
	
	/**
	 * @return number of points interpolated
	 */
	public int getSize(){
		return size;
	}
	
	/**
	 * @return size intervalle
	 */
	public Range getSizeRange(){
		return new Range(sizeMin, sizeMax);
	}
}
