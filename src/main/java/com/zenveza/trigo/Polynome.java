package com.zenveza.trigo;

import java.util.ArrayList;

/**
 * A <code> Polynome </code> with real coefficients, stored as a list of monomes.
 * For example <code> new Polynome(1, 2, -3) </code> represents :<br>
 * <code> a(x) = -3x^2 + 2x + 1 </code>
 */
public class Polynome extends PolynomeAbstract<Polynome, Monome, Double> {
	
	
	public Polynome() {
		super();
	}

	public Polynome(ArrayList<Monome> poly) {
		super(poly);
	}
	
	/**
	 * v[i] is the coefficient of x^i and zeros are skipped, so (1, 0, -3) stores only 1 and -3x^2.
	 */
	public Polynome(double... v) {
		this();
		for (int i = 0; i < v.length; i++)
			addMonome(v[i], i);
	}

	
	@Override
	public Polynome getNew() {
		return new Polynome();
	}


	@Override
	public Double getZero() {
		return new Double(0);
	}

	/**
	 * Primitive overload that boxes c and goes through the same null, zero and negative-exponent
	 * checks.
	 */
	public void  addMonome(double c, int n) {
		super.addMonome(c, n);
	}
	

	@Override
	public Monome getNewMonome(Double coef, int exp) {
		return new Monome(coef, exp);
	}


	/** The method multiplies this <code> Polynome </code> with <code> a </code> */
	public Polynome mult (Polynome a) {
		
		Polynome ans = this.getNew();
		
		// Each pair adds its product at exponent i + j, where addMonome merges it, e.g. (1 + x)(1
		// + x) puts 1 + 1 = 2 on x.
		for (int i = 0; i <= getDeg(); i++)
			for (int j = 0; j <= a.getDeg(); j++) {
				double coef = a.getCoef(j) * getCoef(i);
				ans.addMonome(coef, i + j);
			}
		
		return ans;		
	}
	

	/** 
	 * The method converts <code> this </code> <code> Polynome </code> to array.
	 */
	public double[] toArray() {
		// Index i holds the coefficient of x^i, with 0 for absent exponents; an empty polynome
		// gives one element, 0.0.
		double[] ans = new double[getDeg() + 1]; 

		for (int i = 0; i < ans.length; i++) 
			ans[i] = getCoef(i);

		return ans;
	}
	
	
	
}
