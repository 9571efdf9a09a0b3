/*
 * Reads a numeric sequence as doubles, whatever form it arrives in. Each constructor wraps its
 * input in an InterfaceVectorGetter: a double[] goes into the inner GetterDouble, and other arrays
 * and lists go into a VectorGetter. get, count and getVector then forward to that getter, and get
 * converts each element with doubleValue.
 */
package com.zenveza.vector.getter;

import com.zenveza.number.MyDouble;

import java.util.ArrayList;

public class VectorGetterDouble
{
	protected InterfaceVectorGetter<?> getter; 
	
	////////////////////////////////////////////////////////////////////////
	
	private class GetterDouble implements  InterfaceVectorGetter<MyDouble>
	{
		/**
		 * Holds the caller's array itself, so getVectorDouble returns that same array.
		 */
		private double [] vec;
		public GetterDouble(double [] vec)
		{
			this.vec = vec;
		}
		
		@Override
		public MyDouble get(int id) 
		{
			return new MyDouble(vec[id]);
		}

		@Override
		public int count() 
		{
			return vec.length;
		}
		
		@Override
		public ArrayList<MyDouble> getVector()
		{
			return null;
		}
		
		@Override
		public MyDouble [] getVectorArray()
		{
			return null;
		}
		
		@Override
		public double [] getVectorDouble()
		{
			return vec;
		}
	}
	
	////////////////////////////////////////////////////////////////////////

	public VectorGetterDouble(double [] vec)
	{
		getter = new GetterDouble(vec);	
	} 
	
	public VectorGetterDouble(Double [] vec)
	{
		getter = new VectorGetter<Double>(vec);	
	} 
	
	public VectorGetterDouble(MyDouble [] vec)
	{
		getter = new VectorGetter<MyDouble>(vec);	
	}
	
	public VectorGetterDouble(ArrayList<? extends Number> vec)
	{
		getter = new VectorGetter<>(vec);	
	} 
	
	public double get(int id) 
	{
		return getter.get(id).doubleValue();
	}

	public int count() 
	{
		return getter.count();
	}
	
	/**
	 * For a double[] source this returns the very array passed in; for other sources it is a newly
	 * built copy.
	 */
	public double [] getVector()
	{
		return getter.getVectorDouble();
	}
}
