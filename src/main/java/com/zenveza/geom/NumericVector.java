package com.zenveza.geom;

/**
 * A Classes regrouping computing for point and vector wrt there coordinates
 * 
 * and as the mathematical convention X and Y are of the same types T that
 * PROBABLY extends Number.
 * 
 * @param <T>
 * @param <V>
 */
public interface NumericVector<T extends Number,V extends NumericVector<T,V>> {

	public T getX();
	public T getY();

	public V add(V v);
	public V add(double v);
	public V add(T v);
	
	public V sub(V v);
	public V sub(double v);
	public V sub(T v);

	public V mult(V v);
	public V mult(double v);
	public V mult(T v);

	public T dot(V v);
	public V div(V v);
	public V div(double v);
	public V div(T v);

	
	/**
	 * (abs)
	 * 
	 * @return the norme of this vector
	 */
	public T norme();

	public T normeSquare();

	public V normalize();

}
