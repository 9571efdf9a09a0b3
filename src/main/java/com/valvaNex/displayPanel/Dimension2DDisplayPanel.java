/*
 * Shows a 2D dimension as three stacked rows: min, max and size. Each row is a Point2DDisplayPanel
 * built once in the constructor from the given dimension, with unit "m" and a title width of 8
 * characters. buildPanel only lays out these three rows, and refreshPanel does nothing, so the
 * values shown are those read at construction.
 */
package com.valvaNex.displayPanel;

import com.eldavel.configPanel.ConfigPanel;
import com.zenveza.geom.geom2D.Dimension2D;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Classe permettant l'affichage d'une dimension en 2D sous forme de panel
 */
public class Dimension2DDisplayPanel extends ConfigPanel
{
	// Les composants graphiques
	private Point2DDisplayPanel min;
	private Point2DDisplayPanel max;
	private Point2DDisplayPanel size;
	private String title;
	
	public Dimension2DDisplayPanel(String title, Dimension2D dimension)
    {
		this.title = title;
		min = new Point2DDisplayPanel("Min",dimension.getMin(),"m",8);
		max = new Point2DDisplayPanel("Max",dimension.getMax(),"m",8);
		// The width of 8 characters aligns the three titles: "Size" has 4 characters, so its title
		// label is widened to 8 characters, the same as the others.
		size = new Point2DDisplayPanel("Size",dimension.getSize(),"m",8);
    }

	/* (non-Javadoc)
	 * @see com.eldavel.configPanel.ConfigPanel#buildPanel()
	 */
    @Override
    protected JPanel buildPanel()
    {
        JPanel desk = new JPanel(new GridLayout(0,1));
        // Spaces around the title keep the border line from touching the text; when the title is
        // null, the panel has no border.
        if (title != null) desk.setBorder(BorderFactory.createTitledBorder(" "+title+" "));
        desk.add(min.getPanel());
        desk.add(max.getPanel());
        desk.add(size.getPanel());
		
		return desk;
    }

	/* (non-Javadoc)
	 * @see com.eldavel.configPanel.ConfigPanel#refreshPanel()
	 */
    @Override
    public void refreshPanel(){}
    
}
