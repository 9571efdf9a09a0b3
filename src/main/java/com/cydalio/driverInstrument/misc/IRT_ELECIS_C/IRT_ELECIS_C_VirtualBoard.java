/*
 * Simulated board on a serial terminal: it listens to its driver and answers a received "echo?",
 * in any case, with "echo", the reply that the baudrate search checks for.
 */
package com.cydalio.driverInstrument.misc.IRT_ELECIS_C;

import com.cydalio.com.ComPortListener;
import com.cydalio.driverInstrument.misc.Terminal;

public class IRT_ELECIS_C_VirtualBoard extends Terminal implements ComPortListener {

	public IRT_ELECIS_C_VirtualBoard() {		
		driver.addPortListener(this);
	}
	
	@Override
	public void dataReceived(int nbByte) {
		String data=driver.read();
		if(data!=null && data.length()>0 && data.toLowerCase().equals("echo?"))
			write("echo");
	}

	@Override
	public void writeAction(String data) {}

	@Override
	public void readAction(String data) {}

}
