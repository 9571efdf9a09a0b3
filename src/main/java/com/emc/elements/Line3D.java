package com.emc.elements;

import com.zenveza.geom.geom3D.Dimension3D;
import com.zenveza.geom.geom3D.OrthogonalReper;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.geom3D.PolarVector3D;
import com.zenveza.geom.geom3D.Vector3D;
import com.zenveza.geom.shape.shape3D.shape3D.Shape3D;
import com.britera.mystring.MyStringUtilities;

/**
 * <h1> Line3D </h1>
 *<p>
 * <b> Ligne3D: </b> Line3D defined by two points in space R^3 and a radius. The description of the line is therefore:<br>
 * <li> [origin]        coordonnate of the center<br>
 * <li> [radius]        line radius<br>
 * <li> [in point]      coordonnate of the line input border<br>
 * <li> [out point]     coordonnate of the line output border<br>
 * <li> [mesh step]     Line dissection step<br>
 * <li> [dimension]     Line physical dimension<br>
 * <p>
 * <br>Use method 
 * <li>   getOrientation() 				line orientation (polar vector)
 * <li>	  getPtIn()/getPtOut()              input (origin) and output (target)  point 
 * <li>   getCircle()                       Line circle points at both ends      
 * </p>
 */

public class Line3D extends Shape3D  {
	/**
	 * Default facet count shared by every instance.
	 */
	private static int nbFacet = 6;
	private double radius;
	private double meshingStep;
	private PolarVector3D orientation;
	private Point3D[][] circle; // 2 layers of points (ptIn and ptOut)
	private Dimension3D dim;
	/**
	 * Constructor using the Point3D to define the line origin and target 
	 * @param ptStart   origine 
	 * @param ptEnd  target
	 * @param radius
	 * @param meshingStep
	 * @exception: both input point should be different
	 */
	public Line3D(Point3D ptStart, Point3D ptEnd,double radius,double meshingStep) {  
		super(ptStart,ptEnd);
		// Equal points would give a zero direction vector and no orientation.
		if ( ptStart.equals(ptEnd) )  throw new IllegalArgumentException("OrthogonalReper: both input point must be deferent.");
		if ( radius <= 0 ) {
			// A non-positive radius is clamped to 0 with only a warning.
			radius = 0;
			System.out.println("Ligne3D: Warning radius is null.");
		}
		this.radius = radius;
		this.meshingStep = meshingStep;
		Vector3D v1 = new Vector3D(ptStart,ptEnd);
		Vector3D v2 = v1.clone();
		// Rotating v1 by 90 degrees about the axis of its smallest component gives a v2 not
		// parallel to v1, as OrthogonalReper needs.
		if (Math.abs(v1.Z()) <= Math.abs(v1.Y())) {
			if (Math.abs(v1.Z()) <= Math.abs(v1.X())) { // case Z is the less important
				v2.rotateZ(Math.PI/2); 
			}else { // case X is the less important
				v2.rotateX(Math.PI/2); 
			}
		}else {
			if (Math.abs(v1.X()) <= Math.abs(v1.Y())) { // case X is the less important
				v2.rotateX(Math.PI/2); 
			}else { // case Y is the less important
				v2.rotateY(Math.PI/2); 
			}
		}
		orientation = new PolarVector3D(v1); 
		// The origin is the midpoint of the segment.
		setOrigin(ptStart.add(v1.div(2.0)));
		setReper(new   OrthogonalReper(v1,v2));
	}
	

	
	
	public Point3D getPtIn() {
		// Relies on the super constructor storing ptStart first and ptEnd second.
		return listPts.get(0);
	}
	public Point3D getPtOut() {
		return listPts.get(1);
	}
	public double getMeshingStep() {
		return meshingStep;
	}
	public double getRadius() {
		return radius;
	}
	
	public PolarVector3D getOrientation() {
		return orientation;
	}
	
	public Point3D[] meshing() {
		return meshing(meshingStep);
	}
	
	
	/**
	 * return line meshing point
	 */
	public Point3D[] meshing(double dl) {
		int nbSubLigne;
		if ( dl <= 0 ) {
			nbSubLigne  = 1;
			System.out.println("Ligne3D: Warning meshing step is null (-> no meshing). ");
		}else {
			// Rounds length/dl and adds one. For length 1 and dl 0.3: 3.33+1.5 truncates to 4
			// points, 1/3 apart, ends included.
			nbSubLigne  = (int)(getOrientation().r()/dl+1.5);
		}
		if ( nbSubLigne >= 2){
			Point3D[] p = new Point3D[nbSubLigne];
			PolarVector3D stepP = getOrientation().div(nbSubLigne-1);
			Vector3D step = new Vector3D(stepP);
			Point3D ptIn = getPtIn(); 
			p[0] = ptIn;
			for(int i=1;i<nbSubLigne;i++) {
				p[i] = ptIn.add(step.mult(i));
			}
			return p;
		}else {
			// With dl <= 0, or with length below about dl/2, only the two end points are returned.
			Point3D[] p = new Point3D[2];
			p[0] = getPtIn();
			p[1] = getPtOut();
		return p;
		}
	}
	
	/**
	 * Returns the circle points using the default number of facets
	 */
	public Point3D[][] getCircle(){
		return getCircle(nbFacet);
	}
	public Point3D[][] getCircle(int nbFacet){
		// Cached on first call; later calls return that array even if nbFacet differs.
		if (circle == null){
			 circle = new Point3D[2][nbFacet];
			Vector3D v = new Vector3D(getPtIn(),getPtOut());
			for ( int i=0; i<nbFacet; i++) {
				// Facets start at angle -pi and are spaced 2*pi/nbFacet apart.
				double angle = -Math.PI + 2*Math.PI*i/nbFacet;
				PolarVector3D ptPolar = new PolarVector3D(radius, Math.PI/2, angle);
				Vector3D vec = new Vector3D(ptPolar);
					circle[0][i] = getReper().moveIn(vec).add(getPtIn());
					// The out ring is the in ring shifted by the whole line vector.
					circle[1][i] = circle[0][i].add(v);
			}
		}
		return circle;
	}
	
	
	@Override
	public Dimension3D getSize(){
		 // The box covers both facet rings and is computed once.
		 if ( dim == null ) {
			 dim = new Dimension3D();
			 Point3D[][] circle = getCircle();
			 for ( int i=0; i<circle[0].length; i++) {
				dim.add(circle[0][i]);
				dim.add(circle[1][i]);
			 }
 		 }
		return dim;
	}
	
	
	@Override
	public Line3D clone() {
		Line3D o = (Line3D)super.clone();
		o.radius = radius;
		o.orientation = orientation.clone();
		// Caches are dropped so the clone rebuilds them from its own points.
		o.circle = null;
		o.dim = null;
		return  o;
	}
	
	@Override
	public String toString() {
		return "Ligne ["+ getPtIn().toString()+" - "+getPtOut().toString()+"r="+MyStringUtilities.value2String(radius)+"m"+"]";
	}
	
}
