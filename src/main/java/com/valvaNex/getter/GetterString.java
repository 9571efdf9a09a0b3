/*
 * Free-text input backed by one JTextField, which buildPanel returns directly with no surrounding
 * panel; listeners, focus and text calls are forwarded to it.
 */
package com.valvaNex.getter;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

public class GetterString extends Getter<String>
{
	protected JTextField getter;
	
	public GetterString(final String label)
	{
		this(label, 5, null);
	}
	
	public GetterString(final String label, final String defaultValue)
	{
		// Sizes the field to the default text plus two columns, so defaultValue must be non-null;
		// "abc" gives width 5.
		this(label, defaultValue.length()+2, null);
		setItemValue(defaultValue);
	}
	
	public GetterString(final String label, final int nbChar)
	{
		this(label, nbChar, null);
	}
	
	public GetterString(final String label, final int nbChar, final String unity)
	{
		super(label, unity);
		getter=new JTextField(nbChar);
	}

	public void addActionListener(final ActionListener al)
	{
		getter.addActionListener(al);
	}
	
	public void addFocusListener(final FocusListener fl)
	{
		getter.addFocusListener(fl);
	}
	
	public void addKeyListener(final KeyListener keyListener)
	{
		getter.addKeyListener( keyListener);
	}
	
	public String getText()
	{
		return getter.getText();
	}
	
	@Override
	public void setItemValue(String text)
	{
		getter.setText(text);
		// Putting the caret back at 0 keeps the start of a long text visible.
		getter.setCaretPosition(0);
	}
	
	@Override
	public void setEnabled(boolean state)
	{
		getter.setEnabled(state);
		
	}
	
	public String toString()
	{
		return getText();
	}
	
	@Override
	public Component buildPanel()
	{
		return getter;
	}
	
	public void transferFocus()
	{
		getter.transferFocus();
	}
	
	@Override
	public void setVisible(boolean state)
	{
		// Both the Getter base and the text field are hidden or shown.
		super.setVisible(state);
		getter.setVisible(state);
	}

}
