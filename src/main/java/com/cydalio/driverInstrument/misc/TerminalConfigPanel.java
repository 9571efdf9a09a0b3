/*
 * Swing panel that turns a serial port into a text terminal. A read-only black area shows what the
 * port receives, an editable grey area supplies commands, and a button clears the display.
 * buildPanel lays out these areas and wires both port streams to them. addBt and addPanelEast
 * extend the layout afterwards and repack the parent dialog.
 */
package com.cydalio.driverInstrument.misc;

import com.cydalio.driverInstrument.InstrumentConfigPanel;
import com.cydalio.ui.ComDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

public class TerminalConfigPanel extends InstrumentConfigPanel<Terminal> {
	
	/**
	 * Display of received data, 18 rows by 50 columns; buildPanel makes it the port's output
	 * stream.
	 */
	protected JTextArea terminalIn		= new JTextArea(18,50);
	/**
	 * Two-row command area that buildPanel makes the port's input stream.
	 */
	protected JTextArea terminalOut		= new JTextArea(2,50);
	
	protected JButton btClean;
	
	private JPanel pBt;
	

	
	
	public TerminalConfigPanel(Terminal equipment, ComDialog parent) {
		super(equipment, parent);
		
	}
	
	
	@Override
	public JPanel buildPanel(){
		JScrollPane scrollTerminalIn; {
			terminalIn.setLineWrap(true);
			terminalIn.setEditable(false);
			terminalIn.setBackground(Color.BLACK);
			terminalIn.setForeground(Color.WHITE);
			terminalIn.setFont(new Font("Arial", Font.PLAIN, 12));
			
			scrollTerminalIn = new JScrollPane(terminalIn);
			scrollTerminalIn.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			scrollTerminalIn.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		}
		
		JScrollPane scrollTerminalOut; {
			terminalOut.setLineWrap(true);
			terminalOut.setEditable(true);
			terminalOut.setBackground(Color.LIGHT_GRAY);
			terminalOut.setForeground(Color.BLACK);
			terminalOut.setFont(new Font("Arial", Font.PLAIN, 12));
			
			scrollTerminalOut = new JScrollPane(terminalOut);
			scrollTerminalOut.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			scrollTerminalOut.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		}
		
		JPanel pIn; {
			pIn = new JPanel(new BorderLayout());
			pIn.add(new JLabel("Input:"), BorderLayout.NORTH);
			pIn.add(scrollTerminalIn);
		}
		
		JPanel pOut; {
			pOut = new JPanel(new BorderLayout());
			pOut.add(new JLabel("Command:"), BorderLayout.NORTH);
			pOut.add(scrollTerminalOut);
		}
		
		btClean = new JButton("Clear Screen");
		
		JPanel p1; {
			p1 = new JPanel(new BorderLayout());
			
			p1.add(pIn);
			p1.add(pOut, BorderLayout.SOUTH);
		}
		
		JPanel panel; {
			pBt = new JPanel(new FlowLayout());
			pBt.add(btClean);
			
			panel = new JPanel(new BorderLayout(15, 15));
			panel.add(pBt, BorderLayout.NORTH);
			panel.add(p1, BorderLayout.CENTER);
		}
		
		
		// Stream wiring happens here, so the port has no terminal streams until buildPanel runs;
		// IRT_ELECIS_C later swaps the output stream and restores it via getInputTerminal.
		equipment.getComPort().setInputStream(terminalOut);
		equipment.getComPort().setOutputStream(terminalIn);
		
		btClean.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cleanAction();
			}
		});
		
		return panel;
	}
	
	
	
	/**
	 * Clears only the received-data display; the command area keeps its text.
	 */
	protected void cleanAction(){
		terminalIn.setText("");
	}
	
	
	
	public JTextArea getInputTerminal() {
		return terminalIn;
	}
	
	/**
	 * pBt is created in buildPanel, so this must be called after it; pack resizes the dialog to
	 * fit the new button.
	 */
	public void addBt(Component bt){
		pBt.add(bt);
		parent.pack();
	}


	public void addPanelEast(JPanel p){
		panel.add(p, BorderLayout.EAST);
		parent.pack();
	}

	
	/**
	 * Always returns false and sends nothing to the equipment.
	 */
	@Override
	public boolean initParamEquipment() {return false;}
	
	@Override
	public void initParamPanel() {}

}
