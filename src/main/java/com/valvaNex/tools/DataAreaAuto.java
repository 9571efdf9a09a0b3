/*
 * Adds an Auto check box to a Data_Area. While it is checked, the value field and the unit
 * component are disabled. Setting a value explicitly turns Auto off and enables them again.
 */
package com.valvaNex.tools;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class DataAreaAuto extends Data_Area {
	private JCheckBox modeAuto;
	
	public DataAreaAuto(final String title) {
		super(title);
		addAutoMode();
	}
	
	public DataAreaAuto(final String title,final int numberOfCharacter,final String unity) {
		super(title, numberOfCharacter, unity);
		addAutoMode();
	}

	public DataAreaAuto(final String title,final int numberOfCharacter,final double min,final double max,final String unity) {
		super(title, numberOfCharacter, min, max, unity);
		addAutoMode();
	}
	
	private void addAutoMode() {
		modeAuto = new JCheckBox("Auto");
		// Placed at CENTER because the base layout puts the title, field and unit at WEST.
		add(modeAuto,BorderLayout.CENTER);
		
		modeAuto.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				initAutoMode();
			}
		});
	}
	
	public boolean isModeAuto() {
		return modeAuto.isSelected();
	}
	
	public void setModeAuto(final boolean state) {
		modeAuto.setSelected(state);
		initAutoMode();
	}
	
	private void initAutoMode() {
		this.data.setEnabled(!isModeAuto());
		if (this.unit != null) {
			this.unit.setEnabled(!isModeAuto());
		}
	}
	
	@Override
	public void setValue(final double val) {
		// Superclass constructors go through internalSetValue rather than setValue, so this
		// override never runs before modeAuto exists.
		super.setValue(val);
		setModeAuto(false);
	}
}
