/*
 * Evaluates a function known only at sample points, interpolating between the stored (xi, yi)
 * pairs in LAGRANGE_P mode; the arrays are kept without copying.
 */
package com.zenveza.function;

import com.zenveza.filterProcess.interpolator.curve.InterpolationParameters;
import com.zenveza.filterProcess.interpolator.curve.InterpolationUtility;

public class FctDiscret implements Function<Double>
{
	private double[] xi;
	private double[] yi;
	
	public FctDiscret(double[] xi, double[] yi)
	{
		this.xi = xi;
		this.yi = yi;
	}
	
	@Override
	public Double eval(double x)
	{
		return InterpolationUtility.interpol(xi, yi, x, InterpolationParameters.INTERPOLATION_MODE.LAGRANGE_P);
	}
}
