package com.zenveza.geom.geom3D;

import com.emc.field.data.FieldPoint;
import com.zenveza.geom.NumericVector;
import com.zenveza.geom.Point;
import com.zenveza.geom.geom2D.Point2D;
import com.zenveza.geom.shape.Edge;
import com.zenveza.geom.shape.shape3D.Edge3D;
import com.zenveza.geom.shape.shape3D.IShape3D;
import com.zenveza.geom.shape.shape3D.Ray3D;
import com.zenveza.number.MyDouble;
import com.zenveza.number.MyFloat;
import com.zenveza.vector.GenericVector;
import com.britera.debug.jInit.MyJInit;
import com.britera.mystring.MyStringUtilities;

import java.util.Comparator;

/**
 * Class wich represent a three dimensional point (x, y, z)
 * @see Triedre
 */
public class Point3D extends Triedre<MyDouble, Point3D> 
	implements IShape3D, Point<MyDouble, Point3D, Vector3D>
{
	private static final long serialVersionUID = 6989842300035119185L;
	/**
	 * Arbitrary coefficient to multiply difference of X-coordinate.
	 */
	private static final int weightX = 10;
	/**
	 * Arbitrary coefficient to multiply difference of Y-coordinate.
	 */
	private static final int weightY = 100;
	/**
	 * Arbitrary coefficient to multiply difference of Z-coordinate.
	 */
	private static final int weightZ = 1;
	/**
	 * X-coordinate
	 */
	private double x;
	/**
	 * Y-Coordinate
	 */
	private double y;
	/**
	 * Z-Coordinate
	 */
	private double z;

	/**
	 * Default constructor, create point (0, 0, 0).
	 */
	public Point3D() 
	{ 	this(0., 0., 0.); 	}

	/**
	 * Standard constructor for Point3D.
	 * @param x  X-coordinate.
	 * @param y  Y-coordinate.
	 * @param z  Z-coordinate.
	 */
	public Point3D(final double x, final double y, final double z)
	{	this.x = x; this.y = y; this.z = z;	}

	/**
	 * Constructor using MyFloat parameters
	 * @param x  X-coordinate.
	 * @param y  Y-coordinate.
	 * @param z  Z-coordinate.
	 */
	public Point3D(final MyFloat x, final MyFloat y, final MyFloat z)
	{ this(x.doubleValue(), y.doubleValue(), z.doubleValue()); }
	
	/**
	 * Constructor using MyDouble parameters
	 * @param x  X-coordinate.
	 * @param y  Y-coordinate.
	 * @param z  Z-coordinate.
	 */
	public Point3D(MyDouble x, MyDouble y, MyDouble z)
	{ this(x.doubleValue(), y.doubleValue(), z.doubleValue()); }
	
	/**
	 * Simple duplicator.
	 * @param pt  Point to copy.
	 */
	public Point3D(Point3D pt)
	{ this(pt.X(), pt.Y(), pt.Z()); }

	public Point3D(Point2D pt)
	{ this(pt.X(), pt.Y(), 0.); }

	/**
	 * Constructor from a String with comma separator. Using {@link MyStringUtilities#toDouble(String)}
	 * @param str
	 */
	public Point3D(final String str)
	{ this(str, ','); }
	
	/**
	 * Constructor from a String with a specific separator character.
	 * @param str
	 * @param separator
	 * @throws IllegalArgumentException  if the string has not at least 3 elements.
	 */
	public Point3D(String str, final char separator)
	{
		// need to verify that each number is separate
		if (str.startsWith("["))
			str = str.substring(1);
		// Brackets are stripped before trimming, so "[1,2,3]" and "1,2,3" parse the same way.
		if (str.endsWith("]"))
			str = str.substring(0, str.length()-1);
		
		str = str.trim();
		// Runs of the separator collapse to one, so "1,,2,3" still gives three elements instead of
		// an empty one.
		while(str.contains(""+separator+separator)) 
			str = str.replace(""+separator+separator, ""+separator);
		
		String[] strPt = str.split("" + separator);
		
		// Fewer than three elements throws; elements after the third are ignored.
		if (strPt.length < 3) 
			throw new IllegalArgumentException();
		
		setX(MyStringUtilities.toDouble(strPt[0]));
		setY(MyStringUtilities.toDouble(strPt[1]));
		setZ(MyStringUtilities.toDouble(strPt[2]));
	}

	public MyDouble getX() { return new MyDouble(x); }

	public MyDouble getY() { return new MyDouble(y); }

	public MyDouble getZ() { return new MyDouble(z); }

	public double X() { return x; }

	public double Y() {	return y; }

	public double Z() { return z; }

	/**
	 * Largest of the three coordinates, not a length: (-5, 1, 2) gives 2.
	 */
	public MyDouble maxCoordinates()
	{ return new MyDouble(Math.max(X(), Math.max(Y(), Z()))); }

	/**
	 * Setter for X-Coordinate. If null is set to zero.
	 * @param x	X-Coordinate to set
	 */
	public void setX(MyDouble x) 
	{
		if (x != null)
			this.x = x.doubleValue(); 
		else 
			this.x = 0.; 
	}

	/**
	 * Setter for Y-Coordinate. If null is set to zero.
	 * @param y	Y-Coordinate to set
	 */
	public void setY(MyDouble y) 
	{ 
		if (y != null)
			this.y = y.doubleValue(); 
		else 
			this.y = 0.; 
	}

	/**
	 * Setter for Z-Coordinate. If null is set to zero.
	 * @param z	Z-Coordinate to set
	 */
	public void setZ(MyDouble z)
	{ 
		if (z != null)
			this.z = z.doubleValue(); 
		else 
			this.z = 0.; 
	}

	/**
	 * Each coordinate follows the null-to-zero rule of its own setter.
	 */
	public void set(MyDouble x, MyDouble y, MyDouble z)
	{ setX(x); setY(y); setZ(z); }

	/**
	 * Setter for X-Coordinate. 
	 * @param x	X-Coordinate to set
	 */
	public void setX(double x) {this.x = x; }

	/**
	 * Setter for Y-Coordinate. 
	 * @param y	Y-Coordinate to set
	 */
	public void setY(double y) { this.y = y; }

	/**
	 * Setter for Z-Coordinate. 
	 * @param z	Z-Coordinate to set
	 */
	public void setZ(double z) {	this.z = z; }

	public void set(double x, double y, double z)
	{ setX(x); setY(y); setZ(z); }

	public Vector3D getVector(Point3D p1) { return new Vector3D(this, p1); }
	
	/**
	 * @return the dimension of the Point3D (since it's only a point X-dim is X-Y-coordinate-dim is Y)
	 */
	public Dimension3D getSize() { return new Dimension3D(X(), Y(), Z(), X(), Y(), Z()); }

	/**
	 * Add offset to current point
	 * @param pt  Offset to add
	 */
	public void addOffset(final Point3D pt)
	{ set(X() + pt.X(), Y() + pt.Y(), Z() + pt.Z()); }

	/**
	 * Move point
	 * @param pt  Offset to move
	 */
	public void move(Vector3D pt)
	{ set(X() + pt.X(), Y() + pt.Y(), Z() + pt.Z()); }
	
	/**
	 * Move point with an offset
	 * @param dx  offset in x direction
	 * @param dy  offset in y direction
	 * @param dz  offset in z direction
	 */
	public void move(double dx, double dy, double dz)
	{
		x += dx;
		y += dy;
		z += dz;
	}

	/**
	 * Negate all elements of Point3D
	 * @return a new Point3D
	 */
	public Point3D neg() {	return new Point3D(-X(), -Y(), -Z()); }

	/**
	 * Add a vector to a point.
	 * @param pt	vector to add
	 * @return	resulting Point3D.
	 */
	public Point3D add(final Vector3D pt)
	{ return new Point3D(X() + pt.X(), Y() + pt.Y(), Z() + pt.Z()); }

	/**
	 * Subtract a vector to a point.
	 * @param pt	vector to subtract
	 * @return	resulting Point3D.
	 */
	public Point3D sub(final Vector3D pt)
	{ return new Point3D(X() - pt.X(), Y() - pt.Y(), Z() - pt.Z()); }
	
	/**
	 * Add a vector to current point. Vector must have 3 elements at least.
	 * @param v to add 
	 * @return new Point3D
	 * @throws IllegalArgumentException
	 */
	public Point3D add(GenericVector<?,?> v)
	{
		// Accepted only when the length is exactly 3; any other length throws.
		if (v.length() == 3)
			return new Point3D(X() + v.get(0), Y() + v.get(1), Z() + v.get(2));
		throw new IllegalArgumentException("Argument vector must be have 3 elements at least");
	}

	public Point3D mult(Vector3D pt)
	{
		Point3D pt1 = this.clone();
		// Component-wise product, not a scalar product: (1,2,3) times (2,2,2) gives (2,4,6).
		pt1.set(X() * pt.X(), Y() * pt.Y(), Z() * pt.Z());
		return pt1;
	}

	public Point3D div(Vector3D pt)
	{
		Point3D pt1 = this.clone();
		// Component-wise division; a zero component of pt gives infinity or NaN under IEEE double
		// rules.
		pt1.set(X() / pt.X(), Y() / pt.Y(), Z() / pt.Z());
		return pt1;
	}

	public Point3D clone() { return new Point3D(X(), Y(), Z()); }

	/**
	 * Compare two points coordinate by coordinate and keep the greatest ones.
	 * @param pt1
	 * @param pt2
	 * @return new Point3D
	 */
	public static Point3D Max(final Point3D pt1, final Point3D pt2)
	{
		// Starts from a copy of pt1, so neither argument is changed. The result can mix both:
		// Max((1,5,0),(2,3,0)) is (2,5,0). A NaN in pt2 never replaces a coordinate, because every
		// comparison with NaN is false.
		Point3D maxPt = new Point3D(pt1.X(), pt1.Y(), pt1.Z());
		
		if (pt2.X() > maxPt.X())
			maxPt.setX(pt2.X());
		
		if (pt2.Y() > maxPt.Y()) 
			maxPt.setY(pt2.Y());
		
		if (pt2.Z() > maxPt.Z()) 
			maxPt.setZ(pt2.Z());

		return maxPt;
	}

	/**
	 * Compare two points coordinate by coordinate and keep the lowest ones.
	 * @param pt1
	 * @param pt2
	 * @return new Point3D
	 */
	public static Point3D Min(final Point3D pt1, final Point3D pt2)
	{
		// Same as Max with the comparisons reversed: Min((1,5,0),(2,3,0)) is (1,3,0).
		Point3D minPt = new Point3D(pt1.X(), pt1.Y(), pt1.Z());
		if (pt2.X() < minPt.X()) minPt.setX(pt2.X());
		if (pt2.Y() < minPt.Y()) minPt.setY(pt2.Y());
		if (pt2.Z() < minPt.Z()) minPt.setZ(pt2.Z());

		return minPt;
	}
	
	public boolean equalsNearly(Point3D p, double error)
	{
		// The comparison is strict, so an error of 0 never matches, even for identical points.
		if (Math.abs(X() - p.X()) < error &&
			Math.abs(Y() - p.Y()) < error &&
			Math.abs(Z() - p.Z()) < error)
			return true;
		else 
			return false;
	}

	public boolean equalsNearly(Point3D p, float error)
	{
		// The float error is widened to double before comparing.
		if (Math.abs(X() - p.X()) < error &&
			Math.abs(Y() - p.Y()) < error &&
			Math.abs(Z() - p.Z()) < error)
			return true;
		else 
			return false;
	}

	
	public double evalDif(final FieldPoint pt1)
	{
		// Weighted Manhattan distance. Y differences count most: an offset of (1,1,1) scores 10 +
		// 100 + 1 = 111.
		return Math.abs((X() - pt1.X())*weightX) + 
			   Math.abs((Y() - pt1.Y())*weightY)  +
			   Math.abs((Z() - pt1.Z())*weightZ);
	}

	/**
	 * Find the nearest point from the discriminant between two points and the current one.
	 * @param pt1
	 * @param pt2
	 * @return nearest point
	 */
	public FieldPoint getNearest(final FieldPoint pt1, final FieldPoint pt2)
	{
		// On a tie pt2 is returned.
		if (evalDif(pt1) < evalDif(pt2))
			return pt1;
		else 
			return pt2;
	}

	public double intersect(Ray3D ray) {
		return intersectSpecific(0., ray);
	}

	public double intersectBox(Ray3D ray) {
		return intersectSpecific(0., ray);
	}

	public double intersectSpecific(double dist, Ray3D ray) {
		// Component-wise ratio of the vector from the ray origin to this point, divided by the ray
		// direction.
		final Vector3D v = new Vector3D(ray.getOrigin(), this).div(ray.getDirection());
		
		// A hit needs all non-NaN ratios exactly equal; that ratio is returned as the ray parameter.
		// A NaN ratio (0/0: zero direction and no offset on that axis) places no constraint.
		final double t = !Double.isNaN(v.X()) ? v.X() : !Double.isNaN(v.Y()) ? v.Y() : v.Z();
		if (!Double.isNaN(t) && (Double.isNaN(v.X()) || v.X() == t)
				&& (Double.isNaN(v.Y()) || v.Y() == t) && (Double.isNaN(v.Z()) || v.Z() == t))
			return t;
		else
			return Double.POSITIVE_INFINITY;
	}
	
	public static void main(String[] args)
	{
		Ray3D r = new Ray3D(new Point3D(2., 1., 2.), new Vector3D(3., -1., 2.));
		Point3D pt = r.getPos(10.);
		Point3D pt1 = new Point3D(39., 9., 22.);
		double d = pt.intersect(r);
		double d1 = pt1.intersect(r);
		
		MyJInit.test(d, 10.);
		MyJInit.test(d1, Double.POSITIVE_INFINITY);
		
	}

	public Point.ORIENTATION getOrientation(Point3D p1, Point3D p2)
	{
		// Seen from +Z, as Point2D does: the Z of the cross product gives the turn, and 0 means
		// COLINEAR.
		double val = new Vector3D(p1, this).prodVector(new Vector3D(p1, p2)).Z();
		
		if (val == 0)
			return ORIENTATION.COLINEAR;
		else
		{
			return (val > 0) ? ORIENTATION.CLOCKWISE : ORIENTATION.COUNTERCLOCKWISE;
		}
	}
	
	public static Comparator<Point3D> getComparator()
	{
		return getComparator(weightX, weightY, weightZ);
	}
	
	public static Comparator<Point3D> getComparator(final int weightX, final int weightY, final int weightZ)
	{
		return new Comparator<Point3D>() {
			@Override
			public int compare(Point3D pt1, Point3D pt2) {
				double a = ((pt1.X() - pt2.X()) * weightX) +
						   ((pt1.Y() - pt2.Y()) * weightY) +
						   ((pt1.Z() - pt2.Z()) * weightZ);
				if (a == 0) 
					return 0;
				else 
					return (a > 0) ? 1 : -1;
			}
		};
	}
	
	public Edge3D getEdge(Point3D pt)
	{
		return new Edge3D(this, pt);
	}
}
