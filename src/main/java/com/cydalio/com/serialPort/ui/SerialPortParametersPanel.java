/*
 * Swing panel that edits SerialPortParameters. buildPanel fills a port combo from the RXTX port
 * list and adds combos for baud rate, data bits, parity, stop bits and flow control. updatePanel
 * copies the parameters into the combos, creating parameters from the selected port if none exist,
 * and updateParameters copies the selections back. These methods and setEnabled use combos created
 * by buildPanel, so buildPanel must run first. A placeholder entry stands in for an empty port
 * list and is turned back into a null port when the parameters are saved.
 */
package com.cydalio.com.serialPort.ui;

import com.cydalio.com.serialPort.SerialPortParameters;
import com.cydalio.com.serialPort.SerialPortParameters.DATABITS;
import com.cydalio.com.serialPort.SerialPortParameters.FLUXCONTROL;
import com.cydalio.com.serialPort.SerialPortParameters.PARITY;
import com.cydalio.com.serialPort.SerialPortParameters.STOPBITS;
import com.cydalio.ui.ComParametersPanel;

import gnu.io.CommPortIdentifier;

import java.awt.GridLayout;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SerialPortParametersPanel extends ComParametersPanel<SerialPortParameters> {
	private JComboBox<String> portList;
	private JComboBox<Integer> baudRateList;
	private JComboBox<STOPBITS> bitStoplist;
	private JComboBox<DATABITS> dataList;
	private JComboBox<PARITY> parityList;
	private JComboBox<FLUXCONTROL> fluxControl;
	private DefaultComboBoxModel<String> portList_model;

	public SerialPortParametersPanel() {
		this(null);
	}

	public SerialPortParametersPanel(SerialPortParameters param) {
		super(param);
	}


	@Override
	public JPanel buildPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS)); 

		// New panel for Port choice
		JPanel panelPort = new JPanel();
		panelPort.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), "Port Configuration"));
		panelPort.setLayout(new BoxLayout(panelPort, BoxLayout.Y_AXIS));

		portList_model = new DefaultComboBoxModel<String>();
		@SuppressWarnings("unchecked")
		Enumeration<CommPortIdentifier> portEnum = CommPortIdentifier.getPortIdentifiers(); 

		while(portEnum.hasMoreElements()) {
			CommPortIdentifier portIdentifier = portEnum.nextElement(); 
			portList_model.addElement(portIdentifier.getName());
		}
		// Keeps the model non-empty, so the combo always has a selected item and the later
		// getSelectedItem().toString() calls do not meet null.
		if(portList_model.getSize() == 0) {
			portList_model.addElement("No port available");
		}
		portList = new JComboBox<String>(portList_model); 
		JPanel panel_portList = new JPanel();
		panel_portList.add(new JLabel("Port : "));
		panel_portList.add(portList);
		panelPort.add(panel_portList);

		// New panel for Serial Configuration
		JPanel panelConf = new JPanel();
		panelConf.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), "Serial Configuration"));
		// Three rows by two columns hold the five parameter subpanels, leaving the last cell
		// empty.
		panelConf.setLayout(new GridLayout(3,2));	

		JPanel panelParams_one = new JPanel();
		baudRateList = new JComboBox<Integer>(SerialPortParameters.getBaudList());
		panelParams_one.add(new JLabel("BaudRate : "));
		panelParams_one.add(baudRateList);
		panelConf.add(panelParams_one);

		JPanel panelParams_two = new JPanel();
		dataList = new JComboBox<DATABITS>(DATABITS.values());
		panelParams_two.add(new JLabel("DataBits : ")); 
		panelParams_two.add(dataList);      
		panelConf.add(panelParams_two); 

		JPanel panelParams_three = new JPanel();
		parityList = new JComboBox<PARITY>(PARITY.values());
		panelParams_three.add(new JLabel("Parity : "));
		panelParams_three.add(parityList);
		panelConf.add(panelParams_three);

		JPanel panelParams_four = new JPanel();
		bitStoplist = new JComboBox<STOPBITS>(STOPBITS.values());
		panelParams_four.add(new JLabel("StopBits : "));
		panelParams_four.add(bitStoplist);
		panelConf.add(panelParams_four);

		JPanel panelParams_five = new JPanel();
		fluxControl = new JComboBox<FLUXCONTROL>(FLUXCONTROL.values());
		panelParams_five.add(new JLabel("Flow Control : "));
		panelParams_five.add(fluxControl);
		panelConf.add(panelParams_five);

		panel.add(panelPort);
		panel.add(panelConf);	

		return panel;	
	}


	@Override
	public void setEnabled(boolean b)
	{
		portList.setEnabled(b);
		baudRateList.setEnabled(b);
		bitStoplist.setEnabled(b);
		dataList.setEnabled(b);
		parityList.setEnabled(b);
		fluxControl.setEnabled(b);
	}

	@Override
	protected void updatePanel() {
		// Because the port model holds at least one entry after buildPanel, new parameters take
		// the selected port name, which is the placeholder when no port was found.
		if(parameters == null) {
			if(portList_model.getSize() > 0) {
				parameters = new SerialPortParameters(portList_model.getSelectedItem().toString());
			} else {
				parameters = new SerialPortParameters(null);
			}
		}
		// If the stored port is not in the list, the selection stays unchanged and the stored port
		// is kept. Only a missing port takes the displayed entry, which may be the placeholder.
		if(parameters.getPort() != null)
			portList.setSelectedItem(parameters.getPort());
		else
			parameters.setPort(portList.getSelectedItem().toString());
		// setSelectedItem on these non-editable combos leaves the selection unchanged when the
		// stored value is not among the entries, for example a baud rate missing from getBaudList.
		baudRateList.setSelectedItem(parameters.getBaudrate());
		parityList.setSelectedItem(parameters.getParity());
		bitStoplist.setSelectedItem(parameters.getStopBits());
		dataList.setSelectedItem(parameters.getDataBits());
		fluxControl.setSelectedItem(parameters.getFluxControl());
	}

	@Override
	protected void updateParameters() {
		// Writes into the existing parameters object, so parameters must be non-null, as
		// updatePanel ensures.
		String portName = portList.getSelectedItem().toString();
		// Maps the placeholder text back to a null port, matching the entry added when no port is
		// found.
		if(portName.contentEquals("No port available")) {
			parameters.setPort(null);
		} else {
			parameters.setPort(portName);
		}
		// Each combo holds only values of its parameter type, so these casts match the setters.
		parameters.setBaudrate((Integer)baudRateList.getSelectedItem());
		parameters.setDataBits((DATABITS)dataList.getSelectedItem());
		parameters.setFluxControl((FLUXCONTROL)fluxControl.getSelectedItem());
		parameters.setParity((PARITY)parityList.getSelectedItem());
		parameters.setStopBits((STOPBITS)bitStoplist.getSelectedItem());
	}
}
