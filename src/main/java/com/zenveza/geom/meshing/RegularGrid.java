/*
 * Holds the settings of a regular meshing, a search radius and a minimum neighbour count, which
 * default to 0.001 and 2. It reports the REGULAR type and creates its settings panel on the first
 * request, returning that same panel afterwards.
 */
package com.zenveza.geom.meshing;

import com.eldavel.configPanel.ConfigPanel;
import com.zenveza.geom.meshing.ui.RegularGridConfigPanel;

public class RegularGrid implements MeshingType{
	
	private ConfigPanel configPanel;
	private double searchRadius;
	private int minNbNeighbors;
	
	public RegularGrid() {
		this(0.001, 2);
	}
	public RegularGrid(double searchRadius, int minNbNeighbors) {
		this.searchRadius = searchRadius;
		this.minNbNeighbors = minNbNeighbors;
	}
	
	@Override
	public String toString() {
		// With the defaults this gives RegularGrid(r=0.001-nb=2).
		StringBuilder sb = new StringBuilder();
		sb.append("RegularGrid(r=");
		sb.append(searchRadius);
		sb.append("-nb=");
		sb.append(minNbNeighbors);
		sb.append(")");
		return sb.toString();
	}
	
	public MESHING_TYPE getType() {
		return MESHING_TYPE.REGULAR;
	}
	
	public double getSearchRadius() {
		return searchRadius;
	}
	public void setSearchRadius(double searchRadius) {
		this.searchRadius = searchRadius;
	}
	public int getMinNbNeighbors() {
		return minNbNeighbors;
	}
	public void setMinNbNeighbors(int minNbNeighbors) {
		this.minNbNeighbors = minNbNeighbors;
	}
	public ConfigPanel getConfigPanel() {
		if(configPanel == null) {
			configPanel = new RegularGridConfigPanel(this);
		}
		return configPanel;
	}
}
