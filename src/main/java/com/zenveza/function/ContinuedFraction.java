package com.zenveza.function;

import static java.lang.Math.abs;

import com.zenveza.MyMath;
import com.zenveza.exception.MaxCountException;

/**
 * Une fraction continue permet le calcul de f = a_0 + b_1/(a_1+b_2/(a_2+b_3/(a_3...))), evaluee par l'algorithme
 * de Lentz modifie.
 */
public abstract class ContinuedFraction implements Function<Double>
{
	/**
	 * Convergence tolerance on the ratio of successive approximations: iteration stops once
	 * |deltaN - 1| < EPSILON.
	 */
	private static final double EPSILON = 1E-9;
	/**
	 * With Integer.MAX_VALUE the default iteration count is effectively unbounded, so a fraction
	 * that never converges keeps the loop running unless hN turns infinite or NaN.
	 */
	private static final int MAX_ITER = Integer.MAX_VALUE;
	
	protected abstract double getA(int n, double x);
	protected abstract double getB(int n, double x);
	
	/**
	 * /!! Les méthodes de calcul ont toutes des limites de validité en termes de convergence, il faut prouver la validité de la méthode
	 * avant tout usage.
	 */
	@Override
	public Double eval(double x) throws Exception 
	{
		return eval(x, EPSILON, MAX_ITER);
	}
	
	/**
	 * Modified Lentz evaluation. getA(n, x) is the partial denominator a_n and getB(n, x) the
	 * partial numerator b_n; getB(0, x) is never called. If maxIter <= 1 the loop never runs and
	 * MaxCountException is thrown.
	 */
	public double eval(double x, double epsilon, int maxIter) throws Exception 
	{
		// valeur de remplacement des denominateurs nuls
		double small = 1E-50;
		
		// A zero a_0 would make every later product zero, so it is replaced by small.
		double hPrev = getA(0, x);
		if(MyMath.equals(hPrev, 0., small))
			hPrev = small;
		int n = 1;
		// dPrev starts at 0 and cPrev at h0, so the first step gives D = 1/a_1 and C = a_1 +
		// b_1/h0.
		double dPrev = 0;
		double cPrev = hPrev;
		double hN = hPrev;
		
		while(n < maxIter)
		{
			
			double a = getA(n,x);		
			double b = getB(n,x);
			
			double dN = (a + b * dPrev);
			// A zero denominator is replaced by small rather than dividing by zero; the next step
			// then gives a huge value of the opposite factor, which cancels in the product.
			if(MyMath.equals(dN, 0., small))
				dN = small;
			
			double cN = (a + b / cPrev);
			if(MyMath.equals(cN, 0., small))
				cN = small;
			
			dN = 1./dN;
			
			double deltaN = cN * dN;
			hN = hPrev * deltaN;
			
			
			// These checks come before the convergence test so that an infinite or NaN result is
			// never returned.
			if(Double.isInfinite(hN))
				throw new Exception("ContinuedFraction: Infinity devergence.");
			
			if(Double.isNaN(hN))
				throw new Exception("ContinuedFraction: NaN devergence.");
			
			if(abs(deltaN - 1) < epsilon)
				break;
			
			dPrev = dN;
			cPrev = cN;
			hPrev = hN;
			
			
			n++;
		}
		
		
		// Reached only when the loop ran out of iterations, because break leaves n below maxIter.
		if(n >= maxIter)
			throw new MaxCountException(maxIter);
		
		return hN;
	}
}
