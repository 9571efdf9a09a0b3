/*
 * Base for a real function f(x, p0..pn) with adjustable parameters, adding numerical derivatives
 * on top of the subclass's eval: getDerived works in x by Ridders' extrapolation,
 * getPartialDerived works in one parameter, and getJacobian assembles the partials into a matrix.
 */
package com.zenveza.function;

import com.zenveza.vector.matrix.MatrixD;

/**
 * f(x, p1, ..., pn)
 */
public abstract class FunctionDerivedDouble implements Function<Double>, Cloneable
{

	public abstract int getNbParameter();

	public abstract double getParameter(int id);

	public abstract double[] setParameters(double ... parameters);

	public abstract double[] getParameters();
	
	public abstract double eval(double x, double ... parameters);

	public double[] eval(double[] xi) throws Exception
	{
		double[] yi = new double[xi.length];

		for(int i = 0; i < xi.length; i++)
			yi[i] = eval(xi[i]).doubleValue();
		
		return yi;
	}
		
	public double[] eval(double[] xi, double ...parameters)
	{
		double[] yi = new double[xi.length];

		for(int i = 0; i < xi.length; i++)
			yi[i] = eval(xi[i], parameters);
		
		return yi;
	}

	public double[] getDerived(double[] x) throws Exception
	{
		return MathFunctionUtility.dfByRidders(this, x);
	}

	public double[] getPartialDerived(int id, double[] x) throws Exception
	{
		// An id equal to getNbParameter() selects the derivative in x; ids 0 to n-1 select a
		// parameter.
		return MathFunctionUtility.pdf2(this, id, x);
	}
	
	public MatrixD getJacobian(double[] xi) throws Exception
	{
		// Rows follow the points, columns the parameters; with 4 points and 2 parameters J is 4x2
		// and the x derivative is left out.
		MatrixD J = new MatrixD(xi.length, getNbParameter());
		for(int id = 0; id < getNbParameter(); id++)
		{
			double[] v = getPartialDerived(id, xi);
			J.setCol(id, v);
		}
		
		return J;
	}
	
	@Override
	public FunctionDerivedDouble clone() 
	{
		Object o = null;
		try 
		{
			o =  super.clone();
		} 
		catch (CloneNotSupportedException e) 
		{
			e.printStackTrace();
		}
			
		return (FunctionDerivedDouble)o;
	}
}
