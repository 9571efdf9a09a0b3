/*
 * Extends the equipment panel with test tools: sending random frames, running a continuous frame
 * simulation and searching for a working baudrate. Frames come from getNewTrame, which keeps an
 * incrementing id and the time between frames. When "Eternal" is unchecked, frames go out through
 * a TerminalSimu, a second equipment instance opened on the port typed in namePort. When it is
 * checked, they go through the panel's own equipment. Button actions run on new threads so serial
 * waits do not freeze the window.
 */
package com.cydalio.driverInstrument.misc.IRT_ELECIS_C;

import com.valvaNex.InfoBox;
import com.valvaNex.getter.GetterString;
import com.cydalio.com.serialPort.SerialPortParameters;
import com.cydalio.driverInstrument.misc.IRT_ELECIS_C.tools.Trame;
import com.cydalio.driverInstrument.misc.Terminal;
import com.cydalio.ui.ComDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class IRT_ELECIS_C_Simu_ConfigPanel extends IRT_ELECIS_C_ConfigPanel {

	private JButton btStartSimu, btSendTrame;
	private GetterString namePort;
	
	private JCheckBox external;
	/**
	 * Second connection used as the frame source; it is created lazily and set back to null when
	 * it is closed or the port name is edited.
	 */
	private TerminalSimu tSimu;
	/**
	 * Time of the previous frame in milliseconds; 0 means no frame has been sent yet.
	 */
	private long time=0;
	/**
	 * Frame counter; as a byte it wraps from 127 to -128.
	 */
	private byte id=0;
	
	public IRT_ELECIS_C_Simu_ConfigPanel(IRT_ELECIS_C_Simu equipment,
			ComDialog parent) {
		super(equipment, parent);
	}

	@Override
	public JPanel buildPanel() {

		JPanel p = super.buildPanel();
		
		namePort = new GetterString("Name port  ");
		namePort.setItemValue("COM6");
		namePort.addKeyListener(new KeyListener() {			
			@Override
			public void keyTyped(KeyEvent e) {				
			}
			
			@Override
			public void keyReleased(KeyEvent e) {
				if(tSimu!=null)
				{
					tSimu.close();
					tSimu=null;
				}
			}
			
			@Override
			public void keyPressed(KeyEvent e) {
				
			}
		});
		
		external=new JCheckBox("Eternal");		
		external.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent e) {
				// The port field is used only by TerminalSimu, so it is disabled when frames go
				// through the main equipment; the button label shows which port the frames go
				// through.
				namePort.setEnabled(!external.isSelected());
				if(external.isSelected())
					btSendTrame.setText("Send trame (to "+equipment.getInterfaceParameters().getPort()+")");
				else
					btSendTrame.setText("Send trame (from "+equipment.getInterfaceParameters().getPort()+")");
			}
		});
		final JButton btFindBaudrate=new JButton("Find baudrate");		
		btFindBaudrate.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Disabled at once so it cannot be clicked twice. The worker thread disables it
				// again on the event dispatch thread, pauses 100 ms, runs the search, and
				// re-enables it when the search is done.
				btFindBaudrate.setEnabled(false);
				new Thread(){
					public void run() {
						SwingUtilities.invokeLater(new Runnable() {							
							@Override
							public void run() {
								btFindBaudrate.setEnabled(false);
							}
						});
						try {
							sleep(100);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						findBaudrate();
						SwingUtilities.invokeLater(new Runnable() {							
							@Override
							public void run() {
								btFindBaudrate.setEnabled(true);
							}
						});
					}	
				}.start();
			}
		});
		
		btSendTrame=new JButton("Send trame");
		btSendTrame.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				new Thread(){
					public void run() {
						sendTrame();						
					}					
				}.start();
			}
		});

		btStartSimu = new JButton("Start Simu");
		btStartSimu.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				new Thread() {
					@Override
					public void run() {
						startSimu();
					}
				}.start();
			}
		});	
		
		JPanel pNamePort=new JPanel(new FlowLayout(FlowLayout.CENTER,5,5));
		pNamePort.add(namePort.getPanel());
		pNamePort.add(external);
	
		JPanel pBt=new JPanel(new GridLayout(0, 1, 5, 5));
		pBt.add(pNamePort);
		pBt.add(btSendTrame);
		pBt.add(btStartSimu);
		pBt.add(btFindBaudrate);
		parametersPanel.add(pBt, BorderLayout.SOUTH);
		
		return p;
	}



	/**
	 * The first frame after a reset gets dt 0; if the next frame follows 100 ms later, it gets dt
	 * 100. The value is random in 0 to 4095.
	 */
	protected Trame getNewTrame() {
		long t0=System.currentTimeMillis();
		long dt;
		if(time==0)
			dt=0;
		else
			dt=t0-time;
		time=t0;
		int val=(int) (Math.random()*4096);
		
		Trame trame=new Trame(id++, dt, val);

		return trame;
	}
	
	/**
	 * When unchecked, the simulation connection is opened on first use; if the connection fails,
	 * an error box is shown and tSimu stays null, so the next click tries again.
	 */
	private void sendTrame() {
		if(!external.isSelected()){
			if(tSimu==null){
				try {
					tSimu=new TerminalSimu();
					tSimu.sendTrame();
				} catch (Exception e) {
					e.printStackTrace();
					new InfoBox("error", "Connection error.");
				}
			}
			else
				tSimu.sendTrame();			
		}
		else
			((IRT_ELECIS_C)equipment).sendTrame(getNewTrame());
	}
	
	/**
	 * Toggle driven by the button label. A start needs a running capture on the main panel and
	 * replaces any open simulation connection with a new one.
	 */
	private void startSimu() {
		if(btStartSimu.getText().startsWith("Start")){
			if(!isCaptureActived()){
				new InfoBox("error", "Please active capture before.");
				return;
			}
			if(tSimu!=null)
				tSimu.close();
			try 
			{
				tSimu=new TerminalSimu();
				tSimu.start();
				btStartSimu.setText("Stop Simu");
			}
			catch (Exception e) {
				e.printStackTrace();
				new InfoBox("error", "Connection error.");
			}			
		}
		else
		{
			btStartSimu.setText("Start Simu");
			if (tSimu != null)
			{
				tSimu.close();
				tSimu = null;
			}
		}
			
	}

	/**
	 * Thread that owns its own equipment instance, as the frame source, on the port named in
	 * namePort.
	 */
	private class TerminalSimu extends Thread {
		private IRT_ELECIS_C equipment;
		private boolean isActive;

		/**
		 * Uses the main equipment's current baudrate and connects right away, so a failed
		 * connection throws before the thread exists.
		 */
		public TerminalSimu() throws Exception {
			int b=IRT_ELECIS_C_Simu_ConfigPanel.this.equipment
					.getInterfaceParameters().getBaudrate();
			equipment = new IRT_ELECIS_C(new SerialPortParameters(namePort.getText().trim(), b));
			equipment.connect();
		}

		@Override
		public void start() {
			id=0;
			time=0;
			isActive = true;
			super.start();
		}

		@Override
		public void run() {
			try {
				while (isActive) {
					for (int i = 0; i < 1000; i++) {						
						sendTrame();
						sleep(100);
					}
					sleep(1000);						
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			close();		
		}

		public void close() {
			isActive = false;
			equipment.disconnect();
		}

		public void sendTrame() {
			equipment.sendTrame(getNewTrame());
		}
	}

	private void sendNewTrame(IRT_ELECIS_C terminal){
		terminal.processTrame(getNewTrame());
		
	}
	
	/**
	 * Searches outward from the current baudrate b: b, b+1, b-1, b+2, b-2, and so on, while i <
	 * b/2. For 9600 that covers 4801 to 14399. It stops at the first rate that answers the echo,
	 * or when the equipment is disconnected. The 100 ms timeout is used only during the search,
	 * and the old value is restored afterwards. A rate that answers stays in the interface
	 * parameters.
	 */
	private void findBaudrate() {
		int baudrate = equipment.getInterfaceParameters().getBaudrate();
		boolean found = false;
		int timeOut = equipment.getComPort().getTimeOut();
		equipment.getComPort().setTimeOut(100);
		for (int i = 0; i < baudrate / 2 && !found && equipment.isConnected(); i++) {
			found = testComForBaudrate(baudrate + i);
			if (!found
					&& i > 0) // for i>0 only (i=0 -> done in first step)
			{
				found = testComForBaudrate(baudrate - i);
			}
		}
		equipment.disconnect();
		equipment.getComPort().setTimeOut(timeOut);

		if (found)
			new InfoBox("Info", "Correct baudrate found: "
					+ equipment.getInterfaceParameters().getBaudrate());
		else
			new InfoBox("Info", "No correct baudrate found in range: "
					+ (baudrate / 2) + " - " + (3 * baudrate / 2));
	}

	/**
	 * Reconnects at the given rate and sends "echo?\r". The rate counts as correct when the reply
	 * starts with "echo". A failed connect returns false at once.
	 */
	private boolean testComForBaudrate(int baudrate) {
		String msg = "echo";
		equipment.disconnect();
		equipment.getInterfaceParameters().setBaudrate(baudrate);
		
		try {
			equipment.connect();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// The reply is kept in a field and read back through toString after the loop below has
		// polled every 10 ms until the thread ends.
		Thread t=new Thread() {
			String rep;
			@Override
			public void run() { rep=equipment.sendCmd(msg+"?\r"); }
			public String toString(){ return rep; }
		};
		t.start();
		while (t.isAlive()) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		String rep = t.toString();
		if (rep.startsWith(msg)) {
			// correct rx format received
			return true;
		}
		return false;
	}


}
