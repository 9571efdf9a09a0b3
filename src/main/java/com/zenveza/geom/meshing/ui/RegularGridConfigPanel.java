/*
 * Builds a Swing panel that edits one RegularGrid's search radius and minimum neighbour count. The
 * constructor seeds both getters from the grid's current values; buildPanel lays them out and
 * attaches listeners that write the values back into that same grid object, so getGridType returns
 * the edited grid.
 */
package com.zenveza.geom.meshing.ui;

import com.eldavel.configPanel.ConfigPanel;
import com.valvaNex.getter.GetterDouble;
import com.valvaNex.getter.GetterInt;
import com.zenveza.geom.meshing.RegularGrid;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * Parameter useful for a Regular Grid. Tune the quality of the Grid, in terms of the ratio capacity/precision.
 */
public class RegularGridConfigPanel extends ConfigPanel{

	private GetterDouble getSearchRadius;
	private GetterInt getMinNbNeighbors;
	private RegularGrid regularGrid;

	public RegularGridConfigPanel(RegularGrid regularGrid){
		this.regularGrid = regularGrid;

		getSearchRadius = new GetterDouble("Search Radius", 15, regularGrid.getSearchRadius());
		getMinNbNeighbors = new GetterInt("Min Nb Neighbors", 15, regularGrid.getMinNbNeighbors());

	}

	@Override
	protected JPanel buildPanel() {

		JPanel desk = new JPanel(new BorderLayout());

		// Added without a constraint, the radius getter takes the BorderLayout centre, with the
		// neighbour getter below it.
		desk.add(getSearchRadius.getPanel());
		desk.add(getMinNbNeighbors.getPanel(), BorderLayout.SOUTH);

		getSearchRadius.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				updateGridType();
			}
		});

		getMinNbNeighbors.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				updateGridType();
			}
		});

		return desk;

	}

	/**
	 * Copies both fields every time, whichever getter fired, so the grid always matches the two
	 * values shown on screen.
	 */
	private void updateGridType() {

		regularGrid.setMinNbNeighbors(getMinNbNeighbors.getValue().intValue());
		regularGrid.setSearchRadius(getSearchRadius.getValue());

	}

	@Override
	public void setEnabled(boolean state){
		// Only the input widgets are toggled; the grid keeps its current values.
		getSearchRadius.setEnabled(state);
		getMinNbNeighbors.setEnabled(state);
	}

	@Override
	public void refreshPanel() {	}

	/**
	 * Get the current regularGrid type (if manually updated, but it's the same RegularGrid).
	 * 
	 * @return the configured RegularGrid
	 */
	public RegularGrid getGridType(){
		return regularGrid;
	}

}
