package com.eldavel.container;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Base for light painted items that carry only a bounds rectangle and mouse hooks; subclasses
 * supply paint.
 */
public abstract class DrawComponent {

	/**
	 * Indique la position et les dimensions de l'objet graphique DrawComp.<br/>
	 * <br/>
	 * Les coordonnées des points sont dans un repère XY avec :<br/><ul>
	 * <li/>X : <font color="red">axe des abscisses</font> <b>vers la droite</b>
	 * est positif.
	 * <li/>Y : <font color="green">axe des ordonnées vers <b>le bas</b></font> est positif.
	 * </ul><br/>
	 */	protected Rectangle2D bounds;
	protected abstract void paint(Graphics2D g2);
	// ==================================================//
	//                         DIM                       //
	// ==================================================//
	/**
	 * Donner les dimensions de l'objet graphique DrawComp à afficher<br/>
	 * @param dim : largeur et hauteur, tronquées en entiers
	 */
	public void setDim(Dimension dim) { setDim((int)dim.getWidth(), (int)dim.getHeight()); }
	/**
	 * Keeps x and y from the current bounds, so bounds must already be set, for instance by
	 * setBounds. Sizes become whole numbers: a width of 12.9 becomes 12.
	 */
	private void setDim(int W, int H) { bounds = new Rectangle2D.Double(bounds.getX(), bounds.getY(), W,H);	}

	// ==================================================//
	//                         POS                       //
	// ==================================================//
	/**
	 * Permet de donner une position à l'objet graphique DrawComp à afficher.<br/>
	 * La position (x,y) correspond au Coin Haut Gauche de l'objet graphique ; les dimensions sont conservées.<br/>
	 * @param pos : position du coin Haut Gauche de l'objet graphique
	 */
	public void setPos(Point2D pos) { setPos(pos.getX(), pos.getY()); }
	/**
	 * Builds a new rectangle instead of changing the old one, so a rectangle passed to setBounds
	 * is never altered by a later move.
	 */
	private void setPos(double x, double y) { bounds = new Rectangle2D.Double(x, y, bounds.getWidth(), bounds.getHeight()); }

	// ==================================================//
	//                   BOUNDS                          //
	// ==================================================//
	public Rectangle2D getBounds() { return bounds; }
	public void setBounds(Rectangle2D parentBounds) {this.bounds = parentBounds;}
	public void setBounds(double x, double y, double width, double height) { setBounds(new Rectangle2D.Double(x, y, width, height));}
	public void setBounds(Point2D pos, Dimension dim) { setBounds(new Rectangle2D.Double(pos.getX(), pos.getY(), dim.getWidth(), dim.getHeight()));}

	/**
	 * Empty by default, so a subclass overrides only the events it handles.
	 */
	public void mouseClicked(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e)  {}
	public void mousePressed(MouseEvent e) {}
	public void mouseReleased(MouseEvent e){}
	public void mouseDragged(MouseEvent e) {}
	public void mouseMoved(MouseEvent e)   {}
	
	/**
	 * Prints as [x=.., y=.., w=.., h=..] and needs bounds to be set.
	 */
	@Override public String toString() {
		String s = "[";
		s += "x=" + bounds.getX() + ", ";
		s += "y=" + bounds.getY() + ", ";
		s += "w=" + bounds.getWidth() + ", ";
		s += "h=" + bounds.getHeight() + "]";
		return s;
	}
}
