/*
 * Mutable 2D point with public double coordinates, also usable as a zero-size GenericShape for ray
 * tests. Arithmetic returns new points and leaves this one unchanged, while move shifts it in
 * place. Text in the form "[x, y]" is parsed, equality is either exact or tolerant through
 * equalsNearly, and getOrientation classifies the turn through two further points.
 */
package com.zenveza.geom.geom2D;

import com.zenveza.geom.Point;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.shape.GenericShape;
import com.zenveza.geom.shape.shape2D.Edge2D;
import com.zenveza.geom.shape.shape2D.Ray2D;
import com.britera.mystring.MyStringUtilities;

public class Point2D implements Point<Double, Point2D, Vector2D>, GenericShape<Double,Point2D,Vector2D,Ray2D>{

	
	public double X, Y;

	

	public Point2D(){
		this.X = 0;
		this.Y = 0;
	}
	
	public Point2D(double X, double Y) {
		this.X = X;
		this.Y = Y;
	}

	
	public Point2D(Point3D pt) {
		this(pt.X(), pt.Y());
	}

	

	public Point2D(String str) {
		this(str, ',');
	}

	/**
	 * Strips one leading '[' and one trailing ']', trims, and collapses repeated separators so
	 * "1,,2" gives two fields. Fewer than two fields throws IllegalArgumentException, and extra
	 * fields are ignored.
	 */
	public Point2D(String str, char separator) {
		if (str.startsWith("["))
			str = str.substring(1);
		if (str.endsWith("]"))
			str = str.substring(0, str.length() - 1);

		str = str.trim();
		while (str.contains("" + separator + separator))
			str = str.replace("" + separator + separator, "" + separator);

		final String[] strPt = str.split("" + separator);

		if (strPt.length < 2)
			throw new IllegalArgumentException();

		this.X = MyStringUtilities.toDouble(strPt[0]);
		this.Y = MyStringUtilities.toDouble(strPt[1]);
	}

	public double X() {
		return X;
	}

	public double Y() {
		return Y;
	}

	
	@Override
	public Double maxCoordinates(){
		// Returns the larger signed coordinate, not the larger magnitude: (−5, 1) gives 1.
		return Math.max(X, Y);
	}
	
	@Override
	public Vector2D getVector(final Point2D other) {
		return new Vector2D(this, other);
	}

	@Override
	public Edge2D getEdge(final Point2D C) {
		return new Edge2D(this, C);
	}

	
	public void move(final double dx, final double dy) {
		this.X += dx;
		this.Y += dy;
	}

	@Override
	public String toString() {
		return "(" + Double.toString(X) + ", " + Double.toString(Y) + ")";
	}

	@Override
	public Point2D clone() {
		return new Point2D(this.X, this.Y);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof Point2D))
			return false;

		final Point2D that = (Point2D) obj;

		if (this.X != that.X)
			return false;
		if (this.Y != that.Y)
			return false;
		return true;
	}

	
	/**
	 * The tolerance is relative to this point's coordinates, and Y also matches on exact equality.
	 */
	public boolean equalsNearly(Point2D pt,double error) {
		if (Math.abs((this.X - pt.X) / this.X) > error)
			return false;
		if (this.Y == pt.Y || Math.abs((this.Y - pt.Y) / this.Y) < error)
			return true;
		return false;
	}
	
	public boolean equalsNearly(Point2D pt) {
		// The tolerance is 1% of the smaller magnitude: 100 and 100.5 match (gap 0.5 ≤ 1), but 100
		// and 102 do not. If either coordinate is zero, only exact equality passes.
		if (Math.abs(this.X - pt.X) > Math.min(Math.abs(this.X), Math.abs(pt.X)) / 100)
			return false;
		if (this.Y == pt.Y || Math.abs(this.Y - pt.Y) < Math.min(Math.abs(this.Y), Math.abs(pt.Y)) / 100)
			return true;
		return false;
	}
	
	@Override
	public Point2D neg() {
		return new Point2D(-this.X(), -this.Y());
	}
	
	@Override
	public Point2D add(Point2D pt) {
		return new Point2D(X() + pt.X(), Y() + pt.Y());
	}

	@Override
	public Point2D add(Vector2D v) {
		return new Point2D(X() + v.X(), Y() + v.Y());
	}
	
	
	@Override
	public Point2D sub(Point2D pt) {
		return new Point2D(X() - pt.X(), Y() - pt.Y());
	}


	public Point2D mult(Point2D pt) {
		return new Point2D(X() * pt.X(), Y() * pt.Y());
	}
	
	@Override
	public Point2D mult(Vector2D v) {
		return new Point2D(X() * v.X(), Y() * v.Y());
	}

	
	public Point2D div(int k) {
		return new Point2D(X() / k, Y() / k);
	}

	public Point2D min(Point2D pt) {
		return new Point2D(Math.min(X(), pt.X()), Math.min(Y(), pt.Y()));
	}

	public Point2D max(Point2D pt) {
		return new Point2D(Math.max(X(), pt.X()), Math.max(Y(), pt.Y()));
	}

	public double norme() {
		return Math.sqrt(X() * X() + Y() * Y());
	}

	
	@Override
	public Point.ORIENTATION getOrientation(Point2D A, Point2D B){
		
		// Sign of a cross product, arranged so that positive means clockwise: this=(0,0), A=(1,0),
		// B=(1,1) gives 0·0 − 1·1 = −1, which is counterclockwise. Only an exact zero is colinear.
		final double val = (A.Y - Y) * (B.X - A.X) - (A.X - X) * (B.Y - A.Y);

		if (val == 0)
			return Point.ORIENTATION.COLINEAR;

		return (val > 0) ? Point.ORIENTATION.CLOCKWISE : Point.ORIENTATION.COUNTERCLOCKWISE;
	}

	
	@Override
	public Dimension2D getSize() {
		return new Dimension2D(this.X(), this.Y(), this.X(), this.Y());
	}

	@Override
	public double intersect(Ray2D ray) {
		// Both ray tests delegate with a distance of 0, which intersectSpecific does not read.
		return intersectSpecific(0,ray);
	}

	@Override
	public double intersectBox(Ray2D ray) {
		return intersectSpecific(0,ray);
	}
	
	@Override
	public double intersectSpecific(double dist, Ray2D ray) {
		// The offset from the ray origin is divided by the direction. Equal components mean the
		// point is on the ray's line, and that shared ratio is returned; otherwise the result is
		// positive infinity.
		Vector2D v= new Vector2D(ray.getOrigin(),this).div(ray.getDirection());
		if(v.X() == v.Y())
			return v.X();
		return Double.POSITIVE_INFINITY;
	}
	

	
}
