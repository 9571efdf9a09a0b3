/*
 * Reuses RegularGrid's radius, neighbour count and settings panel, but reports the SUKHAREV type
 * and labels itself, for example, SukharevGrid(r=0.001-nb=2).
 */
package com.zenveza.geom.meshing;

public class SukharevGrid extends RegularGrid{

	public SukharevGrid() {
		this(0.001, 2);
	}
	public SukharevGrid(double searchRadius, int minNbNeighbors) {
		super(searchRadius, minNbNeighbors);
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("SukharevGrid(r=");
		sb.append(getSearchRadius());
		sb.append("-nb=");
		sb.append(getMinNbNeighbors());
		sb.append(")");
		return sb.toString();
	}
	
	public MESHING_TYPE getType() {
		return MESHING_TYPE.SUKHAREV;
	}
}
