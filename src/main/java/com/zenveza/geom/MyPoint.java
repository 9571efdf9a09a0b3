package com.zenveza.geom;

import java.awt.Point;

/**
 * An integer point. For a grid index x is the column and y is the row; for the charts it is a
 * pixel position.
 */
public class MyPoint extends Point {
	private static final long serialVersionUID = 1L;

	public MyPoint(int x, int y) {
		super(x, y);
	}
}
