/*
 * Holds a mutable 3D vector as three primitive doubles and derives from them the length, the
 * spherical angles, absolute and negated copies, and in-place rotations about each axis. Every
 * constructor funnels into the (double, double, double) one, which stores the values through the
 * setters. X(), Y() and Z() return the raw doubles, and getX(), getY() and getZ() wrap them in a
 * new MyDouble. main checks each operation against expected doubles with MyJInit.test.
 */
package com.zenveza.geom.geom3D;

import com.zenveza.number.MyDouble;
import com.zenveza.number.MyNumber;
import com.britera.debug.jInit.MyJInit;

public class Vector3D extends GenericVector3D <MyDouble, Vector3D> {

	private static final long serialVersionUID = -1333729189499371536L;
	private double x, y, z;

	public Vector3D() {
		this(0, 0, 0);
	}

	public Vector3D(double x, double y, double z) {
		setX(x);
		setY(y);
		setZ(z);
	}

	public Vector3D(MyNumber<?> x, MyNumber<?> y, MyNumber<?> z) {
		this(x.doubleValue(), y.doubleValue(), z.doubleValue());
	}

	public Vector3D(Point3D pt) {
		this(pt.X(), pt.Y(), pt.Z());
	}

	/**
	 * @param in  : origin of the Vector3D
	 * @param out : end of the Vector3D
	 */
	public Vector3D(Point3D in, Point3D out) {
		// Components are out minus in, so in (1,1,1) and out (2,3,4) give (1,2,3).
		this(out.X() - in.X(), out.Y() - in.Y(), out.Z() - in.Z());
	}

	public Vector3D(PolarVector3D v) {
		this(v.X(), v.Y(), v.Z());
	}

	public double X() {return x;}

	public double Y() {return y;}

	public double Z() {return z;}

	/**
	 * Wraps the primitive in a new MyDouble on each call, so changing the returned object leaves
	 * this vector unchanged.
	 */
	public MyDouble getX() {return new MyDouble(x);}

	public MyDouble getY() {return new MyDouble(y);}

	public MyDouble getZ() {return new MyDouble(z);}

	public void setX(double x) { this.x = x;}

	public void setY(double y) { this.y = y;}

	public void setZ(double z) { this.z = z;}

	public void setX(MyDouble x) {
		// A null argument resets the component to 0 instead of throwing.
		if (x != null)
			this.x = x.doubleValue();
		else
			this.x = 0;
	}

	public void setY(MyDouble y) {
		if (y != null)
			this.y = y.doubleValue();
		else
			this.y = 0;
	}

	public void setZ(MyDouble z) {
		if (z != null)
			this.z = z.doubleValue();
		else
			this.z = 0;
	}

	/**
	 * get length of this
	 */
	public double getNorme() {
		return Math.sqrt(getNormeSquare());
	}

	/**
	 * Skips the square root, so comparing lengths through this value is cheaper than through
	 * getNorme.
	 */
	public double getNormeSquare() {
		return X() * X() + Y() * Y() + Z() * Z();
	}

	public double r() {
		return getNorme();
	}

	public double theta() {
		double n = getNorme();
		// The zero vector has no direction, so it returns 0 here rather than dividing by zero.
		if (n == 0)
			return n;
		// Polar angle from the +Z axis, in [0, π]: (0,0,2) gives acos(1) = 0.
		return Math.acos(Z() / n);
	}

	/**
	 * @return angle between X axis and this in X_O_Y
	 */
	public double phi() {
		// Result lies in [0, 2π). On the X axis it is 0 or π, and the origin also gives 0.
		if (Y() == 0)
			return X() < 0 ? Math.PI : 0;
		else if (X() == 0) {
			if (Y() > 0)
				return Math.PI / 2;
			else
				return 3 * Math.PI / 2;
		} else if (X() > 0) {
			// atan covers only (-π/2, π/2), so each quadrant gets an offset. (1,-1) gives -π/4 +
			// 2π = 7π/4, and (-1,1) and (-1,-1) take the +π branch, giving 3π/4 and 5π/4.
			if (Y() > 0)
				return Math.atan(Y() / X());
			else
				return Math.atan(Y() / X()) + 2 * Math.PI;
		} else
			return Math.atan(Y() / X()) + Math.PI;
	}

	public Vector3D abs() {
		return new Vector3D(Math.abs(x), Math.abs(y), Math.abs(z));
	}

	public Vector3D getNeg() {
		return new Vector3D(-X(), -Y(), -Z());
	}

	public void rotateX(double angle) {
		// The old y is cached because setY overwrites it before the new z, which needs the
		// original value, is computed.
		double sinA = Math.sin(angle), cosA = Math.cos(angle), y1 = Y();
		setY(  y1*cosA - Z()*sinA	);
		setZ(  y1*sinA + Z()*cosA	);
	}

	public void rotateY(double angle) {
		// For (1,2,3) and π/4, x = (1+3)·0.7071 ≈ 2.828 and z = (-1+3)·0.7071 ≈ 1.414, which the
		// test in main expects.
		double sinA = Math.sin(angle), cosA = Math.cos(angle), x1 = X();
		setX(   x1*cosA + Z()*sinA	);
		setZ(-x1*sinA +Z()*cosA	);
	}

	public void rotateZ(double angle) {
		// For (1,2,3) and π/4, x = (1-2)·0.7071 ≈ -0.707 and y = (1+2)·0.7071 ≈ 2.121, while z is
		// untouched.
		double sinA = Math.sin(angle), cosA = Math.cos(angle), x1 = X();
		setX(   x1*cosA - Y()*sinA	);
		setY(   x1*sinA + Y()*cosA	);
	}

	public Vector3D clone() {
		return new Vector3D(X(), Y(), Z());
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("[").append(x).append(", ").append(y).append(", ").append(z)
				.append("]");
		return sb.toString();
	}

	public static void main(String[] args) {
		Vector3D v = new Vector3D(1, 2, 3);
		MyJInit.test(v.getX(), 1.0);
		MyJInit.test(v.getY(), 2.0);
		MyJInit.test(v.getZ(), 3.0);
		MyJInit.test(v.X(), 1.0);
		MyJInit.test(v.Y(), 2.0);
		MyJInit.test(v.Z(), 3.0);
		v.rotateX(  Math.PI / 4);
		MyJInit.test(v.X(), 1.0);
		MyJInit.test(v.Y(), -0.7071067811865472);
		MyJInit.test(v.Z(), 3.5355339059327378);
		v.rotateX(-Math.PI / 4);
		MyJInit.test(v.getX(), 1.0);
		MyJInit.test(v.X(), 1.0);
		MyJInit.test(v.getY(), 2.0);
		MyJInit.test(v.Y(), 2.0);
		MyJInit.test(v.getZ(), 3.0);
		MyJInit.test(v.Z(), 3.0);

		v = new Vector3D(1, 2, 3);
		v.rotateY(  Math.PI / 4);
		MyJInit.test(v.X(), 2.82842712474619);
		MyJInit.test(v.Y(), 2.0);
		MyJInit.test(v.Z(), 1.4142135623730954);
		v.rotateY(- Math.PI / 4);
		MyJInit.test(v.getX(), 0.9999999999999998);
		MyJInit.test(v.X(), 0.9999999999999998);
		MyJInit.test(v.getY(), 2.0);
		MyJInit.test(v.Y(), 2.0);
		MyJInit.test(v.getZ(), 3.0);
		MyJInit.test(v.Z(), 3.0);

		v = new Vector3D(1, 2, 3);
		v.rotateZ(  Math.PI / 4);
		MyJInit.test(v.X(), -0.7071067811865474);
		MyJInit.test(v.Y(), 2.121320343559643);
		MyJInit.test(v.Z(), 3.0);
		v.rotateZ(-Math.PI / 4);
		MyJInit.test(v.getX(), 1.0);
		MyJInit.test(v.X(), 1.0);
		MyJInit.test(v.getY(), 2.0);
		MyJInit.test(v.Y(), 2.0);
		MyJInit.test(v.getZ(), 3.0);
		MyJInit.test(v.Z(), 3.0);

		v = new Vector3D(1, 0, 0);
		v.rotateZ(Math.PI / 2);
		// 6.12E-17 is the rounding error of Math.cos(Math.PI/2), so rotated components that should
		// be 0 carry this value.
		MyJInit.test(v.X(), 6.123233995736766E-17);
		MyJInit.test(v.Y(), 1.0);
		MyJInit.test(v.Z(), 0.0);
		v.rotateX(Math.PI / 2);
		MyJInit.test(v.X(), 6.123233995736766E-17);
		MyJInit.test(v.Y(), 6.123233995736766E-17);
		MyJInit.test(v.Z(), 1.0);
		v.rotateY(Math.PI / 2);
		MyJInit.test(v.X(), 1.0);
		MyJInit.test(v.Y(), 6.123233995736766E-17);
		MyJInit.test(v.Z(), 0.0);


		v = new Vector3D(1, 2, 3);
		MyJInit.test(v.getNorme(), 3.7416573867739413);
		MyJInit.test(v.getR(), 3.7416573867739413);
		MyJInit.test(v.r(), 3.7416573867739413);
		MyJInit.test(v.getTheta(), 1.1071487177940904);
		MyJInit.test(v.theta(), 1.1071487177940904);
		MyJInit.test(v.getPhi(), 0.6405223126794245);
		MyJInit.test(v.phi(), 0.6405223126794245);
		PolarVector3D vp = new PolarVector3D(v);
		MyJInit.test(vp.getR(), 3.7416573867739413);
		MyJInit.test(vp.r(), 3.7416573867739413);
		MyJInit.test(vp.getTheta(), 1.1071487177940904);
		MyJInit.test(vp.theta(), 1.1071487177940904);
		MyJInit.test(vp.getPhi(), 0.6405223126794245);
		MyJInit.test(vp.phi(), 0.6405223126794245);
		MyJInit.test(vp.getX(), 1.0000000000000002);
		MyJInit.test(vp.X(), 1.0);
		MyJInit.test(vp.getY(), 1.9999999999999996);
		MyJInit.test(vp.Y(), 1.9999999999999996);
		MyJInit.test(vp.getZ(), 3.0);
		MyJInit.test(vp.Z(), 3.0);
		Vector3D v1 = new Vector3D(vp);
		MyJInit.test(v1.getX(), 1.0);
		MyJInit.test(v1.X(), 1.0);
		MyJInit.test(v1.getY(), 1.9999999999999996);
		MyJInit.test(v1.Y(), 1.9999999999999996);
		MyJInit.test(v1.getZ(), 3.0);
		MyJInit.test(v1.Z(), 3.0);
	}
}
