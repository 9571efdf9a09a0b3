/*
 * Material picker: a combo box of either insulators or conductors, followed by a "Custom..."
 * entry, plus fields for µr, εr, σ at 20 °C and kt. Choosing a list entry copies its properties
 * into the fields and locks the name. Focusing a property field while a catalogue entry is shown
 * switches the combo to the custom entry so the values can be edited. getSelectedMaterial builds a
 * fresh Material from whatever the fields hold. In light mode only the combo and one property
 * field (εr for insulators, µr for conductors) are laid out.
 */
package com.emc.theory.ui;

import com.eldavel.configPanel.ConfigPanel;
import com.emc.theory.Material;
import com.valvaNex.tools.Data_Area;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UiGetMaterial extends ConfigPanel{

	
	private boolean		isInsulator;
	private JComboBox<Material>	list;
	private JLabel		lblName;
	private JTextField	name;
	private Data_Area	ur;
	private Data_Area	er;
	private Data_Area	cond;
	private Data_Area	kt;
	/**
	 * Placeholder appended after the catalogue entries. Having it selected is what marks custom
	 * editing.
	 */
	private final Material editMat;
	/**
	 * Chooses the compact layout in buildPanel.
	 */
	private boolean light;
	
	
	public UiGetMaterial(boolean isInsulator) {
		this(isInsulator,false);
	}
	public UiGetMaterial(boolean isInsulator,boolean light) {
		editMat = new Material("Custom...",1,1);
		Material mat;
		this.light = light;
		this.isInsulator = isInsulator;
		if (isInsulator) {
			mat = Material.getMaterial("Air");
			list = new JComboBox<Material>(Material.listInsulators);
		}else {
			mat = Material.getMaterial("Copper");
			list = new JComboBox<Material>(Material.listConductors);
		}
		list.addItem(editMat);
		// The action listener is only registered in buildPanel, so this first selection runs no
		// refresh; refreshParameters at the end of buildPanel fills the fields.
		list.setSelectedItem(mat);
	}


	@Override
	protected JPanel buildPanel() {

		lblName = new JLabel("  Name:");

		name 		= new JTextField(10);

		// While the name field is disabled, meaning a catalogue entry is shown, focusing this
		// field switches to edit mode; er, cond and kt repeat the same override.
		ur				= new Data_Area("\u00b5r:",3) {
			@Override 
			public void focusGained(FocusEvent arg0) {
				if (!name.isEnabled()) {
					setEditMode();
				}
			}
		};
		ur.setToolTipText("Permeability");

		er			= new Data_Area("\u03b5r:",3){
			@Override 
			public void focusGained(FocusEvent arg0) {
				if (!name.isEnabled()) {
					setEditMode();
				}
			}
		};
		er.setToolTipText("Permitivity");
		
		
		// Labelled at 20 °C to match refreshParameters, which fills it from
		// getElecConductivity(20).
		cond				= new Data_Area("\u03c3:(@20\u00b0C)",9,"S/m"){
			@Override 
			public void focusGained(FocusEvent arg0) {
				if (!name.isEnabled()) {
					setEditMode();
				}
			}
		};
		cond.setToolTipText("Electric conductivity");
		
		
		kt 				= new Data_Area("kt:",9) {
			@Override 
			public void focusGained(FocusEvent arg0) {
				if (!name.isEnabled()) {
					setEditMode();
				}
			}
		};
		kt.setToolTipText("temperature coefficient");
		
		list.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				processAction();
			}
		});

		JPanel panel = new JPanel(new BorderLayout(5,0));
		
		// Light mode shows the combo plus only the property that matters for the material kind;
		// the other fields are still created, so refreshParameters and getSelectedMaterial can
		// read them.
		if (this.light) {
			JPanel p1 = new JPanel(new FlowLayout(FlowLayout.LEFT,0, 0));
			p1.add(list);
			panel.add(p1, BorderLayout.CENTER);
			if (this.isInsulator) {
				panel.add(er, BorderLayout.EAST);
			}else {
				panel.add(ur, BorderLayout.EAST);
			}
		}else {

			JPanel pName = new JPanel(new FlowLayout(FlowLayout.LEFT,5, 5));
			pName.add(list);
			pName.add(lblName);
			pName.add(name);

			JPanel p1 = new JPanel(new GridLayout(0,1,5,5));
			p1.add(ur);
			p1.add(er);

			JPanel p2 = new JPanel(new GridLayout(0,1,5,5));
			p2.add(cond);
			p2.add(kt);

			JPanel desk = new JPanel(new BorderLayout(5,5));
			desk.add(p1,BorderLayout.WEST);
			desk.add(p2);

			panel.add(pName);
			panel.add(desk,BorderLayout.SOUTH);
		}
		// Must come after every field is created, because refreshParameters writes to all of them.
		refreshParameters();
		return panel;
	}

	@Override
	public void refreshPanel() {

	}

	/**
	 * The guard skips the work when the custom entry is already selected. The current name gets
	 * "#" appended, so "Copper" becomes "Copper#". Selecting editMat can run refreshParameters,
	 * which for a "Custom" entry only enables the name field, so the catalogue values stay in the
	 * fields as a starting point for editing.
	 */
	private void setEditMode() {
		if (!list.getSelectedItem().equals(editMat)) {
			name.setEnabled(true);
			lblName.setEnabled(true);
			name.setText(name.getText()+"#");
			list.setSelectedItem(editMat);
		}
	}


	/**
	 * Guarded by isInit() from ConfigPanel; refreshParameters uses the fields that buildPanel
	 * creates.
	 */
	private void processAction() {
		if (isInit()) {
			refreshParameters();
		}

	}

	private void refreshParameters() {
		Material mat = (Material)list.getSelectedItem();
		// The custom entry is recognised by its name containing "Custom". In that case the fields
		// keep their current values and only the name becomes editable.
		if (mat.name.contains("Custom")) {
			name.setEnabled(true);
			lblName.setEnabled(true);
		}else {
			ur.setValue(mat.getUr());
			er.setValue(mat.getEr());
			cond.setValue(mat.getElecConductivity(20));
			kt.setValue(mat.getKt());
			lblName.setEnabled(false);
			name.setEnabled(false);
			name.setText(mat.name);
		}
		// The tooltip is built from the list entry's own properties, not from the edited fields.
		String tooltip;
		tooltip = mat.name+" (";
		tooltip += "Ur="+mat.getUr();
		tooltip += ";Er="+mat.getEr();
		tooltip += ";\u03c3="+mat.getElecConductivity(20);
		tooltip += ";k="+mat.getKt();
		
		list.setToolTipText(tooltip);
	}
	
	/**
	 * Returns a new instance each time, taken from the fields, never the list entry, so edits made
	 * in custom mode are carried through.
	 */
	public Material getSelectedMaterial() {

		Material mat = new Material(name.getText(),ur.getValue(),cond.getValue(),er.getValue(),kt.getValue());
		
		return mat;
	}
	
	/**
	 * An unknown name leaves the selection unchanged. For a known name, processAction is also
	 * called directly so the fields are refreshed after the selection.
	 */
	public void setSelectedMaterial(String name) {
		Material mat;
		mat = Material.getMaterial(name);
		if(mat!=null) {
			list.setSelectedItem(mat);
			processAction();
		}
	}
}
