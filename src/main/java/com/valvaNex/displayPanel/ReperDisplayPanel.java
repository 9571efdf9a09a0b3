/*
 * Shows the 2D size and 2D step of a BaseInformation as two stacked Point2DDisplayPanel rows, with
 * unit "m", inside an optional titled border. The rows are built once in the constructor, and
 * refreshPanel does nothing, so the values shown are those read at construction.
 */
package com.valvaNex.displayPanel;

import com.eldavel.configPanel.ConfigPanel;
import com.zenveza.geom.geom3D.BaseInformation;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Classe permettant l'affichage de la taille et du pas 2D d'un repere
 */
public class ReperDisplayPanel extends ConfigPanel
{
	// Les composants graphiques
	private Point2DDisplayPanel size2DPanel;
	private Point2DDisplayPanel step2DPanel;
	private String title;
	
	public ReperDisplayPanel(String title, BaseInformation reper)
    {
		this.title = title;
		// Both titles, "Size 2D" and "Step 2D", have 7 characters, so with nbCharacter 8 each
		// title label is widened by one character width.
		size2DPanel = new Point2DDisplayPanel("Size 2D",reper.getSize2D(),"m",8);
		step2DPanel = new Point2DDisplayPanel("Step 2D",reper.getStep2D(),"m",8);
    }

	/* (non-Javadoc)
	 * @see com.eldavel.configPanel.ConfigPanel#buildPanel()
	 */
    @Override
    protected JPanel buildPanel()
    {
        JPanel desk = new JPanel(new GridLayout(0,1));
        // With a null title the rows are shown without a border; otherwise the title is padded
        // with a space on each side.
        if (title != null) desk.setBorder(BorderFactory.createTitledBorder(" "+title+" "));
        desk.add(size2DPanel.getPanel());
        desk.add(step2DPanel.getPanel());
		
		return desk;
    }

	/* (non-Javadoc)
	 * @see com.eldavel.configPanel.ConfigPanel#refreshPanel()
	 */
    @Override
    public void refreshPanel(){}
    
}
