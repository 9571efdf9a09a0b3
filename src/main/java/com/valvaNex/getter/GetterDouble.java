/*
 * Numeric double input built on one Data_Area, which holds the label, the optional unit, the text
 * and the allowed range. Every constructor funnels into the (label, nbCharacter, unity) one that
 * creates the Data_Area; the ones that carry bounds then call setRange. buildPanel places the area
 * in a left-aligned row, and values, enabling and listeners are all forwarded to that one area.
 */
package com.valvaNex.getter;

import com.valvaNex.MyWindows;
import com.valvaNex.tools.Data_Area;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public class GetterDouble extends Getter<Double>
{
	/**
	 * Sole widget, created in the three-argument constructor; every other method relies on it
	 * being set.
	 */
	private Data_Area pValue;
	
	public GetterDouble(final String label)
	{
		this(label, null);
	}
	
	public GetterDouble(final String label, final String unity)
	{
		this(label, unity,0.0);
	}
	
	public GetterDouble(final String label, final double defaultValue)
	{
		this(label,null,defaultValue);
	}
	
	public GetterDouble(final String label, final int nbCharacter,
			final double defaultValue)
	{
		this(label, nbCharacter, null, defaultValue);
	}
	
	public GetterDouble(final String label, final String unity,
			final double defaultValue)
	{
		// A null label counts as width 0; otherwise the field width defaults to the label's
		// length, so "Value" gives nbCharacter 5.
		this(label, ((label == null) ? 0 : label.length()),unity,defaultValue);
	}
	
	public GetterDouble(final String label, final int nbCharacter,
			final String unity, final double defaultValue)
	{
		// Without explicit bounds the range spans the whole double line, from -Double.MAX_VALUE to
		// Double.MAX_VALUE.
		this( label, nbCharacter, unity, -Double.MAX_VALUE, Double.MAX_VALUE,
				defaultValue);
	}
	
	public GetterDouble(final String label, final double min,
			final double max, final double defaultValue)
	{
		this(label, ((label == null) ? 0 : label.length()),null, min, max, defaultValue);
	}
	
	public GetterDouble(final String label, final int nbCharacter,
			final String unity)
	{
		pValue = new Data_Area(label, nbCharacter, unity);
	}
	
	public GetterDouble(final String label, final int nbCharacter,
			final String unity, final double min, final double max,
			final double defaultValue)
	{
		// The area must exist before setRange runs, hence the chained call comes first.
		this(label, nbCharacter, unity);
		setRange(min, max, defaultValue);
	}
	
	/**
	 * Can be called again after construction to change the bounds and the default; forwarded
	 * unchanged to the Data_Area.
	 */
	public void setRange(final double min, final double max,
			final double defaultValue)
	{
		pValue.setRangeData(min, max, defaultValue);
	}
	
	public Double getValue()
	{
		return pValue.getValue();
	}
	
	public void setValue(final double val)
	{
		pValue.setValue(val);
	}
	
	@Override
	public void setItemValue(Double value){
		
		// Writes the value as text through Double.toString, so 10.0 shows as "10.0"; a null value
		// throws NullPointerException here.
		pValue.setText(value.toString());
		
	}
	
	public void setUnity(final String unity)
	{
		pValue.setUnit(unity);
	}
	
	public void setLabel(final String txt)
	{
		pValue.setText(txt);
	}
	
	@Override
	public void setEnabled(final boolean state)
	{
		pValue.setEnabled(state);
	}
	
	public boolean isEnabled()
	{
		return pValue.isEnabled();
	}
	
	public void setEditable(final boolean state)
	{
		pValue.setEditable(state);
	}
	
	@Override
	public void setVisible(final boolean state)
	{
		pValue.setVisible(state);
	}

	@Override
	public JPanel buildPanel()
	{
		JPanel panel=new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		panel.add(pValue);
		return panel;
	}
	
	public void addActionListener(final ActionListener actionListener)
	{
		pValue.addActionListener(actionListener);
	}

	@Override
	protected void autoAction(final boolean state)
	{
		// While the automatic mode is on (state true) the field is read-only, and it becomes
		// editable again when the mode is turned off.
		pValue.setEditable(! state);
	}
	
	/**
	 * Demo window showing one field labelled "Value" with unit "m" and default 10.0.
	 */
	public static void main(String[] args)
	{
		MyWindows w=new MyWindows("Test");
		GetterDouble getter=new GetterDouble("Value","m",10.0);
		JPanel p=new JPanel(new GridLayout(0, 1, 5, 5));
		p.add(getter.getPanel());
		w.add(p);
		w.display();	}
}
