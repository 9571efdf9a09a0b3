/*
 * Type tag for rays over a point and vector type; it declares no members.
 */
package com.zenveza.geom;

public interface Ray<T extends Number, P extends Point<T, P, V>, V extends NumericVector<T, V>> {
	
}
