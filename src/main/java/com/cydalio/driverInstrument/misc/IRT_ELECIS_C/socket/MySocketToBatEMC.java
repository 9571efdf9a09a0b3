/*
 * Bridges the socket server to the ELECIS-C board. Each line a client sends is treated as a
 * command, run on the board and answered by broadcasting a short reply to every client. connect
 * must be called first, because it registers this listener.
 */
package com.cydalio.driverInstrument.misc.IRT_ELECIS_C.socket;

import com.valvaNex.InfoBox;
import com.cydalio.driverInstrument.misc.IRT_ELECIS_C.IRT_ELECIS_C;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MySocketToBatEMC implements ActionListener {
	private MyServer server;
	private IRT_ELECIS_C carteElecisC;
	private boolean defaultOccur = false;

	public MySocketToBatEMC(IRT_ELECIS_C carteElecisC) {
		this.carteElecisC = carteElecisC;
		this.server = null;
	}

	public void connect() {
		try {
			server = new MyServer();
			server.addActionListener(this);
		} catch (Exception e) {
			new InfoBox("Error","Server socket connection failed.");
		}
	}

	public void disconnect() {
		if (server != null) {
			server.close();
		}
	}

	/**
	 * Commands are lowercased and tested in order, so a line containing "init" anywhere resets the
	 * board even if it starts with "start". "START abc" passes " abc", lowercase and with its
	 * leading space. When the board or server is unavailable, an error box appears and "ko" is
	 * sent.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		if (carteElecisC != null && carteElecisC.isConnected()) {
			if (server != null && server.isOpen()) {
				String cmd = event.getActionCommand().toLowerCase();
				if (cmd.toLowerCase().contains("init")) {
					server.write("55");
					carteElecisC.raz();
				}
				else if (cmd.toLowerCase().startsWith("start")) {
					carteElecisC.startMonitoring(cmd.substring(5));
				}
				else if (cmd.toLowerCase().contains("isalive?")) {
					if (carteElecisC.isAlive()) {
						server.write("0");
					}
					else {
						server.write("1");
					}
				}
			}
			else {
				new InfoBox("Error","Socket server is not open.");
				server.write("ko");
			}
		}
		else {
			new InfoBox("Error","The ELECIS-C board is not connected");
			server.write("ko");
		}
	}

	public static void main(String[] args) {
		MySocketToBatEMC m = new MySocketToBatEMC(null);
		m.connect();
	}
}
