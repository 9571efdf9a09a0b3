package com.zenveza.geom;

/**
 * An Object regrouping stuff about length/area/volume/size/width/height/...
 * of a shape in a space 
 * 
 */
public interface Dimension <P extends Point<?, P, ?>> extends Cloneable {

	/**
	 * Returns wheather or not this dimension contains the provided point
	 * 
	 * @param pt
	 * @return true if this dimension contains the provided point
	 */
	public boolean contains(P pt);

	/**
	 * Extends this Dimension so that it contains the provided point
	 * 
	 * @param pt
	 *            the point to add
	 */
	public void add(P pt);

	/**
	 * multiIples the dimension coordinates bay the factor
	 * 
	 * @param factor
	 */
	public void mult(double factor);

	public P getSize();

	public boolean isNull();

	public abstract boolean equals(Object obj);

}
