/*
 * Shows a 3D point as one row: a title, then x, y and z value labels, each followed by an optional
 * unit. As in the 2D version, the labels are built in the constructor and filled by setPoint, so
 * values can be updated at any time. buildPanel only sizes and arranges the labels, and
 * refreshPanel does nothing.
 */
package com.valvaNex.displayPanel;

import com.eldavel.configPanel.ConfigPanel;
import com.zenveza.geom.geom3D.Point3D;
import com.britera.mystring.MyStringUtilities;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Classe permettant l'affichage d'un point en 3D sous forme de panel
 */
public class Point3DDisplayPanel extends ConfigPanel
{
	// Les composants graphiques
	private String title;
	private int nbCharacter;
	private JLabel lblX,lblY,lblZ;
	private String unity;
	
	public Point3DDisplayPanel(String title, Point3D pt, String unity,int nbCharacter)
    {
		this.title = title;
		this.nbCharacter = nbCharacter;
		this.unity = unity;
		lblX = new JLabel();
		lblY = new JLabel();
		lblZ = new JLabel();
		setPoint(pt);
    }

	/* (non-Javadoc)
	 * @see com.eldavel.configPanel.ConfigPanel#buildPanel()
	 */
    @Override
    protected JPanel buildPanel()
    {
        // Unlike the 2D row, this one has 5-pixel gaps between components.
        JPanel desk = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		
        JLabel lblTitle = new JLabel(title);
        Dimension dim = MyStringUtilities.getCharSize(desk, desk.getFont());
		// The title must be non-null; it is widened to nbCharacter character widths only when that
		// differs from its length.
		if (nbCharacter != title.length())  lblTitle.setPreferredSize(new Dimension(dim.width*nbCharacter,dim.height));
		// Value labels here are 5 characters wide, narrower than the 8 used by the 2D panel.
		lblX.setPreferredSize(new Dimension(dim.width*5,dim.height));
		lblX.setHorizontalAlignment(JLabel.RIGHT);
		lblY.setPreferredSize(new Dimension(dim.width*5,dim.height));
		lblY.setHorizontalAlignment(JLabel.RIGHT);
		lblZ.setPreferredSize(new Dimension(dim.width*5,dim.height));
		lblZ.setHorizontalAlignment(JLabel.RIGHT);
		desk.add(lblTitle);
		desk.add(new JLabel("x:"));
		desk.add(lblX);
		if (unity != null) desk.add(new JLabel(unity));
		desk.add(new JLabel("y:"));
		desk.add(lblY);
		if (unity != null) desk.add(new JLabel(unity));
		desk.add(new JLabel("z:"));
		desk.add(lblZ);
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
    
    public void setPoint(Point3D pt)
    {
    	// Each coordinate is read as a number object and turned into a double before formatting,
    	// so pt and its three coordinates must be non-null.
    	lblX.setText(MyStringUtilities.value2String(pt.getX().doubleValue()));
    	lblY.setText(MyStringUtilities.value2String(pt.getY().doubleValue()));
    	lblZ.setText(MyStringUtilities.value2String(pt.getZ().doubleValue()));
    }
    
}
