package com.zenveza.geom.shape;

import com.zenveza.geom.Dimension;
import com.zenveza.geom.NumericVector;
import com.zenveza.geom.Point;
import com.zenveza.geom.Ray;

/**
 * Generic shape to handle any Triangle,Rectangle, Cube inside a project
 * For instance, to sort them easily.
 * 
 * @param <P>
 * @param <V>
 */
public interface GenericShape<N extends Number, P extends Point<N, P, V>, V extends NumericVector<N,V>, R extends Ray<N,P,V>> extends Cloneable {
	
	/**
	 * return the start and end of the cube, a min and a max point. The position is exact on the coordinate
	 * This is later handy if you wish to appends Shape to increase the Cube-size
	 * 
	 * @return	[0] start of the Cube,	[1] the End of the Cube.
	 */
	public Dimension<P> getSize();
	
	
	/**
	 * Ray intersect the shape and return the DISTANCE to it.
	 * For being cross-dim compatible, I declare that the ray direction must be a normalize vector
	 * 
	 * @param ray
	 * @return distance
	 */
	public double intersect(R ray);
	
	/**
	 * Return the distance to the box of the shape, along the specific ray. 
	 * For being cross-dim compatible, I declare that the ray direction must be a normalize vector
	 * 
	 * @param ray
	 * @return	the distance to the box
	 */
	public double intersectBox(R ray);
	
	/**
	 * will return only true distances (if exist).
	 * Note: used to implement the Generic {@link #intersect(Ray)}
	 * 
	 * @param ray
	 * @return	the distance to the Shape
	 */
	public double intersectSpecific(double t0, R ray);
	
}
