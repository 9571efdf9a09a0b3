/*
 * Computes statistics over arrays of double, Double, MyDouble and Complex values. The exp
 * overloads give the plain or weighted mean, and everything else builds on them. var and cov, with
 * their _S sample forms, come from these means. stdDev, varCoef and corCoef then come from var and
 * cov. Weights need not sum to one, because each weighted mean divides by their total. main runs
 * sample data through the methods and passes each result, with an expected value, to MyJInit.test.
 */
package com.zenveza.statistics;

import com.zenveza.number.Complex;
import com.zenveza.number.MyDouble;
import com.zenveza.vector.VectorUtility;
import com.britera.debug.jInit.MyJInit;

public class StatUtility {

	/**
	 * mean is the unweighted exp.
	 */
	public static double mean(double[] X){
		return exp(X);
	}
	public static double mean(Double[] X){
		return exp(X);
	}
	public static double mean(MyDouble[] X){
		return exp(X);
	}
	public static Complex mean(Complex[] X){
		return exp(X);
	}
	
	/**
	 * Uses only the first min(X.length, P.length) entries. Example: X {-2,-1,0,1,2} with P
	 * {0.2,0.3,0.1,0.2,0.2} gives r = -0.1 and p = 1, so the result is -0.1. Empty arrays, or
	 * weights that sum to 0, give 0/0, which is NaN.
	 */
	public static double exp(double[] X, double[] P){
		double r = 0, p = 0;
		int n = Math.min(X.length,P.length);
		for(int i=0;i<n;i++){
			r += X[i]*P[i];
			p += P[i];
		}
		return r / p;
	}
	public static double exp(double[] X, Double[] P){
		double r = 0, p = 0;
		int n = Math.min(X.length,P.length);
		for(int i=0;i<n;i++){
			r += X[i]*P[i];
			p += P[i];
		}
		return r / p;
	}
	public static double exp(Double[] X, Double[] P){
		double r = 0, p = 0;
		int n = Math.min(X.length,P.length);
		for(int i=0;i<n;i++){
			r += X[i]*P[i];
			p += P[i];
		}
		return r / p;
	}
	/**
	 * Divides by the full length, so an empty array gives NaN.
	 */
	public static double exp(double[] X){
		double r = 0;
		int n = X.length;
		for(int i=0;i<n;i++){
			r += X[i];
		}
		return r / n;
	}
	public static double exp(Double[] X){
		double r = 0;
		int n = X.length;
		for(int i=0;i<n;i++){
			r += X[i];
		}
		return r / n;
	}
	public static double exp(MyDouble[] X){
		double r = 0;
		int n = X.length;
		for(int i=0;i<n;i++){
			r += X[i].doubleValue();
		}
		return r / n;
	}

	/**
	 * Scales each Complex value by its weight and adds it to the sum, then divides once by the
	 * weight total.
	 */
	public static Complex exp(Complex[] X, double[] P){
		Complex r = new Complex();
		double p = 0;
		int n = Math.min(X.length,P.length);
		for(int i=0;i<n;i++){
			r = r.add(X[i].mult(P[i]));
			p += P[i];
		}
		return r.div(p);
	}
	public static Complex exp(Complex[] X, Double[] P){
		Complex r = new Complex();
		double p = 0;
		int n = Math.min(X.length,P.length);
		for(int i=0;i<n;i++){
			r = r.add(X[i].mult(P[i]));
			p += P[i];
		}
		return r.div(p);
	}
	public static Complex exp(Complex[] X){
		Complex r = new Complex();
		int n = X.length;
		for(int i=0;i<n;i++){
			r = r.add(X[i]);
		}
		return r.div(n);
	}

	/**
	 * Population variance, computed as the mean of squares minus the square of the mean. For
	 * 4..18, the mean of squares is 2095/15 = 139.667 and the mean is 11, so 139.667 - 121 =
	 * 18.667.
	 */
	public static double var(double[] X){
		return exp(VectorUtility.square(X)) - Math.pow(exp(X), 2);
	}
	public static double var(Double[] X){
		return exp(VectorUtility.square(X)) - Math.pow(exp(X), 2);
	}
	public static double var(MyDouble[] X){
		return exp(VectorUtility.square(X)) - Math.pow(exp(X), 2);
	}
	public static double var(double[] X, double[] P){
		return exp(VectorUtility.square(X),P) - Math.pow(exp(X,P), 2);
	}
	public static double var(Double[] X, Double[] P){
		return exp(VectorUtility.square(X),P) - Math.pow(exp(X,P), 2);
	}
	/**
	 * Works with Complex squares, so the result is itself Complex. Its square root in stdDev can
	 * be purely imaginary, as one stdDev check in main expects.
	 */
	public static Complex var(Complex[] X){
		return exp(VectorUtility.square(X)).sub(exp(X).square());
	}
	public static Complex var(Complex[] X, double[] P){
		return exp(VectorUtility.square(X),P).sub(exp(X,P).square());
	}
	public static Complex var(Complex[] X, Double[] P){
		return exp(VectorUtility.square(X),P).sub(exp(X,P).square());
	}

	/**
	 * Scales the population variance by n/(n-1) to give the sample estimate, so it needs at least
	 * two values. For 4..18 this is 18.667 * 15/14 = 20.
	 */
	public static double var_S(double[] X){
		double n = X.length;
		return var(X) * (n / (n - 1.));
	}
	/**
	 * The factor counts every entry of X, even when P is shorter.
	 */
	public static double var_S(double[] X, double[] P){
		double n = X.length;
		return var(X,P) * (n / (n - 1.));
	}
	public static Complex var_S(Complex[] X){
		double n = X.length;
		return var(X).mult(n / (n - 1.));
	}
	public static Complex var_S(Complex[] X, double[] P){
		double n = X.length;
		return var(X,P).mult(n / (n - 1.));
	}
	
	public static double stdDev(double[] X){
		return Math.sqrt(var(X));
	}
	public static double stdDev(Double[] X){
		return Math.sqrt(var(X));
	}
	public static double stdDev(MyDouble[] X){
		return Math.sqrt(var(X));
	}
	public static double stdDev(double[] X, double[] P){
		return Math.sqrt(var(X,P));
	}
	public static double stdDev(Double[] X, Double[] P){
		return Math.sqrt(var(X,P));
	}
	public static Complex stdDev(Complex[] X){
		return var(X).sqrt();
	}
	public static Complex stdDev(Complex[] X, double[] P){
		return var(X,P).sqrt();
	}

	public static double stdDev_S(double[] X){
		return Math.sqrt(var_S(X));
	}
	public static double stdDev_S(double[] X, double[] P){
		return Math.sqrt(var_S(X,P));
	}
	public static Complex stdDev_S(Complex[] X){
		return var_S(X).sqrt();
	}
	public static Complex stdDev_S(Complex[] X, double[] P){
		return var_S(X,P).sqrt();
	}
	

	/**
	 * Mean of the element-wise products minus the product of the two means.
	 */
	public static double cov(double[] X, double[] Y){
		return exp(VectorUtility.mult(X,Y)) - exp(X)*exp(Y);
	}
	public static Complex cov(Complex[] X, Complex[] Y){
		return exp(VectorUtility.mult(X,Y)).sub(exp(X).mult(exp(Y)));
	}

	/**
	 * Here n is the shorter of the two lengths.
	 */
	public static double cov_S(double[] X, double[] Y){
		double n = Math.min(X.length,Y.length);
		return cov(X,Y) * (n / (n - 1.));
	}
	public static Complex cov_S(Complex[] X, Complex[] Y){
		double n = Math.min(X.length,Y.length);
		return cov(X,Y).mult(n / (n - 1.));
	}

	/**
	 * Population standard deviation divided by the mean, so a zero mean gives an infinite or NaN
	 * result.
	 */
	public static double varCoef(double[] X){
		return stdDev(X) / mean(X);
	}
	public static Complex varCoef(Complex[] X){
		return stdDev(X).div(mean(X));
	}

	/**
	 * Divides the population covariance by the square root of the product of both population
	 * variances.
	 */
	public static double corCoef(double[] X, double[] Y){
		return cov(X,Y) / Math.sqrt(var(X)*var(Y));
	}
	public static Complex corCoef(Complex[] X, Complex[] Y){
		return cov(X,Y).div((var(X).mult(var(Y)).sqrt()));
	}
	
	
	
	/**
	 * Self-check: each call passes a computed value and its expected value to MyJInit.test. The
	 * first set gives a mean of 11, var 18.667 and var_S 20.
	 */
	public static void main(String[] args) {

		double[] xi = new double[]{4,5,6,7,8,9,10,11,12,13,14,15,16,17,18};
		double[] pi = new double[]{1,1,7,3,10,12,8,2,6,6,6,3,2,0,1};
		MyJInit.test(exp(xi),11);
		MyJInit.test(var(xi),18.6666666666667);
		MyJInit.test(var_S(xi),20);
		MyJInit.test(exp(xi,pi),10.161764705882353);
		MyJInit.test(var(xi,pi),9.370891003460201);
		MyJInit.test(stdDev(xi,pi),3.0611911086144556);
		
		xi = new double[]{10,20,30,40,50,60,70,180};
		pi = new double[]{15,19,10,7,3,2,2,1};
		MyJInit.test(exp(xi,pi),28.8135593220339);
		MyJInit.test(var(xi,pi),630.7957483481757);
		
		xi = new double[]{2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19};
		pi = new double[]{5,2,3,3,3,2,3,6,9,4,6,4,4,6,4,2,2,1};
		MyJInit.test(exp(xi,pi),10.289855072463768);
		MyJInit.test(stdDev(xi,pi),4.517603087938939);

		xi = new double[]{-2,-1,0,1,2};
		pi = new double[]{0.2,0.3,0.1,0.2,0.2};
		MyJInit.test(exp(xi,pi),-0.09999999999999992);
		MyJInit.test(exp(xi),0);
		MyJInit.test(var(xi,pi),2.0900000000000003);
		MyJInit.test(var(xi),2);
		
		Complex[] ci = new Complex[]{
				new Complex(0.0000006762936,-0.000000996636),
				new Complex(0.0000008962822,-0.0000013208273),
				new Complex(0.0000008908830,-0.00000131287070),
				new Complex(0.0000012644392,-0.00000186337060),
		};
		pi = new double[]{0.002828424796462059,0.002828424796462059,0.002828430151566863,0.002828430151566863};
		MyJInit.test(var(ci),1.891059779E-13);
		MyJInit.test(var(ci,pi),1.891059779E-13);
		MyJInit.test(stdDev(ci),new Complex(0.0000004348631715038997));
		MyJInit.test(stdDev(ci,pi),new Complex(0,0.00000004028622521039480));

		xi = new double[]{-124.40993980696268,-79.23365017016029,-87.78103482867405,-73.54577729625004,-79.64462590066216,-69.01529332238249,-87.27663995780799,-73.81355797118553};
		MyJInit.test(mean(xi), -84.34006490676066);
		MyJInit.test(stdDev(xi), 16.341488066691017);
		MyJInit.test(stdDev_S(xi), 17.469785581603645);
		
		
	}

}
