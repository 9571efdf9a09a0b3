/*
 * Concrete MyNumber that stores an int. Inherited arithmetic computes in double, and getNew
 * truncates each result toward zero, so MyInteger(7).div(2) yields 3 and MyInteger(1).sqrt()
 * yields 1.
 */
package com.zenveza.number;

public class MyInteger extends MyNumber<MyInteger>
{

    private int val; // the actual value of the number

    @Override
    protected MyInteger getNew(double d)
    {
        return new MyInteger(d);
    }

    public MyInteger()
    {
        this(0);
    }

    public MyInteger(int i)
    {
        this.val = i;
    }

    public MyInteger(MyInteger v)
    {
        this(v.val);
    }

    /**
     * The cast truncates toward zero, so −2.7 becomes −2. NaN becomes 0, and values outside the
     * int range clamp to Integer.MIN_VALUE or Integer.MAX_VALUE.
     */
    public MyInteger(double d)
    {
        this.val = (int) d;
    }

    @Override
    public double doubleValue()
    {
        return this.val;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Number#floatValue()
     */
    @Override
    public float floatValue()
    {
        return this.val;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Number#intValue()
     */
    @Override
    public int intValue()
    {
        return this.val;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Number#longValue()
     */
    @Override
    public long longValue()
    {
        return this.val;
    }

    @Override
    public int hashCode()
    {
        return Double.valueOf(this.doubleValue() + 0.0).hashCode();
    }

    @Override
    public String toString()
    {
        String S;
        S = Integer.toString(this.val);

        return S;
    }

    @Override
    public boolean isNaN()
    {
        // An int cannot hold NaN, so this is always false.
        return false;
    }
}

// vim: set ts=4 sw=4 nu:
