/*
 * Base for immutable number wrappers. Every operation reads doubleValue, computes with Math or
 * plain double arithmetic, and passes the result to getNew. The subclass therefore decides how the
 * result is stored and rounded, and the receiver is never changed. Equality, ordering and hashing
 * also go through doubleValue, so wrappers of different subclasses with the same value compare as
 * equal.
 */
package com.zenveza.number;

public abstract class MyNumber<T extends MyNumber<T>> extends Number implements Numeric<T>,
        Comparable<T>
{

    /**
     * Factory each subclass implements to wrap a double in its own type; every result-producing
     * method funnels through it.
     */
    protected abstract T getNew(double d);

    public double getAbs()
    {
        return Math.abs(this.doubleValue());
    }

    public T getNeg()
    {
        return this.getNew(-this.doubleValue());
    }

    /**
     * Accepts any Numeric, but the result takes this object's type. For example,
     * MyInteger(3).add(MyDouble(0.5)) computes 3.5 and returns MyInteger 3.
     */
    public T add(final Numeric<?> v)
    {
        return this.add(v.doubleValue());
    }

    public T add(double d)
    {
        return this.getNew(this.doubleValue() + d);
    }

    public T acos()
    {
        return this.getNew(Math.acos(this.doubleValue()));
    }

    public T asin()
    {
        return this.getNew(Math.asin(this.doubleValue()));
    }

    public T atan()
    {
        return this.getNew(Math.atan(this.doubleValue()));
    }

    public T atan2(final T v)
    {
        return this.atan2(v.doubleValue());
    }

    public T atan2(final double d)
    {
        return this.getNew(Math.atan2(this.doubleValue(), d));
    }

    public T div(final Numeric<?> v)
    {
        return this.div(v.doubleValue());
    }

    public T div(final double d)
    {
        return this.getNew(this.doubleValue() / d);
    }

    /**
     * Equal when the double values match or both are NaN. This makes NaN equal to NaN, −0.0 equal
     * to 0.0, and MyInteger(2) equal to MyDouble(2.0).
     */
    @Override
    public boolean equals(Object o)
    {
        if (o == null)
            return false;
        if (!(o instanceof MyNumber<?>))
            return false;
        MyNumber<?> that = (MyNumber<?>) o;
        if (this.doubleValue() == that.doubleValue()
                || (Double.isNaN(this.doubleValue()) && Double.isNaN(that.doubleValue())))
            return true;
        else
            return false;
    }

    // Gleichheit mit einer relativen Ungenauigkeit von 1e-12
    public boolean nearEquals(final Object o)
    {
        // The tolerance is 1e-12 of the smaller magnitude, so 1e12 and 1e12+0.5 match because 0.5
        // < 1. When either value is zero the bound is zero, so the result is false even for two
        // zeros.
        if (o == null)
            return false;
        if (!(o instanceof MyNumber<?>))
            return false;
        MyNumber<?> that = (MyNumber<?>) o;

        if (Math.abs(this.doubleValue() - that.doubleValue()) < Math.min(Math.abs(this.doubleValue()),
                Math.abs(that.doubleValue())) / 1.0e12)
            return true;
        else
            return false;

    }

    /**
     * Absolute tolerance with a strict comparison; a difference exactly equal to error counts as
     * unequal.
     */
    public boolean nearEquals(final T o, final double error)
    {
        if (o == null)
            return false;
        if (Math.abs(this.doubleValue() - o.doubleValue()) < error)
            return true;
        else
            return false;
    }

    @Override
    public int hashCode()
    {
        return Double.valueOf(this.doubleValue() + 0.0).hashCode();
    }

    @SuppressWarnings("unchecked")
    public T max(final T v)
    {
        // On a tie, max returns v and min returns this.
        if (this.isLowerEqual(v))
            return v;
        else
            return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T min(final T v)
    {
        if (this.isGreater(v))
            return v;
        else
            return (T) this;
    }

    public boolean isGreater(final T v)
    {
        if (this.doubleValue() > v.doubleValue())
            return true;
        else
            return false;
    }

    public boolean isGreaterZero()
    {
        if (this.doubleValue() > 0.0)
            return true;
        else
            return false;
    }

    public boolean isGreaterEqual(final T v)
    {
        if (this.doubleValue() >= v.doubleValue())
            return true;
        else
            return false;
    }

    public boolean isLower(final T v)
    {
        if (this.doubleValue() < v.doubleValue())
            return true;
        else
            return false;
    }

    public boolean isLowerZero()
    {
        if (this.doubleValue() < 0.0)
            return true;
        else
            return false;
    }

    public boolean isLowerEqual(final T v)
    {
        if (this.doubleValue() <= v.doubleValue())
            return true;
        else
            return false;
    }

    public T mult(final Numeric<?> v)
    {
        return this.mult(v.doubleValue());
    }

    public T mult(final double d)
    {
        return this.getNew(this.doubleValue() * d);
    }

    public T pow(final double i)
    {
        return this.getNew(Math.pow(this.doubleValue(), i));
    }

    public T sqrt()
    {
        return this.getNew(Math.sqrt(this.doubleValue()));
    }

    public T square()
    {
        return this.getNew(this.doubleValue() * this.doubleValue());
    }

    public T sub(final Numeric<?> v)
    {
        return this.sub(v.doubleValue());
    }

    public T sub(final double d)
    {
        return this.getNew(this.doubleValue() - d);
    }

    public T clone()
    {
        return this.getNew(this.doubleValue());
    }

    public T getZero()
    {
        return this.getNew(0.0);
    }

    public T getOne()
    {
        return this.getNew(1.0);
    }

    /**
     * The reciprocal of zero is infinity in double arithmetic; the subclass then decides how that
     * is stored.
     */
    public T getInv()
    {
        return this.getNew(1.0 / this.doubleValue());
    }

    /**
     * True for both 0.0 and −0.0.
     */
    public boolean IsNull()
    {
        if (this.doubleValue() == 0)
            return true;
        else
            return false;
    }

    public boolean isNaN()
    {
        return Double.valueOf(this.doubleValue()).isNaN();
    }

    public T cos()
    {
        return this.getNew(Math.cos(this.doubleValue()));
    }

    public T sin()
    {
        return this.getNew(Math.sin(this.doubleValue()));
    }

    public T tan()
    {
        // sin and cos each pass through getNew before dividing, so a subclass's rounding applies
        // to the intermediates. For MyInteger, both are truncated before the division.
        return this.sin().div(this.cos());
    }
    
    public T cot()
    {
        return this.tan().getInv();
    }

    public T cosh()
    {
        return this.getNew(Math.cosh(this.doubleValue()));
    }

    public T sinh()
    {
        return this.getNew(Math.sinh(this.doubleValue()));
    }

    public T tanh()
    {
        return this.sinh().div(this.cosh());
    }

    public T coth()
    {
        return this.tanh().getInv();
    }

    public int compareTo(final T arg0)
    {
        // Double.compareTo orders −0.0 below 0.0 and NaN above every other value, so ordering can
        // disagree with equals for those cases.
        return Double.valueOf(this.doubleValue()).compareTo(arg0.doubleValue());
    }

    public T exp()
    {
        return this.getNew(Math.exp(this.doubleValue()));
    }

    public T ln()
    {
        return this.getNew(Math.log(this.doubleValue()));
    }

    public T log10()
    {
        return this.getNew(Math.log10(this.doubleValue()));
    }
    
    /**
     * Relative tolerance of 1e-6 of the smaller magnitude. The result is always false when either
     * argument is zero.
     */
    public static boolean equalsNearly(final double d1, final double d2)
    {
        if (Math.abs(d1 - d2) < Math.min(Math.abs(d1), Math.abs(d2)) / 1e6)
            return true;
        else
            return false;
    }

}
