/*
 * Instrument whose driver comes from serial parameters, either the defaults or those supplied.
 */
package com.cydalio.com.serialPort;

import com.cydalio.driverInstrument.Instrument;

public abstract class SerialPortEquipment extends Instrument {

	public SerialPortEquipment() {
		super(new SerialPortParameters());
	}

	public SerialPortEquipment(SerialPortParameters config) {
		super(config);
	}
}
