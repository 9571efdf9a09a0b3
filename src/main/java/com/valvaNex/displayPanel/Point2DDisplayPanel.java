/*
 * Shows a 2D point as one row: a title, then "x:" and "y:", each with a right-aligned value label
 * and an optional unit. The value labels are created and filled in the constructor, so setPoint
 * works before or after buildPanel and updates the text directly; refreshPanel does nothing.
 * Widths are in characters, taken from getCharSize for the panel font.
 */
package com.valvaNex.displayPanel;

import com.eldavel.configPanel.ConfigPanel;
import com.zenveza.geom.geom2D.Point2D;
import com.britera.mystring.MyStringUtilities;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Classe permettant l'affichage d'un point en 2D sous forme de panel
 */
public class Point2DDisplayPanel extends ConfigPanel
{
	// Les composants graphiques
	private String title;
	private int nbCharacter;
	private JLabel lblX,lblY;
	private String unity;
	
	public Point2DDisplayPanel(String title, Point2D pt, int nbCharacter)
    {
		// Passes a null unit, so no unit labels are added after the values.
		this(title,pt,null,nbCharacter);
    }
	
	public Point2DDisplayPanel(String title, Point2D pt, String unity,int nbCharacter)
    {
		this.title = title;
		this.nbCharacter = nbCharacter;
		this.unity = unity;
		lblX = new JLabel();
		lblY = new JLabel();
		setPoint(pt);
    }

	/* (non-Javadoc)
	 * @see com.eldavel.configPanel.ConfigPanel#buildPanel()
	 */
    @Override
    protected JPanel buildPanel()
    {
        JPanel desk = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		
        JLabel lblTitle = new JLabel(title);
        Dimension dim = MyStringUtilities.getCharSize(desk, desk.getFont());
		// The title is widened only when the requested width differs from its length: "Min" with
		// nbCharacter 8 gets 8 character widths. The title must be non-null here, because
		// title.length() is called on it.
		if (nbCharacter != title.length())  lblTitle.setPreferredSize(new Dimension(dim.width*nbCharacter,dim.height));
		// Fixed 8-character value labels, aligned right, keep the numbers in line when several of
		// these rows are stacked.
		lblX.setPreferredSize(new Dimension(dim.width*8,dim.height));
		lblX.setHorizontalAlignment(SwingConstants.RIGHT);
		lblY.setPreferredSize(new Dimension(dim.width*8,dim.height));
		lblY.setHorizontalAlignment(SwingConstants.RIGHT);
		desk.add(lblTitle);
		desk.add(new JLabel("x: "));
		desk.add(lblX);
		if (unity != null) desk.add(new JLabel(unity));
		desk.add(new JLabel("    y: "));
		desk.add(lblY);
		if (unity != null) desk.add(new JLabel(unity));
		
		return desk;
    }

	/* (non-Javadoc)
	 * @see com.eldavel.configPanel.ConfigPanel#refreshPanel()
	 */
    @Override
    public void refreshPanel()
    {
    }
    
    public void setPoint(Point2D pt)
    {
    	// The point must be non-null; its X and Y fields are read directly and formatted by
    	// value2String.
    	lblX.setText(MyStringUtilities.value2String(pt.X));
    	lblY.setText(MyStringUtilities.value2String(pt.Y));
    }
    
}
