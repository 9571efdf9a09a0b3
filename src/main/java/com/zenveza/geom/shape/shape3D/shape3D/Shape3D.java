/*
 * Specialises GenericShape3D to Point3D vertices, and each constructor forwards its arguments
 * unchanged to the parent. The clone override only narrows the return type to Shape3D.
 */
package com.zenveza.geom.shape.shape3D.shape3D;

import com.zenveza.geom.geom3D.OrthogonalReper;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.shape.shape3D.GenericShape3D;

import java.util.ArrayList;

public class Shape3D extends GenericShape3D<Point3D>{
	
	public Shape3D() {
		super();
	}
	
	public Shape3D(OrthogonalReper reper) {
		super(reper);
	}
	
	public Shape3D(OrthogonalReper reper,Point3D offset) {
		super(reper, offset);
	}
	
	public Shape3D(Point3D... pts) {
		super(pts);
	}
	
	public Shape3D(ArrayList<? extends Point3D >pts) {
		super(pts);
	}
	
	@Override
	public Shape3D clone() {
		return (Shape3D) super.clone();
	}

}
