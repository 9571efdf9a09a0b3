/*
 * Base for drawing one curve on an XYPlot. It holds the curve, a color taken from the plot, and
 * visibility and selection flags. Subclasses supply the drawing, the legend aperture and the
 * config panel. The x and y ranges come from the curve. A small tree cell panel is built on first
 * request and kept until refresh() drops it.
 */
package com.zenveza.xyploter.data.renderer;

import com.valvaNex.getter.getterUiPanel.ToolConfigPanel;
import com.zenveza.Range;
import com.zenveza.curve.data.Curve;
import com.zenveza.group.DataGroup;
import com.zenveza.number.ValueReader;
import com.zenveza.xyploter.axis.Axis;
import com.zenveza.xyploter.data.XYPlot;
import com.britera.UserActions;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.lang.reflect.Constructor;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class CurveRenderer<C extends Curve<?,?>> extends DataGroup<Long> {

	/**
	 * Icon shared by every renderer's tree cell label, loaded once when the class initializes.
	 */
	private static ImageIcon ImgCurve=UserActions.openImageIcon("com/zenveza/xyploter/img/curve.png");

	protected XYPlot plot;
	protected Color color = null;
	
	protected C curve;
	protected boolean isVisible;
	protected boolean isSelected;
	protected JPanel treeCellComponent; 
		
	/**
	 * Visible and unselected by default, with a color taken from the plot's free colors.
	 */
	public CurveRenderer(XYPlot plot,C curve){
		this(plot,curve,true,false);
	}
    public CurveRenderer(XYPlot plot,C curve,Color color){
        this(plot,curve,color,true,false);
    }
    protected CurveRenderer(XYPlot plot,C curve,boolean isVisible,boolean isSelected){
        this(plot, curve, plot.getFreeColor(), isVisible, isSelected);
    }
	protected CurveRenderer(XYPlot plot,C curve,Color color,boolean isVisible,boolean isSelected){
		// The group key is the curve's key, so a renderer and its curve share one identifier.
		super(curve.getKey());
		this.plot=plot;
		this.curve=curve;
		this.isVisible=isVisible;
		this.isSelected=isSelected;
		treeCellComponent=null;
		setColor(color);
	}
	public abstract void drawAperture(Graphics2D g2,int x,int y,int width,int height);
	public abstract void draw(Graphics2D g2,Rectangle2D parentBounds,Axis xAxis,Axis yAxis,ValueReader reader);
	
	public abstract ToolConfigPanel getConfigPanel();

	public XYPlot getPlot() {
		return plot;
	}
	
	public C getCurve() {
		return curve;
	}
	public Range getXrange(){
		return getCurve().getXrange();
	}
	public Range getYrange(ValueReader reader){
		return getCurve().getYrange(reader);
	}
	
	public Color getColor(){
		return color;
	}
	/**
	 * Hands the current color back to the plot through freeColor before storing the new one.
	 */
	public void setColor(Color color){
		getPlot().freeColor(this.color);
		this.color=color;
	}
	
	public boolean isVisible(){
		return isVisible;
	}
	public void setVisible(boolean isVisible){
		this.isVisible=isVisible;
	}
	
	public boolean isSelected(){
		return isSelected;
	}
	public void setSelected(boolean state){
		isSelected=state;
	}
	
	/**
	 * Built on the first call and reused afterwards. The label color is read at build time, so
	 * after setColor the cached panel keeps the old color until refresh() is called.
	 */
	public JPanel getTreeCellComponent() {
		if(treeCellComponent==null){
			JLabel puce=new JLabel("o ", ImgCurve, JLabel.LEFT);
			puce.setForeground(getColor());
			
			treeCellComponent=new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
			treeCellComponent.add(puce);
		}
		return treeCellComponent;	
	}
	
	@Override
	public String toString() {
		return curve.toString();
	}
	public void refresh() {
		treeCellComponent=null;
	}
	
	/**
	 * Looks up a subclass constructor taking the curve's class and a Color, and passes it a cloned
	 * curve. Any reflection failure becomes an IllegalStateException. The flags are copied and the
	 * tree cell is left to rebuild.
	 */
	@Override
	public CurveRenderer<C> clone() {
		CurveRenderer<C> o=null;
		try {
			Constructor<?> ctr=this.getClass().getDeclaredConstructor(curve.getClass(),Color.class);
            o=(CurveRenderer<C>) ctr.newInstance(curve.clone(),color);
        }
        catch (Exception e) {
            throw new IllegalStateException("Cannot clone renderer " + getClass().getName(), e);
        }
        o.isVisible=isVisible;
        o.isSelected=isSelected;
        o.treeCellComponent = null;
        return o;
	}
}
