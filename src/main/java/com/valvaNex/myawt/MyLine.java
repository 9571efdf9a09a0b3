/*
 * Swing component that previews a line style by drawing one horizontal segment with a MyStroke
 * picked from a style name. setType maps each entry of styles to a width and dash pattern.
 * getStrokes builds one preview per name, and paintComponent draws the segment with whatever
 * stroke is current. toString returns the style name, while equals compares strokes.
 */
package com.valvaNex.myawt;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import javax.swing.JComponent;

public class MyLine extends JComponent{
	
	private static final long serialVersionUID = 4755199688517309245L;
	
	/**
	 * Index order matters: setType tests names by position, so reordering changes which dash
	 * pattern each name gets.
	 */
	public final static String[] styles = new String[]{"None","Square","Round","Hexagone","Cross","Triangle","Triangle90","Triangle180","Triangle270"};
	
	/**
	 * Each preview gets the default 60 by 12 preferred size.
	 */
	public static MyLine[] getStrokes() {
		MyLine[] list = new MyLine[styles.length];
		for(int i = 0; i < styles.length ; i++)
			list[i] = new MyLine(styles[i]);
		return list;
	}

	private MyStroke stroke = null;
	/**
	 * Stays "not Defined" when a stroke is passed in directly rather than chosen by name.
	 */
	private String type = "not Defined";

	/**
	 * This constructor sets no preferred size, unlike the name-based ones.
	 */
	public MyLine(MyStroke stroke) {
		this.stroke = stroke;
		type = "not Defined";
	}
	
	public MyLine(String type) {
		this(type,new Dimension(60,12));
	}
	
	public MyLine(String type,Dimension dim) {
		setType(type);
		setDim(dim);
	}
	
	public MyStroke getStroke() {
		return this.stroke;
	}
	
	public void setDim(Dimension dim) {
		this.setPreferredSize(dim);
	}
	
	/**
	 * A null type throws NullPointerException at the first equals. An unknown name keeps the
	 * previous stroke but still records the name. Index 0 gives a zero-width hairline; the rest
	 * use width 1, and all but index 1 carry a dash pattern of alternating on and off lengths.
	 */
	public void setType(String type) {

		if (type.equals(styles[0])) {
			stroke = new MyStroke(0);	
		} else if (type.equals(styles[1])) {
			stroke = new MyStroke(1, BasicStroke.CAP_SQUARE,BasicStroke.JOIN_ROUND, 10.0f,null, 0.0f);	
		} else if (type.equals(styles[2])) {
			stroke = new MyStroke(1, BasicStroke.CAP_SQUARE,BasicStroke.JOIN_ROUND, 10.0f,new float[] {1,2}, 0.0f);	
		} else if (type.equals(styles[3])) {
			stroke = new MyStroke(1, BasicStroke.CAP_SQUARE,BasicStroke.JOIN_ROUND, 10.0f,new float[] {2,4}, 0.0f);	
		} else if (type.equals(styles[4])) {
			stroke = new MyStroke(1, BasicStroke.CAP_SQUARE,BasicStroke.JOIN_ROUND, 10.0f,new float[] {12,12}, 0.0f);	
		} else if (type.equals(styles[5])) {
			stroke = new MyStroke(1, BasicStroke.CAP_SQUARE,BasicStroke.JOIN_ROUND, 10.0f,new float[] {21,12}, 0.0f);	
		} else if (type.equals(styles[6])) {
			stroke = new MyStroke(1, BasicStroke.CAP_SQUARE,BasicStroke.JOIN_ROUND, 10.0f,new float[] {12,4,2,4}, 0.0f);	
		} else if (type.equals(styles[7])) {
			stroke = new MyStroke(1, BasicStroke.CAP_SQUARE,BasicStroke.JOIN_ROUND, 10.0f,new float[] {12,4,2,4,2,4}, 0.0f);	
		} else if (type.equals(styles[8])) {
			stroke = new MyStroke(1, BasicStroke.CAP_SQUARE,BasicStroke.JOIN_ROUND, 10.0f,new float[] {21,9,3,9}, 0.0f);	
		}
		
		this.type = type;
		
	}
	
	@Override
	public void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D)g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);

		Dimension size = this.getSize();
		Insets insets = this.getInsets();

		double xx = insets.left;
		double yy = insets.top;

		// Width and height inside the border; the segment is inset 6 px from each side at
		// mid-height, so 60 by 12 with no insets draws from (6,6) to (54,6).
		double ww = size.getWidth() - insets.left - insets.right;
		double hh =  size.getHeight() - insets.top - insets.bottom;

		Point2D one = new Point2D.Double(xx + 6, yy + hh/2);
		Point2D two = new Point2D.Double(xx + ww - 6, yy + hh/2);
		Line2D line = new Line2D.Double(one,two);

		// A null stroke falls back to a hairline so drawing never fails.
		if (stroke != null) {
			g2.setStroke(stroke);
		} else {
			g2.setStroke(new BasicStroke(0));
		}
		g2.draw(line);
	}
	
	@Override
	public String toString() {
		return type;
	}
	
	@Override
	public boolean equals(Object o) {
		if (o instanceof MyLine) {
			// Equality follows the stroke's attributes through BasicStroke.equals, not the style
			// name, so two names with identical strokes count as equal.
			return this.stroke == null ? ((MyLine)o).stroke == null : this.stroke.equals(((MyLine)o).stroke);
		} else {
			return false;
		}
	}
}
