/*
 * Holds a function f(x, p0..pn) whose parameters live in an array on the object, so a subclass
 * only supplies eval(x, parameters) and the single-argument eval feeds it the stored values.
 * Derivatives, partial derivatives and the Jacobian come from FunctionDerivedDouble, which reads
 * these parameters through getParameter and getParameters. The main method checks those numerical
 * results against closed-form derivatives of sample functions.
 */
package com.zenveza.function;

import static com.britera.debug.jInit.MyJInit.test;
import static java.lang.Math.*;

import com.zenveza.vector.matrix.MatrixD;

public abstract class FctDerivableDouble extends FunctionDerivedDouble
{	
	/**
	 * Set through setParameters by both constructors; the no-argument form stores an empty array,
	 * giving zero parameters.
	 */
	private double[] parameters;
	
	public FctDerivableDouble() 
	{
		this(new double[0]);
	}
	
	public FctDerivableDouble(double ... parameters)
	{
		setParameters(parameters);
	}
	
	@Override
	public int getNbParameter() 
	{
		return parameters.length;
	}

	@Override
	public double getParameter(int id) 
	{
		// Valid ids run from 0 to getNbParameter()-1; with three parameters, id 3 or -1 throws.
		if(id < getNbParameter() && id >= 0)
			return parameters[id];
		else
			throw new IllegalArgumentException("FunctionDoubleDerivable.getParameter : invalide id. Out of range parameters.");
	}

	@Override
	public double[] setParameters(double ... parameters)
	{
		// Keeps the caller's array itself, so later writes to it change this function;
		// getParameters, by contrast, hands back a copy.
		this.parameters = parameters;
		return this.parameters;
	}

	@Override
	public double[] getParameters() 
	{
		return parameters.clone();
	}
	
	@Override
	public Double eval(double x)
	{
		return eval(x, parameters);
	}
	
	
	/**
	 * Retourne une instance de cette fonction avec les parametres en entrée.
	 */
	public FctDerivableDouble getNew(double ... parameters)
	{
		// The clone copies the current array, then the given one replaces it without copying, so
		// the new instance shares the caller's array.
		FctDerivableDouble o =  this.clone();
		o.parameters = parameters;
		return o;
	}
	
	
	@Override
	public FctDerivableDouble clone()
	{
		FctDerivableDouble o = (FctDerivableDouble)super.clone();
		// The inherited clone is shallow, so the array is copied here to keep the two instances'
		// parameters independent.
		o.parameters = parameters.clone();
		return o;
	}
	
	
	public static void main(String[] args) throws Exception
	{
		double x = 3;
		double y = 7;
		double z = 5;
		FctDerivableDouble f = new FctDerivableDouble(y) 
		{
			@Override
			public double eval(double x, double ... parameters) 
			{
				return cos(x) * sin(parameters[0]);
			}
		};
		
		//TESTING A derivative
		test(MathFunctionUtility.df(f, new double[] {x})[0], - sin(x) * sin(y), 1E-8);
		// With one parameter, id 1 equals the parameter count and so selects the derivative with
		// respect to x; id 0 is the derivative with respect to parameters[0].
		test(f.getDerived(new double[] {x})[0], -sin(x) * sin(y), 1E-14);
		test(f.getPartialDerived(1, new double[] {x})[0], - sin(x) * sin(y), 1E-14);
		test(f.getPartialDerived(0, new double[] {x})[0], cos(x) * cos(y), 1E-14);
		
		f = new FctDerivableDouble(y) 
		{
			@Override
			public double eval(double x, double ... parameters) 
			{
				return sqrt(1 + pow(x, 2.) + pow(parameters[0], 2.));
			}
		};
		
		test(MathFunctionUtility.df(f, new double[] {x})[0], x / sqrt(1. + pow(x, 2.) + pow(y, 2.)), 1E-9);
		test(f.getDerived(new double[] {x})[0], x / sqrt(1. + pow(x, 2.) + pow(y, 2.)), 1E-13);
		test(f.getPartialDerived(1, new double[] {x})[0], x / sqrt(1. + pow(x, 2.) + pow(y, 2.)), 1E-13);
		test(f.getPartialDerived(0, new double[] {x})[0], y / sqrt(1. + pow(x, 2.) + pow(y, 2.)), 1E-14);
		
		x = 0.03;
		y = 0.07;
		z = 0.005;
		f = new FctDerivableDouble(y, z) 
		{
			@Override
			public double eval(double x, double ... parameters) 
			{
				return exp(x * x + parameters[0] * parameters[0]) * log(1 + pow(parameters[1], 4.));
			}
		};
		
		test(MathFunctionUtility.df(f, new double[] {x})[0], 2*x* exp(x*x + y*y) * log(1 + pow(z, 4.)), 1E-20);
		test(f.getDerived(new double[] {x})[0], 2*x* exp(x*x + y*y) * log(1 + pow(z, 4.)), 1E-21);
		// Two parameters here, so id 2 is x, id 1 is z and id 0 is y.
		test(f.getPartialDerived(2, new double[] {x})[0], 2*x* exp(x*x + y*y) * log(1 + pow(z, 4.)), 1E-21);
		test(f.getPartialDerived(1, new double[] {x})[0], exp(x*x + y*y)* (4*pow(z, 3.) / (1 + pow(z, 4.))), 1E-12);
		test(f.getPartialDerived(0, new double[] {x})[0], 2*y* exp(x*x + y*y) * log(1 + pow(z, 4.)), 1E-22);
		
		f = new FctDerivableDouble(y) 
		{
			@Override
			public double eval(double x, double ... parameters) 
			{
				return pow(parameters[0], 3.)
						+(x* x - 6) * parameters[0]
								+x * x;
			}
		};
		
		test(MathFunctionUtility.df(f, new double[] {x})[0], 2*x* y+ 2*x, 1E-10);
		test(f.getDerived(new double[] {x})[0], 2*x* y+ 2*x, 1E-13);
		test(f.getPartialDerived(1, new double[] {x})[0], 2*x* y+ 2*x, 1E-13);
		test(f.getPartialDerived(0, new double[] {x})[0], 3*y*y + x*x - 6, 1E-12);
		
		//bench testing
		
		double c0 = 1.;
		double a = 10.;
		double s2 = 12;
		f = new FctDerivableDouble(c0, a, s2) 
		{
			@Override
			public double eval(double x, double ... parameters) 
			{
				if(x == 0) return 0;
				return parameters[0] + parameters[2] * (1 - Math.exp(-3 * pow(x / parameters[1], 2)));
			}
		};

				
		double[] xi = new double[] {1., 2., 3.};
		// One row per point of xi and one column per parameter: column 0 is d/dc0, column 1 d/da
		// and column 2 d/ds2, matching res below.
		MatrixD J = f.getJacobian(xi);

		MatrixD res = new MatrixD(3, 3);
		res.set(0, 0, 1);
		res.set(1, 0, 1);
		res.set(2, 0, 1);
		res.set(0, 1, s2 * (-3 * xi[0] * xi[0] * 2 / pow(a, 3)) * exp(-3 * xi[0]* xi[0] / (a * a)));
		res.set(1, 1, s2 * (-3 * xi[1] * xi[1] * 2 / pow(a, 3)) * exp(-3 * xi[1]* xi[1] / (a * a)));
		res.set(2, 1, s2 * (-3 * xi[2] * xi[2] * 2 / pow(a, 3)) * exp(-3 * xi[2]* xi[2] / (a * a)));
		res.set(0, 2, 1 - exp(-3 * xi[0]* xi[0] / (a * a)));
		res.set(1, 2, 1 - exp(-3 * xi[1]* xi[1] / (a * a)));
		res.set(2, 2, 1 - exp(-3 * xi[2]* xi[2] / (a * a)));
		test(J.getArray(), res.getArray(), 1E-13);
	}
}
