/*
 * Provides the shared Cartesian operations for 3D vector types whose subclasses store x, y and z:
 * spherical angles, componentwise steps, axis rotations, cross and dot products, and null,
 * colinear and orthogonal tests. Mutators go through setX, setY and setZ, while getNeg and
 * prodVector fill a clone of type V and leave this vector unchanged.
 */
package com.zenveza.geom.geom3D;

import com.zenveza.number.MyNumber;
import com.zenveza.number.Numeric;

public abstract class GenericVector3D<T extends MyNumber<T>, V extends GenericVector3D<T, V>>
extends Triedre<T, V>
{
	private static final long serialVersionUID = 8242628984323066287L;

	//SETTER
	public abstract void setX(T x);
	public abstract void setY(T y);
	public abstract void setZ(T z);

	@Override public void set(T x, T y, T z) { setX(x);setY(y);setZ(z); }

	public T getR() { return norme(); }

	/**
	 * Here theta is the azimuth of the XY projection: atan(y/x) for x > 0 and atan(y/x) + π for x
	 * < 0. For example, x = -1, y = 1 gives -π/4 + π = 3π/4, and the result lies in [-π/2, 3π/2).
	 */
	public T getTheta()
	{
		final T ZERO = getX().getZero();

		// On the Y axis y/x is undefined, so ±π/2 is returned directly, or 0 at the origin.
		if (getX().IsNull())
		{
			if(getY().IsNull()) return ZERO;
			else if( getY().isGreater(ZERO)) return ZERO.add(Math.PI *.5);
			else //y < Zero
				return ZERO.add(-Math.PI *.5);
		}
		else if ( getX().isGreater(ZERO))
		{
			if(getY().IsNull()) return ZERO;
			else
				return getY().div(getX()).atan();
		}
		else { //x < Zero
			if(getY().IsNull()) return ZERO.add(Math.PI);
			else
				return getY().div(getX()).atan().add(Math.PI);
		}
	}

	/**
	 * If this vector is the null vector then zero is returned.
	 * @return the angle between this vector and the 'Z' axis
	 */
	public T getPhi()
	{
		// Phi is measured from the Z axis as acos(z/|v|), which lies in [0, π]. For the null
		// vector the zero norm itself is returned.
		final T n = norme();
		if( n.IsNull() ) 			return n;
		else 						return getZ().div(n).acos();
	}

	//MODIFIER
	public void move(V v) {	step(v.getX(), v.getY(), v.getZ()); }
	public void step(T X, T Y, T Z) { stepX(X); stepY(Y); stepZ(Z); }
	public void stepX(T X) { setX( getX().add(X) ); }
	public void stepY(T Y) { setY( getY().add(Y) ); }
	public void stepZ(T Z) { setZ( getZ().add(Z) ); }

	public V getNeg()
	{
		V ans = this.clone();
		ans.set(getX().getNeg(), getY().getNeg(), getZ().getNeg());
		return ans;
	}

	/**
	 * Rotations apply about X, then Y, then Z; since they don't commute, this order fixes the
	 * result.
	 */
	public void rotate(double X, double Y, double Z) { 	rotateX(X); rotateY(Y); rotateZ(Z); }
	public void rotate(T X, T Y, T Z) 				 { 	rotateX(X); rotateY(Y); rotateZ(Z); }

	public void rotateX(T angle)
	{
		final T sinA = angle.sin();
		final T cosA = angle.cos();

		// y is saved because setY overwrites it before the new z is computed, while z is still
		// unchanged when read. For example, rotating (0,1,0) by π/2 gives (0,0,1).
		final T y = getY();
		setY(y.mult(cosA)								.sub(getZ().mult(sinA)));
		setZ(y.mult(sinA)								.add(getZ().mult(cosA)));
	}

	public void rotateX(double angle)
	{
		final double sinA = Math.sin(angle);
		final double cosA = Math.cos(angle);

		final T y = getY();
		setY(y.mult(cosA)					.sub(getZ().mult(sinA)));//--   YCosβ - ZSinβ
		setZ(y.mult(sinA)					.add(getZ().mult(cosA)));//--   YSinβ + ZCosβ
	}


	public void rotateY(T angle)
	{
		final T sinA = angle.sin();
		final T cosA = angle.cos();

		final T x = getX();
		//X = ZSinα + XCosα
		setX(getZ().mult(sinA)				.add(x.mult(cosA)));
		//Z = ZCosα - XSinα
		setZ(getZ().mult(cosA)				.sub(x.mult(sinA)));
	}

	public void rotateY(double angle)
	{
		final double sinA = Math.sin(angle);
		final double cosA = Math.cos(angle);

		final T x = getX();
		//X = ZSinα + XCosα
		setX(getZ().mult(sinA)				.add(x.mult(cosA)));
		//Z = ZCosα - XSinα
		setZ(getZ().mult(cosA)				.sub(x.mult(sinA)));
	}

	public void rotateZ(T angle)
	{
		final T sinA = angle.sin();
		final T cosA = angle.cos();

		final T x = getX();
		setX(x.mult(cosA)					.sub(getY().mult(sinA)));
		setY(x.mult(sinA)					.add(getY().mult(cosA)));
	}

	public void rotateZ(double angle)
	{
		final double sinA = Math.sin(angle);
		final double cosA = Math.cos(angle);

		final T x = getX();
		setX(x.mult(cosA)					.sub(getY().mult(sinA)));//--   X = XCosα - YSinα
		setY(x.mult(sinA)					.add(getY().mult(cosA)));//--   Y = XSinα + YCosα
	}

	public V prodVector(V v)// z1 v2 − z2 v1 , z2 v0 − z0 v2 , z0 v1 − z1 v0 ).
	{
		// The clone supplies a V, whose components become this × v; for example, (1,0,0) × (0,1,0)
		// = (0,0,1).
		V that = this.clone();
		that.set(
				getY().mult(v.getZ() ).sub(getZ().mult(v.getY())),
				getZ().mult(v.getX() ).sub(getX().mult(v.getZ())),
				getX().mult(v.getY() ).sub(getY().mult(v.getX()))
				);
		return that;
	}

	public T prodScalar(V v) { return getX().mult(v.getX()).add(getY().mult(v.getY())).add(getZ().mult(v.getZ())); }

	/**
	 * Returns the Z component of v × this and ignores both Z values; for example, this = (1,0,0)
	 * and v = (0,1,0) yield -1.
	 */
	public double cross(Vector3D v) { return getY().mult(v.getX() ).sub(getX().mult(v.getY())).doubleValue(); }

	public boolean IsNull() 												{ return getX().IsNull() && getY().IsNull() && getZ().IsNull(); }
	public boolean IsNull_nearly() 											{ return IsNull_nearly(.001);}
	public boolean IsNull_nearly(double precision) 							{ return getX().getAbs() <= precision && getY().getAbs() <= precision && getZ().getAbs() <= precision;}
	/**
	 * The test is exact, and the null vector counts as colinear with any vector because its cross
	 * product is null.
	 */
	public boolean IsColinear(V v) 											{ 	final V that = prodVector(v); 		return that.IsNull(); }
	public boolean IsColinear_nearly(V v) 									{ return IsColinear_nearly(v, 0.001);}
	public boolean IsColinear_nearly(V v, double precision)
																			{
	// Normalizing both vectors first makes the tolerance apply to unit vectors, whatever the input
	// lengths.
	V that = div(norme());
																		that = that.prodVector(v.div(v.norme()));
	return that.IsNull_nearly(precision);
	}
	public boolean IsOrthogonal(V v) 										{ 	return prodScalar(v).IsNull(); }
}
