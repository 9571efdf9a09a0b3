/*
 * Shows a titled, right-aligned text field with an optional unit label, as a ConfigPanel.
 * Constructors only store the title, width and unit, create the field (8 columns unless nbDigit is
 * given) and may fill in a value. The labels and the layout are created later, in buildPanel. The
 * field starts disabled, so it stays read-only until setEnabled or setEditable turns it on.
 */
package com.valvaNex.tools;

import com.eldavel.configPanel.ConfigPanel;
import com.zenveza.number.MyDouble;
import com.britera.mystring.MyStringUtilities;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * To display a data with a title and a unit after the data 
 */
public class DataDisplay extends ConfigPanel {
	private JTextField data;
	private JLabel lblTitle,lblUnity;
	private String title,unity;
	private int nbCharacter;
		
	public DataDisplay(final String title) {
		// Passing the title length as nbCharacter means buildPanel leaves the title label at its
		// natural width.
		this(title,"",title.length(),null);
	}
	
	public DataDisplay(final String title,final String value) {
		this(title,value,title.length(),null);
	}
	
	public DataDisplay(final String title,final String value,final int nbCharacter) {
		this(title,value,nbCharacter,null);
	}
	
	public DataDisplay(final String title,final String value,final int nbCharacter,final int nbDigit) {
		this(title,value,nbCharacter,nbDigit,null);
	}
	
	public DataDisplay(final String title,final String value,final int nbCharacter,final String unity) {
		this(title,nbCharacter,unity);
		setValue(value);
	}
	
	public DataDisplay(final String title,final String value,final int nbCharacter,final int nbDigit,final String unity) {
		this(title,nbCharacter,nbDigit,unity);
		setValue(value);
	}
	
	public DataDisplay(final String title,final double value,final int nbCharacter,final String unity) {
		this(title,nbCharacter,unity);
		setValue(value);
	}
	
	public DataDisplay(final String title,final double value,final int nbCharacter,final int nbDigit,final String unity) {
		this(title,nbCharacter,nbDigit,unity);
		setValue(value);
	}
	
	public DataDisplay(final String title,final int nbCharacter,final String unity) {
		this(title,nbCharacter,8,unity);
	}
	
	public DataDisplay(final String title,final int nbCharacter,final int nbDigit,final String unity) {
		this.title = title;
		this.nbCharacter = nbCharacter;
		this.unity = unity;
		// nbDigit becomes the field's column count, while nbCharacter only sizes the title label.
		this.data = new JTextField(nbDigit);
	}
	
	public DataDisplay(final String title,final int nbCharacter) {
		this(title,nbCharacter,null);
	}

	@Override
	protected JPanel buildPanel() {
		JPanel desk = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		lblTitle = new JLabel(title);
		
		if (unity != null) {
			lblUnity = new JLabel(unity);
		}
		// Width is (nbCharacter-1) character widths plus one pixel. With a 6-pixel character and
		// nbCharacter 10, that gives 55 pixels.
		if (nbCharacter != title.length()) {
			Dimension dim = MyStringUtilities.getCharSize(desk,desk.getFont());
			lblTitle.setPreferredSize(new Dimension(dim.width*(nbCharacter-1)+1,dim.height));
		}
						
		data.setHorizontalAlignment(JTextField.RIGHT);			
		data.setEnabled(false);
		
		desk.add(lblTitle);
		desk.add(data);
		if (unity != null) {
			desk.add(lblUnity);
		}
		
		return desk;
	}

	@Override
	public void refreshPanel() {		
	}
	
	public void setValue(final double val) {
		// The value is stored only as field text, so getValue parses this text again with
		// MyDouble.
		this.setValue(MyStringUtilities.toString(val));
	}
	
	public void setValue(final String value) {
		this.data.setText(value);
	}
	
	public String getText() {
		return this.data.getText();
	}
	
	public double getValue() {
		return MyDouble.valueOf(data.getText());
	}

	@Override
	public void setEnabled(boolean b) {
		this.data.setEnabled(b);
		this.lblTitle.setEnabled(b);
		if (lblUnity != null) {
			this.lblUnity.setEnabled(b);
		}
	}
	
	public void setEditable(final boolean b) {
		// Editing needs both calls, because a disabled field ignores input even when it is
		// editable.
		setEnabled(b);
		data.setEditable(b);
	}
	
	public void addActionListener(final ActionListener listener) {
		data.addActionListener(listener);
	}
}
