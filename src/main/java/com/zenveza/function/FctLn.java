/*
 * Natural log of the wrapped function's value; zero gives negative infinity and a negative value
 * NaN.
 */
package com.zenveza.function;

public class FctLn extends FctMathDouble
{	
	public FctLn(FunctionDerivedDouble f)
	{
		super(f);
	}

	@Override
	public double eval(double x, double ... parameters) 
	{
		return Math.log(f.eval(x, parameters));
	}

	@Override
	public Double eval(double x) throws Exception 
	{
		return Math.log(f.eval(x));
	}
}
