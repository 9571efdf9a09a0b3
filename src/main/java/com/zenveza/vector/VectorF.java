/*
 * Holds a fixed-length vector of primitive floats behind GenericVector, with MyFloat as the cell
 * type. Most constructors allocate a fresh array and fill it through set or setCell. The float[]
 * constructor adopts the caller's array, and getArray hands that same array back, so writes
 * through either side are shared. getCell and toArray wrap stored floats in new MyFloat objects,
 * while get and getVal read the primitive directly.
 */
package com.zenveza.vector;

import com.zenveza.number.MyFloat;

import java.util.ArrayList;

public class VectorF extends GenericVector<MyFloat, VectorF> 
{
	protected final float [] vect;

	// Constructor
	
    public VectorF(int size)
    {
    	super();
    	// Sizes below 1 are rejected, so a built vector never has zero length.
    	if (size < 1)
    	{
    		throw new IllegalArgumentException("Illegal vector dimensions.");
    	}
    	vect = new float[size];
    }
	
	public VectorF(int size, float value)
	{
		this(size);
		for (int i = 0; i < vect.length; i++)
		{
			set(i, value);
		}
	}
	
	public VectorF(int[] values)
	{
		this(values.length);
		set(values);
	}
	
	public VectorF(float[] values)
	{
		super();
		if (values.length < 1)
		{
			throw new IllegalArgumentException("Illegal vector dimensions.");
		}		
		// No copy is made: later changes to values show in this vector, and the reverse.
		vect = values;
	}
	
	public VectorF(MyFloat[] values)
	{
		this(values.length);
		set(values);
	}
	
	public VectorF(double[] values)
	{
		this(values.length);
		set(values);
	}
	
	public VectorF(ArrayList<Float> values)
	{
		this(values.size());
		for (int i = 0; i < values.size(); i++)
		{
			// Each Float is widened to double, wrapped in a MyFloat by getNewValue and stored via
			// setCell; a null element throws NullPointerException at floatValue.
			setCell(i, getNewValue(values.get(i).floatValue()));
		}
	} 
    
	// Functions
	
	@Override
	public VectorF getNew(int size)
	{
		return new VectorF(size);
	}
	
	@Override
	public MyFloat getNewValue(double value)
	{
		return new MyFloat(value);
	}
	
	// Get, set
	
	@Override
	public int length()
	{
		return vect.length;
	}
	
	@Override
	public MyFloat getCell(int id)
	{
		return new MyFloat(getVal(id));
	}
	
	@Override
	public double get(int id)
	{
		return getVal(id);
	}
	
	public float getVal(int id)
	{
		return vect[id];
	}
	
	@Override
	public void setCell(int id, MyFloat d)
	{
		vect[id] = d.floatValue();
	}
	
	public void set(int id, float d)
	{
		vect[id] = d;
	}
	
	@Override
	public MyFloat[] toArray()
	{
		MyFloat[] v = new MyFloat[length()];
		for (int i = 0; i < length(); i++)
		{
			v[i] = new MyFloat(vect[i]);
		}
		return v;
	}
	
	public float[] getArray()
	{
		return vect;
	}
	
	public boolean equals(float[] v)
	{
		// Only the first length() entries of v are compared: extra entries are ignored, and a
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
