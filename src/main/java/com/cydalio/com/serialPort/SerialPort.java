/*
 * Wraps an RXTX serial port as an RS232 communication port configured from SerialPortParameters.
 * The constructor publishes the port name and baud rate as RXTX system properties. connect then
 * opens the port, applies baud rate, framing, flow control and receive timeout, and marks it
 * connected. The stream getters and disconnect use the port that connect opened.
 */
package com.cydalio.com.serialPort;

import com.cydalio.com.ComPort;

import gnu.io.CommPort;
import gnu.io.CommPortIdentifier;
import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort extends ComPort<SerialPortParameters> {
	private gnu.io.SerialPort port;

	public SerialPort(String name, int baudRate) {
		this(new SerialPortParameters(name, baudRate));
	}
	
	public SerialPort(SerialPortParameters parameters) {
		super(PROTOCOL.RS232, parameters);
		
		// Failures here, even Errors, are only printed, so construction never throws; the native
		// library is loaded only when the karaf.name property is set.
		try {
			java.util.Properties sysProps = System.getProperties();
			String rootName = sysProps.getProperty("karaf.name");

			if(getParameters().getPort() != null)
				System.setProperty("gnu.io.rxtx.SerialPorts",getParameters().getPort());
			System.setProperty("gnu.io.rxtx.Baudrates", ((Integer) getParameters().getBaudrate()).toString());

			if(rootName != null){
				System.loadLibrary("rxtxSerial");
			}

		} catch (Throwable e) {
			System.out.println(e.getMessage());
		}	
	}

	/**
	 * Connection method sets the communication parameters and connects to the serial port
	 */
	@Override
	public void connect() throws IOException {
		if (port != null && isConnected()) {
			System.out.println("Warning : port "+getParameters().getPort()+" already open");
		} else {
			try {
				CommPortIdentifier portIdentifier = CommPortIdentifier.getPortIdentifier(getParameters().getPort());
				// The owner name is this class name, and RXTX waits up to 2000 ms for a current
				// holder to release the port.
				CommPort commPort = portIdentifier.open(this.getClass().getName(), 2000);

				port = (gnu.io.SerialPort) commPort;

				port.setSerialPortParams(getParameters().getBaudrate(), getParameters().getDataBits().getValue(),
										 getParameters().getStopBits().getValue(), getParameters().getParity().getValue());
				port.setFlowControlMode(getParameters().getFluxControl().getValue());
				port.enableReceiveTimeout(getParameters().getTimeout());

				this.isConnected=true;
				// After a disconnect, the reader and writer start again on the streams of the new port.
				if (reader != null)
					initReaderandWriter();
			} catch (NoSuchPortException e) {
				throw new IOException("Error : Port "+getParameters().getPort()+" not found"); 
			} catch (PortInUseException e) {
				throw new IOException("Error : Port "+getParameters().getPort()+" already used");
			} catch (UnsupportedCommOperationException e) {
				// Only in this case is the port already open, so it is closed and cleared before
				// the error is raised.
				if (port != null) {
					port.close();
					port = null;
				}
				throw new IOException("Error : serial option unsupported "+e.getMessage());
			}
		}
	}

	/**
	 * Disconnect method is used to close the open serial port
	 */
	@Override
	public void disconnect(){
		super.disconnect();
		// The reference is kept after closing, so a later connect depends on isConnected() rather
		// than on a null port.
		if (port != null) {
			port.close();
		}
	}

	@Override
	public InputStream getInputStream(){
		try {
			return port.getInputStream();
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	protected OutputStream getOutputStream() {
		try {
			return port.getOutputStream();
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public double[] readBinary() {
		// Always returns null for this port type.
		return null;
	}
}
