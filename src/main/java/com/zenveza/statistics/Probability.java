package com.zenveza.statistics;

public class Probability {

	/**
	 * define normal, normal or gaussian law probability density
	 * @param s  standard deviation
	 * @param m  average / mean 
	 * @param x  point
	 * @return   value of probability density for point 'x'
	 */
	public static double normalLaw(double s, double m, double x){
		// s must be non-zero. For s=1, m=0, x=0 the result is 1/sqrt(2π) ≈ 0.3989.
		return 1./(s*Math.sqrt(2.*Math.PI)) * Math.exp(-0.5 * Math.pow((x-m)/s,2));
	}

	/**
	 * define normal, normal or gaussian law probability density
	 * @param s  standard deviation
	 * @param m  average / mean 
	 * @param x  point
	 * @return   value of probability density for point 'x'
	 */
	public static double gaussianLaw(double s, double m, double x){
		return normalLaw(s, m, x);
	}
	
	/**
	 * Estimator for mean (x_average) of a normal / normal / gaussian law probability density
	 * @param xi    random events
	 * @return      estimator value for mean for the normal law probability density 
	 */
	public static double normalLaw_MeansEstimator(double[] xi){
		if(xi.length > 0){
			double sum = xi[0];
			for(int i=1;i<xi.length;i++){
				sum += xi[i];
			}
			return sum / xi.length;
		}
		// An empty sample gives 0 rather than dividing by zero.
		return 0;
	}
	
	/**
	 * Estimator for standard deviation of a normal / normal / gaussian law probability density
	 * @param xi    random events
	 * @return      estimator value for standard deviation for the normal law probability density
	 */
	public static double normalLaw_StdDevEstimator(double[] xi){
		double means = normalLaw_MeansEstimator(xi);
		if(xi.length > 1){
			double sum = Math.pow(xi[0]-means,2);
			for(int i=1;i<xi.length;i++){
				sum += Math.pow(xi[i]-means,2);
			}
			// Divides by n-1. For {2, 4} the mean is 3, the squared deviations sum to 2, and the
			// result is sqrt(2) ≈ 1.414.
			return Math.sqrt(sum / (xi.length - 1.));
		}else{
			// Fewer than two values give 0, so n-1 is never zero.
			return 0;
		}
	}
	
	
	
}
