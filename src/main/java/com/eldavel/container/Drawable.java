package com.eldavel.container;

import com.eldavel.layout.MyLayout;
import com.eldavel.layout.MyNoLayout;
import com.zenveza.geom.geom2D.MyRect2D;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Node of a painted tree that holds bounds, visibility, a rotation angle and children placed by a
 * layout. Children are painted inside their parent's paint.
 */
public class Drawable {
	protected DrawablePanel parent;
	protected Rectangle2D bounds;
	protected boolean isVisible;
	protected float rotX, rotY;
	protected double angle;
	protected List<Drawable> children = new ArrayList<Drawable>();
	private MyLayout layout;
	
	public Drawable() { this(new MyNoLayout()); }
	public Drawable(MyLayout layout) {
		this.layout = layout;
		bounds = new Rectangle2D.Double();
		removeAll();
		isVisible = true;
	}

	public boolean isVisible() { return isVisible; }
	/**
	 * @return Return false if it exist an invisible child.
	 */
	public boolean isVisibleAllChildren() {
		Iterator<Drawable> iter = children.iterator();
		while (iter.hasNext()) { if (!iter.next().isVisible) { return false; } }
		return true;
	}
	public void setVisible(boolean isVisible) { this.isVisible = isVisible; }
	/**
	 * Counts direct children only; a null list counts as zero.
	 */
	public int getChidrenCount() { int nb=0; if (children != null) { nb+=children.size(); }; return nb; }
                                                                                                             
	// ==================================================//
	//                       PARENT                      //
	// ==================================================//
	/**
	 * Associate this Drawable and all its children to a parent panel. A null parent is ignored.
	 */
	public void setParent(DrawablePanel parent) {
		// A null parent is ignored, so a subtree keeps the panel it already has. add relies on
		// this when the container has no panel yet.
		if ((parent == null)) { return; }
		this.parent = parent;
		Iterator<Drawable> iter = children.iterator();
		while (iter.hasNext()) {
			Drawable child = iter.next();
			// Recurses so every descendant points at the same panel, which repaint goes through.
			child.setParent(parent);
		}
	}
	/**
	 * @return The Parent of this Drawable
	 */
	public DrawablePanel getParent() { return parent; }

	// ==================================================//
	//                       ADD                         //
	// ==================================================//
	/** Add a child Drawable through the layout, using the given layout constraint.
	 * @see add(Drawable draw)
	 */
	public void add(Drawable draw,int layoutConstraint) {
		// The layout decides where the child goes in the list. The child then inherits this node's
		// panel, if there is one.
		getLayout().addDrawable(children, draw, layoutConstraint);
		draw.setParent(this.getParent());}

	/** 
	 * Add a child Drawable through the layout, without constraint.
	 * @see add(Drawable draw,int layoutConstraint)
	 */
	public void add(Drawable draw) {
		getLayout().addDrawable(children, draw);
		draw.setParent(this.getParent()); }

	// ==================================================//
	//                       REMOVE                      //
	// ==================================================//
	/** Remove a child Drawable through the layout. */
	public void remove(int layoutConstraint) { getLayout().removeDrawable(children, layoutConstraint); }
	/** Purge the list of component */
	public void removeAll() { children.clear(); }
							
	// ==================================================//
	//                       LAYOUT                      //
	// ==================================================//
	public MyLayout getLayout() { return layout; }
	public void setLayout(MyLayout layout) { this.layout = layout; }
	
	// ==================================================//
	//                       INSETS                      //
	// ==================================================//
	public Insets getInsets() {	
		// Returns null when no layout is set, and setInsets then does nothing.
		if (layout != null) { return layout.getInsets(); }
			else { return null; }
	}
	public void setInsets(Insets insets) {
		if (layout != null) { layout.setInsets(insets); }
	}
	
	// ==================================================//
	//                       DRAW                        //
	// ==================================================//
	/**
	 * Dessiner cette feuille graphique.<br/>
	 * 
	 * @param g2 : interface de dessin
	 * @param pos : <b>coordonnées (x,y) du côin 'Haut Gauche' de la feuille graphique à dessiner.</b><br/>
	 * @param parentDim : dimensions disponibles
	 */
	public void draw(Graphics2D g2, Point2D pos, Dimension parentDim) {
		draw(g2, new Rectangle2D.Double(pos.getX(), pos.getY(), parentDim.getWidth(), parentDim.getHeight()));}
	/**
	 * Dessiner cette feuille graphique.<br/>
	 * Les dimensions sont recalculées par le layout si la zone parente dépasse 1 pixel,
	 * puis la feuille n'est dessinée que si ses propres dimensions dépassent 1 pixel.<br/>
	 * 
	 * @param g2 : interface de dessin
	 * @param parentBounds : position et dimensions de la zone parente
	 */
	synchronized public void draw(Graphics2D g2, Rectangle2D parentBounds) {
		// Invisible nodes are neither laid out nor painted.
		if (isVisible())
		{
			// Layout runs only when the parent area is wider and taller than 1 pixel. Otherwise
			// the last computed bounds are reused.
			if (parentBounds.getWidth() > 1) {
				if (parentBounds.getHeight() > 1) {
					if (layout != null) { 
						initDim(g2, parentBounds); }}}		
			// Painting depends on the node's own bounds, so a width or height of 1 or less draws
			// nothing.
			if (bounds.getWidth() > 1) {
				if (bounds.getHeight() > 1) {
					if (angle != 0)
					{
						AffineTransform aft = g2.getTransform();
						// Rotates about the origin of the current graphics space, not about the
						// node's corner or centre. The angle is in radians.
						AffineTransform returnedAft = AffineTransform.getRotateInstance(angle, 0, 0);
						g2.transform(returnedAft);
						paint(g2);
						// Restores the saved transform so siblings painted afterwards are not
						// rotated.
						g2.setTransform(aft);
					}
					else { paint(g2); }}}}
			
	}
	/**
	 * Dessiner les enfants de cette feuille graphique.<br/>
	 */
	protected void paint(Graphics2D g2)
	{
		if (isVisible())
		{
			for (Iterator<Drawable> iter = children.iterator(); iter.hasNext(); )
			{
				// Children are painted with their current bounds. paint is called rather than
				// draw, so no layout pass runs for them here.
				iter.next().paint(g2);
			}
		}
	}
	public void repaint() { getParent().repaint(); }

	// ==================================================//
	//                          DIM                      //
	// ==================================================//
	/** <b>Compute</b> the bounds of this object with the media parent Dimension and <b>Set</b> the return bounds Dimension to this object.<br/><br/>*/
	public Dimension initDim(Graphics2D g2, Rectangle2D parentBounds) {
		// Moves this node and its children to the parent's corner first, so the layout starts from
		// the right position. The bounds are then replaced by the padded size the layout returns.
		setPos(parentBounds.getX(), parentBounds.getY());
		bounds = layout.addPadding(MyRect2D.getPos(parentBounds),  getDim(g2, parentBounds));
		return getDim(); }

	public void initAlignment(Dimension parentDim) {layout.initAlignment(this, parentDim);}

	protected Dimension getDim(Graphics2D g2, Rectangle2D parentBounds) {
		return layout.initDim(children, g2, parentBounds); }

	/** Retourne les dimensions du rectangle courant */
	public Dimension getDim() { return MyRect2D.getDim(bounds); }
	/** Retourne la position (x,y) du rectangle courant */
	public Point2D getPos() { return MyRect2D.getPos(bounds); }
	// ==================================================//
	//                       BOUNDS                      //
	// ==================================================//
	public Rectangle2D getBounds() { return bounds; }
	public void setDim(Dimension dim) { setDim((int)dim.getWidth(), (int)dim.getHeight()); }
	private void setDim(int w, int h) { bounds = new Rectangle2D.Double(bounds.getX(), bounds.getY(), w,h); }
	public void setPos(Point2D pos) { setPos(pos.getX(), pos.getY()); }
	/**
	 * Turns an absolute position into a shift: going from (10, 5) to (30, 5) moves this node and
	 * every descendant by (20, 0).
	 */
	public void setPos(double x, double y) { shiftPos(x-bounds.getX(), y-bounds.getY()); }
	public void shiftPos(double dx, double dy)
	{ 
		// A zero shift does nothing, so repeated layout at the same place leaves the tree
		// untouched.
		if ((dx != 0) || (dy != 0))
		{
			Drawable child;
			for (Iterator<Drawable> iter = children.iterator(); iter.hasNext();)
			{
				child = iter.next();
				child.shiftPos(dx, dy);
			}
			// Width and height are kept; only the corner moves.
			bounds = new Rectangle2D.Double(bounds.getX()+dx, bounds.getY()+dy, bounds.getWidth(), bounds.getHeight());
		}
	}
	public void setBounds(Rectangle2D newBounds) {this.bounds = newBounds;}
	public void setBounds(double x, double y, double width, double height) { setBounds(new Rectangle2D.Double(x, y, width, height));}
	public void setBounds(Point2D pos, Dimension dim) { setBounds(new Rectangle2D.Double(pos.getX(), pos.getY(), dim.getWidth(), dim.getHeight()));}
	public boolean isOpaque()
	{
		if (children.size() == 0) { return true; }
			else {
				boolean res = true;
				// Stops at the first child that is not opaque. A leaf counts as opaque.
				for (Iterator<Drawable> iter = children.iterator(); iter.hasNext() & res;) { res &= iter.next().isOpaque(); }
				return res;
			}
	}
	
	/** Returns the first direct child whose bounds contain the point, or null. */
	public Drawable getSelectedDrawable(Point pt) {
		// The point must lie inside this node before its children are tested. When children
		// overlap, the earliest child in the list wins, and null entries are skipped.
		if (bounds.contains(pt)) 
		{
			for (Iterator<Drawable> iter = children.iterator(); iter.hasNext();) {
				Drawable child = iter.next();
				if (child != null) {
					if (child.getBounds().contains(pt)) { return child; }}}}
		return null;
	}
	// ==================================================//
	//                       EVENTS                      //
	// ==================================================//
	public void mouseClicked(MouseEvent e) {
		Drawable drawable = getSelectedDrawable(e.getPoint());
		if (drawable != null) { drawable.mouseClicked(e); }
	}
	public void mouseEntered(MouseEvent e) {
		Drawable drawable = getSelectedDrawable(e.getPoint());
		if (drawable != null) { drawable.mouseEntered(e); }
	}
	public void mouseExited(MouseEvent e)  {
		Drawable drawable = getSelectedDrawable(e.getPoint());
		if (drawable != null) { drawable.mouseExited(e); }}
	public void mousePressed(MouseEvent e) {
		Drawable drawable = getSelectedDrawable(e.getPoint());
		if (drawable != null) { drawable.mousePressed(e);}}
	public void mouseReleased(MouseEvent e){
		Drawable drawable = getSelectedDrawable(e.getPoint());
		if (drawable != null) { drawable.mouseReleased(e); }}
	public void mouseDragged(MouseEvent e) {
		Drawable drawable = getSelectedDrawable(e.getPoint());
		if (drawable != null) { drawable.mouseDragged(e);}}
	public void mouseMoved(MouseEvent e)   {
		Drawable drawable = getSelectedDrawable(e.getPoint());
		if (drawable != null) { drawable.mouseMoved(e); }}
	public void mouseWheelMoved(MouseWheelEvent e) {
		Drawable drawable = getSelectedDrawable(e.getPoint());
		if (drawable != null) { drawable.mouseWheelMoved(e); }}	
	@Override public String toString() { return toString(""); }
	
	protected String toString(String space) {
		// Each level of the tree adds one space of indentation.
		String s = space+"[" + MyRect2D.toString(bounds) + "] "; 
		s += layout.toString() + " " + getClass().getName() + "\n";
		for (Iterator<Drawable> iter = children.iterator(); iter.hasNext();) {
			Drawable child = iter.next();
			s += child.toString(space + " ");} 
		return s; }

	/**
	 * Releases descendants only and skips null children.
	 */
	public void dispose() { for (Iterator<Drawable> iter = children.iterator(); iter.hasNext();) {
		Drawable child = iter.next();
		if (child != null) { child.dispose(); }}}

}
