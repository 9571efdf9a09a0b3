package com.zenveza.geom.shape;

import com.zenveza.geom.Dimension;
import com.zenveza.geom.NumericVector;
import com.zenveza.geom.Point;
import com.zenveza.geom.Ray;

/**
 * Generic Triangle shape, independent of Dimension.
 * NOTE: :there is no normal define there, because of Dimension.
 * Use {@link Surface} to have triangle with concept of a normal vector and distanceInPlan.
 *
 * @param <P> : the type of vector used, change for 2D or 3D
 */
public abstract class Triangle<N extends Number, P extends Point<N,P,V>, V extends NumericVector<N, V>, E extends Edge<N,P,V>, R extends Ray<N, P, V>>
implements GenericShape<N,P,V,R>{

	/** The Triangle is define by 3 Points (A,B,C), can be in or any dimension **/
	protected P a, b, c;


	public Triangle(P a, P b, P c){
		this.a = a;
		this.b = b;
		this.c = c;

	}



	////////////////////////////////////////////////////////////
	//  Zone :		Getters and edition
	//
	////////////////////////////////////////////////////////////

	/**
	 * @return  the triangle A point
	 */
	public P getA(){
		return a;
	}

	/**
	 * @return  the triangle B point
	 */
	public P getB(){
		return b;
	}

	/**
	 * @return  the triangle C point
	 */
	public P getC(){
		return c;
	}

	
	@Override
	public abstract Dimension<P> getSize();
	

	/**
	 * @return the cross point of Ray and Triangle. OR infinity if no access point
	 */
	@Override
	public double intersect(R ray) {
		double dist = intersectBox(ray);

		// The specific test runs only on a finite, non-negative box distance, which it receives as
		// t0. Any other box result is returned unchanged.
		if( Double.isFinite(dist) && dist >= 0 ) 
			dist = intersectSpecific(dist, ray);

		return dist;
	}
	
	@Override
	public double intersectBox(R ray) {
		// Unless this is overridden, intersect always calls intersectSpecific with t0=0.
		return 0;
	}
	


	/**
	 * Check if the Point pt is contain in the triangle or on a wall.
	 * Hint: Use the Spatial Partition optimize that function
	 * 
	 * @param pt
	 * @return true if the point is in the triangle 
	 */
	public abstract boolean contains(P pt);

	/**
	 * Check if a given edge is contain by the triangle
	 * 
	 * @param edge
	 * @return true if both end points of the edge are vertices of the triangle
	 */
	public boolean hasEdge(E edge){
		// Endpoints are matched by reference (==), so an edge built from equal but distinct point
		// objects is not found. Edge direction does not matter.
		if( (a == edge.getP0() || b == edge.getP0() || c == edge.getP0()) &&
				(a == edge.getP1() || b == edge.getP1() || c == edge.getP1())){
			return true;
		}
		else
			return false;
	}
	
	/**
	 * Check whether a specific point is one of the triangle
	 * 
	 * @param pt
	 * @return true if the point equals one of the vertices
	 */
	public boolean hasPoint(P pt){
		// Unlike hasEdge and getNoneEdgePt, this compares with equals.
		if(a.equals(pt) || b.equals(pt) || c.equals(pt)){
			return true;
		}
		return false;
	}

	/**
	 * Get the closest edge of the triangle from the given point
	 * 
	 * @param pt : the point for which means the distance to the edge
	 * @return the Edge
	 */
	public EdgeDistance<E,P> getNearestEdge(P pt){
		EdgeDistance<E,P>[] edges = new EdgeDistance[3]; 
		edges[0] = new EdgeDistance<E, P>((E) a.getEdge(b), pt);
		edges[1] = new EdgeDistance<E, P>((E) b.getEdge(c), pt);
		edges[2] = new EdgeDistance<E, P>((E) c.getEdge(a), pt);
		// Ties go to the earlier edge in the order ab, bc, ca, because every comparison uses <=.
		if(edges[0].distance <= edges[1].distance){	// edge[0, 1]
			if(edges[0].distance <= edges[2].distance)		// edge[0, 1, 2]
				return edges[0];
			else											// edge[2, 0, 1]
				return edges[2];
		}else{														// edges [1, *]
			if(edges[1].distance <= edges[2].distance)		// edge[1, 2]
				return edges[1];
			else											// edge[2, 1, 0]
				return edges[2];
		}
	}


	/**
	 * @param edge
	 * @return	the remaining point, which is not part of the specific edge
	 */
	public P getNoneEdgePt(E edge){
		// Returns the first vertex that is not identical to either endpoint. If the edge is not
		// part of this triangle, the result is a. The result is null only when every vertex is one
		// of the endpoints.
		if(a != edge.getP0() && a != edge.getP1())
			return a;
		else if(b != edge.getP0() && b != edge.getP1())
			return b;
		else if(c != edge.getP0() && c != edge.getP1())
			return c;
		else
			return null;
	}

}
