package com.zenveza.geom.shape;

import com.zenveza.geom.NumericVector;
import com.zenveza.geom.Point;

/**
 * Generic edge, reduce to a segment, line and road.
 * 
 * @param <P> extends Point, and undefined type
 */
public class Edge<N extends Number, P extends Point<N,P,V>, V extends NumericVector<N, V>> {

	/** 2 Points of the edge **/
	protected P p0, p1;

	/**
	 * Edge define with two Points
	 * @param start
	 * @param end
	 */
	public <T extends P> Edge(P start, T end){
		this.p0 = start;
		this.p1 = end;
	}

	/**
	 * @return	First Point.
	 */
	public P getP0(){
		return p0;
	}
	
	/**
	 * @return	Second Point.
	 */
	public P getP1(){
		return p1;
	}

	/**
	 * Get the point of the edge closest to the given point, by projecting it onto the segment.
	 * 
	 * @param pt The point for which projected on the edge is seek
	 * @return the projection of pt, clamped between the two end points
	 */
	public P getClosestPoint(P pt){
		V ab = p0.getVector(p1);
		// t is the projection of p0→pt onto ab, divided by the squared length of ab. For example,
		// p0=(0,0), p1=(4,0) and pt=(1,3) give t=4/16=0.25, so the result is (1,0).
		double t = p0.getVector(pt).dot(ab).doubleValue()/ab.dot(ab).doubleValue();
		// Clamping keeps the result on the segment and not on the infinite line. For example,
		// pt=(6,1) gives t=1.5, which is clamped to 1, returning p1.
		if(t < 0)	t = 0;
		else if(t>1)	t = 1;

		return p0.add(ab.mult(t));
	}


	/**
	 * Print just the two end points of the edge
	 */
	@Override
	public String toString(){
		return "["+p0+",\t"+p1+"]";
	}

}
