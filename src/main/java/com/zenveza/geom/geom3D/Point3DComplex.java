/*
 * Holds a point whose three coordinates are Complex values and relies on Triedre for its
 * arithmetic, which copies the point through clone and writes results back through set. The double
 * constructors wrap each value in a new Complex, so the no-argument form gives the origin.
 */
package com.zenveza.geom.geom3D;

import com.zenveza.number.Complex;

public class Point3DComplex extends Triedre<Complex, Point3DComplex>
{
	private static final long serialVersionUID = -3130567908655774386L;
	private Complex x, y, z;
	
	public Point3DComplex()
	{	this(0., 0., 0.); 	}
	
	public Point3DComplex(double x, double y, double z)
	{ this(new Complex(x), new Complex(y), new Complex(z)); }

	public Point3DComplex(Complex x, Complex y, Complex z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public Complex getX() {
		return x;
	}
	
	@Override
	public Complex getY() {
		return y;
	}
	
	@Override
	public Complex getZ() {
		return z;
	}
	
	@Override
	public void set(Complex x, Complex y, Complex z)
	{ setX(x); setY(y); setZ(z); }
	
	public void setX(Complex x)
	{ this.x = x; }

	public void setY(Complex y)
	{ this.y = y; }
	
	public void setZ(Complex z)
	{ this.z = z; }
	
	public void setX(double x)
	{ this.x = new Complex(x); }

	public void setY(double y)
	{ this.y = new Complex(y); }
	
	public void setZ(double z)
	{ this.z = new Complex(z); }
	
	public Point3DComplex add(Vector3DComplex pt)
	{ return new Point3DComplex(getX().add(pt.getX()), getY().add(pt.getY()), getZ().add(pt.getZ())); }

	
	/**
	 * The copy is built from the same Complex references, so both points share their coordinate
	 * instances.
	 */
	@Override
	public Point3DComplex clone()
	{ return new Point3DComplex(getX(), getY(), getZ()); }
	
	/**
	 * Starts from Pt1's coordinates and takes Pt2's on each axis where isGreater holds, so on a
	 * tie Pt1's value stays; Min below does the same with isLower.
	 */
	public static Point3DComplex Max(Point3DComplex Pt1, Point3DComplex Pt2)
	{
		Point3DComplex maxPt = new Point3DComplex(Pt1.getX(), Pt1.getY(), Pt1.getZ());
		
		if (Pt2.getX().isGreater(maxPt.getX()))
			maxPt.setX(Pt2.getX());
		if (Pt2.getY().isGreater(maxPt.getY())) 
			maxPt.setY(Pt2.getY());
		if (Pt2.getZ().isGreater(maxPt.getZ())) 
			maxPt.setZ(Pt2.getZ());

		return maxPt;
	}

	
	public static Point3DComplex Min(Point3DComplex Pt1, Point3DComplex Pt2)
	{
		Point3DComplex minPt = new Point3DComplex(Pt1.getX(), Pt1.getY(), Pt1.getZ());
		if (Pt2.getX().isLower(minPt.getX())) 
			minPt.setX(Pt2.getX());
		if (Pt2.getY().isLower(minPt.getY())) 
			minPt.setY(Pt2.getY());
		if (Pt2.getZ().isLower(minPt.getZ())) 
			minPt.setZ(Pt2.getZ());

		return minPt;
	}
}
