/*
 * Complex-coefficient monome: binds MonomeAbstract to Complex and hands each scalar operation to
 * the matching Complex method on the coefficient, wrapping the result in a new MonomeComplex with
 * the same exponent.
 */
package com.zenveza.trigo;

import com.zenveza.number.Complex;

/**
 * A <code> Monome </code> is stored as the coefficient and the exponential
 */
class MonomeComplex extends MonomeAbstract<MonomeComplex, Complex> { 
		
	public MonomeComplex(Complex coef, int exp) {
		super(coef, exp);
	}

	
	@Override
	protected MonomeComplex getNew(Complex coef, int exp) {
		// Unlike the factory in Monome, this builds the monome without checking for a null
		// coefficient or a negative exponent.
		return new MonomeComplex(coef, exp);
	}

		
	@Override
	public MonomeComplex add(double a) {
		return new MonomeComplex(getCoef().add(a), getExp());
	}

	@Override
	public MonomeComplex add(Complex a) {
		return new MonomeComplex(getCoef().add(a), getExp());
	}

	@Override
	public MonomeComplex sub(double a) {
		return new MonomeComplex(getCoef().sub(a), getExp());
	}

	@Override
	public MonomeComplex sub(Complex a) {
		return new MonomeComplex(getCoef().sub(a), getExp());
	}

	@Override
	public MonomeComplex mult(double a) {
		return new MonomeComplex(getCoef().mult(a), getExp());
	}

	@Override
	public MonomeComplex mult(Complex a) {
		return new MonomeComplex(getCoef().mult(a), getExp());
	}

	@Override
	public MonomeComplex div(double a) {
		return new MonomeComplex(getCoef().div(a), getExp());
	}

	@Override
	public MonomeComplex div(Complex a) {
		return new MonomeComplex(getCoef().div(a), getExp());
	}


}
