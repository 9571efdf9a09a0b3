/*
 * Delegates every call to an inner getter chosen by the constructor: arrays go to
 * VectorGetterTypeTab and lists to VectorGetterTypeArray. The protected no-argument constructor
 * leaves getter null, so a subclass using it must assign one before any call.
 */
package com.zenveza.vector.getter;

import java.util.ArrayList;

public class VectorGetter <T extends Number>  implements  InterfaceVectorGetter<T>
{
	protected InterfaceVectorGetter<T> getter; 
	
	protected VectorGetter()
	{
		
	}
	
	public VectorGetter(T [] vec)
	{
		getter = new VectorGetterTypeTab<T>(vec);	
	} 
	
	public VectorGetter(ArrayList<T> vec)
	{
		getter = new VectorGetterTypeArray<T>(vec);	
	} 
	
	@Override
	public T get(int id) 
	{
		return getter.get(id);
	}

	@Override
	public int count() 
	{
		return getter.count();
	}
	
	@Override
	public ArrayList<T> getVector()
	{
		return getter.getVector();
	}
	
	@Override
	public T [] getVectorArray()
	{
		return getter.getVectorArray();
	}
	
	@Override
	public double [] getVectorDouble()
	{
		return getter.getVectorDouble();
	}
}
