package com.zenveza.geom;

import com.zenveza.geom.shape.Edge;

/**
 * An Objects regrouping computations for points wrt there coordinates
 * 
 * and as the mathematical convention X and Y are of the same types N that
 * extends Number.
 * 
 * 
 * @param <N>
 * @param <P>
 * @param <V>
 * 
 */
public interface Point<N extends Number, P extends Point<N, P, V>, V extends NumericVector<N, V>> {

	/**
	 * Three possible points orientation
	 * 
	 * 
	 */
	public enum ORIENTATION {

		COUNTERCLOCKWISE, CLOCKWISE, COLINEAR;

	}

	public ORIENTATION getOrientation(final P A, final P B);

	public P add(P v);

	public P add(V v);

	public P sub(P v);

	public P mult(V v);

	public P neg();

	public V getVector(final P C);

	/**
	 * @return the edge between this Point and the second one
	 */
	public Edge<N, P, V> getEdge(P C);

	public N maxCoordinates();

}
