package com.zenveza.geom.shape.shape2D;

import com.zenveza.geom.Point;
import com.zenveza.geom.geom2D.Dimension2D;
import com.zenveza.geom.geom2D.Point2D;
import com.zenveza.geom.geom2D.Vector2D;
import com.zenveza.geom.shape.GenericShape;
import com.zenveza.geom.shape.IteratorAbsolute;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class GenericShape2D<P extends Point2D> implements GenericShape<Double,Point2D,Vector2D,Ray2D> {
	protected List<P> listPts;
	protected Point2D origin; //absolute pos of the shape is equivalent to (listPts + origin)
	/**
	 * Cached bounding box in local coordinates; every change to listPts sets it to null so getSize
	 * rebuilds it.
	 */
	protected Dimension2D size2D;
	
	public GenericShape2D(){
		listPts = new ArrayList<>();
		origin = new Point2D();
	}
	
	@SafeVarargs
	public GenericShape2D(P... pts) {
		this();
		add(pts);
	}

	public GenericShape2D(ArrayList<? extends P> pts) {
		this();
		add(pts);
	}

	public abstract double surface();
	
	/** 
	 * set the origin
	 * @param origin absolute pos of the shape is equivalent to (listPts + origin)
	 */
	public void setOrigin(Point2D origin){
		this.origin = origin;
	}
	
	public Point2D getOrigin(){
		return origin;
	}
	
	/**
	 * Add a new point	 
	 * @param id of insertion
	 * @param pt the new point
	 * @return true if add the new point
	 */
	public boolean add(int id,P pt){		
		// Null is ignored and returns false; an id outside 0..size throws from List.add.
		if (pt != null){
			listPts.add(id,pt);
			size2D = null;
			return true;
		}
		return false;
	}
	
	/**
	 * Add a new point at the end
	 * @param pt the new point 
	 * @return true if add the new point
	 */
	public boolean add(P pt){		
		if (pt != null && listPts.add(pt)){ 
			size2D = null;
			return true;
		}
		return false;
	}
	
	public void add(P[] pts) {
		for (int i=0;i<pts.length;i++){
			add(pts[i]);
		}
	}
	
	public void add(List<? extends P> pts) {
		Iterator<? extends P> it = pts.iterator();
		while(it.hasNext()){
			// Goes through add(P), so null entries are skipped.
			add(it.next());
		}
	}
	
	/**
	 * Remove a point
	 * @param pt the point
	 * @return true if the point found
	 */
	public boolean remove(P pt){
		if (listPts.remove(pt)){
			size2D = null;
			return true;
		}
		return false;
	}
	
	/**
	 * Remove a point
	 * @param id index of the point, from 0 to size
	 * @return true if the point found
	 */
	public boolean remove(int id){
		// An id out of range throws from List.remove instead of returning false.
		if (listPts.remove(id) != null){
			size2D = null;
			return true;
		}
		return false;
	}
	
	public void removeAll(){
		listPts.clear();
		size2D = null;
	}
	
	public Iterator<P> iterator() {
		return listPts.iterator();
	}
	
	public Iterator<P> iteratorAbsolute(){
		return new IteratorAbsolute<>(listPts, getOrigin());
	}
	
	public int getNbPts() {
		return listPts.size();
	}
	
	public P getPt(int id) {
		if (id >= 0 && id < listPts.size()){
			return listPts.get(id);
		}
		return null;
	}

	public P getPt(Point2D pt) {
		return getPt(getIdPt(pt));
	}
	
	public int getIdPt(Point2D pt) {
		int id;
		double norme;
		
		if (getNbPts() > 0){
			
			// Picks the nearest point, ties keeping the lowest index; an empty shape gives -1,
			// which getPt turns into null.
			id = 0;
			norme = new Vector2D(pt, getPt(id)).norme();
			for (int i = 1; i < getNbPts(); i++){
				double n = new Vector2D(pt, getPt(i)).norme();
				if ( n < norme){
					norme = n;
					id = i;
				} 
			}
			
			//TODO find a right number
			if (norme < 1e10){
				return id;
			}
		}
		
		return -1;
	}
	
	
	public Point2D[] getPts() {
		return listPts.toArray(new Point2D[0]);
	}

	@Override
	public Dimension2D getSize() {
		if (size2D==null){
			Iterator<P> iter = listPts.iterator();
			
			if (iter.hasNext()){
				Point2D min;
				Point2D max;
				Point2D pt0 = iter.next();
				
				//better be sure it's a copy!
				min = pt0.clone();
				max = pt0.clone();
				
				while (iter.hasNext()){
					Point2D pt = iter.next();
					min.X = Math.min(min.X(), pt.X());
					min.Y = Math.min(min.Y(), pt.Y());
					max.X = Math.max(max.X(), pt.X());
					max.Y = Math.max(max.Y(), pt.Y());
				}
				size2D = new Dimension2D(min.X(),min.Y(),max.X(),max.Y());
			} else {
				size2D = new Dimension2D();
			}
		}
		// The cache stays relative; the origin is applied on every call.
		return size2D.moveTo(origin);
	}

	@Override
	public boolean equals(Object o){
		if (o == null || getClass() != o.getClass()){
			return false;
		}
		// Equal only for the same class with the same points in the same order.
		return listPts.equals(((GenericShape2D<?>)o).listPts);
	}
	
	public Object[] toArray() {
		return listPts.toArray();
	}

	//TODO to be like GenericShape3D
	public boolean include(P pt) {
		// TODO P2 pt2DInTriangleOrientedStandard
		int nbPoints = getNbPts();
		if (nbPoints > 2) {
			Iterator<P> it = iterator();
			P p0 = it.next();
			P p1 = it.next();
			P pFirst = p0;
			
			// pt is inside only if its orientation is the same, and not collinear, for every
			// consecutive edge; fewer than 3 points give false.
			Point.ORIENTATION o = pt.getOrientation(p0, p1);
			if (o == Point.ORIENTATION.COLINEAR){
				return false;						
			}
			while(it.hasNext()){
				p0 = p1;
				p1 = it.next();
				
				/* a test inside should be orientated the same way
				 * if hit an edge or an extremity, it is no inside
				 */
				if (o != pt.getOrientation(p0, p1)){
					return false;
				}
			}
			return o == pt.getOrientation(p1, pFirst);
		}
		return false;
	}
}
