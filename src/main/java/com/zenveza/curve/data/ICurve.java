/*
 * Declares the calls a named x/y curve offers for appending points, reading x and y values and
 * ranges, and finding the index nearest a given x.
 */
package com.zenveza.curve.data;

import com.zenveza.Range;
import com.zenveza.number.ValueReader;

/**
 * Extends Comparable<String>, so an implementation compares itself against a string rather than
 * against another curve.
 */
public interface ICurve<T extends Number> extends Comparable<String>{
	
	public String getName();
	public int count();
	public void add(double x, T y);
	public void add(double x, double y);
	public double getX(int id);
	public T getY(int id);
	public T getY(double x);
	public Range getXrange();
	public double[] getXVector();
	public Range getYrange(ValueReader format);
	public T[] getYVector();
	public int getItemIdNearX(double x);

	}
