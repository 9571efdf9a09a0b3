/*
 * Builds a Swing panel with two radio buttons that choose whether a real value is read as a plain
 * modulus or in dB, and maps that choice to a DoubleFormat. getPanel builds the panel once and
 * returns the same instance afterwards. Each click calls the empty actionEvent hook, which a
 * subclass can override to react.
 */
package com.zenveza.number.tools;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class DoubleConfigPanel {

	private JRadioButton format_Mod = new JRadioButton("Mod format");
	private JRadioButton format_ModdB = new JRadioButton("Mod dB format");
	
	private JPanel panel;
	
	public void actionEvent(){}
	
	public JPanel getPanel(){
		if(panel == null){
			ButtonGroup group1 = new ButtonGroup();
			group1.add(format_Mod);
			group1.add(format_ModdB);
			format_Mod.setSelected(true);
			format_Mod.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					actionEvent();
				}
			});
			format_ModdB.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					actionEvent();
				}
			});
			JPanel pChoice = new JPanel(new GridLayout(0,1,0,0));
			pChoice.add(format_Mod);
			pChoice.add(format_ModdB);
			panel = new JPanel(new BorderLayout());
			panel.add(pChoice, BorderLayout.CENTER);
		}
		return panel;
	}
	
	/**
	 * Calling this before getPanel only hides the buttons; no panel exists yet.
	 */
	public void setVisible(boolean state){
		format_Mod.setVisible(state);
		format_ModdB.setVisible(state);
	}
	
	/**
	 * Before getPanel runs neither button is selected, so this returns ModdB.
	 */
	public DoubleFormat getFormat(){
		if(format_Mod.isSelected()){
			return new DoubleFormat.Mod();
		}
		return new DoubleFormat.ModdB();
	}
}
