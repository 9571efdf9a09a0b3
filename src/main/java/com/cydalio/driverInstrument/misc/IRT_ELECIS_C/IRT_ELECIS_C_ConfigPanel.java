/*
 * Swing panel that starts and stops the equipment's capture actions and shows its state,
 * frequency, error counters and a count of out-of-range points. Both buttons run their work on a
 * new thread, and the counter and message setters post label changes to the event dispatch thread
 * with invokeLater. Whether a capture is running is read from the start button's label, so the
 * label is the shared state between startActionEvent, disconnectionEvent and downloadDataEvent. A
 * criteria test is started by setCurrentFrequency, fed point by point through checkCriteria, and
 * ended by testCriteria.
 */
package com.cydalio.driverInstrument.misc.IRT_ELECIS_C;

import com.file.manager.ui.OpenDirectoryPanel;
import com.valvaNex.InfoBox;
import com.valvaNex.getter.GetterDouble;
import com.valvaNex.getter.GetterRange;
import com.valvaNex.tools.Data_Area;
import com.cydalio.driverInstrument.misc.IRT_ELECIS_C.IRT_ELECIS_C.ACTION;
import com.cydalio.driverInstrument.misc.TerminalConfigPanel;
import com.cydalio.ui.ComDialog;
import com.zenveza.Range;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileSystemView;

public class IRT_ELECIS_C_ConfigPanel extends TerminalConfigPanel {

	
	private JButton startCapture;
	private JButton downloadData;	
	private Data_Area voltage;
	private OpenDirectoryPanel pathFile;
	private JLabel nbDataLost,nbBadData, nbOverLoadTimerData;
	/**
	 * Last action the equipment accepted; startOfOperationReceived shows it in the state label.
	 */
	private ACTION currentAction=null;
	private JLabel state;
	
	private GetterRange getterRange;
	private GetterDouble getterMaxPtsDefault;
	private JLabel currentFrequency;
	/**
	 * Out-of-range count and total point count since the last razDefault, shown together by
	 * refreshDefault.
	 */
	private int nbDefault, nbPoint;
	private JLabel lblNbDefault;
	protected JPanel parametersPanel;

	/**
	 * Gates checkCriteria: setCurrentFrequency sets it and testCriteria clears it, so points
	 * arriving outside a test are not counted.
	 */
	private boolean testInProgress=false;
	private JComboBox<ACTION> selectCapture;
	
	public IRT_ELECIS_C_ConfigPanel(IRT_ELECIS_C equipment, ComDialog parent) {
		super(equipment, parent);
		// Assigned to the inherited terminal fields; the message methods below append received
		// text to terminalIn.
		terminalIn = new JTextArea(20, 50);
		terminalOut = new JTextArea(2, 50);
	}

	@Override
	public JPanel buildPanel() {
		JPanel p = super.buildPanel();
		startCapture = new JButton("Start Capture");
		startCapture.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Runs on its own thread so the equipment call does not block the event dispatch
				// thread while the device answers.
				new Thread(){
					public void run() {
						startActionEvent();						
					}					
				}.start();
			}
		});

		downloadData = new JButton("Download Data");
		downloadData.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				new Thread() {
					public void run() {
						downloadDataEvent();
					}
				}.start();
			}
		});
		// Starts disabled because the initial selection, index 0, is a continuous mode.
		downloadData.setEnabled(false);

		// Item order must match the switch in getSelectedAction: indexes 0 to 3 are continuous
		// captures, and 4 to 6 read a fixed number of points.
		selectCapture = new JComboBox(new String[] { "Continue 10Hz",
				"Continue 50Hz", "Continue 100Hz", "Continue 500Hz",
				"Get 100pts", "Get 1000pts", "Get 4000pts" });

		selectCapture.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Download is offered only for the fixed-point reads, indexes 4 to 6.
				downloadData.setEnabled(selectCapture.getSelectedIndex() > 3);
			}
		});

		addBt(startCapture);
		addBt(selectCapture);
		addBt(downloadData);
		

	
		voltage=new Data_Area("Power voltage", 15,"V");
		voltage.setValue(5d);
		
		pathFile=new OpenDirectoryPanel("Saving file path :");
		pathFile.setSelectedPath(FileSystemView.getFileSystemView().getDefaultDirectory().toString());
		
		state=new JLabel("   ?");
		JPanel pState=new JPanel(new FlowLayout());
		pState.add(new JLabel("ELECIS-C state : "));
		pState.add(state);
		
		currentFrequency=new JLabel("   ?");
		JPanel pFreq=new JPanel(new FlowLayout());
		pFreq.add(new JLabel("Current Frequency : "));
		pFreq.add(currentFrequency);
		
		lblNbDefault=new JLabel("        ");
		JPanel pNbDefault=new JPanel(new FlowLayout());
		pNbDefault.add(new JLabel("nb Default : "));
		pNbDefault.add(lblNbDefault);
		
		getterRange=new GetterRange("Criteria", "V");
		// Default pass window is 3.29 V to 3.31 V.
		getterRange.setRange(new Range(3.29, 3.31));
		
		getterMaxPtsDefault=new GetterDouble("NbPts Default:", "Pt(s)");
		// Default maximum of 10 out-of-range points before testCriteria reports true.
		getterMaxPtsDefault.setValue(10d);
		
		nbDataLost=new JLabel("       0");
		JPanel pTramLost=new JPanel(new FlowLayout());
		pTramLost.add(new JLabel("Nb bad trame id received"));
		pTramLost.add(nbDataLost);

		nbBadData=new JLabel("       0");
		JPanel pBadData=new JPanel(new FlowLayout());
		pBadData.add(new JLabel("Nb bad octet received"));
		pBadData.add(nbBadData);
		
		nbOverLoadTimerData=new JLabel("       0");
		JPanel pOverLoadTimerData=new JPanel(new FlowLayout());
		pOverLoadTimerData.add(new JLabel("Nb Overload Timer received"));
		pOverLoadTimerData.add(nbOverLoadTimerData);

		JPanel plostData=new JPanel(new GridLayout(0,1,5,5));
		plostData.add(pOverLoadTimerData);
		plostData.add(pBadData);
		plostData.add(pTramLost);
		
		parametersPanel = new JPanel();
		parametersPanel.setLayout(new BoxLayout(parametersPanel,
				BoxLayout.PAGE_AXIS));
		parametersPanel.setBorder(BorderFactory
				.createTitledBorder("Parameter"));
		parametersPanel.add(voltage);
		parametersPanel.add(pState);
		parametersPanel.add(pFreq);
		parametersPanel.add(pNbDefault);
		parametersPanel.add(getterMaxPtsDefault.getPanel());
		parametersPanel.add(getterRange.getPanel());
		parametersPanel.add(pathFile);
		parametersPanel.add(plostData);
		p.add(parametersPanel, BorderLayout.EAST);
		
		// Must follow the creation of lblNbDefault, which razDefault writes.
		// endOfOperationReceived then sets the initial state text, and its disconnectionEvent call
		// does nothing here because the button still reads "Start Capture".
		razDefault();
		
		endOfOperationReceived();
		
		return p;
	}

	@Override
	protected void cleanAction() {
		super.cleanAction();
		((IRT_ELECIS_C)equipment).clean();
		refreshDefault();
	}
	
	/**
	 * Zeroes both counters and shows "0\0".
	 */
	private void razDefault() {
		nbDefault=0;
		nbPoint=0;
		refreshDefault();
	}
	
	private void refreshDefault() {
		// The Java literal is a single backslash, so 3 failures out of 120 points shows as
		// "3\120".
		lblNbDefault.setText(""+nbDefault+"\\"+nbPoint);
	}

	/**
	 * Can be called from any thread; the label change is queued on the event dispatch thread.
	 */
	public void setNbDataLost(final int nb){
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				nbDataLost.setText(""+nb);
			}
		});
	}
	
	public void setNbBadOctectReceived(final int nb){
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				nbBadData.setText(""+nb);				
			}
		});
	}
	
	public void setNbOverLoadTimerReceived(final int nb){
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				nbOverLoadTimerData.setText(""+nb);				
			}
		});
	}
	
	/**
	 * The label is changed to "Stop Capture" only inside invokeLater after the equipment accepts
	 * an action, so right after startAction returns this can still be false.
	 */
	public boolean isCaptureActived(){
		return startCapture.getText().startsWith("Stop");		
	}


	
	public double getVoltage(){
		return voltage.getValue();
	}
	
	public String getSelectedPath(){
		return pathFile.getSelectedPath();
	}



	public void connectionEvent() {
	}

	/**
	 * Stops the action currently selected in the combo box, not currentAction, then restores the
	 * idle button look. It re-enables the combo box and the download button whatever the selection
	 * is.
	 */
	public void disconnectionEvent() {
		if (isCaptureActived()) {
			((IRT_ELECIS_C) equipment).stopAction(getSelectedAction());
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					startCapture.setText("Start Capture");
					startCapture.setBackground(Color.BLACK);
					startCapture.setForeground(Color.WHITE);
					selectCapture.setEnabled(true);
					downloadData.setEnabled(true);
				};
			});
		}
	}

	/**
	 * Toggle: starts the selected action when idle, otherwise stops it through disconnectionEvent.
	 */
	private void startActionEvent(){
		if (!isCaptureActived()) {
			startAction(getSelectedAction());		
		} else {
			disconnectionEvent();
		}
	}
	
	/**
	 * Returns null when the combo box has no selection, because getSelectedIndex then gives -1.
	 */
	public ACTION getSelectedAction() {
		switch (selectCapture.getSelectedIndex()) {
		case 0:
			return ACTION.CONTINUE_CAPTURE_10Hz;
		case 1:
			return ACTION.CONTINUE_CAPTURE_50Hz;
		case 2:
			return ACTION.CONTINUE_CAPTURE_100Hz;
		case 3:
			return ACTION.CONTINUE_CAPTURE_500Hz;
		case 4:
			return ACTION.READ_100pts;
		case 5:
			return ACTION.READ_1000pts;
		case 6:
			return ACTION.READ_4000pts;
		}
		return null;
	}	
	
	/**
	 * The controls change only if the equipment accepts the action. currentAction is set on the
	 * event dispatch thread together with the button change.
	 */
	public void startAction(final ACTION action) {
		
		if(((IRT_ELECIS_C) equipment).startAction(action) ){
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					currentAction=action;
					selectCapture.setEnabled(false);
					downloadData.setEnabled(false);
					startCapture.setText("Stop Capture");
					startCapture.setBackground(Color.RED);
					startCapture.setForeground(Color.WHITE);
				};
			});	
		}
	}
	
	/**
	 * Refuses to run while a capture is running. On success, currentAction is set on this worker
	 * thread and not through invokeLater.
	 */
	private void downloadDataEvent() {
		if (isCaptureActived()) {
			new InfoBox("Error",
					"Please wait end of current action before start another actions.");
		} else {
			if (((IRT_ELECIS_C) equipment).startAction(ACTION.GET_DATA)) {
				currentAction=ACTION.GET_DATA;
			}
		}
	}


	/**
	 * Shows the name of currentAction as the state and logs the start to the terminal.
	 */
	public void startOfOperationReceived() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				state.setText(currentAction.toString());
				terminalIn.setText(terminalIn.getText()+"Start Operation received\n");
			} 			
		});	
	}
	
	/**
	 * Queues the state and log update, then calls disconnectionEvent on the caller's thread, so a
	 * running capture is stopped and the controls are reset.
	 */
	public void endOfOperationReceived() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				state.setText("Stop command");
				terminalIn.setText(terminalIn.getText()+"Stop Operation received\n");
			}
		});
		disconnectionEvent();
	}
	
	public void addMsg(final String msg){
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				terminalIn.setText(terminalIn.getText()+msg);
			} 			
		});		
	}

	public Range getRangeCriteria() {
		return getterRange.getRange();
	}
	
	/**
	 * Returns null while the label is blank or still holds the initial "?"; after
	 * setCurrentFrequency("12") it returns "12MHz".
	 */
	public String getCurrentFrequency(){
		String s=currentFrequency.getText().trim();
		if(s.length()<1 || s.contains("?"))
			return null;
		return s;
	}
	
	/**
	 * Starting a new frequency also starts a new criteria test: the counters are zeroed and
	 * checking is switched on.
	 */
	public void setCurrentFrequency(String freq){
		currentFrequency.setText(freq+"MHz");
		
		razDefault();
		testInProgress=true;
	}
	
	/**
	 * Example with the default range 3.29 to 3.31: a value of 3.35 adds one to both counters,
	 * while 3.30 adds one to nbPoint only.
	 */
	public void checkCriteria(double val){
		if(testInProgress){
			Range range=getterRange.getRange();		
			if(!range.contains(val))
				nbDefault++;
			nbPoint++;
			refreshDefault();
		}
	}

	/**
	 * Ends the test and returns true only when the failures exceed the maximum: with a maximum of
	 * 10, 11 failures gives true and 10 gives false.
	 */
	public boolean testCriteria()
	{
		testInProgress=false;
		if(nbDefault>getterMaxPtsDefault.getValue())
			return true;		
		return false;
	}

	/**
	 * Removes every curve from the parent dialog.
	 */
	public void raz() {
		getParent().removeAllCurve();	
	}
}
