/*
 * A 3D point editor whose three fields are read and written as a Vector3D instead of a Point3D.
 */
package com.valvaNex.getter.shape;

import com.zenveza.geom.geom3D.Vector3D;

public class Getter3DVector extends Getter3DPoint{

	public Getter3DVector(String name) {
		super(name);
	}
	
	public Getter3DVector(String name, String unity) {
		super(name, unity);
	}
	
	public Getter3DVector(String name, String unity, boolean lineMode) {
		super(name, unity, "x", "y", "z" , lineMode);
	}
	
	public Getter3DVector(String name, String unity, String xName, String yName, String zName, boolean lineMode) {
		super(name, unity, xName, yName, zName, lineMode);
	}
	
	public Vector3D getVector() {
		return new Vector3D(getX.getValue().doubleValue(), getY.getValue().doubleValue(), getZ.getValue().doubleValue());
	}
	
	
	/**
	 * Registers itself on the fields, but its write-back only acts on a Point3D kept earlier by
	 * setPt(Point3D). Setting a vector never keeps one.
	 */
	public void setVector(Vector3D pt) {
		setVector(pt.getX().doubleValue(), pt.getY().doubleValue(), pt.getZ().doubleValue());
		addActionListener(this);
	}
	
	public void setVector(double x, double y, double z) {
		setPt(x,y,z);
	}
	
}
