/*
 * Builds a Shape3D from four corner points. The array constructor rejects fewer than four points.
 */
package com.zenveza.geom.shape.shape3D.shape3D;

import com.zenveza.geom.geom3D.Point3D;

public class Tetraedre extends Shape3D {

	public Tetraedre(Point3D a, Point3D b, Point3D c, Point3D d) {
		this(new Point3D[] { a, b, c, d });
	}

	public Tetraedre(Point3D[] pts) {
		super(pts);
		// The check runs after super because Java requires the super call first, so the parent
		// sees the points before rejection.
		if (pts.length < 4) {
			throw new IllegalArgumentException("number of point must be uper than 3 at least");
		}
	}

}
