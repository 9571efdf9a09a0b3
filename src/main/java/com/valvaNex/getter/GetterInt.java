/*
 * Integer-flavoured variant of GetterDouble that only redefines constructors: int bounds and
 * defaults are widened to double and pass through the same Data_Area setup. With no explicit
 * bounds the range is -Integer.MAX_VALUE to Integer.MAX_VALUE instead of the full double range,
 * and the default is 0.
 */
package com.valvaNex.getter;

import com.valvaNex.MyWindows;

import java.awt.GridLayout;

import javax.swing.JPanel;

public class GetterInt extends GetterDouble
{
	
	
	
	public GetterInt(final String label)
	{
		this(label, null);
	}
	
	public GetterInt(final String label, final String unity)
	{
		this(label, unity,0);
	}
	
	public GetterInt(final String label, final int defaultValue)
	{
		this(label,null,defaultValue);
	}
	
	public GetterInt(final String label, final int nbCharacter,
			final int defaultValue)
	{
		this(label, nbCharacter, null, defaultValue);
	}
	
	public GetterInt(final String label, final String unity,
			final int defaultValue)
	{
		this( label, ((label == null) ? 0 : label.length()), unity,defaultValue);
	}
	
	public GetterInt(final String label, final int nbCharacter,
			final String unity, final int defaultValue)
	{
		// The bounds are symmetric around zero; -Integer.MAX_VALUE is one above Integer.MIN_VALUE.
		this( label, nbCharacter, unity, -Integer.MAX_VALUE, Integer.MAX_VALUE,
				defaultValue);
	}
	
	public GetterInt(final String label, final int min,
			final int max, final int defaultValue)
	{
		this(label, ((label == null) ? 0 : label.length()),null, min, max, defaultValue);
	}
	
	public GetterInt(final String label, final int nbCharacter,
			final String unity)
	{
		// Uses the GetterDouble constructor that only creates the area, so the range is set
		// afterwards by the six-argument form.
		super(label, nbCharacter, unity);
	}
	
	public GetterInt(final String label, final int nbCharacter,
			final String unity, final int min, final int max,
			final int defaultValue)
	{
		this(label, nbCharacter, unity);
		setRange(min, max, defaultValue);
	}
	
	
	public static void main(String[] args)
	{
		MyWindows w=new MyWindows("Test");
		GetterInt getter=new GetterInt("Value","m",10);
		JPanel p=new JPanel(new GridLayout(0, 1, 5, 5));
		p.add(getter.getPanel());
		w.add(p);
		w.display();	}
}
