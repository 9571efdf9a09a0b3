/*
 * Base-10 log of the wrapped function's value, which the constructor requires to be a
 * FctDerivableDouble.
 */
package com.zenveza.function;

public class FctLog extends FctMathDouble
{
	public FctLog(FctDerivableDouble f)
	{
		super(f);
	}

	@Override
	public double eval(double x, double ... parameters) 
	{
		return Math.log10(f.eval(x, parameters));
	}

	@Override
	public Double eval(double x) throws Exception 
	{
		return Math.log10(f.eval(x));
	}
}
