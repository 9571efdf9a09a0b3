package com.cydalio.driverInstrument;

import com.cydalio.com.ComFactory;
import com.cydalio.com.ComParameters;
import com.cydalio.com.ComPort;
import com.cydalio.ui.ComDialog;

/**
 * Abstract class in order to manage equipment
 */
public abstract class Instrument {
	/** Driver in order to manage communication for the instrument */
	protected ComPort<?> driver;
	
	/** Configuration panel to configure parameters of the instrument */
	protected InstrumentConfigPanel<?> configPanel = null;
	
	/**
	 * ComFactory picks the concrete port class from the parameters, so the protocol is fixed once
	 * the instrument is constructed.
	 */
	public Instrument(ComParameters parameters) {
		driver = ComFactory.getCom(parameters);
	}
	
	/**
	 * This method is used to set the mode simulation
	 * @param state Mode simulation
	 */
	public void setModeSimu(boolean state) {
		driver.setModeSimu(state);
	}

	/**
	 * This method is used to set the mode logger
	 * @param state Mode logger
	 */
	public void setModeLogger(boolean state) {
		driver.setModeLogger(state);
	}
	
	/** Try to connect to the instrument and configure */
	public void connect() throws Exception {
		driver.connect();
		// If initialize fails, the port is closed again so a failed connect never leaves it open.
		// The original exception is rethrown unchanged.
		try {
			initialize();
		} catch(Exception e) {
			driver.disconnect();
			throw e;
		}
	}

	/** Try to disconnect to the instrument */
	public void disconnect() {
		driver.disconnect();
	}
	
	/**
	 * Check if the instrument is connected
	 * @return True if the instrument is connected
	 */
	public boolean isConnected() {
		return driver.isConnected();
	}
	
	/**
	 * This method get the protocol used in the instrument
	 * @return Protocol used
	 */
	public ComPort.PROTOCOL getProtocol() {
		return driver.getProtocol();
	}

	/**
	 * This method is used to obtain the configuration panel of the instrument.
	 * @param parent Parent window
	 * @return Configuration panel of the instrument
	 */
	public InstrumentConfigPanel<?> getConfigPanel(ComDialog parent) {
		// The panel is built once and cached. The parent passed on later calls is ignored.
		if(configPanel == null) {
			configPanel = buildConfigPanel(parent);
		}
		
		return configPanel;
	}
	
	/**
	 * Returns null until the public getConfigPanel has built the panel.
	 */
	protected InstrumentConfigPanel<?> getConfigPanel() {
		return configPanel;
	}

	/**
	 * This method get the communication port from the instrument
	 * @return communication port
	 */
	public ComPort<?> getComPort() {
		return driver;
	}
	
	/**
	 * This method get parameters used by the instrument driver
	 * @return Instrument parameters
	 */
	public ComParameters getInterfaceParameters() {
		return driver.getParameters();
	}
	
	/** This method is used to initialize the configuration process */
	public abstract void initialize() throws Exception;
	/**
	 * This method build configuration panel of the instrument
	 * @param parent Parent window
	 * @return Configuration panel of the instrument
	 */
	protected abstract InstrumentConfigPanel<?> buildConfigPanel(ComDialog parent);

	/**
	 * Write command to the instrument.
	 * If the instrument is disconnected this method has no effect.
	 * @param cmd Command to write
	 */
	public void write(byte cmd[]) {
		driver.write(cmd);
	}

	/**
	 * Write command to the instrument.
	 * If the instrument is disconnected this method has no effect.
	 * @param cmd Command to write
	 */
	public void write(String cmd) {
		driver.write(cmd);
	}

	/**
	 * Read data from the instrument.
	 * If the instrument is disconnected the data equals to null.
	 * @return Byte array of the response message
	 */
	public byte[] readByte(int bufferSize) {
		return driver.readByte(bufferSize);
	}

	/**
	 * Read data from the instrument.
	 * If the instrument is disconnected the data equals to null.
	 * @return Response message
	 */
	public String read() {
		return driver.read();
	}
	
	/**
	 * Send command to the instrument and receive data from it.
	 * If the instrument is disconnected the response data equals to null.
	 * @return Response message
	 */
	public String sendCmd(String cmd) {
		return driver.sendCmd(cmd);
	}
	
	@Override
	public String toString() {
		// The display text comes from the parameter name, so two instruments with the same name
		// look the same.
		return driver.getParameters().getName();
	}
}
