/*
 * Pair of double fields, Min and Max, laid out in one row under either a titled border or a
 * leading text label. It does not extend Getter; it composes two GetterDouble instances sharing
 * the same unit, and getRange combines their values into a Range, turning an empty or reversed
 * interval into a valid one.
 */
package com.valvaNex.getter;

import com.zenveza.Range;
import com.britera.mystring.MyStringUtilities;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GetterRange
{
	private JPanel panel;
	private JLabel lblLabel;
	private GetterDouble getMin;
	private GetterDouble getMax;
	
	public GetterRange(final String label)
	{
		this(label, false);
	}
	

	public GetterRange(final String label, final boolean isBorder)
	{
		this( label,  (String)null,  isBorder);
	}
	
	public GetterRange(final String label, final String unity)  
	{
		this( label,  unity,  false);
	}
	
	public GetterRange(final String label, final int nb, final String unity)
	{
		this( label,  nb,  unity,  false);
	}
	
	public GetterRange(final String label, final String unity, final boolean isBorder)
	{
		this(label, ((label == null) ? 0 : label.length()), unity, isBorder);
	}
	
	public GetterRange(final String label, final int nbCharacter, final String unity, final boolean isBorder)
	{
		// Min starts at 0.0 and Max at 1.0; nbCharacter only matters in text label mode.
		getMin=new GetterDouble("Min", unity,0.0);
		getMax=new GetterDouble("Max", unity,1.0);
		panel=new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		if (isBorder)
		{
			lblLabel=null;
			panel.setBorder(BorderFactory.createTitledBorder(" "+label+" "));
		}
		else
		{
			lblLabel=new JLabel(label+"   ");
			// In label mode label.length() is read, so the label must be non-null; a width
			// different from the label length fixes the label to nbCharacter character widths,
			// e.g. 10 characters of 7 pixels give 70 pixels.
			if (nbCharacter!=label.length())
			{
 				Dimension dim=MyStringUtilities.getCharSize(panel, panel.getFont());
 				lblLabel.setPreferredSize( new Dimension(dim.width*nbCharacter, dim.height));
 				
			}
			panel.add(lblLabel); 
		}
		panel.add(getMin.getPanel());
		panel.add(getMax.getPanel());
		
	}
	
	public JPanel getPanel()
	{
		return panel;
	}
	
	public void setRange(final Range range)
	{
		getMin.setValue(range.getLowerBound());
		getMax.setValue(range.getUpperBound());
	}
	
	public void setMaxValue(final double max)
	{
		getMax.setValue(max);
	}
	
	public void setMinValue(final double min)
	{
		getMin.setValue(min);
	}
	
	public Range getRange()
	{
		double min=getMin.getValue();
		double max=getMax.getValue();
		
		// When min >= max, max keeps the larger value and min is set 0.5 below it: min 3, max 2
		// gives [2.5, 3]; min 4, max 4 gives [3.5, 4].
		if (min>=max)
		{
			max=Math.max(min,max);
			min=max-0.5;
		}
		
		return new Range( min, max);
	}
	
	public  double  getMin()
	{
		// Raw field value, without the correction getRange applies.
		return getMin.getValue();
	}
	
	public  double  getMax()
	{
		return getMax.getValue();
	}
	
	public void setEditable(final boolean state)
	{
		getMax.setEditable(state);
		getMin.setEditable(state);
	}
	
	public void setEnabled(final boolean state)
	{
		// lblLabel is null in border mode, so only the two fields are switched then.
		if(lblLabel!=null)
		{
			lblLabel.setEnabled(state);
		}
		getMax.setEnabled(state);
		getMin.setEnabled(state);
	}
	
	public void setVisible(final boolean state)
	{
		if(lblLabel!=null)
		{
			lblLabel.setVisible(state);
		}
		getMax.setVisible(state);
		getMin.setVisible(state);
	}

}
