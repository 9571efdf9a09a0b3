/*
 * Base for 3D shapes that hold an optional reper and an origin. Reper fallback, center and text
 * all come from getSize, which the concrete shape supplies. Ray intersection runs in two stages: a
 * hit on the axis-aligned bounding box first, then intersectSpecific to refine that distance. Here
 * intersectSpecific only prints a message and keeps the box distance.
 */
package com.zenveza.geom.shape.shape3D;

import com.zenveza.geom.geom3D.OrthogonalReper;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.shape.shape3D.shape3D.AABBox;

public abstract class PrimitiveShape3D implements IShape3D {
	// ---------------
	// Constructor
	// ---------------
	public PrimitiveShape3D() {
		this(null, new Point3D());
	}
	public PrimitiveShape3D(OrthogonalReper reper, Point3D origin) {
		this.reper = reper;
		this.origin = origin;
	}
	
	// -------------
	// METHODS
	// -------------
	public OrthogonalReper getReper() {
		if(reper==null)
			return getSize().getReper();
		return reper;
	}
	public void setReper(OrthogonalReper reper) {
		this.reper = reper;
	}
	
	public void setOrigin(Point3D origin) {
		this.origin = origin;
	}
	public Point3D getOrigin() {
		return origin;
	}
	public Point3D getCenter() {
		return getSize().getCenter();
	}
	
	@Override
	public String toString() {
		return getSize().toString();
	}
	
	@Override
	public PrimitiveShape3D clone() {
		PrimitiveShape3D o = null;
		
		try {
			o = (PrimitiveShape3D) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		// Reper and origin are cloned so the copy can be moved or reoriented without affecting the
		// original.
		if(reper==null)
			o.reper = null;
		else
			o.reper = reper.clone();

		if(origin==null)
			o.origin = null;
		else
			o.origin = origin.clone();
		
		return o;
	}
	
	public double intersect(Ray3D ray) {
		double dist = intersectBox(ray);
		
		// Refinement runs only on a finite, non-negative box hit. Misses and hits behind the ray
		// come back unchanged.
		if(Double.isFinite(dist) && dist>=0)
			dist = intersectSpecific(dist, ray);
		
		return dist;
	}
	public double intersectBox(Ray3D ray) {
		// The box is rebuilt from getSize on each call, so it follows the current points and
		// origin.
		AABBox aabb = new AABBox(getSize());
		double dist = aabb.intersect(ray);
		
		return dist;
	}
	public double intersectSpecific(double dist, Ray3D ray) {
		System.out.println("PrimitiveShape.intersectSpecific: "+getClass()+" not implemented.");
		return dist;
	}
	
	// -------------
	// VARIABLES
	// -------------
	protected OrthogonalReper reper;
	protected Point3D origin;
}
