/*
 * Draws one axis tick: a short line at the centre of its bounds plus an optional text label
 * positioned by which plot edge the tick belongs to. getDim reports the size needed for label and
 * mark together, and paint draws the mark before letting the parent draw the label child. Its
 * value is the data coordinate the tick represents.
 */
package com.zenveza.xyploter.axis.ui;

import com.eldavel.TextBloc;
import com.eldavel.container.Drawable;
import com.eldavel.layout.MyLayout;
import com.eldavel.layout.MyNoLayout;
import com.eldavel.layout.misc.TextBlocOrientation;
import com.zenveza.geom.RectangleEdge;
import com.zenveza.geom.geom2D.MyRect2D;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class Tick extends Drawable implements Cloneable
{
	protected RectangleEdge edge;
	protected double value;
	protected TextBloc label;
	protected Color tickColor = Color.BLACK;
	/**
	 * Mark length in pixels; getDim adds it to the reported size and paint uses it as the line
	 * length.
	 */
	protected int tickLength = 7;
	
	public Tick(double value, String label, Font font, RectangleEdge edge) 
	{
		this(value, label, font, edge, TextBlocOrientation.R0);
	}
	
	public Tick(double value, String label, Font font, RectangleEdge edge, TextBlocOrientation orientation) 
	{
		super(new MyNoLayout());
		this.edge = edge;
		this.value = value;
		
		// With no text, no label child is created and label stays null; getDim then sizes only the
		// mark.
		if((label==null)||(label.isEmpty()))
		{
			this.label = null;
		}
		else
		{
			// label alignment depends on which side of the plot the tick sits
			if(edge == RectangleEdge.LEFT) this.label = new TextBloc(label,Color.BLACK,font,MyLayout.HALIGN_LEFT,MyLayout.VALIGN_CENTER,orientation);
			else if(edge == RectangleEdge.RIGHT) this.label = new TextBloc(label,Color.BLACK,font,MyLayout.HALIGN_RIGHT,MyLayout.VALIGN_CENTER,orientation);
			else if(edge == RectangleEdge.BOTTOM)this.label = new TextBloc(label,Color.BLACK,font,MyLayout.HALIGN_CENTER,MyLayout.VALIGN_DOWN,orientation);
			else this.label = new TextBloc(label,Color.BLACK,font,MyLayout.HALIGN_CENTER,MyLayout.VALIGN_UP,orientation);
			// The label is added as a child so that super.paint draws it after the mark.
			this.label.setLayout(new MyNoLayout());
			this.add(this.label);
		}
	}
	
	public void setColor(Color color)
	{
		this.tickColor = color;
	}
	
	public void setLabelColor(Color color)
	{
	if(label!=null)
	{
			label.setColor(color);
	}
	}
	
	public boolean isLabelVisible()
	{
		return label.isVisible();
	}

	public void setLabelisVisible(boolean state)
	{
		label.setVisible(state);
	}
	
	public double getValue()
	{
		return this.value;
	}
	
	/**
	 * Example: a 30x12 label on BOTTOM with length 7 reports 30x20 (height 12+7+1); on LEFT or
	 * RIGHT it reports 39x12 (width 30+7+2). A null label starts from 0x0.
	 */
	@Override
	public Dimension getDim(Graphics2D g,Rectangle2D parentBounds)
	{
		Dimension d;
		if(this.label == null)
		{
			d = new Dimension();
		}
		else
		{
			d = this.label.initDim(g,parentBounds);
			if(edge==RectangleEdge.BOTTOM)
			{
				// Labels below or to the right of the axis are pushed past the mark so the text
				// does not overlap it; LEFT and TOP labels are not shifted.
				this.label.shiftPos(0,this.tickLength);
			}
			else if(edge==RectangleEdge.RIGHT)
			{
				this.label.shiftPos(this.tickLength,0);
			}
		}
		
		if(edge.isTopOrBottom())d.setSize((int)d.getWidth(),
				(int)(d.getHeight()+this.tickLength+1));
		else d.setSize((int)(d.getWidth()+this.tickLength+2),(int)d.getHeight());
		
		return d;
	}
	
	@Override
	public void paint(Graphics2D g)
	{
		g.setColor(this.tickColor);
		int pos;
		if(edge==RectangleEdge.BOTTOM)
		{
			// Example: bounds x=10, width 31 gives pos 10+ceil(15.5)=26, and the mark runs down
			// from the top edge by tickLength.
			pos = (int)(bounds.getX()+Math.ceil(bounds.getWidth()/2.0));
			g.drawLine(pos,(int)bounds.getY(),pos,(int)(bounds.getY()+this.tickLength));
		}
		else if(edge == RectangleEdge.LEFT)
		{
			// The mark runs leftward from the right edge of the bounds, at the vertical centre
			// less one pixel.
			pos = (int)bounds.getY()+(int)Math.ceil(bounds.getHeight()/2.0)-1;
			g.drawLine((int)(bounds.getX()+bounds.getWidth()),pos,
					(int)(bounds.getX()+bounds.getWidth()-this.tickLength),pos);
		}
		else if(edge == RectangleEdge.RIGHT)
		{
			pos = (int)bounds.getY()+(int)Math.ceil(bounds.getHeight()/2.0)-1;
			g.drawLine((int)bounds.getX(),pos,(int)(bounds.getX()+this.tickLength),pos);
		}
		else
		{
			// Remaining edge (top): the mark runs upward from the bottom edge of the bounds.
			pos = (int)(bounds.getX()+Math.ceil(bounds.getWidth()/2.0));
			g.drawLine(pos,(int)bounds.getMaxY(),pos,(int)(bounds.getMaxY()-this.tickLength));
		}
		
		super.paint(g);
	}
	
	@Override
	public String toString()
	{
		return this.label.getText()+(label.isVisible()?"\tT":"\tF")
			+"\t["+MyRect2D.toString(bounds)+"] ";
	}
}
