/*
 * Holds an origin point and a rayon value set at construction, and offers a ray intersection
 * method returning a double.
 */
package com.zenveza.geom.shape.shape3D.shape3D;

import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.shape.shape3D.Ray3D;

public class Sphere{
	private Point3D origin;
	private double rayon;
	public Sphere(Point3D origin, double rayon) {
		super();
		this.origin = origin;
		this.rayon = rayon;
	}
	
	public double intersect(Ray3D ray) {
		return 0.0;
	}
	
}
