/*
 * Concrete MyNumber that stores a float. Inherited arithmetic works on doubleValue, and getNew
 * narrows each result back to float. doubleValue maps NaN to 0.0, so a NaN float acts as zero in
 * arithmetic, comparison, equality and hashing. toString switches between plain and scientific
 * notation by magnitude.
 */
package com.zenveza.number;

import java.text.DecimalFormat;

public class MyFloat extends MyNumber<MyFloat>
{

    protected static final DecimalFormat dFormat1 = new DecimalFormat("#.#####E0");
    protected static final DecimalFormat dFormat2 = new DecimalFormat("#.#####");
    private float val; // the actual value of the number

    @Override
    protected MyFloat getNew(double d)
    {
        return new MyFloat(d);
    }

    public MyFloat()
    {
        this(0);
    }

    public MyFloat(float f)
    {
        this.val = f;
    }

    public MyFloat(MyFloat v)
    {
        this(v.val);
    }

    /**
     * Narrowing drops precision, and doubles beyond the float range become float infinity.
     */
    public MyFloat(double d)
    {
        this.val = (float) d;
    }

    /**
     * Because NaN is reported as 0.0, a NaN MyFloat equals a MyNumber holding zero under the
     * inherited equals.
     */
    @Override
    public double doubleValue()
    {
        // NaN verhindern, Infinity als Double-Infinity weitergeben
        if (Float.isNaN(this.val))
            return 0.0;
        else if (Float.isInfinite(this.val))
            if (this.val > 0)
                return Double.POSITIVE_INFINITY;
            else
                return Double.NEGATIVE_INFINITY;
        //
        // sonst
        else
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
        // Hashing through doubleValue gives a NaN value the same hash as 0.0, consistent with
        // equals.
        return Double.valueOf(this.doubleValue() + 0.0).hashCode();
    }

    @Override
    public String toString()
    {
        String S;
        // Magnitudes from 0.001 to 1000 inclusive use plain notation. Everything else takes the
        // scientific branch, including 0, which fails the lower bound, and NaN, which fails both
        // comparisons.
        if ((Math.abs(this.val) >= 0.001) && (Math.abs(this.val) <= 1000))
            S = MyFloat.dFormat2.format(this.val);
        else
        {
            S = MyFloat.dFormat1.format(this.val);
            // Lowercases the exponent marker in the scientific form.
            S = S.replace('E','e');
        }

        return S;
    }

    @Override
    public boolean isNaN()
    {
        // Always false, in line with doubleValue never returning NaN.
        return false;
    }
}

// vim: set ts=4 sw=4 nu:
