package com.zenveza.geom.shape;

import com.zenveza.geom.Point;

/**
 * Simple class to pack together an Edge and a Distance
 */
public class EdgeDistance<E extends Edge<?,P,?>, P extends Point<?,P,?>> implements Comparable<EdgeDistance<E,P>>{

	public E edge;
	public double distance;

	/**
	 * Couple the edge and its closest distance to the given point.
	 * @param edge
	 * @param pt
	 */
	public EdgeDistance(E edge, P pt){
		this.edge = edge;
		// Computed once here, so the value does not follow later changes to the edge.
		distance = pt.getVector(edge.getClosestPoint(pt)).norme().doubleValue();
	}


	@Override
	public int compareTo(EdgeDistance<E, P> edge) {
		// Ascending by distance, so sorting puts the nearest edge first.
		return Double.compare(distance, edge.distance);
	}

}
