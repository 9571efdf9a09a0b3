package com.zenveza.filterProcess.interpolator.curve;

import com.zenveza.function.Function;

/**
 * THis class is dedicated to interpolated linear equation.
 *
 */
public class LinearFctDouble implements Function<Double>{
	
	/**
	 * The function is y = a*x + b.
	 */
	private double a,b;
	
	/**
	 * Default constructor
	 */
	public LinearFctDouble(){
		this(0.,0.);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param a,b - Coeficient value of the function
	 */
	public LinearFctDouble(double a,double b){
		this.a=a;
		this.b=b;
	}
	
	/**
	 * Constructor
	 * 
	 * @param x1,y1 - First Point 
	 * @param x2,y2 - Second Point
	 */
	public LinearFctDouble(double x1,double y1,double x2,double y2){
		// Equal x values would need an infinite slope.
		if(x1==x2)
			throw new IllegalArgumentException("X1 an X2 must not be equal built a LinearFctDouble.");
		
		// Equal y values give an exact constant, a=0 and b=y1.
		if(y1==y2){
			a=0;
			b=y1;
			return;
		}
		
		// For (0,1) and (2,5), a=(1-5)/(0-2)=2 and b=(5*0-1*2)/(0-2)=1, so y=2x+1.
		a=(y1-y2)/(x1-x2);
		b=(y2*x1-y1*x2)/(x1-x2);
	}
	
	/**
	 * Constructor
	 * 
	 * @param x1,y1 - First Point
	 * @param x2,y2 - Second Point
	 */
	public LinearFctDouble(double x,Number y,double x2,Number y2){
		this(x, y.doubleValue(), x2, y2.doubleValue());
	}
	
	/**
	 * Eval the interpolation function for the X coordinate.
	 * 
	 * @param X
	 * @return
	 */
	@Override
	public Double eval(double X){
		return a*X+b;
	}
	
	/**
	 * Invert of the linear function
	 *  
	 * @param Y
	 * @return
	 */
	public double evalX(double Y){
		// A horizontal line has no single x for a given Y.
		if(a==0)//line equation: y=b
			throw new IllegalArgumentException("LinearFctDouble: evalX function not available is a coeficient is null.");
		
		return (Y-b)/a;
	}
}
