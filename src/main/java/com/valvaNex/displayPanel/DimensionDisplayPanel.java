/*
 * A row that shows a width and a height as two GetterDouble fields separated by an "x", with a
 * unit label after them. The public constructors all chain to the protected one with displayMode
 * true, so the fields are read-only. The fields are created only in buildPanel, so setDimension
 * and getDimension can be used only after the panel has been built.
 */
package com.valvaNex.displayPanel;

import com.eldavel.configPanel.ConfigPanel;
import com.valvaNex.getter.GetterDouble;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Affiche une dimension.
 */
public class DimensionDisplayPanel extends ConfigPanel
{
	// Les composants graphiques
	protected GetterDouble getX;
	protected GetterDouble getY;
	private String unity;
	private String name;
	/**
	 * When true, the fields are not editable. Only the protected constructor can set it to false.
	 */
	private boolean displayMode;
	private int nbCharacter;

	
	public DimensionDisplayPanel()
    {   this("Dimension");  }
	
	public DimensionDisplayPanel(String name)
    {
		// The name's length is the default label width; a null name gives a width of 0.
		this(name, (name != null ? name.length() : 0));
    }
	
	public DimensionDisplayPanel(String name, int nbCharacter)
    {
		this(name, nbCharacter, null);
    }
	
	public DimensionDisplayPanel(String name, String unity)
    {
		this(name, (name != null ? name.length() : 0), unity, true);
    }
	
	public DimensionDisplayPanel(String name, int nbCharacter, String unity)
    {
		this(name, nbCharacter, unity, true);
    }
	
	protected DimensionDisplayPanel(String name, int nbCharacter, String unity, boolean displayMode)
    {
		this.name = name;
		this.unity = unity;
		this.displayMode = displayMode;
		this.nbCharacter = nbCharacter;
    }
	
	/* (non-Javadoc)
	 * @see com.eldavel.configPanel.ConfigPanel#buildPanel()
	 */
    @Override
    protected JPanel buildPanel()
    {
		getX = new GetterDouble(name,nbCharacter,0.0);
		// The height field has no label and takes its default width; only the width field carries
		// the name.
		getY = new GetterDouble(null,0.0);
		getX.setEditable(! displayMode);
		getY.setEditable(! displayMode);
		
		JPanel panel = new JPanel( new FlowLayout(FlowLayout.LEFT,0,0));
		panel.add(getX.getPanel());
		panel.add(new JLabel("x"));
		panel.add(getY.getPanel());
		// A null unit gives an empty label, which still takes its place at the end of the row.
		panel.add(new JLabel(unity));
		
		return panel;
    }

	/* (non-Javadoc)
	 * @see com.eldavel.configPanel.ConfigPanel#refreshPanel()
	 */
    @Override
    public void refreshPanel()
    {

    }
    
    public void setDimension(double x, double y)
    {
    	getX.setValue(x);
    	getY.setValue(y);
    }
    
    public void setDimension(Dimension dim)
    {
    	// A null Dimension leaves the fields unchanged; otherwise its width and height go through
    	// the double version.
    	if (dim != null) setDimension(dim.getWidth(),dim.getHeight());
    }
    
    public Dimension getDimension()
    {
    	// Each value is converted with intValue, because Dimension holds only whole numbers.
    	return new Dimension( getX.getValue().intValue(),getY.getValue().intValue());
    }
}
