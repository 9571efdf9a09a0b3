/*
 * Serial terminal driver that runs acquisition actions on the instrument and turns incoming Trame
 * frames into timed points. startAction resets the frame counter and clock and reads the supply
 * voltage from the config panel. For the capture and get actions it also starts a UiAutoRefresh.
 * It then sends the action's command followed by "?" after pointing the port's output at a
 * ContinueCaptureStream. processTrame checks frame ids for gaps, dispatches on the header, and for
 * data frames adds the delta time and converts the value with the stored voltage. stopAction sends
 * "stop" where needed and closes the stream, while an end-of-operation frame hands received data
 * back to the panel's input terminal.
 */
package com.cydalio.driverInstrument.misc.IRT_ELECIS_C;

import com.cydalio.com.serialPort.SerialPortParameters;
import com.cydalio.driverInstrument.InstrumentConfigPanel;
import com.cydalio.driverInstrument.misc.IRT_ELECIS_C.socket.MySocketToBatEMC;
import com.cydalio.driverInstrument.misc.IRT_ELECIS_C.tools.ContinueCaptureStream;
import com.cydalio.driverInstrument.misc.IRT_ELECIS_C.tools.Trame;
import com.cydalio.driverInstrument.misc.IRT_ELECIS_C.tools.UiAutoRefresh;
import com.cydalio.driverInstrument.misc.Terminal;
import com.cydalio.ui.ComDialog;

public class IRT_ELECIS_C extends Terminal {
	
	/**
	 * Id expected on the next frame; startAction resets it to 0, and it advances past each missing
	 * id and after each data frame. As a byte it wraps from 127 to -128.
	 */
	private byte nextId;
	/**
	 * Running sum of frame delta times since the last startAction; it is the x value given to
	 * addPt.
	 */
	private double time;
	
	private UiAutoRefresh autoRefresh;
	/**
	 * Voltage read from the config panel at startAction and passed to getVal for every data frame
	 * of that run.
	 */
	private double powerSupplyValue;
	private MySocketToBatEMC socketToBatEMC;
	private ContinueCaptureStream captureStream;
	
	
	
	public IRT_ELECIS_C() {
		init();
	}
	
	public IRT_ELECIS_C(SerialPortParameters parameters) {
		super(parameters);
		
		init();
	}
	
	
	private void init(){
		socketToBatEMC = new MySocketToBatEMC(this);
		captureStream = null;
	}
	
	
	@Override
	protected IRT_ELECIS_C_ConfigPanel getConfigPanel() {
		return (IRT_ELECIS_C_ConfigPanel)super.getConfigPanel();
	}
	
	
	/**
	 * Returns false only when a newly created auto refresh fails to start, in which case no
	 * command is written; otherwise returns true.
	 */
	public boolean startAction(ACTION action){
		nextId = 0;
		time = 0;
		
		powerSupplyValue = getConfigPanel().getVoltage();
		
		// Stops the refresh of a previous run before the field is replaced or the run restarts.
		if(autoRefresh!=null)
			autoRefresh.stopRefresh();
		
		switch (action) {
			case CONTINUE_CAPTURE_10Hz:
			case CONTINUE_CAPTURE_50Hz:
			case CONTINUE_CAPTURE_100Hz:
			case CONTINUE_CAPTURE_500Hz:
			case GET_DATA:
				autoRefresh = new UiAutoRefresh(getConfigPanel());
				if(!autoRefresh.start())
					return false;
				// falls through: these actions also start the capture
				
			case READ_100pts:
			case READ_1000pts:
			case READ_4000pts:
				// Received data goes to the port's output stream, so the capture stream is
				// installed before the command is sent and catches the reply.
				captureStream = new ContinueCaptureStream(this);
				getComPort().setOutputStream(captureStream);
				
				// For example READ_100pts writes "read100pts?".
				write(action.toString()+"?");
				break;
				
			default:
				break;
		}
		
		return true;
	}
	
	public void stopAction(){
		stopAction(getConfigPanel().getSelectedAction());
	}
	
	/**
	 * GET_DATA is not in the switch, so no "stop" is written for it; the refresh is still stopped
	 * and the stream still closed.
	 */
	public void stopAction(ACTION action){
		if(autoRefresh!=null)
			autoRefresh.stopRefresh();
		
		switch (action) {
			case READ_100pts:
			case READ_1000pts:
			case READ_4000pts:
			case CONTINUE_CAPTURE_10Hz:
			case CONTINUE_CAPTURE_50Hz:
			case CONTINUE_CAPTURE_100Hz:
			case CONTINUE_CAPTURE_500Hz:
				write("stop");
				break;
				
			default:
				break;
		}
		
		if(captureStream!=null){
			try {
				captureStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Cleared so that a later stop or clean does not reach the closed stream.
			captureStream = null;
		}
	}
	
	
	@Override
	protected InstrumentConfigPanel<?> buildConfigPanel(ComDialog parent) {
		return new IRT_ELECIS_C_ConfigPanel(this, parent);
	}
	
	
	/**
	 * Each id skipped before the received one counts as lost; for example nextId 3 with a frame id
	 * 5 counts two lost frames and leaves nextId at 5. Only headers 85 and 86 advance nextId past
	 * the frame.
	 */
	public void processTrame(Trame trame) {
		while(trame.getId()!=nextId){
			if(autoRefresh!=null)
				autoRefresh.incNbTrameLostReceived();
			nextId++;
		}
		
		switch (trame.getHeader()) {
			case -86:
				incOverloadTimerReceived();
				break;

			case -16:
				startOfOperationReceived();
				break;

			case -1:
				endOfOperationReceived();
				break;

			case 85:
			case 86:
				time += trame.getDeltaTime();
				double val = trame.getVal(powerSupplyValue);
				if(autoRefresh!=null)
					autoRefresh.addPt(time, val);
				
				nextId++;
				break;

			default:
				incNbBadOctectReceived();
				break;
		}
		
		
	}
	
	public void sendTrame(Trame trame) {
		write(trame.toArray());
	}
	
	public void incNbBadOctectReceived(){
		if(autoRefresh!=null){
			autoRefresh.incNbBadOctectReceived();
		}
		
		getConfigPanel().addMsg("Bad Octect Received\n");
	}
	
	public void incOverloadTimerReceived(){
		if(autoRefresh!=null){
			autoRefresh.incOverloadTimerReceived();
		}
		
		getConfigPanel().addMsg("Overload Timer Received\n");
	}
	
	public void startOfOperationReceived(){
		getConfigPanel().startOfOperationReceived();
	}
	
	public void endOfOperationReceived(){
		getConfigPanel().endOfOperationReceived();
		// Sends received data back to the panel's terminal area, replacing the capture stream that
		// startAction installed.
		getComPort().setOutputStream(getConfigPanel().getInputTerminal());
	}
	
	
	
	@Override
	public void initialize() throws Exception {
		// Simulation mode skips the echo handshake, but the socket is still connected.
		if(!driver.isModeSimu()){
			write("echo?");
			// Gives the instrument 100 ms to answer before the reply is read; the check is
			// case-insensitive.
			Thread.sleep(100);
			
			String rep = read().toLowerCase();
			
			if(!rep.contains("echo"))
				throw new Exception("Ping command without responce. Please check your equipment connection.");
			
			write("help?");
		}
		
		socketToBatEMC.connect();
	}
	
	@Override
	public void disconnect() {
		// The refresh and socket are stopped before the serial side is closed by the base class.
		if(autoRefresh!=null)
			autoRefresh.stopRefresh();
		
		socketToBatEMC.disconnect();
		super.disconnect();
	}
	
	
	public enum ACTION{
		CONTINUE_CAPTURE_10Hz {
			@Override
			public String toString() {return "start10hz";}
		},
		CONTINUE_CAPTURE_50Hz {
			@Override
			public String toString() {return "start50hz";}
		},
		CONTINUE_CAPTURE_100Hz {
			@Override
			public String toString() {return "start100hz";}
		},
		CONTINUE_CAPTURE_500Hz {
			@Override
			public String toString() {return "start500hz";}
		},
		READ_100pts {
			@Override
			public String toString() {return "read100pts";}
		},
		READ_1000pts {
			@Override
			public String toString() {return "read1000pts";}
		},
		READ_4000pts {
			@Override
			public String toString() {return "read4000pts";}
		},
		GET_DATA {
			@Override
			public String toString() {return "get";}
		}
	};
	
	
	/**
	 * Only flushes the capture stream; it neither closes it nor resets the counters.
	 */
	public void clean() {
		if(captureStream != null){
			captureStream.flush();
		}
		
	}
	public void raz(){
		getConfigPanel().raz();
	}

	/**
	 * A frequency of "80" after trimming clears the panel before the selected action restarts at
	 * the new frequency.
	 */
	public void startMonitoring(String freq) {
		if(freq.trim().contentEquals("80"))
			getConfigPanel().raz();
		
		getConfigPanel().setCurrentFrequency(freq);
		getConfigPanel().startAction(getConfigPanel().getSelectedAction());
	}

	/**
	 * Stops the current action first, so calling it ends any capture; it returns false if no auto
	 * refresh was ever created, otherwise the panel's criteria result.
	 */
	public boolean isAlive() {
		stopAction();
		
		if(autoRefresh==null)
			return false;
		
		return getConfigPanel().testCriteria();
	}
}
