/*
 * Simulation variant of the equipment: it keeps the serial behaviour it inherits and only swaps in
 * IRT_ELECIS_C_Simu_ConfigPanel, which adds frame sending and baudrate search controls.
 */
package com.cydalio.driverInstrument.misc.IRT_ELECIS_C;

import com.cydalio.com.serialPort.SerialPortParameters;
import com.cydalio.driverInstrument.InstrumentConfigPanel;
import com.cydalio.ui.ComDialog;

public class IRT_ELECIS_C_Simu extends IRT_ELECIS_C {

	public IRT_ELECIS_C_Simu() {
		super();
	}

	public IRT_ELECIS_C_Simu(SerialPortParameters config) {
		super(config);
	}

	@Override
	protected InstrumentConfigPanel buildConfigPanel(ComDialog parent) {
		
		IRT_ELECIS_C_Simu_ConfigPanel p = new IRT_ELECIS_C_Simu_ConfigPanel(this,parent);			
		
		return p;
	}
}
