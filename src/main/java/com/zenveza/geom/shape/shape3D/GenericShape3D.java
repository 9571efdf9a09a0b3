/*
 * Keeps an ordered, duplicate-allowing list of points in a copy-on-write list, with their
 * axis-aligned bounds cached in size3D. Each add, remove or removeAll that changes the list clears
 * that cache, and getSize rebuilds it lazily on the next call. Lookup by position is a
 * nearest-point search with a tiny tolerance. Containment is answered by a convex hull built fresh
 * from the current points. Clone gives the copy its own list of cloned points.
 */
package com.zenveza.geom.shape.shape3D;

import com.zenveza.geom.geom3D.Dimension3D;
import com.zenveza.geom.geom3D.OrthogonalReper;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.geom3D.Vector3D;
import com.zenveza.geom.shape.IteratorAbsolute;
import com.zenveza.geom.shape.shape2D.ConvexHull;
import com.britera.debug.jInit.MyJInit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GenericShape3D<P extends Point3D> extends PrimitiveShape3D {
	// ---------------
	// Constructor
	// ---------------
	public GenericShape3D() {
		// A null reper makes getReper fall back to the reper of the computed bounds.
		this(null, new Point3D());
	}
	public GenericShape3D(OrthogonalReper reper) {
		this(reper, new Point3D());
	}
	public GenericShape3D(OrthogonalReper reper, Point3D offset) {
		super(reper, offset);
	}
	public GenericShape3D(@SuppressWarnings("unchecked") P... pts) {
		this();
		
		// The array overload is chosen, and null elements are skipped one by one; a null array
		// itself throws on pts.length.
		add(pts);
	}
	public GenericShape3D(ArrayList<? extends P> pts) {
		this();
		
		add(pts);
	}
	
	// ----------
	// METHODS
	// ----------
	public boolean add(P pt) {
		// Null points are rejected, but duplicates are kept. The cache is reset only when the list
		// actually changed.
		if((pt!=null) && listPts.add(pt)) {
			size3D = null;
			
			return true;
		}
		
		return false;
	}
	public void add(@SuppressWarnings("unchecked") P[] pts) {
		for(int i=0; i<pts.length; i++)
			add(pts[i]);
	}
	public void add(List<? extends P> pts) {
		for(Iterator<? extends P> iter=pts.iterator(); iter.hasNext();)
			add(iter.next());
	}
	public boolean remove(P pt) {
		// List.remove drops only the first element equal to pt, so a duplicated point needs one
		// call per copy.
		if(listPts.remove(pt)) {
			size3D = null;
			
			return true;
		}
		
		return false;
	}
	public void removeAll() {
		listPts.clear();
		size3D = null;
	}
	
	public Iterator<P> iterator() {
		return listPts.iterator();
	}
	public Iterator<P> iteratorAbsolute() {
		return new IteratorAbsolute<>(listPts, getOrigin());
	}
	public int getNbPts() {
		return listPts.size();
	}
	public P getPt(int id) {
		// Out-of-range ids yield null instead of throwing, which is how getPt(Point3D) turns a -1
		// from getIdPt into null.
		if(id<0 || id>=listPts.size())
			return null;
		return listPts.get(id);
	}
	public P getPt(Point3D pt) {
		return getPt(getIdPt(pt));
	}
	public int getIdPt(Point3D pt) {
		if(getNbPts()>0) {
			int id = 0;
			// Returns the index of the nearest point, or -1 when the shape is empty or the nearest
			// distance is not below 1.0e-10. Ties keep the lower index because the comparison is
			// strict.
			double norme = (new Vector3D(pt, getPt(0))).norme().doubleValue();
			for(int i=1; i<getNbPts(); i++) {
				double n = new Vector3D(pt, getPt(i)).norme().doubleValue();
				if(n<norme) {
					norme = n;
					id = i;
				}
			}
			
			if(norme<1.0e-10) // check distance
				return id;
			else
				return -1;
		} else
			return -1;
	}
	public List<P> getList() {
		return listPts;
	}
	public Point3D[] getPts() {
		return listPts.toArray(new Point3D[0]);
	}
	public Dimension3D getSize() {
		// Bounds are computed in the points' own coordinates and cached. moveTo is applied with
		// the current origin on every call, so setOrigin needs no cache reset.
		if(size3D==null) {
			Iterator<P> iter = listPts.iterator();
			if(iter.hasNext()) {
				Point3D pt0 = iter.next();
				// Seeding min and max with clones keeps the setX/setY/setZ calls below from
				// altering the first stored point.
				Point3D min = pt0.clone(),
						max = pt0.clone();
				
				// Example: for (0,1,0) and (1,0,0), min ends at (0,0,0) and max at (1,1,0).
				while(iter.hasNext()) {
					Point3D  pt = iter.next();
					min.setX(Math.min(min.X(), pt.X()));
					min.setY(Math.min(min.Y(), pt.Y()));
					min.setZ(Math.min(min.Z(), pt.Z()));
					max.setX(Math.max(max.X(), pt.X()));
					max.setY(Math.max(max.Y(), pt.Y()));
					max.setZ(Math.max(max.Z(), pt.Z()));
				}

				size3D = new Dimension3D(min.X(), min.Y(), min.Z(), max.X(), max.Y(), max.Z());
			} else 
				size3D = new Dimension3D();
		}
		
		return size3D.moveTo(origin);
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public GenericShape3D<P> clone() {
		// super.clone copies the list reference and size3D as they are, so the list must be
		// replaced.
		GenericShape3D<P> o = (GenericShape3D<P>) super.clone();
		
		o.listPts = new CopyOnWriteArrayList<>();
		// Each o.add clears the copied size3D, so a non-empty copy recomputes its own bounds.
		for(Iterator<P> iter=listPts.iterator(); iter.hasNext();)
			o.add((P) iter.next().clone());
		
		return o;
	}
	@Override
	public boolean equals(Object o) {
		// Equality compares only the point lists, in order, ignoring origin and reper.
		if(o==null || getClass()!=o.getClass())
			return false;
		
		return listPts.equals(((GenericShape3D<?>) o).listPts);
	}
	public Object[] toArray() {
		return listPts.toArray();
	}
	public boolean contains(P pt) {
		return contains(pt, 1.0);
	}
	public boolean contains(P pt, double factor) {
		return getConvexHull().contains(pt, factor);
	}
	public ConvexHull<P> getConvexHull() {
		// A new hull is built on each call, so contains pays the hull construction every time.
		return new ConvexHull<>(this);
	}
	
	// -------------
	// VARIABLES
	// -------------
	protected List<P> listPts = new CopyOnWriteArrayList<>();
	protected Dimension3D size3D = null;
	
	// -------------
	// MAIN
	// -------------
	public static void main(String... arg){
		Point3D pt = new Point3D(0.45, 0, 0);
		// Self-checks on a unit square in the z=0 plane. The expected results treat points on the
		// x=0 and y=0 edges as outside and points on the x=1 and y=1 edges as inside.
		GenericShape3D<Point3D> shape = new GenericShape3D<>(
				new Point3D(0, 0, 0),
				new Point3D(0, 1, 0),
				new Point3D(1, 0, 0),
				new Point3D(1, 1, 0));
		MyJInit.test(shape.contains(pt), false);
		
		pt = new Point3D(0.45, 1, 0);
		MyJInit.test(shape.contains(pt), true);
		
		pt = new Point3D(0, 0.45, 0);
		MyJInit.test(shape.contains(pt), false);
		
		pt = new Point3D(1, 0.45, 0);
		MyJInit.test(shape.contains(pt), true);
		MyJInit.test(shape.contains(pt, 1.0001), true);
		
		pt = new Point3D(0.00145, -0.074, 0);
		shape = new GenericShape3D<Point3D>(
				new Point3D(0.001, -0.074, 0),
				new Point3D(0.003, -0.074, 0),
				new Point3D(0.001, -0.072, 0),
				new Point3D(0.003, -0.072, 0),
				new Point3D(0.005, -0.074, 0),
				new Point3D(0.005, -0.072, 0));
		// The test point lies on the lower edge y=-0.074, so it is expected outside whether the
		// rectangle has six corners or four.
		MyJInit.test(shape.contains(pt), false);
		shape = new GenericShape3D<Point3D>(
				new Point3D(0.001, -0.074, 0),
				new Point3D(0.003, -0.074, 0),
				new Point3D(0.001, -0.072, 0),
				new Point3D(0.003, -0.072, 0));
		MyJInit.test(shape.contains(pt), false);
		
		pt = new Point3D(0.00145, -0.073, 0);
		MyJInit.test(shape.contains(pt), true);
		
		pt = new Point3D(0.00145, -0.0739, 0);
		MyJInit.test(shape.contains(pt), true);
		
		pt = new Point3D(0.00145, -0.073, 0);
		// The same rectangle with its corners listed in a different order must still contain the
		// interior point.
		shape = new GenericShape3D<Point3D>(
				new Point3D(0.001, -0.074, 0),
				new Point3D(0.003, -0.074, 0),
				new Point3D(0.003, -0.072, 0),
				new Point3D(0.001, -0.072, 0));
		MyJInit.test(shape.contains(pt), true);
		
		pt = new Point3D(0.0135, 0.0095, 0);
		shape = new GenericShape3D<Point3D>(
				new Point3D(0.015, 0.009000000000000001, 0),
				new Point3D(0.014, 0.009000000000000001, 0),
				new Point3D(0.014, 0.008, 0),
				new Point3D(0.014, 0.011, 0));
		MyJInit.test(shape.contains(pt), false);
		
		pt = new Point3D(0.0145, 0.0095, 0);
		MyJInit.test(shape.contains(pt), true);
	}
}
