/*
 * Holds a spherical vector whose radius and two angles are Complex values, as the Complex
 * counterpart of PolarVector3D. Its operations return new instances that either change only the
 * radius or add to each polar value, and untouched angles are passed through as the same objects.
 */
package com.zenveza.geom.geom3D;

import com.zenveza.number.Complex;

public class PolarVector3DComplex extends GenericPolarVector3D<Complex>
{
	private static final long serialVersionUID = -6111047866398462490L;
	private Complex r, theta, phi;
	
	public PolarVector3DComplex()
	{	this(0., 0., 0.);	}
	
	public PolarVector3DComplex(double r, double theta, double phi)
	{ this(new Complex(r), new Complex(theta), new Complex(phi)); }

	public PolarVector3DComplex(Complex r, Complex theta, Complex phi)
	{
		this.r = r;
		this.theta = theta;
		this.phi = phi;
	}

	public PolarVector3DComplex(Vector3DComplex v)
	{ this(v.getR(), v.getTheta(), v.getPhi()); }
	
	/**
	 * The three arguments are taken in order as r, theta and phi.
	 */
	@Override
	public void set(Complex x, Complex y, Complex z)
	{
		setR(x); setTheta(y); setPhi(z);
	}

	@Override
	public void setR(Complex r)
	{ this.r = r; }

	@Override
	public void setTheta(Complex theta)
	{ this.theta = theta; }

	@Override
	public void setPhi(Complex phi)
	{ this.phi = phi; }

	@Override
	public Complex getR()
	{	return r;	}

	@Override
	public Complex getTheta()
	{	return theta;	}

	@Override
	public Complex getPhi()
	{	return phi;	}

	@Override
	public PolarVector3DComplex add(double r, double theta, double phi)
	{ return new PolarVector3DComplex(getR().add(r), getTheta().add(theta), getPhi().add(phi)); }
	
	@Override
	public PolarVector3DComplex add(double k)
	{ return new PolarVector3DComplex(getR().add(k), getTheta(), getPhi()); }
	
	/**
	 * Only the radius is scaled; theta and phi keep the same Complex instances.
	 */
	@Override
	public PolarVector3DComplex mult(Complex k)
	{ return new PolarVector3DComplex(getR().mult(k), getTheta(), getPhi()); }

	@Override
	public PolarVector3DComplex mult(double k)
	{ return new PolarVector3DComplex(getR().mult(k), getTheta(), getPhi()); }

	@Override
	public PolarVector3DComplex div(double k)
	{ return new PolarVector3DComplex(getR().div(k), getTheta(), getPhi()); }

	/**
	 * Built from the same Complex references, so the copy shares them with this vector.
	 */
	@Override
	public PolarVector3DComplex clone()
	{ return new PolarVector3DComplex(getR(), getTheta(), getPhi()); }
	
	/**
	 * Equality goes through getX, getY and getZ rather than reading r, theta and phi directly.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof PolarVector3DComplex))
			return false;
		PolarVector3DComplex that = (PolarVector3DComplex) obj;
		if (!this.getX().equals(that.getX()))
			return false;
		if (!this.getY().equals(that.getY()))
			return false;
		if (!this.getZ().equals(that.getZ()))
			return false;
		return true;
	}
	
}
