package com.valvaNex;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;

import javax.swing.JLabel;
import javax.swing.JToolBar;

public class StatusBar
{
	private JToolBar panel = new JToolBar();

/**
 * c'est l'objet (un cumul de models) qui représente le status bar 
 */
	public StatusBar(){
		panel.setFloatable(false);
	}

/**
 * Ajoute la nouvelle zone (un composant simple) en fournissant uniquement
 * le nombre de caractères souhaités pour elle.
 * @param NbChar : nombre de caractères souhaités dans le nouveau composant
 */
	public void add(int NbChar){
		// A null name means the zone can never be found by get or setText.
		add(null, NbChar);
	}

/**
 * Ajoute la nouvelle zone (un label) en fournissant le nom de zone
 * et le nombre de caractères souhaités pour elle.
 * @param name : Nom de la zone
 * @param NbChar : nombre de caractères souhaités dans le nouveau composant
 */	
	public void add(String name, int NbChar){
		JLabel c=new JLabel();
		// Width is NbChar times the width of "8", height two text lines; e.g. 7px chars and 15
		// give 105px.
		c.setPreferredSize(new Dimension(NbChar * getCharWidth(), 2 * getCharHeight()));
		add(name,c);
	}

/**
 * Ajoute la nouvelle zone (un label) en fournissant le nom de zone et le label.
 * @param name : Nom de la zone
 * @param c : le label à ajouter
 */	
	public void add(String name, JLabel c){
		c.setName(name);
		// Separators go only between zones, never before the first.
		if (panel.getComponentCount() > 0)
			panel.addSeparator();
		panel.add(c);
	}

/**
 * return the component given its name
 * @param name
 * @return null if the component is not found
 */
	public JLabel get(String name){
		for (int i = 0; i < panel.getComponentCount(); i++)
		{
			Component c = panel.getComponent(i);
			// With repeated names the first matching zone wins.
			if ((c instanceof JLabel) && c.getName() != null && (c.getName().equals(name))){
				return (JLabel)c;
			}
		}
		return null;
	}

/**
 * return the component 
 */
	public Component getPanel(){
		return panel;
	}

/**
 * set the text of the named zone
 */
	public void setText(String name, String text){
		JLabel c = get(name);
		// get returns null for an unknown name, so this then throws NullPointerException.
		c.setText(text);
	}

	protected int getStringWidth(String s){
		FontMetrics fm=panel.getFontMetrics(panel.getFont());
		// Null metrics give 0, which makes the new zone zero-sized.
		if (fm==null)
			return 0;
		return fm.stringWidth(s);
	}

	protected int getCharWidth(){
		return getStringWidth("8");
	}

	protected int getCharHeight(){
		FontMetrics fm=panel.getFontMetrics(panel.getFont());
		if (fm==null)
			return 0;
		return fm.getHeight();
	}

	public static void main(String[] args)
	{
		MyWindows Princ = new MyWindows("Test");		
		StatusBar Info = new StatusBar();
		Info.add("1", 15);
		Info.add("5", 6);
		Info.add("3", 8);
		Info.setText("5", "Zone2");
		Info.setText("3", "Zone3");
		Info.setText("1", "Info_Bar");

		Princ.add(Info.getPanel());
		Princ.display();
	}
}
