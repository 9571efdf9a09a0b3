/*
 * Builds a concrete port from a parameter object by its runtime type: GPIB parameters give a GPIB
 * port, serial-port parameters give a serial port, and any other type yields null.
 */
package com.cydalio.com;

import com.cydalio.com.gpib.GPIB;
import com.cydalio.com.gpib.GPIBParameters;
import com.cydalio.com.serialPort.SerialPort;
import com.cydalio.com.serialPort.SerialPortParameters;

public class ComFactory {
	public static ComPort<?> getCom(ComParameters parameters) {
		if (parameters instanceof GPIBParameters) {
			return new GPIB((GPIBParameters) parameters);
		} else if (parameters instanceof SerialPortParameters) {
			return new SerialPort((SerialPortParameters) parameters);
		} else {
			new IllegalArgumentException("ComFactory: Com paramters unknown.");
		}
		return null;
	}
}
