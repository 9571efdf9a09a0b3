package com.zenveza.geom.shape.shape3D.shape3D;

import com.zenveza.geom.Point;
import com.zenveza.geom.geom3D.Dimension3D;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.geom3D.Vector3D;
import com.zenveza.geom.shape.Triangle;
import com.zenveza.geom.shape.shape3D.Edge3D;
import com.zenveza.geom.shape.shape3D.IShape3D;
import com.zenveza.geom.shape.shape3D.Ray3D;
import com.zenveza.number.MyDouble;

public class Triangle3D extends Triangle<MyDouble,Point3D,Vector3D,Edge3D,Ray3D> implements IShape3D{

	public Triangle3D(Point3D a,Point3D b,Point3D c) {
		super(a,b,c);
	}
	
	@Override
	public Dimension3D getSize() {
		return new Dimension3D(Math.min(a.X(),Math.min(b.X(), c.X())),Math.min(a.Y(),Math.min(b.Y(), c.Y())),Math.min(a.Z(),Math.min(b.Z(), c.Z())),
		Math.max(a.X(),Math.max(b.X(), c.X())),Math.max(a.Y(),Math.max(b.Y(), c.Y())),Math.max(a.Z(),Math.max(b.Z(), c.Z())));
	}
	
	/**
	 * Returns the ray parameter t of the hit, or Double.MAX_VALUE when the hit lies outside the
	 * triangle.
	 */
	public double intersectSpecific(final double dist,Ray3D ray) {
		//Moller algorithm
		Vector3D u = new Vector3D(a,b);
		Vector3D v = new Vector3D(a,c);
		Vector3D w = new Vector3D(a,ray.getOrigin());
		Vector3D z = u.prodVector(v);
		// determinant must be non 0, if ray is parallel of plan
		double det = -(z.prodScalar(ray.getDirection())).doubleValue();
		// compute a to determine if intersection point is in the triangle or not
		double a = -(w.prodVector(v)).prodScalar(ray.getDirection()).doubleValue()/det;
		// compute b to determine if intersection point is in the triangle or not
		double b = -((u.prodVector(w)).prodScalar(ray.getDirection())).doubleValue()/det;
		// compute t to determine intersection point
		double t = (z.prodScalar(w)).doubleValue()/det;
		// a=0 is edge AC and b=0 is edge AB, so hits on those edges are rejected while edge BC
		// (a+b=1) is accepted. t may be negative when the triangle is behind the origin.
		if(a>0 && b>0 && a+b<=1.0) {
			return t;
		}
		else {
			return Double.MAX_VALUE;
		}
		
	}

	/**
	 * A point on an edge gives a zero signum for that edge and is reported outside unless all
	 * three are zero.
	 */
	public boolean contains(Point3D pt) {
		// the point is inside when it lies on the same side of every edge
		double pab, pbc, pca;
	    pab = new Vector3D(a,pt).cross(new Vector3D(a,b));
	    pbc = new Vector3D(b,pt).cross(new Vector3D(b,c));
	    
	    if(Math.signum(pab)!=Math.signum(pbc)) {
	    	return false;
	    }
	    else {
	    	pca = new Vector3D(c,pt).cross(new Vector3D(c,a));
	    	if(Math.signum(pab)!=Math.signum(pca)) {
		    	return false;
		    }
		    else {
		    	return true;
		    }
	    }
	}
	
	public boolean	isPointInCircumsphere(Point3D d){
		throw new Error("Unresolved compilation problem: \n" + 
				"\tThis method must return a result of type boolean\n" + 
				"");
	}
	
	public double getVolume() {
		return getDet()/3;
	}
	
	public double getDet() {
		throw new Error("Unresolved compilation problem: \n" + 
				"\tThis method must return a result of type double\n" + 
				"");
	}
	
	// a positive determinant means clockwise, a null one colinear
	public Point.ORIENTATION getOrientation() {
		double det = getDet();
		if (det ==0) return Point.ORIENTATION.COLINEAR;
		else return det>0 ? Point.ORIENTATION.CLOCKWISE : Point.ORIENTATION.COUNTERCLOCKWISE;
	}
	
	public boolean isOrientedCCW() {
		if(getOrientation() == Point.ORIENTATION.COUNTERCLOCKWISE) {
			return true;
		}
		return false;
	}
	
		
}
