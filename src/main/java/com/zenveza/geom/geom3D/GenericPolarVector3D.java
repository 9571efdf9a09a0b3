/*
 * Stores a vector in spherical form and converts it to Cartesian components on each call.
 * Subclasses hold r, theta and phi.
 */
package com.zenveza.geom.geom3D;

import com.zenveza.number.MyNumber;

public abstract class GenericPolarVector3D<T extends MyNumber<T>>
extends Triedre<T, GenericPolarVector3D<T>>
{
	private static final long	serialVersionUID	= 4204271656488573286L;

	public abstract void setR(T r);
	public abstract void setTheta(T theta);
	public abstract void setPhi(T phi);

	public abstract T getR();
	public abstract T getTheta();
	public abstract T getPhi();

	/**
	 * Theta is measured from the Z axis and phi within the XY plane, so x = r·sinθ·cosφ.
	 */
	@Override public T getX() { return getR().mult(getTheta().sin().mult(getPhi().cos())); }
	@Override public T getY() { return getR().mult(getTheta().sin().mult(getPhi().sin())); }
	@Override public T getZ() { return getR().mult(getTheta().cos()); }
}
