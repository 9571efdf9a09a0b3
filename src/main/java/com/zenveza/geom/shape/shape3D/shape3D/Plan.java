/*
 * Stores a plane as a normal vector and a constant, with the plane at normal·p + constant = 0. It
 * can be built from four coefficients, three points, a box or an orthogonal frame. Ray
 * intersection is delegated to Ray3D.
 */
package com.zenveza.geom.shape.shape3D.shape3D;

import com.zenveza.geom.geom3D.Dimension3D;
import com.zenveza.geom.geom3D.OrthogonalReper;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.geom3D.Vector3D;
import com.zenveza.geom.shape.shape3D.Ray3D;

public class Plan {
	public Vector3D normal;
	public double constant;

	public Plan(double a, double b, double c, double d) {
		this.normal = new Vector3D(a, b, c);
		this.constant = d;
	}

	/**
	 * The normal comes from the vectors AB and AC. The constant is chosen so that point a
	 * satisfies the plane equation.
	 */
	public Plan(Point3D a, Point3D b, Point3D c) {
		normal = new Vector3D(a, b).prodVector(new Vector3D(a, c));
		this.constant = -1 * new Vector3D(a).prodScalar(normal).doubleValue();
	}

	/**
	 * Uses the box's lower z face, framed by its min corner and the corners along x and y.
	 */
	public Plan(Dimension3D dim) {
		this(new OrthogonalReper(new Point3D(dim.getxMin(), dim.getyMin(), dim.getzMin()),
				new Point3D(dim.getxMax(), dim.getyMin(), dim.getzMin()),
				new Point3D(dim.getxMin(), dim.getyMax(), dim.getzMin())));
	}

	public Plan(OrthogonalReper reper) {
		// Clones vK so the plane does not share a vector object with the frame.
		this.normal = reper.getvK().clone();
		this.constant = -1 * new Vector3D(reper.getOrigin()).prodScalar(this.normal).doubleValue();
	}

	public double getConstant() {
		return constant;
	}

	public Vector3D getNormal() {
		return normal;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("vect:").append(normal.toString()).append("; const:").append(constant);
		return sb.toString();
	}

	/**
	 * Both intersection methods let the ray do the computation with this plane.
	 */
	public double intersect(Ray3D ray) {
		return ray.intersect(this);
	}

	public Point3D intersectPt(Ray3D ray) {
		return ray.intersectPt(this);
	}

}
