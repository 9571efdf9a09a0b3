package com.zenveza.trigo;

import com.zenveza.function.Function;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A <code> PolynomeAbstract </code> is represented by his monomes. <br>
 * For example, 3x^5 + x^2 - 3 is stored as the monomes 3x^5, x^2 and -3.
 */
public abstract class PolynomeAbstract<P extends PolynomeAbstract<P,M,T>,M extends MonomeAbstract<M, T>, T extends Number> implements Function<T> {

	/** the monome of the polynome */
	private ArrayList<M> poly;
	/** the degree of the polynome */
	private int deg;

	
	public abstract P getNew();

	
	public PolynomeAbstract() {
		this.poly = new ArrayList<M>();
		// An empty polynome reports degree 0.
		this.deg = 0;
	}

	/**
	 * Coefficients go through addMonome, so duplicate exponents are merged and zeros dropped; the
	 * given list itself is not kept.
	 */
	public PolynomeAbstract(ArrayList<M> poly) {
		this.poly = new ArrayList<M>();
		this.deg = 0;
		
		Iterator<M> it = poly.iterator();
		while (it.hasNext()) {
			M m = it.next();
			addMonome(m.getCoef(), m.getExp());
		}
	}

	public PolynomeAbstract(T... m) {
		this();
		for (int i = 0; i < m.length; i++)
			addMonome(m[i], i);
	}

	
	
	public abstract T getZero();
	
	public abstract M getNewMonome(T coef, int exp);

	
	/**
	 * Null or zero coefficients and negative exponents are ignored. An existing exponent has its
	 * coefficient summed in place. deg only ever grows, even when a sum cancels to zero.
	 */
	public void addMonome(T c, int n) {
		
		if ((c == null) || (c.doubleValue() == 0) || (n < 0))
			return;		
		
		M m1 = getMonome(n);
		if (m1 == null) {
			poly.add(getNewMonome(c, n));	
			if (n > deg) deg = n;
		} else
			m1.setCoef(m1.add(c).getCoef());
	}

	protected void add(M m) {
		addMonome(m.getCoef(), m.getExp());
	}
	
	
	/**
	 * Get the monome with exponential n, or null if there is none.
	 */
	public M getMonome(int n) {
		// addMonome keeps at most one monome per exponent, so the first match is the only one.
		Iterator<M> list = poly.iterator();

		
		while (list.hasNext()) {
			M m = list.next();
			if (m.getExp() == n)
				return m;
		}										
		
		return null;
	}

	
	public int getDeg() {
		return deg;
	}
	

	/**
	 * An exponent with no monome reads as a fresh getZero() value rather than null.
	 */
	public T getCoef(int n) {
		Iterator<M> list = iterator();
		
		while (list.hasNext()) {
			M m = list.next();
			
			if (m.getExp() == n)
				return m.getCoef();
		}		
			
		return getZero();
	}
	
	public Iterator<M> iterator() {
		return poly.iterator();
	}
	
	
	
	/**
	 * Evaluates this polynome at <code> x </code> by summing the values of its monomes.
	 */
	public T eval(double x) {
		Iterator<M> it = iterator();
		
		if (it.hasNext()) {
			M m = it.next();
			// The first value is rewrapped as an exponent-0 monome so the running sum never
			// touches stored monomes, e.g. 1 + 2x at x = 3: 1, then + 6 gives 7.
			m = m.getNew(m.eval(x), 0);
		
			while (it.hasNext())
				m = m.add(it.next().eval(x));
		
			return m.getCoef();
		} else
			return getZero();
	}
	
	
	/** This method adds <code> a </code> to this <code> Polynome </code> */	
	public void add (P a) {
		// Changes this polynome in place, unlike mult and div, which return new ones.
		Iterator<M> it = a.iterator();
		while (it.hasNext())
			add(it.next());
	}
	
	
	/** The method multiplies this <code> Polynome </code> with <code> a </code> */
	abstract public P mult (P a);


	/** The method multiplies this <code> Polynome </code> with <code> a </code> */
	public P mult (double a) {
		// Multiplying by zero gives an empty polynome, since addMonome drops zero coefficients.
		P ans = this.getNew();
	
		Iterator<M> list = poly.iterator();
		
		while (list.hasNext()) {
			M m = list.next();
			ans.add(m.mult(a));
		}		
		
		return ans;		
	}

	/** The method divides this <code> Polynome </code> with <code> a </code> */
	public P div (double a) {
		P ans = this.getNew();
	
		Iterator<M> list = poly.iterator();
		
		while (list.hasNext()) {
			M m = list.next();
			ans.add(m.div(a));
		}		
		
		return ans;			
	}

	/**
	 * Monomes print in insertion order, not by exponent; an empty polynome gives "".
	 */
	public String toString() {
		
		String s = "";
		
		Iterator<M> list = poly.iterator();
		
		while (list.hasNext()) {
			s += list.next().toString();			
		}		
			
		return s;
	}
	
	
	/** 
	 * The method derivates this <code> Polynome </code> into new Polynome.
	 */
	public P derived() {	
		P p = getNew();
		
		Iterator<M> it = iterator();
	
		while (it.hasNext()) {
			M m = it.next();
			
			// Constants are skipped so m.derived() is never null here.
			if (m.getExp() > 0)
				p.add(m.derived());
		}
		return p;
	}
	

	
}
