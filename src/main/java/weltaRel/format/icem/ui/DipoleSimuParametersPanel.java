/*
 * Edits the simulation settings held in an IcemDataView's properties: the source shapes, the field
 * components and the ground plane switch, next to a read-only list of the data's frequencies.
 * buildPanel creates the widgets, refreshPanel copies the properties into them and update writes
 * their state back, so the last two need buildPanel to have run. The frequency list is filled once
 * when the panel is built and is not reread by refreshPanel.
 */
package weltaRel.format.icem.ui;

import com.eldavel.configPanel.ConfigPanel;
import com.emc.field.ui.FieldComponentSelectorPanel;
import com.valvaNex.getter.shape.Getter3DShapesPanel;
import com.zenveza.group.list.order.OrderListFloat;

import weltaRel.format.icem.properties.IcemDataProperties;
import weltaRel.format.icem.view.IcemDataView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DipoleSimuParametersPanel extends ConfigPanel {

	/**
	 * Dipole parameters view
	 */
	private IcemDataView dataView;

	private JLabel lblNbFreqPts;

	private JList<String> freqList;

	/**
	 * Interface to define the selected field component.
	 */
	private FieldComponentSelectorPanel componentSelector;

	/**
	 * Getter to get the list of Shape3D
	 */
	private Getter3DShapesPanel shapesSelector;

	/**
	 * Check is ground plane is used
	 */
	private JCheckBox isGroundPlan;


	/**
	 * Initialize the panel.
	 */
	public DipoleSimuParametersPanel(IcemDataView dataView) {
		this.dataView = dataView;
	}

	/**
	 * Create the simulation parameter panel.
	 */
	@Override
	protected JPanel buildPanel() {

		// components creation (will be added to the UI)
		JPanel pParameters = new JPanel(new BorderLayout());
		pParameters.setName("Parameters");

		this.isGroundPlan = new JCheckBox("use ideal XY groundplan at z=0");
		// Starts checked, matching the ground plane flag of the default IcemDataProperties;
		// refreshPanel replaces it with the stored value.
		this.isGroundPlan.setSelected(true);

		this.componentSelector = new FieldComponentSelectorPanel(false, false, false, true, true, true);
		this.shapesSelector = new Getter3DShapesPanel();
		this.freqList = new JList<String>(new DefaultListModel<String>());
		// Each frequency is listed by its Float string form, and the label shows their count; both
		// are taken once here.
		OrderListFloat freqs =  this.dataView.getData().getFrequencyList();
		this.lblNbFreqPts = new JLabel("Nb frequency point :"+freqs.length());
		Iterator<Float> itFreq = freqs.iterator();
		while(itFreq.hasNext()){
			((DefaultListModel<String>)this.freqList.getModel()).addElement(itFreq.next().toString());
		}

		JScrollPane freqListScroller = new JScrollPane(this.freqList);
		// A small preferred size keeps the east column narrow; longer lists scroll.
		freqListScroller.setPreferredSize(new Dimension(100,40));

		JPanel pFrequency = new JPanel(new BorderLayout());
		pFrequency.setBorder(BorderFactory.createTitledBorder("Frequency List"));
		pFrequency.add(this.lblNbFreqPts, BorderLayout.NORTH);
		pFrequency.add(freqListScroller, BorderLayout.CENTER);

		JPanel pOptions = new JPanel(new BorderLayout());
		pOptions.add(this.componentSelector.getPanel());
		pOptions.add(this.isGroundPlan, BorderLayout.SOUTH);

		JPanel pOpt = new JPanel(new FlowLayout());
		pOpt.add(pOptions);


		// parameters panel
		pParameters.add(this.shapesSelector.getPanel(), BorderLayout.WEST);
		pParameters.add(pOpt, BorderLayout.CENTER);
		pParameters.add(pFrequency, BorderLayout.EAST);

		return pParameters;
	}

	@Override
	public void refreshPanel() {
		IcemDataProperties properties = this.dataView.getProperties();

		// The selector's component choice is replaced with the stored ComponentProperties before
		// it redraws itself.
		this.componentSelector.setProperties(properties.getComponentProperties());
		this.componentSelector.refreshPanel();
		this.shapesSelector.setShapeList(properties.getListShape());
		this.isGroundPlan.setSelected(properties.isGroundPlan());
	}

	/**
	 * Overwrites the given properties with the shapes, ground plane flag and component selection
	 * shown in this panel, through the three-argument setParameters.
	 */
	public void update(IcemDataProperties properties) {
		properties.setParameters(this.shapesSelector.getShapeList(), 
				this.isGroundPlan.isSelected(),
				this.componentSelector.getProperties());
	}
}
