/*
 * Static helpers that convert between Rectangle2D and integer java.awt Dimension or position
 * values, plus a text form. getDim and getPos round up with ceil, while trim truncates.
 */
package com.zenveza.geom.geom2D;

import java.awt.Dimension;
import java.awt.geom.Rectangle2D;

public class MyRect2D {

	/*
	 * Relativize a dimension
	 */
	public static Dimension trim(Rectangle2D rect) {
		// Subtracts the origin from width and height and then truncates: x=2, w=10.7 gives a width
		// of 8.
		return new Dimension((int) (rect.getWidth() - rect.getX()),
				(int) (rect.getHeight() - rect.getY()));
	}

	public static Dimension getDim(Rectangle2D rect) {
		return new Dimension((int) Math.ceil(rect.getWidth()),
				(int) Math.ceil(rect.getHeight()));
	}

	public static java.awt.geom.Point2D getPos(Rectangle2D rect) {
		return new java.awt.geom.Point2D.Double((int) Math.ceil(rect.getX()),
				(int) Math.ceil(rect.getY()));
	}

	public static Rectangle2D getBounds(java.awt.geom.Point2D pos, Dimension dim) {
		return new Rectangle2D.Double(pos.getX(), pos.getY(), dim.getWidth(),
				dim.getHeight());
	}

	public static String toString(Rectangle2D rect) {
		return "x=" + rect.getX() + ", " + "y=" + rect.getY() + ", " + "w="
				+ rect.getWidth() + ", " + "h=" + rect.getHeight();
	}

}
