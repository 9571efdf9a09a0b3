/*
 * Holds a fixed-length vector of primitive ints behind GenericVector, with MyInteger as the cell
 * type. Most constructors allocate a fresh array and fill it. The int[] constructor adopts the
 * caller's array, and getArray returns that array, so both sides see the same storage. Reads
 * through getCell and toArray wrap each stored int in a new MyInteger, and get widens it to
 * double.
 */
package com.zenveza.vector;

import com.zenveza.number.MyInteger;

import java.util.ArrayList;

public class VectorI extends GenericVector<MyInteger, VectorI> 
{
	protected final int [] vect;

	// Constructor
	
    public VectorI(int size)
    {
    	super();
    	// Sizes below 1 throw, and the int[] constructor checks the same, so every vector has at
    	// least one entry.
    	if (size < 1)
    	{
    		throw new IllegalArgumentException("Illegal vector dimensions.");
    	}
    	vect = new int[size];
    } 
	
	public VectorI(int size, int value)
	{
		this(size);
		for (int i = 0; i < vect.length; i++)
		{
			set(i, value);
		}
	} 
	
	public VectorI(int[] values)
	{
		super();
		if (values.length < 1)
		{
			throw new IllegalArgumentException("Illegal vector dimensions.");
		}		
		// The caller's array becomes the storage itself, not a copy.
		vect = values;
	} 
	
	public VectorI(float[] values)
	{
		this(values.length);
		set(values);
	} 
	
	public VectorI(double[] values)
	{
		this(values.length);
		set(values);
	} 
	
	public VectorI(MyInteger[] values)
	{
		this(values.length);
		set(values);
	} 
	
	public VectorI(ArrayList<Integer> values)
	{
		this(values.size());
		// A null element throws NullPointerException at intValue.
		for (int i = 0; i < values.size(); i++)
		{
			set(i, values.get(i).intValue());
		}
	} 
    
	// Functions
	
	@Override
	public VectorI getNew(int size)
	{
		return new VectorI(size);
	}
	
	@Override
	public MyInteger getNewValue(double value)
	{
		return new MyInteger(value);
	}
	
	// Get, set
	
	@Override
	public int length()
	{
		return vect.length;
	}
	
	@Override
	public MyInteger getCell(int id)
	{
		return new MyInteger(getVal(id));
	}
	
	@Override
	public double get(int id)
	{
		return getVal(id);
	}
	
	public int getVal(int id)
	{
		return vect[id];
	}
	
	@Override
	public void setCell(int id, MyInteger d)
	{
		vect[id] = d.intValue();
	}
	
	public void set(int id, int d)
	{
		vect[id] = d;
	}
	
	@Override
	public MyInteger[] toArray()
	{
		MyInteger[] v = new MyInteger[length()];
		for (int i = 0; i < length(); i++)
		{
			v[i] = new MyInteger(vect[i]);
		}
		return v;
	}
	
	public int[] getArray()
	{
		return vect;
	}
	
	public boolean equals(int[] v)
	{
		// Compares v only up to this vector's length: extra entries in v are ignored, and a
		// shorter v throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < length(); i++)
		{
			if (v[i] != getVal(i))
			{
				return false;
			}
		}
		return true;
	}
}
