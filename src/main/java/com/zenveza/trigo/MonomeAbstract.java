/*
 * Generic monome c·x^n whose operations return the subclass type M. Subclasses supply getNew and
 * the scalar arithmetic, which the exponent-checked monome operations, eval and derived are built
 * on.
 */
package com.zenveza.trigo;

import com.britera.mystring.MyStringUtilities;

/**
 * A <code> Monome </code> is stored as the coefficient and the exponential
 */
public abstract class MonomeAbstract<M extends MonomeAbstract<M, T>, T extends Number> {
	
	private T coef;
	private int exp;
	
	public MonomeAbstract(T coef, int exp) {
		this.coef = coef; this.exp = exp;
	}

	protected abstract M getNew(T coef, int exp);
	
	
	public int getExp() { return exp; }
	public void setExp(int e) { exp = e; }
	public T getCoef() { return coef; }
	public void setCoef(T c) { coef = c; }
	
	public boolean isNull() {
		if (coef.doubleValue() == 0)
			return true;
		return false;
	}
	
	
	public abstract M add(double a);
	public abstract M add(T a);
	public abstract M sub(double a);
	public abstract M sub(T a);
	public abstract M mult(double a);
	public abstract M mult(T a);
	public abstract M div(double a);
	public abstract M div(T a);

	
	
	/**
	 * Returns null when m is null or has another exponent: 2x^3 + 5x^3 gives 7x^3, while 2x^3 +
	 * 5x^2 gives null. sub, div and mult follow the same rule.
	 */
	public M add(M m) {
		if ((m != null) && (((MonomeAbstract)m).exp == this.exp))
			return add(m.getCoef());
		else return null;
	}
	
	public M sub(M m) {
		if ((m != null) && (((MonomeAbstract<?, ?>)m).exp == this.exp))
			return sub(m.getCoef());
		else return null;
	}

	public M div(M m) {
		if ((m != null) && (((MonomeAbstract<?,?>) m).exp == this.exp))
			return div(m.getCoef());
		else return null;
	}


	public M mult(M m) {
		if ((m != null) && (((MonomeAbstract<?, ?>)m).exp == this.exp))
			return mult(m.getCoef());
		else return null;
	}
	

	/**
	 * Scales the coefficient by x^exp through a new monome: 3x^2 at x = 2 gives 3 * 4 = 12.
	 */
	public T eval(double x) {
		M m = mult(Math.pow(x, getExp()));
		return m.getCoef();
	}
	

	/**
	 * Lowers the exponent, then scales by the old one: 3x^2 becomes 3x, then 6x. A constant gives
	 * null.
	 */
	public M derived() {
		M m;
			
		if (getExp() > 0) {
			
			m = getNew(getCoef(), getExp() - 1);
				
			m = m.mult(getExp());
			
			return m;
		}
		else
			return null;
	}
	

	/**
	 * Zero prints nothing and only positive coefficients get a plus, so PolynomeAbstract joins
	 * monome strings directly.
	 */
	public String toString() {
		if (coef.doubleValue() == 0)
			return "";

		String s = "";
			
		if (coef.doubleValue() > 0)
			s = "+";
		
		if (exp == 0)
			return s + coef;
		else if (exp == 1)
			return s + MyStringUtilities.toString(coef) + "x";
		else
			return s + MyStringUtilities.toString(coef) + "x^" + MyStringUtilities.toString(exp);		
	}
	

	public M clone() {
		return getNew(coef, exp);
	}

}
