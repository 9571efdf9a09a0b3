/*
 * Contract for numeric values whose operations return a new T instead of changing the receiver.
 * Binary operations accept either any Numeric or a plain double, so values of different types can
 * be combined. ValueReader casts Complex and Curve values to this type, so they are Numeric as
 * well.
 */
package com.zenveza.number;

public interface Numeric<T extends Numeric<T>>
{

    double doubleValue();

    double getAbs();

    T getNeg();

    T getInv();

    T square();

    T sqrt();

    T acos();

    T asin();

    T atan();

    T atan2(T v);

    T atan2(double d);

    T sin();

    T sinh();
    
    T cos();

    T cosh();
    
    T tan();

    T tanh();

    T cot();

    T coth();

    T add(final Numeric<?> v);

    T add(final double d);

    T sub(final Numeric<?> v);

    T sub(final double d);

    T mult(final Numeric<?> v);

    T mult(final double d);

    T div(final Numeric<?> v);

    T div(final double d);

    T pow(final double i);

    T exp();

    T ln();
    
    T log10();

    boolean isGreater(final T v);

    boolean isGreaterEqual(final T v);

    boolean isLower(final T v);

    boolean isLowerEqual(final T v);

    /**
     * Test for a zero value, not a null reference.
     */
    boolean IsNull();

    boolean isNaN();

    T getZero();

    T getOne();

    /**
     * Implementers compare through doubleValue, so hashCode must agree with equals on that basis.
     */
    int hashCode();

    boolean equals(final Object o);

    String toString();

}
