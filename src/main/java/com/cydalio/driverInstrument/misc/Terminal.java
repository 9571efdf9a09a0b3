/*
 * Generic serial-port equipment with no initialization handshake, whose config panel is a
 * TerminalConfigPanel and whose interface parameters are read as SerialPortParameters.
 */
package com.cydalio.driverInstrument.misc;

import com.cydalio.com.serialPort.SerialPortEquipment;
import com.cydalio.com.serialPort.SerialPortParameters;
import com.cydalio.driverInstrument.InstrumentConfigPanel;
import com.cydalio.ui.ComDialog;

public class Terminal extends SerialPortEquipment {
	
	public Terminal() {
		super();
	}
	
	public Terminal(SerialPortParameters parameters) {
		super(parameters);
	}
	

	/**
	 * Left empty so a plain terminal needs no exchange at connect; IRT_ELECIS_C overrides it with
	 * its echo check.
	 */
	@Override
	public void initialize() throws Exception {}

	
	
	
	@Override
	public SerialPortParameters getInterfaceParameters() {
		return (SerialPortParameters)super.getInterfaceParameters();
	}


	@Override
	protected InstrumentConfigPanel buildConfigPanel(ComDialog parent) {
		return new TerminalConfigPanel(this, parent);
	}
	
	
}
