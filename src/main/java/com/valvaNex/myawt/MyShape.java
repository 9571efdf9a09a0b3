/*
 * Swing component that draws a small outline marker chosen by name (square, circle, hexagon, cross
 * or one of four triangles). setType records the name, and setDim builds the outline in local
 * coordinates from (0,0) to the given size and sets the preferred size. draw moves that outline so
 * its centre lands on a given point and strokes it; paintComponent uses the component's own centre
 * as that point. equals and toString use only the name.
 */
package com.valvaNex.myawt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

public class MyShape extends JComponent {
	
	
	private static final long serialVersionUID = -4767425470546222598L;
	
	/**
	 * Null for "None"; draw replaces it with a moved copy each time it is called.
	 */
	private Shape shape = null;
	private String type = null;
	/**
	 * Last size accepted by setDim; setType(String) reuses it to rebuild the outline.
	 */
	private Dimension dim = null;
	/**
	 * Positions must match the branches in setDim.
	 */
	public final static String[] shapes = new String[]{"None","Square","Round","Hexagone","Cross","Triangle","Triangle90","Triangle180","Triangle270"};
	
	
	public static MyShape[] getShapes() {
		MyShape[] list = new MyShape[shapes.length];
		for(int i = 0; i < shapes.length ; i++) {
			list[i] = new MyShape(shapes[i]);
			// Sets the same 10 by 10 size the constructor already applied.
			list[i].setDim(new Dimension(10,10));
		}
		return list;
	}
	
	public static MyShape getShape(String nm) {
		return new MyShape(nm);
	}

	public MyShape() {
		this("None",new Dimension(10,10));
	}
	
	public MyShape(String type) {
		this(type,new Dimension(10,10));
	}

	public MyShape(String type, Dimension dim) {
		setType(type,dim);
	}

	public void setType(String type) {
		setType(type,this.dim);
	}

	/**
	 * A null type becomes "None", so type is never null afterwards.
	 */
	public void setType(String type, Dimension dim) {
		if (type == null) {
			this.type = "None";
		} else {
			this.type = type;
		}
		setDim(dim);
	}

	/**
	 * An unknown name throws IllegalArgumentException after type has changed but before dim and
	 * shape do. Square uses the height for both sides. Hexagon at 10 by 10 gets points
	 * (3,0),(8,0),(10,5),(8,10),(3,10),(0,5), because ceil(2.5)=3 and ceil(7.5)=8. Cross joins the
	 * corners so its two diagonals cross, closed by its left and right edges. Triangle points up;
	 * Triangle90 points right, Triangle180 down and Triangle270 left.
	 */
	public void setDim(Dimension dim) {
		if (this.type.equals(shapes[0])) {
			this.shape = null;
		} else if (this.type.equals(shapes[1])) {
			this.shape = new Rectangle2D.Double(0, 0, dim.getHeight(), dim.getHeight());
		} else if (this.type.equals(shapes[2])) {
			this.shape = new Ellipse2D.Double(0, 0, dim.getWidth(), dim.getHeight());
		} else if (this.type.equals(shapes[3])) {
			this.shape = new Polygon();
			((Polygon)this.shape).addPoint((int)Math.ceil(dim.getWidth()/4.0), 0);
			((Polygon)this.shape).addPoint((int)Math.ceil((3*dim.getWidth()/4.0)), 0);
			((Polygon)this.shape).addPoint((int)dim.getWidth(),(int)Math.ceil(dim.getHeight()/2.0));
			((Polygon)this.shape).addPoint((int)Math.ceil(3*dim.getWidth()/4.0), (int)dim.getHeight());
			((Polygon)this.shape).addPoint((int)Math.ceil(dim.getWidth()/4.0), (int)dim.getHeight());
			((Polygon)this.shape).addPoint(0, (int)Math.ceil(dim.getHeight()/2.0));
		} else if (this.type.equals(shapes[4])) {
			this.shape = new Polygon();
			((Polygon)this.shape).addPoint(0,0);
			((Polygon)this.shape).addPoint((int)dim.getWidth(), (int)dim.getHeight());
			((Polygon)this.shape).addPoint((int)dim.getWidth(),0);
			((Polygon)this.shape).addPoint(0,(int)dim.getHeight());
		} else if (this.type.equals(shapes[5])) {
			this.shape = new Polygon();
			((Polygon)this.shape).addPoint((int)Math.ceil(dim.getWidth()/2.0),0);
			((Polygon)this.shape).addPoint(0, (int)dim.getHeight());
			((Polygon)this.shape).addPoint((int)dim.getWidth(),(int)dim.getHeight());
		} else if (this.type.equals(shapes[6])) {
			this.shape = new Polygon();
			((Polygon)this.shape).addPoint(0,0);
			((Polygon)this.shape).addPoint(((int)dim.getWidth()), (int)Math.ceil(dim.getHeight()/2.0));
			((Polygon)this.shape).addPoint(0,(int)dim.getHeight());
		} else if (this.type.equals(shapes[7])) {
			this.shape = new Polygon();
			((Polygon)this.shape).addPoint(0,0);
			((Polygon)this.shape).addPoint((int)dim.getWidth(), 0);
			((Polygon)this.shape).addPoint((int)Math.ceil(dim.getWidth()/2.0),(int)dim.getHeight());
		} else if (this.type.equals(shapes[8])) {
			this.shape = new Polygon();
			((Polygon)this.shape).addPoint((int)dim.getWidth(),0);
			((Polygon)this.shape).addPoint(0, (int)Math.ceil(dim.getHeight()/2.0));
			((Polygon)this.shape).addPoint((int)dim.getWidth(),(int)dim.getHeight());
		} else {
			throw new IllegalArgumentException("Type of shape is uncknow.");
		}
		this.dim = dim;
		// Adds room around the marker, so 10 by 10 asks for 30 by 14.
		this.setPreferredSize(new Dimension((int)dim.getWidth()+20,(int)dim.getHeight()+4));
	}
	
	public Dimension getDim() {
		return dim;
	}
	
	@Override
	public void paintComponent(Graphics g) {
		// A separate graphics copy keeps the hint off the caller's context; the finally block
		// frees it even if drawing throws.
		Graphics2D  g2d = (Graphics2D)g.create(0,0,this.getWidth(),this.getHeight());
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);

		Dimension size = this.getSize();

		try {
			draw(g2d,size.getWidth()/2.0,size.getHeight()/2.0);
		} finally {
			g2d.dispose();
		}
	}

	public void draw(Graphics2D g2,Point pos) {
		draw(g2,(int)pos.getX(),(int)pos.getY());
	}
	public void draw(Graphics2D g2,double x, double y) {
		draw(g2,(int)x,(int)y);
	}

	public void draw(Graphics2D g2, int x, int y) {

		// Hidden components and "None" shapes draw nothing.
		if (this.isVisible()) {
			if (this.shape != null) {
				// center the shape on (x, y)
				AffineTransform t = new AffineTransform();
				Rectangle2D bounds = this.shape.getBounds2D();
				// The offset comes from the current bounds, so the result is centred on (x,y) even
				// though earlier calls already moved the stored shape. Fractional positions are
				// truncated: 15.5 becomes 15.
				t.setToTranslation(x-bounds.getCenterX(), y-bounds.getCenterY());
				this.shape = t.createTransformedShape(this.shape);					
				g2.draw(this.shape);
			}
		}
	}
	
	@Override
	public String toString() {
		return type;
	}
	
	/**
	 * Matches on the name alone through o.toString(), so shapes of different sizes compare equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof MyShape) {
			return this.type.equals(o.toString());
		} else {
			return false;
		}
	}
	
}
