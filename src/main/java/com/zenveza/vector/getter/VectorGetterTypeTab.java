/*
 * Exposes an array of numbers through InterfaceVectorGetter, keeping the array itself rather than
 * a copy.
 */
package com.zenveza.vector.getter;

import java.util.ArrayList;

public class VectorGetterTypeTab <T extends Number> implements InterfaceVectorGetter<T>
{
	private T [] vec = null;
	
	public VectorGetterTypeTab(T [] vec)
	{
		this.vec = vec;
	}
	
	@Override
	public T get(int id) 
	{
		return vec[id];
	}

	@Override
	public int count() 
	{
		return vec.length;
	}
	
	@Override
	public ArrayList<T> getVector()
	{
		// Copies the references into a new list, so adding to or removing from it leaves the array
		// untouched.
		ArrayList<T> v = new ArrayList<T>(vec.length);
		for (int i = 0; i < vec.length; i++)
		{
			v.add(vec[i]);
		}
		return v;
	}
	
	@Override
	public T [] getVectorArray()
	{
		// Returns the held array, not a copy.
		return vec;
	}
	
	@Override
	public double [] getVectorDouble()
	{
		double [] vectD = new double[vec.length];
		for (int i = 0; i < vectD.length; i++)
		{
			vectD[i] = get(i).doubleValue();
		}		
		return vectD;
	}
}
