/*
 * Holds four integer margins and applies them to Rectangle2D values: add grows a rectangle outward
 * and sub shrinks it inward, each returning a new Rectangle2D.Double.
 */
package com.zenveza.geom;

import java.awt.geom.Rectangle2D;

public class RectanglePadding {

	private int top, bottom, right, left;

	public RectanglePadding(int top, int bottom, int right, int left) {
		setTop(top);
		setBottom(bottom);
		setLeft(left);
		setRight(right);
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		// The setters store absolute values, so -3 becomes 3; the constructor goes through them
		// for the same reason.
		this.top = Math.abs(top);
	}

	public int getBottom() {
		return bottom;
	}

	public void setBottom(int bottom) {
		this.bottom = Math.abs(bottom);
	}

	public int getRight() {
		return right;
	}

	public void setRight(int right) {
		this.right = Math.abs(right);
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = Math.abs(left);
	}

	public boolean isNull() {
		if (top + bottom + right + left == 0)
			return true;
		return false;
	}

	public Rectangle2D add(Rectangle2D rect) {
		// Only left and bottom move the origin, while all four margins change the size: x=10,
		// w=100 with left 5 and right 5 gives x=5, w=110.
		return new Rectangle2D.Double(rect.getX() - left, rect.getY() - bottom,
				rect.getWidth() + left + right, rect.getHeight() + top + bottom);
	}

	public Rectangle2D sub(Rectangle2D rect) {
		return new Rectangle2D.Double(rect.getX() + left, rect.getY() + bottom,
				rect.getWidth() - left - right, rect.getHeight() - top - bottom);
	}

}
