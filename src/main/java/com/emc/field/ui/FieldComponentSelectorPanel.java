/*
 * Swing panel of check boxes that edits one ComponentProperties instance. buildPanel creates the
 * boxes and wires each one to updateElt. updateElt recomputes the All E-field and All H-field
 * boxes and writes the six box states into properties. refreshPanel works the other way, pushing
 * the stored values into the boxes. The boxes exist only after buildPanel has run, so refreshPanel
 * and updateElt depend on it being called first.
 */
package com.emc.field.ui;

import com.eldavel.configPanel.ConfigPanel;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class FieldComponentSelectorPanel  extends ConfigPanel {
	
	private ComponentProperties properties;
	
	private JCheckBox allE;
	private JCheckBox ex;
	private JCheckBox ey;
	private JCheckBox ez;
	private JCheckBox allH;
	private JCheckBox hx;
	private JCheckBox hy;
	private JCheckBox hz;
	

	public FieldComponentSelectorPanel(){
		this(false, false, false, false, false, false);
	}
	
	/**
	 * Constructor with initial component selection
	 */
	public FieldComponentSelectorPanel(boolean _isEx, boolean _isEy, boolean _isEz, boolean _isHx, boolean _isHy, boolean _isHz){		
		// Only the model is created here; no Swing component exists until buildPanel runs.
		properties = new ComponentProperties(_isEx, _isEy, _isEz, _isHx, _isHy, _isHz);
	}

	@Override
	protected JPanel buildPanel() {
		allE = new JCheckBox("All E-field     ");
		ex = new JCheckBox("Ex");
		ey = new JCheckBox("Ey");
		ez = new JCheckBox("Ez");
		allH = new JCheckBox("All H-field     ");
		hx = new JCheckBox("Hx");
		hy = new JCheckBox("Hy");
		hz = new JCheckBox("Hz");
		
		JPanel pCompH = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		pCompH.add(allH);
		pCompH.add(hx);
		pCompH.add(hy);
		pCompH.add(hz);
		JPanel pCompE = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		pCompE.add(allE);
		pCompE.add(ex);
		pCompE.add(ey);
		pCompE.add(ez);
		
		// One column with as many rows as are added, so the E row sits above the H row.
		JPanel desk = new JPanel(new GridLayout(0, 1, 0, 0));
		desk.setBorder(BorderFactory.createTitledBorder(" Component selection "));
		desk.add(pCompE);
		desk.add(pCompH);
		
		// Each single-component box only needs updateElt, which keeps the matching All box in step
		// and saves the new state.
		hx.addActionListener(new ActionListener() {		@Override		public void actionPerformed(ActionEvent event) {updateElt();		}			});
		hy.addActionListener(new ActionListener() {		@Override		public void actionPerformed(ActionEvent event) {updateElt();		}			});
		hz.addActionListener(new ActionListener() {		@Override		public void actionPerformed(ActionEvent event) {updateElt();		}			});
		ex.addActionListener(new ActionListener() {		@Override		public void actionPerformed(ActionEvent event) {updateElt();		}			});
		ey.addActionListener(new ActionListener() {		@Override		public void actionPerformed(ActionEvent event) {updateElt();		}			});
		ez.addActionListener(new ActionListener() {		@Override		public void actionPerformed(ActionEvent event) {updateElt();		}			});
		allH.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// setSelected on a check box does not fire its action listeners. The three H boxes
				// therefore change silently, and updateElt is called once afterwards to record
				// them and recheck the All boxes.
				if( allH.isSelected() ){
					hx.setSelected(true);
					hy.setSelected(true);
					hz.setSelected(true);
				}else{
					hx.setSelected(false);
					hy.setSelected(false);
					hz.setSelected(false);
				}
				updateElt();
			}
			});
		allE.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				if( allE.isSelected() ){
					ex.setSelected(true);
					ey.setSelected(true);
					ez.setSelected(true);
				}else{
					ex.setSelected(false);
					ey.setSelected(false);
					ez.setSelected(false);
				}
				updateElt();
			}
			});
		return desk;
	}


	/**
	 * Pushes the stored choice into the boxes, for example after setProperties.
	 */
	@Override
	public void refreshPanel() {
		ex.setSelected(properties.isEx());
		ey.setSelected(properties.isEy());
		ez.setSelected(properties.isEz());
		hx.setSelected(properties.isHx());
		hy.setSelected(properties.isHy());
		hz.setSelected(properties.isHz());
		// Runs last so the All boxes reflect the states just loaded.
		updateAllSelector();
	}
	
	private void updateAllSelector(){
		// An All box is checked only when all three of its components are. For example, unchecking
		// Ey alone clears All E-field.
		if( ex.isSelected() && ey.isSelected() && ez.isSelected() )
			allE.setSelected(true);
		else
			allE.setSelected(false);
		if( hx.isSelected() && hy.isSelected() && hz.isSelected() )
			allH.setSelected(true);
		else
			allH.setSelected(false);
	}
	
	private void updateElt(){
		updateAllSelector();
		properties.set(ex.isSelected(), ey.isSelected(), ez.isSelected(), hx.isSelected(), hy.isSelected(), hz.isSelected());
	}

	/**
	 * Copies values into the existing instance, so the object returned by getProperties keeps the
	 * same identity. The boxes stay unchanged until refreshPanel runs.
	 */
	public void setProperties(ComponentProperties properties) {
		this.properties.set(properties);
	}

	public ComponentProperties getProperties() {
		return properties;
	}
	
}
