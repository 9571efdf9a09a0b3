/*
 * Real-coefficient monome: binds MonomeAbstract to Double and supplies the factory and scalar
 * arithmetic that the base class's monome operations, eval and derived call into. Each operation
 * returns a new Monome with the same exponent and leaves this one unchanged.
 */
package com.zenveza.trigo;

/**
 * A <code> Monome </code> is stored as the coefficient and the exponential
 */
class Monome extends MonomeAbstract<Monome, Double> { 
		
	public Monome(double coef, int exp) {
		super(coef, exp);
	}

	@Override
	protected Monome getNew(Double coef, int exp) {
		// Gives null rather than a monome for a negative exponent or a null coefficient; derived
		// only requests exp - 1 when exp > 0.
		if (exp < 0 || coef == null)
			return null;
		else
			return new Monome(coef, exp);
	}

		
	@Override
	public Monome add(double a) {
		return new Monome(getCoef() + a, getExp());
	}

	@Override
	public Monome add(Double a) {
		return new Monome(getCoef() + a, getExp());
	}

	@Override
	public Monome sub(double a) {
		return new Monome(getCoef() - a, getExp());
	}

	@Override
	public Monome sub(Double a) {
		return new Monome(getCoef() - a, getExp());
	}

	@Override
	public Monome mult(double a) {
		return new Monome(getCoef() * a, getExp());
	}

	@Override
	public Monome mult(Double a) {
		return new Monome(getCoef() * a, getExp());
	}

	@Override
	public Monome div(double a) {
		return new Monome(getCoef() / a, getExp());
	}

	@Override
	public Monome div(Double a) {
		return new Monome(getCoef() / a, getExp());
	}



}
