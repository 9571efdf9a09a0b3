/*
 * Pairs a fixed-width label with a combo box on a left-aligned row. The row is built on first
 * request, and selections and listeners pass straight through to the combo box.
 */
package com.valvaNex.tools;

import com.britera.mystring.MyStringUtilities;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class JComboArea <T> {

	private JComboBox<T> combo;
	private String label;
	private int nbCharacter;
	private JPanel panel=null; 
	
    public JComboArea(String s,int nbCharacter, T[] items){
        super();
        combo=new JComboBox<T>(items);
        label=s;
        this.nbCharacter=nbCharacter;
    }
    
    
    public JPanel getPanel(){
    	if(panel==null){
	    	panel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
	    	JLabel lblTitle = new JLabel(label);
	    	Dimension dim=MyStringUtilities.getCharSize(panel);
	    	// Widens the label to nbCharacter times the character size MyStringUtilities reports
	    	// for the panel, so rows with equal nbCharacter line up their combo boxes.
	    	lblTitle.setPreferredSize(new Dimension(dim.width*nbCharacter,dim.height));
	    	panel.add(lblTitle);
	    	panel.add(combo);
    	}
    	return panel;
    }
    
    
    @SuppressWarnings("unchecked")
    public T getSelectedItem() {
        return (T) combo.getSelectedItem();
    }
    
    public void addActionListener(ActionListener e){
    	combo.addActionListener(e);
    }
}
