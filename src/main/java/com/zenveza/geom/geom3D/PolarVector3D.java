/*
 * Stores a vector as the spherical triple r, theta, phi in doubles and turns it into Cartesian
 * components only on demand through X, Y and Z. The scaling and offset methods change just r and
 * return a new instance, leaving the angles as they are.
 */
package com.zenveza.geom.geom3D;

import com.zenveza.number.MyDouble;
import com.zenveza.number.MyNumber;

/**
 * Represent a three dimensional vector with polar coordinates.
 * It is based on spherical coordinate with ISO norm.
 */
public class PolarVector3D extends GenericPolarVector3D<MyDouble> {

	private static final long serialVersionUID = 6671371073572163496L;

	private double r, theta, phi;
	
	public PolarVector3D()
	{
		this(0., 0., 0.);
	}
	
	public PolarVector3D(double r, double theta, double phi)
	{
		this.r = r;
		this.theta = theta;
		this.phi = phi;
	}
	
	public PolarVector3D(MyNumber<?> r, MyNumber<?> theta, MyNumber<?> phi)
	{ this(r.doubleValue(), theta.doubleValue(), phi.doubleValue()); }
	
	public PolarVector3D(Vector3D v)
	{ this(v.r(), v.theta(), v.phi()); }

	@Override
	public void setR(MyDouble r)
	{ this.r = r.doubleValue(); }

	@Override
	public void setTheta(MyDouble theta)
	{ this.theta = theta.doubleValue(); }

	@Override
	public void setPhi(MyDouble phi) 
	{ this.phi = phi.doubleValue(); }

	public void setR(double r)
	{ this.r = r; }

	public void setTheta(double theta)
	{ this.theta = theta; }

	public void setPhi(double phi) 
	{ this.phi = phi; }

	@Override
	public void set(MyDouble r, MyDouble theta, MyDouble phi)
	{	setR(r); setTheta(theta); setPhi(phi); }

	/**
	 * ISO convention: theta is measured from the Z axis and phi around it, so r=2, theta=π/2,
	 * phi=0 gives X=2, Y=0 and Z close to 0.
	 */
	public double X()
	{	return r() * Math.sin(theta()) * Math.cos(phi()); }

	public double Y() 
	{ return r() * Math.sin(theta()) * Math.sin(phi()); }

	public double Z()
	{ return r() * Math.cos(theta()); }

	public double r()
	{ return r; }

	public double theta() 
	{ return theta; }

	public double phi()
	{ return phi; }

	@Override
	public MyDouble getR() { return new MyDouble(r); }

	@Override
	public MyDouble getTheta() { return new MyDouble(theta); }

	@Override
	public MyDouble getPhi() { return new MyDouble(phi); }
	
	/**
	 * Adds to each stored polar value separately, which is not the sum of two vectors in space.
	 */
	@Override
	public PolarVector3D add(double r, double theta, double phi)
	{ return new PolarVector3D(r() + r, theta() + theta, phi() + phi); }
	
	@Override
	public PolarVector3D add(double k)
	{ return new PolarVector3D(r() + k, theta(), phi()); }
	
	@Override
	public PolarVector3D mult(double k)
	{ return new PolarVector3D(r() * k, theta(), phi()); }

	/**
	 * With k=0 the radius becomes infinite, or NaN when r is already 0.
	 */
	@Override
	public PolarVector3D div(double k)
	{ return new PolarVector3D(r() / k, theta(), phi()); }

	@Override
	public PolarVector3D clone()
	{ return new PolarVector3D(r(), theta(), phi()); }
	
	/**
	 * Compares the stored triples exactly, so the same direction written with phi and with phi+2π
	 * counts as different.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof PolarVector3D))
			return false;
		PolarVector3D that = (PolarVector3D) obj;
		if (this.r() != that.r())
			return false;
		if (this.theta() != that.theta())
			return false;
		if (this.phi() != that.phi())
			return false;
		return true;
	}
	
	/**
	 * Prints the polar triple, not the Cartesian components.
	 */
	@Override
	public String toString()
	{
		return new StringBuilder("[")
				   .append(r)    .append(", ")
				   .append(theta).append(", ")
				   .append(phi).append("]").toString();
	}
	
}
