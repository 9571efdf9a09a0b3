/*
 * Supplies the arithmetic shared by three-component types such as Point3D and Point3DComplex,
 * built on clone, the getters getX, getY, getZ, and set. Each operation clones the receiver,
 * computes every axis with the number type's own add, sub, mult or div, and writes the results
 * into the copy, so the receiver is left unchanged as long as clone returns a separate object.
 * Norm, dot product, comparison and the null or NaN tests read coordinates through the same
 * getters.
 */
package com.zenveza.geom.geom3D;

import com.zenveza.geom.NumericVector3D;
import com.zenveza.number.MyNumber;

public abstract class Triedre<T extends MyNumber<T>, V extends Triedre<T, V>> 
	implements NumericVector3D<T, V>
{
	private static final long serialVersionUID = -2448898027199707754L;

	@Override
	public abstract V clone();
	
	@Override
	public V add(double x, double y, double z) {
		V v = clone();
		v.set(v.getX().add(x), v.getY().add(y), v.getZ().add(z));
		return v;
	}

	@Override
	public V add(T x, T y, T z) {
		V v = clone();
		v.set(v.getX().add(x), v.getY().add(y), v.getZ().add(z));
		return v;
	}

	@SuppressWarnings("unchecked")
	@Override
	public V add(V pt) {
		return add(pt.getX(), pt.getY(), pt.getZ());
	}
	
	/**
	 * A single scalar is applied to all three axes, so add(1.) turns (1, 2, 3) into (2, 3, 4).
	 */
	@Override
	public V add(double d) {
		return add(d, d, d);
	}

	@Override
	public V add(T d) {
		return add(d, d, d);
	}
	
	@Override
	public V sub(double x, double y, double z) {
		V v = clone();
		v.set(v.getX().sub(x), v.getY().sub(y), v.getZ().sub(z));
		return v;
	}

	@Override
	public V sub(T x, T y, T z) {
		V v = clone();
		v.set(v.getX().sub(x), v.getY().sub(y), v.getZ().sub(z));
		return v;
	}

	@SuppressWarnings("unchecked")
	@Override
	public V sub(V pt) {
		return sub(pt.getX(), pt.getY(), pt.getZ());
	}
	
	@Override
	public V sub(double d) {
		return sub(d, d, d);
	}

	@Override
	public V sub(T d) {
		return sub(d, d, d);
	}
	
	@Override
	public V mult(double x, double y, double z) {
		V v = clone();
		v.set(v.getX().mult(x), v.getY().mult(y), v.getZ().mult(z));
		return v;
	}

	@Override
	public V mult(T x, T y, T z) {
		V v = clone();
		v.set(v.getX().mult(x), v.getY().mult(y), v.getZ().mult(z));
		return v;
	}

	@SuppressWarnings("unchecked")
	@Override
	public V mult(V pt) {
		return mult(pt.getX(), pt.getY(), pt.getZ());
	}
	
	@Override
	public V mult(double k) {
		return mult(k, k, k);
	}

	@Override
	public V mult(T k) {
		return mult(k, k, k);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public T dot(V v) 
	{
		// Sum of the axis products, e.g. (1, 2, 3)·(4, 5, 6) = 4 + 10 + 18 = 32.
		return getX().mult(v.getX()).add(getY().mult(v.getY())).add(getZ().mult(v.getZ()));
	}
	
	@Override
	public V div(double x, double y, double z) {
		V v = clone();
		v.set(v.getX().div(x), v.getY().div(y), v.getZ().div(z));
		return v;
	}

	@Override
	public V div(T x, T y, T z) {
		V v = clone();
		v.set(v.getX().div(x), v.getY().div(y), v.getZ().div(z));
		return v;
	}

	@SuppressWarnings("unchecked")
	@Override
	public V div(V pt) {
		return div(pt.getX(), pt.getY(), pt.getZ());
	}
	
	@Override
	public V div(double k) {
		return div(k, k, k);
	}

	@Override
	public V div(T k) {
		return div(k, k, k);
	}
	
	@Override
	public T norme() {
		return normeSquare().sqrt();
	}
	
	@Override
	public T normeSquare() {
		return getX().square().add(getY().square()).add(getZ().square());
	}
	
	/**
	 * Divides every axis by the length: for (3, 0, 4) the norm is 5 and the result is (0.6, 0,
	 * 0.8). A zero vector divides by zero, with an outcome set by the number type.
	 */
	@Override
	public V normalize() {
		V v = clone();
		return v.div(norme());
	}
	
	@Override
	public String toString() {
		return new StringBuilder().append('[')
				.append(getX()).append(", ") .append(getY()).append(", ")
				.append(getZ()).append(']').toString();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public boolean equals(Object o) {
		// Instances of different runtime classes are never equal, even when their coordinates
		// agree.
		if (o == null || getClass() != o.getClass())
			return false;
		V v = (V)o;
		if (!getX().equals(v.getX()))
			return false;
		if (!getY().equals(v.getY()))
			return false;
		if (!getZ().equals(v.getZ()))
			return false;
		return true;
	}
	
	/**
	 * Orders by squared length only: 0 when each is at least the other, 1 when this is longer, -1
	 * otherwise, so (3, 4, 0) and (0, 0, 5) compare as 0 while equals reports them different.
	 */
	@Override
	public int compareTo(V o) {
		return (normeSquare().isGreaterEqual(o.normeSquare())) ? (o.normeSquare().isGreaterEqual(normeSquare()) ? 0 : 1) : -1;
	}
	
	public boolean isNull() {
		if (getX().IsNull() && getY().IsNull() && getZ().IsNull())
			return true;
		else
			return false;
	}
	
	public boolean isNaN() {
		if (getX().isNaN() || getY().isNaN() || getZ().isNaN())
			return true;
		else
			return false;
	}
}
