/*
 * Hosts a tree of Drawable objects inside a Swing component, through a root desk Drawable with a
 * border layout. Each paint copies the Graphics, fills the background and asks the desk to lay out
 * and draw itself over the whole component area. Mouse methods hand each event to the desk, which
 * passes it to the direct child under the pointer. Drawables ask for a repaint through their
 * parent panel, which defers it to the Swing event thread.
 */
package com.eldavel.container;

import com.eldavel.TextBloc;
import com.eldavel.layout.MyBorderLayout;
import com.eldavel.layout.MyFlowLayout;
import com.eldavel.layout.MyLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class DrawablePanel extends JComponent {
	private static final long serialVersionUID = -6304948879254850921L;
	private Drawable desk;
	private Color backgroundColor = new Color(240, 240, 240);
	/**
	 * Transient, so it is not serialized; the constructor sets antialiasing on, and paintComponent
	 * applies it to every paint.
	 */
	transient private RenderingHints renderingHints = null;

	public DrawablePanel() {
		desk = new Drawable(new MyBorderLayout());
		renderingHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	}

	/**
	 * Rattacher un Drawable à ce panneau, au centre du bureau.<br/>
	 * @param drawable
	 */
	public void addDrawable(Drawable drawable) {
		// The parent must be set here: desk.add then calls setParent with the desk's own parent,
		// which is null and so ignored. Without this line the drawable and its children would have
		// no panel for repaint().
		drawable.setParent(this);
		// CENTER is the same constraint main pairs with the center label.
		desk.add(drawable, MyBorderLayout.CENTER);
	}

	/**
	 * An empty desk counts as opaque; otherwise the desk is opaque only if every child is, checked
	 * recursively.
	 */
	@Override public boolean isOpaque() {
		return desk.isOpaque();
	}
	/** Schedule the repaint on the Swing event thread. */
	@Override public void repaint() {
		// Deferring to invokeLater lets drawables ask for a repaint from any thread.
		SwingUtilities.invokeLater(new Runnable() {
			@Override public void run() { DrawablePanel.super.repaint(); } }); }
	
	@Override public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The copy is clipped to the component, so hint and colour changes stay off the caller's
		// Graphics; it is disposed after drawing.
		Graphics2D g2 = (Graphics2D) g.create(0, 0, getWidth(), getHeight());
		g2.setRenderingHints(renderingHints);
		Rectangle2D bounds = new Rectangle2D.Double(0, 0, getWidth(), getHeight());
		g2.setColor(backgroundColor);
		g2.fill(bounds);
		// The layout is run again on each paint, because desk.draw recomputes the desk bounds
		// whenever both sides of the area exceed 1 pixel.
		desk.draw(g2, bounds);
		g2.dispose();
	}

	// ==================================================//
	//                    BACKGROUND COLOR               //
	// ==================================================//
	public Color getBackgroundColor() { return backgroundColor; }
	public void setBackgroundColor(Color backgroundColor) { this.backgroundColor = backgroundColor; }
		
	// ==================================================//
	//                    MOUSE EVENTS                   //
	// ==================================================//
	protected Drawable getSelectedDrawable(Point pt) { return desk.getSelectedDrawable(pt); }
	public void mouseClicked(MouseEvent e)    { desk.mouseClicked(e); }
	public void mouseEntered(MouseEvent e)    { desk.mouseEntered(e); }
	public void mouseExited(MouseEvent e)     { desk.mouseExited(e);  }
	public void mousePressed(MouseEvent e)    { desk.mousePressed(e); }
	public void mouseReleased(MouseEvent e)   { desk.mouseReleased(e); }
	public void mouseDragged(MouseEvent e)    { desk.mouseDragged(e); }
	public void mouseMoved(MouseEvent e)      { desk.mouseMoved(e); }
	public void mouseWheelMoved(MouseWheelEvent e) {desk.mouseWheelMoved(e);}
	
	// ==================================================//
	//                    CREATE IMAGE                   //
	// ==================================================//
	public BufferedImage createBufferedImage(int width, int height)
	{ return createBufferedImage(width, height, BufferedImage.TYPE_INT_ARGB); }
	public BufferedImage createBufferedImage(int width, int height, int imageType)
	{
		// No background is filled here, so with the default ARGB type any pixel no drawable paints
		// stays transparent. Drawing also lays out the desk again at width by height, which
		// changes its bounds until the next paint.
		BufferedImage image = new BufferedImage(width, height, imageType);
		Graphics2D g2 = image.createGraphics();
		desk.draw(g2, new Rectangle2D.Double(0, 0, width, height));
		g2.dispose();
		return image;
	}

	public void dispose() { desk.dispose(); }

	public static void main(String[] args){
					
		TextBloc TopLabel = new TextBloc("Top", MyLayout.HALIGN_LEFT);
		TextBloc BottomLabel = new TextBloc("Bottom", MyLayout.HALIGN_RIGHT);
		TextBloc CenterLabel = new TextBloc("Center", MyLayout.HALIGN_CENTER);
		TextBloc LeftLabel = new TextBloc("Left", MyLayout.HALIGN_LEFT);
		TextBloc RightLabel = new TextBloc("Right", MyLayout.HALIGN_LEFT);
		MyBorderLayout layout = new MyBorderLayout();
		layout.setValign(MyLayout.VALIGN_CENTER);
		Drawable pBorder = new Drawable(layout);
		pBorder.add(CenterLabel, MyBorderLayout.CENTER); 
		pBorder.add(LeftLabel, MyBorderLayout.LEFT); 
		pBorder.add(RightLabel, MyBorderLayout.RIGHT); 
		pBorder.add(TopLabel, MyBorderLayout.TOP); 
		pBorder.add(BottomLabel, MyBorderLayout.BOTTOM);
		
		Drawable pFlow1 = new Drawable(new MyFlowLayout());
		pFlow1.add(new TextBloc("Title1_01234567890123456789")); 
		pFlow1.add(new TextBloc("Title2_0123456789"));
		pFlow1.add(new TextBloc("Title3_01234567890123456789")); 
		pFlow1.add(new TextBloc("Title4")); 
		pFlow1.add(new TextBloc("Title5"));
		pFlow1.add(new TextBloc("Title6")); 
		pFlow1.add(new TextBloc("Title7_0123456789"));
		
		Drawable pFlow2 = new Drawable(new MyFlowLayout());
		pFlow2.add(new TextBloc("FlowLeft1"));
		pFlow2.add(new TextBloc("FlowLeft2"));
		
		Drawable pFlow3 = new Drawable(new MyFlowLayout());
		pFlow3.add(new TextBloc("FlowRight1"));
		pFlow3.add(new TextBloc("FlowRight2"));
		
		Drawable pFlow = new Drawable(new MyFlowLayout());
		pFlow.add(pFlow1);
		pFlow.add(pFlow3);
		
		// This desk nests inside the panel's own desk, at its center.
		Drawable desk = new Drawable(new MyBorderLayout());
 		desk.add(pFlow2, MyBorderLayout.TOP);
		  
		DrawablePanel panel = new DrawablePanel();
		panel.addDrawable(desk);

		JFrame frame = new JFrame();
		frame.add(panel);
		frame.setPreferredSize(new Dimension(620, 500));
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE); 
		frame.pack();
		frame.setVisible(true);
	}	
}
