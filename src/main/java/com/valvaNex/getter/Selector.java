/*
 * Single-list selection input: the items given at construction fill a JList, which buildPanel
 * places in a BorderLayout panel.
 */
package com.valvaNex.getter;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JList;
import javax.swing.JPanel;

/**
 * gérer un label + liste de sélection
 * 
 */

public class Selector<T> extends Getter<T>
{
	private JList<T> list;
	
	public Selector(final String label, final T[] items)
	{
		super(label, null);
		list=new JList<>(items);
	}


	@Override
	public Component buildPanel()
	{
		JPanel panel=new JPanel(new BorderLayout());
		panel.add(list);
		return panel;
	}



	@Override
	public void setItemValue(final T item)
	{
		// Selects the matching item and scrolls the list so it is visible.
		list.setSelectedValue(item, true);
	}


	@Override
	public void setEnabled(final boolean state)
	{
		list.setEnabled(state);
	}

	public T getSelectedItem()
	{
		// Null when nothing is selected.
		return list.getSelectedValue();
	}
}
