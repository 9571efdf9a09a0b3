package com.zenveza.geom.shape.shape3D;

import com.zenveza.geom.Ray;
import com.zenveza.geom.geom3D.OrthogonalReper;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.geom3D.Vector3D;
import com.zenveza.geom.shape.shape3D.shape3D.Plan;
import com.zenveza.geom.shape.shape3D.shape3D.Sphere;
import com.zenveza.number.MyDouble;
import com.britera.debug.jInit.MyJInit;

/**
 * A ray is the set of points origin + t·dir, where t is the parameter returned by the intersect
 * methods.
 */
public class Ray3D implements Ray<MyDouble,Point3D,Vector3D> {
	// -------------
	// Constructor
	// -------------
	public Ray3D(Point3D origin, Point3D ptA) {
		this.origin = origin;
		
		// The two-point form normalizes dir, so t is a Euclidean distance. The vector form keeps
		// dir as given, so t scales with its length.
		dir = new Vector3D(
					ptA.getX().sub(origin.getX()),
					ptA.getY().sub(origin.getY()),
					ptA.getZ().sub(origin.getZ())).normalize();
	}
	public Ray3D(Point3D origin, Vector3D dir) {
		this.origin = origin;
		this.dir = dir;
	}
	
	// -------------
	// METHODS
	// -------------
	public Point3D getOrigin() {
		return origin;
	}
	public Vector3D getDirection() {
		return dir;
	}
	public Point3D getPos(double t) {
		// Negative t gives points behind the origin.
		return origin.add(dir.mult(t));
	}
	public Vector3D getDistance(double t) {
		return dir.mult(t);
	}
	
	/*** compute the intersection between the ray
	 * and a plane under the form ax+by+cz+d = 0.
	 * 
	 * The result is the time 'alpha' to apply
	 * to the ray to find the point of intersection.
	 * 	
	 * If the ray is parallel to the plane,
	 * the method returns :
	 * - 'Double.POSITIVE_INFINITY' if the dot product
	 * of the direction and the normal is positive
	 * - 'Double.NEGATIVE_INFINITY' otherwise
	 * 
	 * @param plane the plan to intersect
	 * @return the distance represented by 't' by
	 * the ray in the direction of the plane to
	 * find the point of intersection of the 2 objects*/
	public double intersect(Plan plane) {
		double d_n = getDirection().prodScalar(plane.getNormal()).doubleValue();
		
		// no solution if the ray is parallel to the plane
		// (no matter if the ray is in the plane or not)
		if(Math.abs(d_n)<1.0e-8)
			if(d_n>0)
				return Double.POSITIVE_INFINITY;
			else
				return Double.NEGATIVE_INFINITY;
		
		// compute the result in 't' of the equation
		// t=-(x.normal+a*normal·normal)/normal·d
		// x = 'p.o' position of the origin
		// normal = planeNormal
		// d = dir
		// a = planeConstante
		if(getOrigin().isNull())
			new IllegalArgumentException("error");
		Vector3D vO = new Vector3D(new Point3D(), getOrigin());
		double o_n = vO.prodScalar(plane.getNormal()).doubleValue();
		// This solves n·(O + t·d) + c = 0 for t. For example, with Plan(1,1,2,-5), origin (2,1,2)
		// and dir (3,-1,2): d·n = 6 and O·n = 7, so t = (5-7)/6 = -1/3, which is the point (1,
		// 4/3, 4/3).
		double d = (-plane.getConstant()-o_n)/d_n;
		
		return d;
	}
	public Point3D intersectPt(Plan plane) {
		double t = intersect(plane);
		// A negative t, including the negative infinity returned for a parallel ray, gives null.
		Point3D pt = (t>=0) ? getPos(t) : null;
		return pt;
	}
	public double intersect(Sphere sphere) {
		return sphere.intersect(this);
	}
	
	@Override
	public String toString() {
		return "Ray = [o: "+origin+"\t\tdir: "+dir+"]";
	}
	
	// ------------
	// VARIABLES
	// ------------
	private Point3D origin;
	private Vector3D dir;
	
	// --------
	// MAIN
	// --------
	public static void main(String[] args) {
		Plan p = new Plan(1, 1, 2, -5);
		Ray3D r = new Ray3D(new Point3D(2, 1, 2), new Vector3D(3, -1, 2));
		
		double	a = r.getDirection().prodScalar(p.getNormal()).floatValue(),
				b = new Vector3D(r.getOrigin()).prodScalar(p.getNormal()).floatValue(),
				t = (-p.getConstant()-b)/a,
				t1 = r.intersect(p);
		Point3D pt = r.getPos(t);
		
		MyJInit.test(t, -1/3.0d);
		MyJInit.test(t1, -1/3.0d);
		
		MyJInit.test(pt.X(), 1.0);
		MyJInit.test(pt.Y(), 4/3f);
		MyJInit.test(pt.Z(), 4/3f);
		
		p = new Plan(new OrthogonalReper());
		r = new Ray3D(new Point3D(2, 0, 1), new Vector3D(0, 0, 1));
		Ray3D r1 = new Ray3D(new Point3D(1, 0, 2), new Vector3D(1, 0, 1));
		
		t = r.intersect(p);
		t1 = r1.intersect(p);
		
		Vector3D v = r.getDistance(t),
				v1 = r1.getDistance(t1);
		MyJInit.test(v.norme(), 1.);
		MyJInit.test(v1.norme(), 2*Math.sqrt(2));
	}
}
