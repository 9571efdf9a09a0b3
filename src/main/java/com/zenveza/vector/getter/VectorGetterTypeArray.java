/*
 * Exposes an ArrayList of numbers through InterfaceVectorGetter, keeping the list itself rather
 * than a copy.
 */
package com.zenveza.vector.getter;

import java.util.ArrayList;

public class VectorGetterTypeArray <T extends Number>  implements  InterfaceVectorGetter<T> 
{
	private ArrayList<T> vec = null;
	
	public VectorGetterTypeArray(ArrayList<T> vec)
	{
		this.vec = vec;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public T get(int id) 
	{
		return vec.get(id);
	}

	@Override
	public int count() 
	{
		return vec.size();
	}
	
	@Override
	public ArrayList<T> getVector()
	{
		return vec;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public T [] getVectorArray()
	{
		// Builds a new Number[] holding the list's elements, whatever T is.
		return (T[]) vec.toArray(new Number[vec.size()]);
	}
	
	@Override
	public double [] getVectorDouble()
	{
		// Allocates a new array on each call; a null element throws NullPointerException at
		// doubleValue.
		double [] vectD = new double[vec.size()];
		for (int i = 0; i < vectD.length; i++)
		{
			vectD[i] = get(i).doubleValue();
		}		
		return vectD;
	}
}
