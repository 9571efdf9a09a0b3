/*
 * Base for an instrument's configuration view, holding the instrument and its parent dialog.
 * getPanel builds the Swing panel on the first call and returns the same panel afterwards.
 */
package com.cydalio.driverInstrument;

import com.cydalio.ui.ComDialog;

import javax.swing.JPanel;

public abstract class InstrumentConfigPanel<E extends Instrument> {
	protected E equipment;
	protected JPanel panel;
	protected ComDialog parent;
	
	public InstrumentConfigPanel(E instrument, ComDialog parent) {
		this.equipment = instrument;
		this.parent = parent;
		this.panel = null;
	}
	
	public JPanel getPanel() {
		if (panel == null) {
			panel =buildPanel();
		}
		
		return panel;
	}
	
	public ComDialog getParent() {
		return parent;
	}
	
	public abstract JPanel buildPanel();
	public abstract boolean initParamEquipment();
	public abstract void initParamPanel();
	
	/**
	 * Empty hooks that subclasses may override.
	 */
	public void connectionEvent() {
		
	}
	
	public void disconnectionEvent() {
		
	}
}
