/*
 * Paints one image inside a bevelled panel, scaled according to a MODE, and overlays crosshair
 * markers at points given in image pixel coordinates. Each paint stores the image's on-screen
 * rectangle in x, y, width and height. The markers and getPickPointImg reuse that rectangle to
 * convert between image and panel coordinates, so they rely on a paint having happened since the
 * last resize.
 */
package com.valvaNex.tools;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class ImagePanel extends JPanel {

	public enum MODE{KEEPSIZE,EXTENDS,MAXIMIZE};

	private Image img=null;
	
	private MODE mode;
	
	/**
	 * The image rectangle in panel pixels from the latest paintComponent; it stays zero until the
	 * first paint with an image.
	 */
	private int x,y,width,height;
	
	private ArrayList<PickPoint> pickPoint;
	
	private class PickPoint extends Point {
		
		private Color color;
		private int size;
		
		public PickPoint(Point pt) {
			this(pt,Color.RED);
		}
		
		public PickPoint(Point pt,Color color) {
			this(pt,color,10);
		}
		
		public PickPoint(Point pt,Color color,int size) {
			super(pt);
			this.color=color;
			this.size=size;
		}
		
		/**
		 * Scales the stored image point by the ratio of displayed size to real size and offsets it
		 * by the image origin. It then draws a cross and a circle of radius size.
		 */
		public void draw(Graphics g) {
			double kx=(double)ImagePanel.this.width/img.getWidth(null);
			double ky=(double)ImagePanel.this.height/img.getHeight(null);
			int xi=(int) (ImagePanel.this.x+this.x*kx);
			int yi=(int) (ImagePanel.this.y+this.y*ky);
			int di=size;
			g.setColor(color);
			g.drawLine(xi-di, yi, xi+di, yi);
			g.drawLine(xi, yi-di, xi, yi+di);
			g.drawOval(xi-di,yi-di,2*di,2*di);
		}
		
	}
	
	public ImagePanel(){
		setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, new Color(141, 188, 245), new Color(23,89,115)));
		pickPoint=new ArrayList<PickPoint>(3);
		mode=MODE.MAXIMIZE;
	}
	
	public ImagePanel(Image img){
		this();
		this.setImage(img);
	}
	
	public void setImage(Image im){
		img=im;
	}
	

	public Image getImage(){
		return img;
	}
	
	public MODE getMode() {
		return mode;
	}
	
	public void setMode(MODE mode) {
		this.mode = mode;
	}

	public void addPickPoint(Point pt,Color color){
		pickPoint.add(new PickPoint(pt,color));
	}
	
	/**
	 * An id inside the list replaces that marker and an id equal to the size appends one. Any
	 * larger id is ignored and causes no repaint.
	 */
	public void setPickPoint(int id,Point pt,Color color){
		if(id<pickPoint.size()){
			pickPoint.set(id, new PickPoint(pt,color));
			repaint();
		}else if(id==pickPoint.size()){
			pickPoint.add(new PickPoint(pt,color));
			repaint();
		}
	}
	
	/**
	 * Returns null when the mouse is outside the panel or not strictly inside the image rectangle.
	 * Otherwise it divides the offset by the scale: an 800x400 image shown at 400x200 from (0,50)
	 * maps mouse (200,150) to (400,200).
	 */
	public Point getPickPointImg() {
		Point pt=getMousePosition();
		if(pt!=null && pt.x>x && pt.x<x+width  && pt.y>y && pt.y<y+height) {
			double kx=(double)width/img.getWidth(null);
			double ky=(double)height/img.getHeight(null);
			return new Point((int)((pt.getX()-x)/kx),(int)((pt.getY()-y)/ky) );
		}
		return null;
	}
	
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		
		if(img==null)
			return;
		switch (mode) {
		case EXTENDS:
			width=getWidth();
			height=getHeight();
			x=0;
			y=0;
			break;
		case MAXIMIZE:
			// MAXIMIZE keeps the aspect ratio by taking the smaller scale factor, then centres the
			// result. A 400x300 panel and an 800x400 image give k=0.5 and a 400x200 rectangle at
			// (0,50).
			double k=Math.min((double)getWidth()/img.getWidth(null),
			(double)getHeight()/img.getHeight(null));
			width=(int)(img.getWidth(null)*k);
			height=(int)(img.getHeight(null)*k);
			x=(getWidth()-width)/2;
			y=(getHeight()-height)/2;
			break;
		// KEEPSIZE draws at natural size, centred; the offset goes negative when the image is
		// larger than the panel.
		default:
			width=img.getWidth(null);
			height=img.getHeight(null);
			x=(getWidth()-width)/2;
			y=(getHeight()-height)/2;
			break;
		}
		
		MODE mode=MODE.EXTENDS;
		g.drawImage(img,x,y,width, height,this);
		for (PickPoint pickPoint2 : pickPoint) pickPoint2.draw(g);
	}
}
