package com.zenveza.geom;

/**
 * The edge of a rectangle on which an axis is drawn. TOP and BOTTOM are horizontal axes (values
 * map to x), LEFT and RIGHT are vertical axes (values map to y).<br>
 * toString() gives the constant's name, which AxisRenderer saves as a key in config.ini.
 */
public enum RectangleEdge {
	TOP, BOTTOM, LEFT, RIGHT;

	/**
	 * @return true for TOP and BOTTOM
	 */
	public boolean isTopOrBottom() {
		return (this == TOP) || (this == BOTTOM);
	}

	/**
	 * @return true if edge is TOP or BOTTOM
	 */
	public static boolean isTopOrBottom(RectangleEdge edge) {
		return (edge == TOP) || (edge == BOTTOM);
	}
}
