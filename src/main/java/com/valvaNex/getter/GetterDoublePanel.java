/*
 * Double input built on a JSpinner whose SpinnerNumberModel carries the bounds, with a Range copy
 * of the same bounds kept in minMax. The constructor clamps the default, builds the spinner, and
 * wires both the spinner's change events and the Enter key of its text field to actionEvent, which
 * pushes an out-of-range value back to the nearest bound. Getters, setters and the background
 * colour act on the spinner or its editor field, and buildPanel wraps the spinner in a
 * left-aligned row.
 */
package com.valvaNex.getter;

import com.zenveza.Range;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.DefaultFormatter;

/**
 * On utilise SpinnerNumberModel, JSpinner, JFormatedTextField
 */

public class GetterDoublePanel extends Getter<Double>
{
	private JSpinner pValue;
	/**
	 * Mirror of the model bounds read by actionEvent; setRange updates it together with the model.
	 */
	private Range minMax;
	/**
	 * The spinner editor's own text field, kept so its formatter and key handling can be adjusted.
	 */
	private JFormattedTextField formatedField;
			
	
	public GetterDoublePanel(final String label)
	{
		this(label, (String)null);
	}
	
	public GetterDoublePanel(final String label, final String unity)
	{
		this(label, unity,0.0);
	}
	
	public GetterDoublePanel(final String label, final double defaultValue)
	{
		this(label, (String)null,defaultValue);
	}
	
	public GetterDoublePanel(final String label, final String unity, final double defaultValue)
	{
		this( label, unity, -Double.MAX_VALUE, Double.MAX_VALUE, defaultValue);
	}
	
	public GetterDoublePanel(final String label, final double min, final double max, final double defaultValue)
	{
		this(label, (String)null, min, max, defaultValue);
	}
	
	public GetterDoublePanel(final String label, final String unity, final Range range, final double defaultValue)
	{
		this(label, unity, range.getLowerBound(), range.getUpperBound(), defaultValue);
	}
	
	public GetterDoublePanel(final String label, final String unity, double min, double max, double defaultValue)
	{
		super(label, unity);
		// The step grows with the lower bound but never drops below 0.01: min 5 gives 50, while
		// min 0 or any negative min gives 0.01.
		double step=Math.max(0.01, min*10);	

		// SpinnerNumberModel rejects a value outside [min, max], so the default is clamped first,
		// e.g. default 12 with max 10 becomes 10; this needs min <= max.
		if (defaultValue>max)
			defaultValue=max;
		if (defaultValue<min)
			defaultValue=min;
		
		minMax=new Range(min, max);
		pValue=new JSpinner(new SpinnerNumberModel(defaultValue,min,max,step));

		JSpinner.DefaultEditor editor=((JSpinner.DefaultEditor)pValue.getEditor());
		formatedField=editor.getTextField();
		// Two extra columns of room beyond the editor's default width.
		formatedField.setColumns(formatedField.getColumns()+2);
		DefaultFormatter formatter=(DefaultFormatter)formatedField.getFormatter();
		// Lets the text hold partial input while typing, and commits to the spinner value as soon
		// as the text parses to a valid value instead of only on focus loss.
		formatter.setAllowsInvalid(true);
		formatter.setCommitsOnValidEdit(true);
		
		pValue.addChangeListener(new ChangeListener()
		{
				@Override
				public void stateChanged(ChangeEvent arg0)
				{
					actionEvent();
					
				}
		});
		
		formatedField.addKeyListener(new KeyListener()
		{
			@Override
			public void keyTyped(KeyEvent arg0)
			{}
			
			@Override
			public void keyReleased(KeyEvent arg0)
			{}
			
			@Override
			public void keyPressed(KeyEvent e)
			{
				// Enter reruns the bound check, then moves focus up out of the current focus
				// cycle.
				if (e.getKeyCode()==KeyEvent.VK_ENTER)
				{
					actionEvent();
					pValue.transferFocusUpCycle();
				}
			}
		});
	}
	
	/**
	 * Clamps the current spinner value to minMax; setting the spinner fires another change event,
	 * which finds the value in range and sets nothing.
	 */
	private void actionEvent()
	{
		// The casts hold because the model was built from double values, so the spinner holds
		// Double objects.
		double val=(Double)(pValue.getValue());
		double val2=((Double)(formatedField.getValue())).doubleValue();
		if (val>minMax.getUpperBound())
			pValue.setValue(new Double(minMax.getUpperBound()));
		if (val<minMax.getLowerBound())
			pValue.setValue(new Double(minMax.getLowerBound()));
	}
	
	/**
	 * Replaces both copies of the bounds; the current value is not re-clamped here.
	 */
	public void setRange(final double min, final double max)
	{
		minMax=new Range(min, max);
		((SpinnerNumberModel)(pValue.getModel())).setMaximum(max);
		((SpinnerNumberModel)(pValue.getModel())).setMinimum(min);
		
	}
	
	public Double getValue()
	{
		return (Double)(pValue.getValue());
	}
	
	public void setValue(final double val)
	{
		setItemValue(new Double(val));
	}
	
	@Override
	public void setItemValue(final Double val)
	{
		
		pValue.setValue(val);
	}
	
	@Override
	public void setEnabled(final boolean state)
	{
		pValue.setEnabled(state);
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
		
	
	public void addChangeListener(final ChangeListener changeListener)
	{
		
		pValue.addChangeListener(changeListener);
		
	}
	
	public Color getBackgroundValue()
	{
		// Component 0 of the spinner's editor is its text field, so these read and set the colour
		// behind the typed number.
		return pValue.getEditor().getComponent(0).getBackground();
	}
	
	public void setBackgroundValue(Color c)
	{
		pValue.getEditor().getComponent(0).setBackground(c);
	}
}
