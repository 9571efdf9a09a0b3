/*
 * Specializes the generic edge to 3D points and vectors with MyDouble coordinates, passing both
 * endpoints straight to the parent.
 */
package com.zenveza.geom.shape.shape3D;

import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.geom3D.Vector3D;
import com.zenveza.geom.shape.Edge;
import com.zenveza.number.MyDouble;

public class Edge3D extends Edge<MyDouble,Point3D,Vector3D>{
	public Edge3D(Point3D p0, Point3D p1) {
		super(p0, p1);
	}
}
