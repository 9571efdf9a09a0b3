/*
 * Read-only view of a number sequence as elements, list, array or doubles.
 */
package com.zenveza.vector.getter;

import java.util.ArrayList;

public interface InterfaceVectorGetter <T extends Number>
{
	public T get(int id);
	public int count(); 
	public ArrayList<T> getVector(); 
	public T [] getVectorArray();
	public double [] getVectorDouble();
}
