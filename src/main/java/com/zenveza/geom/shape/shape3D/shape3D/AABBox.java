/*
 * Tests a ray against an axis-aligned box using the slab method. For each axis it computes where
 * the ray crosses the box's min and max planes. It then intersects those intervals and returns the
 * entry distance, or negative infinity on a miss.
 */
package com.zenveza.geom.shape.shape3D.shape3D;

import com.zenveza.geom.geom3D.Dimension3D;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.geom3D.Vector3D;
import com.zenveza.geom.shape.shape3D.Ray3D;

public class AABBox {

	Dimension3D dim;

	public AABBox(Dimension3D dim) {
		super();
		this.dim = dim;
	}

	public double intersect(Ray3D ray) {
		// A ray starting inside the box counts as a hit at distance zero.
		if (dim.contains(ray.getOrigin())) {
			return 0;
		}
		// Per-axis distance to each corner plane: (corner - origin) / direction.
		Point3D distMin = dim.getMinCorner().sub(ray.getOrigin()).div(ray.getDirection());
		Point3D distMax = dim.getMaxCorner().sub(ray.getOrigin()).div(ray.getDirection());
		Vector3D invDir = new Vector3D(1, 1, 1).div(ray.getDirection());
		if (invDir.getX().doubleValue() < 0) {
			double v = distMin.getX().doubleValue();
			distMin.setX(distMax.getX());
			distMax.setX(v);
		}
		if (invDir.getY().doubleValue() < 0) {
			double v = distMin.getY().doubleValue();
			distMin.setY(distMax.getY());
			distMax.setY(v);
		}
		if (invDir.getZ().doubleValue() >= 0) {
			double v = distMin.getZ().doubleValue();
			distMin.setZ(distMax.getZ());
			distMax.setZ(v);
		}
		Point3D ptMin = Point3D.Min(distMin, distMax);
		Point3D ptMax = Point3D.Max(distMin, distMax);
		// Entry is the latest of the per-axis entries and exit is the earliest exit. For origin
		// (0,0,0), direction (1,1,1) and a box from 1 to 2, tmin is 1 and tmax is 2, so the result
		// is 1.
		double tmin = Math.max(Math.max(ptMin.getX().doubleValue(), ptMin.getY().doubleValue()),
				ptMin.getZ().doubleValue());
		double tmax = Math.min(Math.min(ptMax.getX().doubleValue(), ptMax.getY().doubleValue()),
				ptMax.getZ().doubleValue());
		// An exit behind the origin, or entry after exit, means the ray misses the box.
		if (tmax < 0) {
			return Double.NEGATIVE_INFINITY;
		}
		if (tmin > tmax) {
			return Double.NEGATIVE_INFINITY;
		}
		return tmin;
	}
}
