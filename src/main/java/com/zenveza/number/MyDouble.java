/*
 * Concrete MyNumber that stores a double. The inherited arithmetic computes on doubleValue and
 * wraps each result through getNew, so results keep full double precision. Two static helpers are
 * added: one parses text with a fallback of zero, and one compares two doubles within an absolute
 * tolerance.
 */
package com.zenveza.number;

import com.britera.mystring.MyStringUtilities;

import java.text.DecimalFormat;

public class MyDouble extends MyNumber<MyDouble>
{

    protected static final DecimalFormat dFormat1 = new DecimalFormat("#.#####E0");
    protected static final DecimalFormat dFormat2 = new DecimalFormat("#.#####");
    private double val; // the actual value of the number

    public static MyDouble getZero_()
    {
        return new MyDouble();
    }

    @Override
    protected MyDouble getNew(double d)
    {
        return new MyDouble(d);
    }

    public MyDouble()
    {
        this(0);
    }

    public MyDouble(double d)
    {
        this.val = d;
    }

    public MyDouble(MyDouble v)
    {
        this(v.val);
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
        return (float) this.val;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Number#intValue()
     */
    @Override
    public int intValue()
    {
        return (int) this.val;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Number#longValue()
     */
    @Override
    public long longValue()
    {
        return (long) this.val;
    }

    @Override
    public int hashCode()
    {
        // Adding 0.0 turns −0.0 into +0.0, so both zeros hash alike, matching equals, which treats
        // them as equal.
        return Double.valueOf(this.doubleValue() + 0.0).hashCode();
    }

    @Override
    public String toString()
    {
        return MyStringUtilities.toString(this.doubleValue());
    }

    /**
     * Any parse failure yields 0.0 instead of an exception. This includes null input and malformed
     * text, because the NullPointerException from null is caught too.
     */
    public static double valueOf(String s)
    {
        try
        {
            return Double.valueOf(s);
        }
        catch (Exception e)
        {
            return 0.0;
        }
    }

    /**
     * The comparison is strict, so a difference exactly equal to the tolerance is unequal; for
     * example, 1.0 and 1.5 with a tolerance of 0.5 give false.
     */
    public static boolean equals(double first, double second, double tolerance)
    {
        if (Math.abs(first - second) < tolerance)
            return true;
        else
            return false;
    }

}

// vim: set ts=4 sw=4 nu:
