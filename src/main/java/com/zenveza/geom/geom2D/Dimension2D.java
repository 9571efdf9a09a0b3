/*
 * Axis-aligned 2D box kept as the inclusive bounds xMin, yMin, xMax and yMax. add widens it in
 * place to cover a point or another box, and mult scales it in place. moveTo, getSize, getCenter,
 * clone and the corner getters build new objects from the bounds.
 */
package com.zenveza.geom.geom2D;

import com.zenveza.geom.Dimension;

public class Dimension2D implements Dimension<Point2D> {

	private double xMin, yMin, xMax, yMax; // bounds of the dimension

	/**
	 * The default box is the point (0, 0), so later adds always keep the origin inside it.
	 */
	public Dimension2D() {
		this(0, 0, 0, 0);
	}

	public Dimension2D(double xMin, double yMin, double xMax, double yMax) {
		this.xMin = xMin;
		this.yMin = yMin;
		this.xMax = xMax;
		this.yMax = yMax;
	}

	public Dimension2D(Dimension2D dim) {
		this(dim.getxMin(), dim.getyMin(), dim.getxMax(), dim.getyMax());
	}

	
	/**
	 * Builds a zero-size box at one point, which add can then widen.
	 */
	public Dimension2D(Point2D pt) {
		this(pt.X, pt.Y, pt.X, pt.Y);
	}
	
	
	public double getxMin() {
		return xMin;
	}

	public void setxMin(double xMin) {
		this.xMin = xMin;
	}

	public double getyMin() {
		return yMin;
	}

	public void setyMin(double yMin) {
		this.yMin = yMin;
	}

	public double getxMax() {
		return xMax;
	}

	public void setxMax(double xMax) {
		this.xMax = xMax;
	}

	public double getyMax() {
		return yMax;
	}

	public void setyMax(double yMax) {
		this.yMax = yMax;
	}

	public boolean contains(Point2D pt) {
		if (pt.X() < getxMin())
			return false;
		if (pt.X() > getxMax())
			return false;
		if (pt.Y() < getyMin())
			return false;
		if (pt.Y() > getyMax())
			return false;
		return true;
	}

	/**
	 * A null box is ignored; otherwise the result is the union, so [0,2]×[0,2] with [1,5]×[−1,1]
	 * gives [0,5]×[−1,2].
	 */
	public void add(Dimension2D dim) {
		if (dim != null) {
			setxMin(Math.min(this.getxMin(), dim.getxMin()));
			setxMax(Math.max(this.getxMax(), dim.getxMax()));
			setyMin(Math.min(this.getyMin(), dim.getyMin()));
			setyMax(Math.max(this.getyMax(), dim.getyMax()));
		}
	}

	@Override
	public void add(Point2D pt) {
		if (pt != null) {
			setxMin(Math.min(this.getxMin(), pt.X()));
			setxMax(Math.max(this.getxMax(), pt.X()));
			setyMin(Math.min(this.getyMin(), pt.Y()));
			setyMax(Math.max(this.getyMax(), pt.Y()));
		}
	}
	
	
	/**
	 * Shifts both corners by the point's coordinates, using the point as an offset.
	 */
	public Dimension2D moveTo(Point2D pt) {
		return new Dimension2D(getxMin() + pt.X(), getyMin() + pt.Y(), getxMax()
				+ pt.X(), getyMax() + pt.Y());
	}

	@Override
	public void mult(double k) {
		// Scales about the origin, not the center; a negative k makes each min exceed its max when
		// it was below it.
		setxMin(k*getxMin());
		setxMax(k*getxMax());
		setyMin(k*getyMin());
		setyMax(k*getyMax());
	}

	@Override
	public Point2D getSize() {
		return new Point2D(getxMax() - getxMin(), getyMax() - getyMin());
	}

	public double getWidth() {
		return getxMax() - getxMin();
	}

	public double getHeight() {
		return getyMax() - getyMin();
	}

	public String toString() {

		// Prints the min corner and the size, not the max corner.
		return "[0=(" + getxMin() + ", " + getyMin() + ");\n" + " size("
				+ getWidth() + ", " + getHeight() + ")" + "]";
	}

	/**
	 * @return the center of the dimension
	 */
	public Point2D getCenter() {
		final Point2D size = this.getSize();
		return new Point2D(getxMin() + size.X() / 2, getyMin() + size.Y() / 2);
	}

	public Dimension2D clone() {
		return new Dimension2D(this.xMin, this.yMin, this.xMax, this.yMax);
	}

	@Override
	public boolean isNull() {
		Point2D size = getSize();
		// True when width plus height is zero, as for a single-point box.
		if (size.X() + size.Y() == 0)
			return true;
		return false;
	}
	
	public Point2D getMin(){
		return new Point2D(getxMin(), getyMin());
	}

	public Point2D getMax(){
		return new Point2D(getxMax(), getyMax());
	}

	
}
