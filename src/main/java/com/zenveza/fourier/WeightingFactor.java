package com.zenveza.fourier;

import com.zenveza.number.Complex;

/**
 * Compute the weighting factor for the FFT.
 * These weighting factors will be updated if we change the 
 * number of data
 */
class WeightingFactor {
	
	/** Weighting factor */
	private static Complex wf[]= null,
			wfi[]= null,// inverse
			wfk[]= null;
	
	/** To know the way of the table are use (forward or inverse)*/
	private boolean forward;
	
	/**Factor of adaptation due to the number of point*/
	private int coef = 0;

	/**
	 * Empty constructor
	 *
	 */
	public WeightingFactor(){
		
	}
	
	
	/**
	 * Set the direction and rebuild the tables if they are too small
	 * @param n number of point
	 * @param forward true for the forward transform
	 */
	public  void update(int n, boolean forward){
		// The tables are static and shared by every instance. They are rebuilt only when they are
		// too small for n, so a larger table is kept.
		this.forward =  forward;
		
		
		// update the tabl in function of the number of point
		if (wf == null
				|| wf.length < n / 2) {

			wf = new Complex[n / 2];
			wfi = new Complex[n / 2];

			// compute the array of complex constant
			for (int k = 0; k < n / 2; k++) {

				// wf[k] = exp(-2 pi i k / n) for k < n / 2, and wfi holds the conjugates.
				double kth = -2 * k * Math.PI / n;
				wf[k] = new Complex(Math.cos(kth), Math.sin(kth));
				wfi[k] = wf[k].getConjugate();
			}
		}
	}
	
	/**
	 * This method must be called to get a weighting factor in function  a specific 
	 * number of point. The function process the table according the way forward or backword
	 * @param n number of point to process
	 */
	public  void init(int n){
		// Needs update first and n of at least 2. A table built for 1024 points with n = 256 gives
		// coef 4, so index 4k is read. wfk is static, so the last init call decides the table for
		// every instance.
		coef = wf.length/(n / 2);
		if(forward)
			wfk = wf;
		else
			wfk = wfi;
	}
	
	/**
	 * get the weighting factor for a specified step
	 * @param k step
	 * @return the weighting factor 
	 */
	public  Complex getWfi(int k){
		return wfk[k * coef];
	}
}
