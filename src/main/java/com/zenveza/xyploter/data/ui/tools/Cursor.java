package com.zenveza.xyploter.data.ui.tools;

import com.valvaNex.MsgBox;
import com.zenveza.xyploter.axis.Axis;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class Cursor{
	public static final int VERTICAL = 0;
	public static final int HORIZONTAL = 1;
	public static final int H_V = 2;
	
	/** true if the cursor is visible. */
	private boolean isVisible;
	/** The type of the cursor, see VERTICAL, HORIZONTAL and H_V */
	private int type;
	/** The position of the cursor. */
	private Point2D pos;
	
	/** The color of the cursor */
	private Color color;
	
	/**
	 * Create a visible cursor of the given type.
	 */
	public Cursor(String name, int type){
		this.type = type;
		isVisible = true;
		color = Color.BLACK;
		pos = null;
	}
	/**
	 * Set the position of this cursor
	 * @param pos
	 */
	public void setPosition(Point2D pos){
		this.pos = pos;
	}

	public void openUIConfig() {
		new MsgBox("Information", "Not implemented in this version");
	}
	public void draw(Graphics2D g2, Rectangle2D parentBounds, Axis xAxis, Axis yAxis){
		// Nothing is drawn until setPosition gives a non-null position.
		if(isVisible&&pos != null){
			g2.setColor(color);
			// VERTICAL and H_V draw a vertical line at pos.x. Every type value other than
			// VERTICAL draws a horizontal line at pos.y.
			switch(type){
			case H_V:
			case VERTICAL:
				int x = xAxis.valueToJava2D(pos.getX());
				// Clamping keeps a position outside the axis range visible at the nearest edge of
				// the parent bounds.
				if(x<(int)parentBounds.getMinX())
					x = (int)parentBounds.getMinX();
				else if(x>(int)parentBounds.getMaxX())
					x = (int)parentBounds.getMaxX();
				g2.drawLine(x, (int)parentBounds.getMinY(), x, (int)parentBounds.getMaxY());
				if(type == VERTICAL)
					break;
			default:
				int y = yAxis.valueToJava2D(pos.getY());
				if(y<(int)parentBounds.getMinY())
					y = (int)parentBounds.getMinY();
				else if(y>(int)parentBounds.getMaxY())
					y = (int)parentBounds.getMaxY();
				g2.drawLine((int)parentBounds.getMinX(), y, (int)parentBounds.getMaxX(), y);
				break;
			}
		}
	}
}
