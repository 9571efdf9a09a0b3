package com.zenveza.trigo;

import com.zenveza.number.Complex;

import java.util.ArrayList;

/**
 * A <code> PolynomeComplex </code> is a polynome with complex coefficients, stored as a list of monomes. 
 */
public class PolynomeComplex extends PolynomeAbstract<PolynomeComplex, MonomeComplex, Complex> {

	
	public PolynomeComplex() {
		super();
	}

	public PolynomeComplex(ArrayList<MonomeComplex> poly) {
		super(poly);
	}

	public PolynomeComplex(Complex... v) {
		super(v);
	}

	/**
	 * Each real value becomes a complex coefficient of x^i.
	 */
	public PolynomeComplex(double... v) {
		this();
		for (int i = 0; i < v.length; i++)
			addMonome(new Complex(v[i]), i);
	}

	/**
	 * The coefficient of x^i in pRe becomes the real part and the one in pIm the imaginary part;
	 * an exponent missing from one side reads as zero.
	 */
	public PolynomeComplex(Polynome pRe, Polynome pIm) {
		this();
		
		int d = pRe.getDeg();
		
		// Only the stored degrees are compared, so both inputs must report the same getDeg().
		if (d != pIm.getDeg())
			throw new IllegalArgumentException("PolynomeComplex: both input polynomes must be have the same degree.");
		
		
		for (int i = 0; i <= d; i++) {
			Double re = pRe.getCoef(i);
			Double im = pIm.getCoef(i);
			
			if (re != null) {
				if (im != null)
					addMonome(new Complex(re, im), i);
				else
					throw new IllegalArgumentException("PolynomeComplex: both input polynomes must be have the same monome.");							
			} else if (im != null)
				throw new IllegalArgumentException("PolynomeComplex: both input polynomes must be have the same monome.");				
			
		}
	}


	@Override
	public PolynomeComplex getNew() {
		return new PolynomeComplex();
	}
	
	
	@Override
	public MonomeComplex getNewMonome(Complex coef, int exp) {
		return new MonomeComplex(coef, exp);
	}


	@Override
	public Complex getZero() {
		return new Complex(0.0F);
	}

	/** The method multiplies this <code> Polynome </code> with <code> a </code> */
	public PolynomeComplex mult (PolynomeComplex a) {		
		PolynomeComplex res = this.getNew();
		
		// Every pair i, j contributes at exponent i + j, so (1 + x)^2 collects two products on x.
		for (int i = 0; i <= getDeg(); i++)
			for (int j = 0; j <= a.getDeg(); j++) {
				// addMonome already sums into an existing monome of the same exponential
				Complex coef = a.getCoef(j).mult(getCoef(i));
				res.addMonome(coef, i + j);
			}
		
		return res;		
	}	

	
}
