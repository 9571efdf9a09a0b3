package com.zenveza.geom.shape.shape2D;

import com.zenveza.geom.geom2D.Point2D;
import com.zenveza.geom.geom2D.Vector2D;
import com.zenveza.geom.geom3D.Dimension3D;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.shape.shape3D.GenericShape3D;
import com.britera.debug.jInit.MyJInit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The smallest convex polygon that contains all the points in it.
 * Using Graham's scan and PNP
 */
public class ConvexHull<P extends Point3D> extends GenericShape3D<P> {
	/**
	 * Plane the points are projected on; type, keys and map are set only when the shape has at
	 * least one point.
	 */
	private TYPE type;
	
	/** The 2D key/pts used for 2D contains test */
	private Point2D[] keys;
	
	/** Key = projection on 2D, Item = original pt*/
	private HashMap<Point2D, P> map;
	
	/**
	 * Projects the points on the plane where the bounding box is thinnest, builds the 2D hull
	 * there and keeps the matching 3D points in hull order.
	 */
	public ConvexHull(GenericShape3D<P> shape) {
		if (shape.getNbPts()> 0){
			Dimension3D dim = shape.getSize();
			//find the flat plan
			if (dim.getWidth()>dim.getHeight()){
				if (dim.getHeight()<dim.getDeep()){ 
					type = TYPE.XZPlan;
				} else { 
					type = TYPE.XYPlan;
				}
			} else {
				if (dim.getDeep()<dim.getWidth()){ 
					type = TYPE.XYPlan;
				} else {
					type = TYPE.YZPlan;
				}
			}
			
			this.map = new HashMap<Point2D, P>();

			List<Point2D> keys = new ArrayList<Point2D>();
			Iterator<P> it = shape.iterator();
	        switch (type){
            case XYPlan:
                while (it.hasNext()){
                    final P pt = it.next();
                    final Point2D pt2D = new Point2D(pt.X(),pt.Y());
					keys.add(pt2D);
			  		map.put(pt2D, pt);
                }
                break;
            case XZPlan:
                while (it.hasNext()){
                    final P pt = it.next();
                    final Point2D pt2D = new Point2D(pt.X(),pt.Z());
					keys.add(pt2D);
			  		map.put(pt2D, pt);
                }
                break;
            default:
                while (it.hasNext()){
                    final P pt = it.next();
                    final Point2D pt2D = new Point2D(pt.Y(),pt.Z());
					keys.add(pt2D);
			  		map.put(pt2D, pt);
                }
                break;
			}
			keys = graham(keys);
			
			//store the 3D pts
			Iterator<Point2D> itKey = keys.iterator();
			// Only hull vertices are copied, so map ends up holding exactly the keys of the hull.
			HashMap<Point2D,P> mapTmp = new HashMap<Point2D, P>();
			while (itKey.hasNext()){
				Point2D pt2D = itKey.next();
				P pt3D = map.get(pt2D);
				add(pt3D);
				mapTmp.put(pt2D, pt3D);
			}
			map = mapTmp;
			this.keys = keys.toArray(new Point2D[0]);
		} else {
			// With no points nothing is projected.
			add(shape.getList());
		}
	}

    /**
     * Graham scan: returns the hull vertices counterclockwise from the lowest point and drops
     * collinear ones. 3 points or fewer come back unchanged, in input order.
     */
    private ArrayList<Point2D> graham(Collection<Point2D> shape) {
		ArrayList<Point2D> lp = new ArrayList<Point2D>(shape);

		// If 3 points or less, they are returned as is
		if (shape.size()<=3){
			return lp;
		}

		// Find the base point : the lowest one
		ArrayList<Point2D> hull = new ArrayList<Point2D>();
    	Point2D pBasGauche=lp.get(0);
    	int iBasGauche=0;
        for (int i = 1; i < lp.size(); ++i) {
        	Point2D p = lp.get(i);
            // Lowest Y wins and ties go to the lowest X, so every other point lies at a polar
            // angle in [0, pi) around it and the angle sort below stays consistent.
            if (p.Y() < pBasGauche.Y() || 
            		(p.Y() == pBasGauche.Y() && p.X() < pBasGauche.X())) {
            	pBasGauche = p;
            	iBasGauche=i;
            }
        }
    	//the lowest one is deleted from the list
    	lp.remove(iBasGauche);

        //sort the points according to polar angles around startPoint
        sort(lp, pBasGauche);
        
        //Adds the first two points to the convex hull, based on the sorted order of points
        //about p0 from last step.
		//add the basLeft again
		lp.add(0,pBasGauche);
		hull.add(lp.get(0));
		hull.add(lp.get(1));
    	for (int i=2;i<lp.size();i++){

    		//point to add
    		Point2D p2=lp.get(i);
    		
    		//triangle found
    		Point2D p0,p1;

    		//look the triangle
    		while(hull.size()>1){
    			p0=hull.get(hull.size()-2);
    			p1=hull.get(hull.size()-1);
    			
    			// Pops p1 unless p0->p1->p2 turns left; a zero cross product also pops, so
    			// collinear points never stay on the hull.
    			if(comparePosition(p0,p1,p2)>=0 && hull.size()>1){
    				//points removed since they are not on the hull
    				hull.remove(hull.size()-1);
    			} else {
        			//end of the loop
    				break;
    			}
    		}

    		//add the final point
    		hull.add(p2);
    	}
    	return hull;
    }
	
	/**
	 * Orders by increasing angle around pt; equal angles are ordered by increasing distance from pt.
	 */
	private void sort(ArrayList<Point2D> lp, final Point2D pt) {
    	Collections.sort(lp,
    			new Comparator<Point2D>() {
		            @Override
		            public int compare(Point2D pt0, Point2D pt1) {
						double a = comparePosition(pt,pt0,pt1);
						if (a==0)
		            		return ConvexHull.compare((pt0.X()-pt.X())*(pt0.X()-pt.X())+(pt0.Y()-pt.Y())*(pt0.Y()-pt.Y()),
		            				(pt1.X()-pt.X())*(pt1.X()-pt.X())+(pt1.Y()-pt.Y())*(pt1.Y()-pt.Y()));
		            	return a>0 ? 1 : -1;
		            	}
		        });
	}
	
	/**
	 * Cross product of the vectors pt0->pt1 and pt0->pt
	 */
	private static double comparePosition(Point2D pt1, Point2D pt0, Point2D pt) {
		// Positive when pt lies left of pt0->pt1, zero when collinear; pt1=(1,0), pt0=(0,0),
		// pt=(0,1) gives 1*1 - 0*0 = 1.
		return (pt.Y-pt0.Y) * (pt1.X-pt0.X) - (pt.X-pt0.X) * (pt1.Y-pt0.Y);		
	}

  /**
   * Crossings test: true if the point lies inside the polygon
   */
  private static boolean CrossingsTest(Point2D[] pgon, Point2D pt){
	  // Casts a ray from pt toward +X and flips the flag on each edge it crosses; points exactly
	  // on an edge may fall either way.
	  int i;
	  Point2D vtx0 = pgon[pgon.length-1];
	  // A vertex at exactly pt's Y counts as above, so a ray passing through a vertex is counted
	  // once, not twice.
	  boolean yflag0 = vtx0.Y()>=pt.Y();
	  Point2D vtx1;
	  boolean inside_flag = false;
	  
    for (i=0;i<pgon.length;i++){
        vtx1 = pgon[i];
        boolean yflag1 = vtx1.Y()>=pt.Y();
        if (yflag0 != yflag1){
            boolean xflag0 = vtx0.X()>=pt.X();
            // If both ends are right of pt the edge surely crosses, and if both are left it never
            // does; otherwise the crossing X is computed.
            if (xflag0==vtx1.X()>=pt.X()){
                if (xflag0) inside_flag = !inside_flag;
            } else {
                // yflag0 != yflag1 guarantees vtx0.Y != vtx1.Y, so this division is never by zero.
                if (vtx1.X() - (vtx1.Y()-pt.Y())* 
                    (vtx0.X()-vtx1.X())/
                    (vtx0.Y()-vtx1.Y()) >= pt.X()){
                    inside_flag = !inside_flag;
                }
            }
        }
        yflag0 = yflag1;
        vtx0 = vtx1;
    }

    return inside_flag;
  }

	private static int compare(double v1, double v2) {
		if (v1==v2)
			return 0;
		return v1>v2 ? 1 : -1;
	}

	@Override
	/**
	 * Return true if the Point3D lies in the shape, neither below nor above
	 */
	public boolean contains(P pt, double factor) {
		Point2D pt2D; 
        switch (type){
        case XYPlan:
            pt2D = new Point2D(pt.X(), pt.Y());
            break;
        case XZPlan:
            pt2D = new Point2D(pt.X(), pt.Z());
            break;
        default:
            pt2D = new Point2D(pt.Y(), pt.Z());
            break;
        }
	    // Factor 1 tests the stored hull; any other factor tests a copy scaled around
	    // getGrativityCenter.
	    if (factor==1){
	    	return ConvexHull.CrossingsTest(keys, pt2D);
	    }
	    return ConvexHull.CrossingsTest(getScale2Dshape(factor), pt2D);
	}

	public Point2D[] getScale2Dshape(double factor) {
		// Each vertex moves along its line from o: with o=(0,0) and key (2,1), factor 1.1 gives
		// (2.2,1.1).
		Point2D o =getGrativityCenter();
        Point2D[] scaled = new Point2D[keys.length];
    	for (int i=0;i<keys.length;i++){
    		scaled[i]=o.add(new Vector2D(o,keys[i]).mult(factor));
    	}
		return scaled;
	}


	/**
	 * Mean of the projected coordinates over the stored points; with no points n is 0 and both
	 * coordinates are NaN.
	 */
	public Point2D getGrativityCenter() {
		Iterator<P> it = iterator();
		double x=0;
		double y=0;
		double n=0;
		while(it.hasNext()){
			P pt = it.next();
			x += type==TYPE.YZPlan ? pt.Y() : pt.X();
			y += type==TYPE.XYPlan ? pt.Y() : pt.Z();
			n++;
		}
		return new Point2D(x/n,y/n);
	}

	public double intersect(Ray2D d) {
		// TODO P2
		return 0;
	}


	public double intersectBox(Ray2D d) {
		// TODO P2
		return 0;
	}


	public double intersectSpecific(double t, Ray2D d) {
		// TODO P2
		return 0;
	}


	public double surface() {
		// TODO P2
		return 0;
	}
	
	private enum TYPE{
		XYPlan,XZPlan,YZPlan
	}
	
	public static void main(String... args){
		GenericShape3D<Point3D> shape=null;
		Point3D pt;
		
		shape = new GenericShape3D<Point3D>(
				new Point3D(0,1,0), new Point3D(1,0,0), new Point3D(1,1,0), new Point3D(0,0,0));
		// pt lies on the edge from (0,0,0) to (1,0,0), so the scale factor alone decides the
		// result.
		pt=new Point3D(0.45,0,0);
		//test for shape3D
		MyJInit.test(shape.contains(pt),false);
		MyJInit.test(shape.contains(pt,1.1),true);
		MyJInit.test(shape.contains(pt,1+1e-15),true);
		MyJInit.test(shape.contains(pt,1),false);
		
		//Point2D(a=(16.5, -20.0), b=(15.0, -20.0), c=(17.0, -20.0)
		shape = new GenericShape3D<Point3D>(
				new Point3D(0.0165,-0.02,0), new Point3D(0.015,-0.02,0), new Point3D(0.017,-0.02,0), new Point3D(0.016,-0.019,0));
		pt=new Point3D(0.01599999999999995,-0.02-0.000000000000001635,0);
		//test for shape3D
		MyJInit.test(shape.contains(pt),false);
		MyJInit.test(shape.contains(pt,1.00001),true);
		
		//Point2D(a=(16.5, -20.0), b=(15.0, -20.0), c=(17.0, -20.0)
		shape = new GenericShape3D<Point3D>(
				new Point3D(0.0165,-0.02,0), new Point3D(0.015,-0.02,0), new Point3D(0.017,-0.02,0), new Point3D(0.017,-0.019,0));
		//test for shape3D
		MyJInit.test(shape.contains(pt),false);
		MyJInit.test(shape.contains(pt,1.00001),true);
		
		//Point2D(a=(16.5, -20.0), b=(15.0, -20.0), c=(17.0, -20.0)
		
		pt=new Point3D(0.0145-0.000000000000000046,-0.0185-0.000000000000001682,0);
		shape = new GenericShape3D<Point3D>(
				new Point3D(0.0150,-0.018000000000000002,0), new Point3D(0.0155,-0.0185,0), new Point3D(0.0145,-0.0175,0), new Point3D(0.016,-0.019,0));
		MyJInit.test(shape.contains(pt,1.00001),false);
	}
}
