/*
 * Builds the section where the user picks a spatial interpolator, the neighbor selection mode and
 * count, and the output surface. Changes to the interpolator or neighbor combos call
 * refreshConfigPanel, which asks Factory for the matching option panel, swaps it into the center
 * slot, enables or disables the neighbor count and repacks the parent window. Callers then read
 * the result through getSelectedInterpolator, getModeNeighbor, getNbNeighbors and getOutPts.
 * getModeNeighbor and getNbNeighbors need buildPanel to have run, since it creates the combos and
 * the count getter.
 */
package com.zenveza.filterProcess.interpolator.spatial.ui;

import com.eldavel.configPanel.ConfigPanel;
import com.emc.elements.PlanSurfaceMesh;
import com.emc.field.data.planar.FieldPlanar;
import com.valvaNex.getter.GetterInt;
import com.valvaNex.getter.shape.Getter3DSurface;
import com.zenveza.filterProcess.interpolator.spatial.InterpolatorPolynomial;
import com.zenveza.filterProcess.interpolator.spatial.InterpolatorSpatial;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class InterpolatorSpatialPanel extends ConfigPanel {


	/**
	 * The labels returned by toString are what the neighbor combo shows.
	 */
	public enum NEIGHBOR_OPTION
	{	
		NEIGHBORS { public String toString(){ return "Select only the nearest neighbors"; } },
		ALLPTS{ public String toString(){ return "Select all points"; } };
	};

	private	JComboBox<InterpolatorSpatial.INTERPOLATOR>	interpolator;
	private JComboBox<NEIGHBOR_OPTION> 				optNeighbors;
	private GetterInt								nbNeighbors;
	/**
	 * Null until the first refreshConfigPanel, and replaced only when the chosen interpolator maps
	 * to a different panel class.
	 */
	private ConfigPanelInterpolatorSpatial			configPanel;
	private	Getter3DSurface 						get3DSurface;
	/**
	 * Center slot that holds the current option panel's component.
	 */
	private	JPanel									panel;
	/**
	 * Repacked after each refresh so the window fits the swapped option panel.
	 */
	private	Window									parent;
	

	public InterpolatorSpatialPanel(Window parent) 
	{
		this.parent  = parent;
		this.configPanel = null;
		this.get3DSurface= new Getter3DSurface();
	}

	@Override
	protected JPanel buildPanel() 
	{
		interpolator = new JComboBox<InterpolatorSpatial.INTERPOLATOR>(InterpolatorSpatial.INTERPOLATOR.values());
		// This default is selected before the listeners are attached, so it triggers no refresh;
		// configPanel stays null until refreshPanel or a combo change.
		interpolator.setSelectedItem(InterpolatorSpatial.INTERPOLATOR.KRIGING_PYTHON);
		optNeighbors = new JComboBox<NEIGHBOR_OPTION>(NEIGHBOR_OPTION.values());
		nbNeighbors  = new GetterInt("Nb Neigbors");
		
		JPanel 			 pInterpolator = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		pInterpolator.add(new JLabel("Interpolator   "));
		pInterpolator.add(interpolator);
		
		JPanel 	 pNeighbors = new JPanel (new BorderLayout(5, 0));
		pNeighbors.add(optNeighbors, BorderLayout.NORTH);
		pNeighbors.add(nbNeighbors.getPanel());
		
		JPanel  	pOpt = new JPanel (new BorderLayout(5, 0));
		pOpt.add(pNeighbors, BorderLayout.WEST);
		pOpt.add(get3DSurface.getPanel(), BorderLayout.CENTER);
	
		panel = new JPanel (new BorderLayout(0, 0));
		
		JPanel	 desk    = new JPanel (new BorderLayout(0, 5)); 
		desk.add(pInterpolator, BorderLayout.WEST);
		desk.add(panel, BorderLayout.CENTER);
		desk.add(pOpt,  BorderLayout.SOUTH);
		
		interpolator.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				refreshConfigPanel();
			}
		});
		optNeighbors.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				refreshConfigPanel();
			}
		});
		
		return desk;
	}

	@Override
	public void refreshPanel() 
	{
		refreshConfigPanel();
	}
	
	public InterpolatorSpatial getSelectedInterpolator()
	{
		// Returns null before the first refresh; otherwise each call asks the option panel, which
		// for some types builds a new interpolator.
		if (configPanel != null)
			return configPanel.getInterpolator();
		return null;
	}

	public NEIGHBOR_OPTION getModeNeighbor() {
	
		return (NEIGHBOR_OPTION) optNeighbors.getSelectedItem(); 
	}
	
	public int getNbNeighbors() {
	
		// Read even when the count field is disabled by the all-points mode.
		return nbNeighbors.getValue().intValue();
	} 
	
	/**
	 * Aligns the output surface getter with the field's frame and the origin of its 2D plan; none
	 * of the interpolator controls are touched.
	 */
	public void refreshPanel(FieldPlanar fieldPlanar)
	{
		get3DSurface.refresh(fieldPlanar.getReper());
		get3DSurface.setOrigin(fieldPlanar.get2DPlan().getOrigin());
		
	}
	
	private void refreshConfigPanel()
	{
		// Depends on INTERPOLATOR.toString() matching the getName() strings Factory compares
		// against. An unmatched name throws, so configPanel is never set to null here. Only a
		// change of interpolator replaces the config panel, so a change of the neighbor mode keeps
		// the interpolator settings the user entered.
		ConfigPanelInterpolatorSpatial newConfigPanel = Factory.getConfigPanel(interpolator.getSelectedItem().toString());
		if (configPanel == null || configPanel.getClass() != newConfigPanel.getClass()) {
			configPanel = newConfigPanel;
			panel.removeAll();
			if (configPanel != null)	
				panel.add(configPanel.getPanel());
			else
				parent.repaint();
		}
		// Any interpolator whose label contains python, in any letter case, forces the all-points
		// mode.
		if (interpolator.getSelectedItem().toString().toLowerCase().contains("python"))
			optNeighbors.setSelectedItem(NEIGHBOR_OPTION.ALLPTS);
		if (getModeNeighbor()==NEIGHBOR_OPTION.ALLPTS)
			nbNeighbors.setEnabled(false);
		else
		{
			InterpolatorSpatial interp = getSelectedInterpolator();
			nbNeighbors.setEnabled(true);
			// The count is prefilled with getMinNeighbors() of the chosen type. The field is
			// enabled again.
			if (interp instanceof InterpolatorPolynomial)
				nbNeighbors.setValue(((InterpolatorPolynomial)interp).getMinNeighbors());
			else
			{
				// Other types get a fixed 10, whatever the previous count was.
				nbNeighbors.setValue(10.0);
				nbNeighbors.setEnabled(true);
			}
		}
		// Resizes the parent window to the preferred size of the rebuilt content.
		parent.pack();
	}
	
	public PlanSurfaceMesh getOutPts() {
		return get3DSurface.getShape();
	}
}
