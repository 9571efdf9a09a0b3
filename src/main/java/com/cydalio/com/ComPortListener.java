package com.cydalio.com;

import java.util.EventListener;

/**
 * Interface to spy the I/O operation to the ComPort
 */
public interface ComPortListener extends EventListener {
	/**
	 * Value read since last call
	 *
	 * @param b value read
	 */
	public void dataReceived(int b);

	/**
	 * Event when write is called
	 *
	 * @param dataString data
	 */
	public void writeAction(String dataString);

	/**
	 * Event when a full line has been read
	 *
	 * @param s string read
	 */
	public void readAction(String s);
}
