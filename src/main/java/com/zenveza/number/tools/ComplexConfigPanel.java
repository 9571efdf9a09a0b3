/*
 * Builds a Swing panel for choosing how complex values are written: three radio buttons pick
 * real/imaginary, modulus/angle or modulus-only layout, and two combo boxes pick the modulus unit
 * (Lin or Log) and the angle unit (Rad or Deg). getPanel creates the widgets and layout once, and
 * it must run before setVisible or getComplexFormat because the combo boxes are only created
 * there. Each radio click first updates which widgets are enabled and then calls the empty
 * actionEvent hook, which a subclass can override to react to any change. getComplexFormat turns
 * the current selection into a ComplexFormat.
 */
package com.zenveza.number.tools;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class ComplexConfigPanel {

	private JRadioButton format_RI = new JRadioButton("RI format");
	private JRadioButton format_MA = new JRadioButton("MA format");
	private JRadioButton format_M = new JRadioButton("M format");
	private JComboBox<String> unitSelMod, unitSelPhase;
	private JLabel lbl = new JLabel("Real, Immaginary");
	
	private JPanel panel = null;
	
	/**
	 * Keeps the enabled widgets in step with the selected format. RI uses no units, so both combos
	 * are off and the label is on. MA uses both units. The remaining case, M, uses only the
	 * modulus unit.
	 */
	private void updateAction(){
		if(format_RI.isSelected()){
			unitSelMod.setEnabled(false);
			unitSelPhase.setEnabled(false);
			lbl.setEnabled(true);
		}else if(format_MA.isSelected()){
			unitSelMod.setEnabled(true);
			unitSelPhase.setEnabled(true);
			lbl.setEnabled(false);
		}else{
			unitSelMod.setEnabled(true);
			unitSelPhase.setEnabled(false);
			lbl.setEnabled(false);
		}
	}
	
	/**
	 * Empty hook called after every radio or combo change; override it to react to a new
	 * selection.
	 */
	public void actionEvent(){}
	
	/**
	 * Builds the panel on the first call and returns that same instance on later calls.
	 */
	public JPanel getPanel(){
		if(panel == null){
			ButtonGroup group1 = new ButtonGroup();
			group1.add(format_RI);
			group1.add(format_MA);
			group1.add(format_M);
			format_RI.setSelected(true);
			// Each radio listener calls updateAction before the hook, so an override already sees
			// the new enabled state.
			format_RI.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					updateAction();
					actionEvent();
				}
			});
			format_MA.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					updateAction();
					actionEvent();
				}
			});
			format_M.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					updateAction();
					actionEvent();
				}
			});
			unitSelMod = new JComboBox<String>(new String[]{"Lin", "Log"});
			unitSelPhase = new JComboBox<String>(new String[]{"Rad", "Deg"});
			unitSelMod.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					actionEvent();
				}
			});
			unitSelPhase.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					actionEvent();
				}
			});
			JPanel pOption = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
			pOption.add(unitSelMod);
			pOption.add(unitSelPhase);
			JPanel pFormat = new JPanel(new GridLayout(0,1,0,0));
			pFormat.add(format_RI);
			pFormat.add(format_MA);
			pFormat.add(format_M);
			JPanel pOptions = new JPanel(new GridLayout(0,1,0,0));
			pOptions.add(lbl);
			pOptions.add(pOption);
			JPanel pChoice = new JPanel(new BorderLayout());
			pChoice.add(pFormat, BorderLayout.WEST);
			pChoice.add(pOptions, BorderLayout.CENTER);
			// Runs only after both combos exist, so the initial RI selection starts with both
			// combos disabled.
			updateAction();
			panel = new JPanel(new BorderLayout());
			panel.add(pChoice, BorderLayout.CENTER);
		}
		return panel;
	}
	
	/**
	 * Touches the combo boxes, so getPanel must have been called first.
	 */
	public void setVisible(boolean state){
		format_RI.setVisible(state);
		format_MA.setVisible(state);
		format_M.setVisible(state);
		unitSelMod.setVisible(state);
		unitSelPhase.setVisible(state);
		lbl.setVisible(state);
	}
	
	/**
	 * Index 1 is "Log" in the modulus combo and "Deg" in the angle combo. For example, MA with Log
	 * and Rad selected gives MA(true, false), and M with Lin selected gives M(false).
	 */
	public ComplexFormat getComplexFormat(){
		if(format_RI.isSelected()){
			return new ComplexFormat.RI();
		}else if(format_MA.isSelected()){
			return new ComplexFormat.MA(unitSelMod.getSelectedIndex() == 1, unitSelPhase.getSelectedIndex() == 1);
		}else{
			return new ComplexFormat.M(unitSelMod.getSelectedIndex() == 1);
		}
	}
}
