package com.zenveza.geom.meshing.ui;

import com.eldavel.configPanel.ConfigPanel;
import com.zenveza.geom.meshing.MeshingType;
import com.zenveza.geom.meshing.MeshingType.MESHING_TYPE;
import com.zenveza.geom.meshing.RegularGrid;
import com.zenveza.geom.meshing.SukharevGrid;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * To get the Meshing Type
 */
public class GetterMeshingConfigPanel extends ConfigPanel{

	private Window parent;
	/**
	 * Combobox to choose the GridType.
	 */
	private JComboBox<MeshingType.MESHING_TYPE> getMeshingType = new JComboBox<>(MESHING_TYPE.values());
	private JPanel configPanel;

	/**
	 * Type of Meshing, either RegularGrid or SukhareveGrid
	 */
	private MeshingType meshingType;

	/**
	 * Construct the Panel to choose a specific GridType among all possible grid-Type
	 * This particular constructor build it with SukhareveGrid selected by default
	 * 
	 * @param parent 	: The parent window, to repack it each time the selected meshing type changes
	 */
	public GetterMeshingConfigPanel(Window parent){
		this(parent, MESHING_TYPE.SUKHAREV);
	}

	/**
	 * Construct the Panel to choose a specific GridType among all possible grid-Type
	 * This particular constructor build it with specified GridType selected by default
	 * 
	 * @param parent 	: The parent window, to repack it each time the selected meshing type changes
	 * @param meshingT : Default Meshing Type
	 */
	public GetterMeshingConfigPanel(Window parent, MESHING_TYPE meshingT){
		getMeshingType.setSelectedItem(meshingT);
		this.parent = parent;
	}

	@Override
	protected JPanel buildPanel() {
		configPanel = new JPanel(new FlowLayout());

		JPanel desk = new JPanel(new BorderLayout());
		desk.add(getMeshingType, BorderLayout.NORTH);
		desk.add(configPanel);

		getMeshingType.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// A new grid is built on every selection event, so settings typed into the
				// previous grid are dropped. The refresh must come before pack so the window is
				// sized to the new content.
				refreshPanel();
				parent.pack();
			}
		});

		return desk;
	}

	@Override
	public void setEnabled(boolean state){
		getMeshingType.setEnabled(state);
		// meshingType stays null until refreshPanel has run once.
		if(meshingType != null)
			meshingType.getConfigPanel().setEnabled(state);
	}

	@Override
	public void refreshPanel() {
		// Cleared first so only the current grid's settings panel is shown.
		configPanel.removeAll();

		// Any selection other than REGULAR builds a SukharevGrid, so after a refresh meshingType
		// always holds a fresh grid.
		if(getMeshingType.getSelectedItem() == MESHING_TYPE.REGULAR)
			meshingType = new RegularGrid();
		else
			meshingType = new SukharevGrid();

		if(meshingType != null)
			configPanel.add(meshingType.getConfigPanel().getPanel());
	}

	/**
	 * Get the current GridType selected.
	 * 
	 * @return the meshing type built for the current selection
	 */
	public MeshingType getMeshing(){
		// Returns null until refreshPanel has run at least once.
		return meshingType;
	}

}
