/*
 * Adds a Z coordinate to the vector contract, along with an in-place set and component-wise add,
 * sub, mult and div that take three separate scalars and return V.
 */
package com.zenveza.geom;

import java.io.Serializable;

public interface NumericVector3D<T extends Number, V extends NumericVector3D<T,V>>
		extends NumericVector<T, V>,
			Cloneable, Comparable<V>, Serializable {

	public T getZ();

	public void set(T x,T y, T z);

	public V add(double x, double y, double z);
	
	public V add(T x, T y, T z);
	
	public V sub(double x, double y, double z);
	
	public V sub(T x, T y, T z);
	
	public V mult(double x, double y, double z);
	
	public V mult(T x, T y, T z);

	public V div(double x, double y, double z);

	public V div(T x, T y, T z);

}
