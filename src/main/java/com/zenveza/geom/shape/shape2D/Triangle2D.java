/*
 * Triangle over the vertices a, b and c held by the parent: bounding box, a same-side containment
 * test, the Bowyer-Watson circumcircle test, signed area, orientation and an AWT outline; main
 * checks that swapping two vertices flips the sign of surface.
 */
package com.zenveza.geom.shape.shape2D;

import com.zenveza.geom.Point;
import com.zenveza.geom.geom2D.Dimension2D;
import com.zenveza.geom.geom2D.Point2D;
import com.zenveza.geom.geom2D.Vector2D;
import com.zenveza.geom.shape.Triangle;
import com.britera.debug.jInit.MyJInit;

import java.awt.Graphics;

public class Triangle2D extends Triangle<Double,Point2D,Vector2D,Edge2D,Ray2D> {

	public Triangle2D(Point2D p0, Point2D p1, Point2D p2) {
		super(p0, p1, p2);
	}

	@Override
	public Dimension2D getSize() {
		return new Dimension2D(
				Math.min(a.X(), Math.min(b.X(), c.X())),
				Math.min(a.Y(), Math.min(b.Y(), c.Y())),
				Math.max(a.X(), Math.max(b.X(), c.X())),
				Math.max(a.Y(), Math.max(b.Y(), c.Y()))
				);
	}

	@Override
	public double intersectSpecific(double d, Ray2D d1) {
		return 0;
	}

	@Override
	public boolean contains(Point2D pt) {
	    /* 
	     * equivalent of the PNP test for 2D:
	     * the point is inside if it lies on the same side of each edge
	     */

	    double pab,pbc,pca;

	    // Each sign says which side of an edge pt lies on; only matching signs pass, so either
	    // winding works, and a point exactly on an edge gives 0 and fails.
	    pab=new Vector2D(a,pt).cross(new Vector2D(a,b));
	    pbc=new Vector2D(b,pt).cross(new Vector2D(b,c));
	    // is the same direction?
	    if ( Math.signum(pab) != Math.signum(pbc) ){
	        return false;
	    }
	    pca=new Vector2D(c,pt).cross(new Vector2D(c,a));
	    if ( Math.signum(pab) != Math.signum(pca) ){
	        return false;
	    }
	    return true;
	}

	/**
	 * see Bowyer-Watson algorithm
	 * @param pt
	 * @return
	 */
	public boolean isPointInCircumcircle(Point2D pt) {
		double ax_ = a.X()-pt.X();
		double bx_ = b.X()-pt.X();
		double cx_ = c.X()-pt.X();
		
		double ay_ = a.Y()-pt.Y();
		double by_ = b.Y()-pt.Y();
		double cy_ = c.Y()-pt.Y();
		
		double ca_ = ax_ * ax_ + ay_ * ay_;
		double cb_ = bx_ * bx_ + by_ * by_;
		double cc_ = cx_ * cx_ + cy_ * cy_;
		// Incircle determinant with pt moved to the origin; its sign flips with the winding, hence
		// the orientation branch, and a point on the circle returns false.
		double cx = (ax_ * by_ - ay_ * bx_) * cc_ + (ay_ * cx_ - ax_ * cy_) * cb_
				+ (bx_ * cy_ - by_ * cx_) * ca_;

		if (isOrientedCCW()) {
			if (cx > 0) {
				return true;
			}
			return false;
		} else {
			if (cx < 0) {
				return true;
			}
			return false;			
		}
	}
	
	/** 
	 * signed
	 */
	public double getSurface(){
		// Half of getDet, keeping its sign.
		return getDet()/ 2.0f ;
	}
	
	public double surface(){
	    // For (0,0),(10,0),(10,10) this is (10*10 - 10*0)/2 = 50; swapping the last two vertices
	    // gives -50.
	    return ( (b.X() - a.X()) * (c.Y() - a.Y()) 
	    	   - (c.X() - a.X()) * (b.Y() - a.Y()) 
	    	    ) / 2.0d ;
	}

	public double getDet() {
		double det = new Vector2D(a, b).cross(new Vector2D(b, c));
		return det;
	}
	
	public Point.ORIENTATION getOrientation() {
		double det = getDet();
		if (det == 0)
			return Point.ORIENTATION.COLINEAR;
		
		// The sign of the determinant picks the orientation that isOrientedCCW and
		// isPointInCircumcircle rely on.
		return det > 0 ? Point.ORIENTATION.CLOCKWISE : Point.ORIENTATION.COUNTERCLOCKWISE ;
	}
	
	public boolean isOrientedCCW() {
		if (getOrientation() == Point.ORIENTATION.COUNTERCLOCKWISE)
			return true;
		
		return false;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Triangle2D)) {
			return false;
		}
		
		Triangle2D t = (Triangle2D)o;
		
		if (t == this) {
			return true;
		}
		
		// Vertices compare in order, so the same triangle listed from another vertex is not equal.
		if (a.equals(t.a) && b.equals(t.b) && c.equals(t.c)) 
		{
			return true;
		}		
		return false;
		
	}

	@Override
	public String toString() {
		return "[" + a + ",\t" + b + ",\t" +  c +  "]";
	}
	
	public void draw(Graphics g){
		
		// Coordinates are cast to int, truncating toward zero, to give pixel positions.
		g.drawLine((int)a.X(), (int)a.Y(),(int) b.X(),(int) b.Y());
		g.drawLine((int)b.X(), (int)b.Y(),(int) c.X(), (int)c.Y());
		g.drawLine((int)c.X(), (int)c.Y(),(int) a.X(), (int)a.Y());
		
	}

	public static void main(String... args){
		Point2D p0,p1,p2;
		//x0,y0
		p0 = new Point2D(0, 0);
		//x1,y1
		p1 = new Point2D(10, 0);
		//x2,y2
		p2 = new Point2D(10, 10);

		MyJInit.test(
			new Triangle2D(p0, p1, p2).surface(),
			+50.0D);
	
		MyJInit.test(
				new Triangle2D(p0, p2, p1).surface(),
				-50.0D);
	}

}
