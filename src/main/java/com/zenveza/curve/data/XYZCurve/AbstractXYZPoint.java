/*
 * Models one point of a two-axis curve: a double x paired with a whole inner curve in place of a
 * single y, so getZ(y) reads the inner curve's value at y. Subclasses supply clone.
 */
package com.zenveza.curve.data.XYZCurve;

import com.zenveza.curve.data.XYCurve;
import com.zenveza.curve.data.point.AbstractXYPoint;
import com.zenveza.number.MyNumber;

import java.io.Serializable;

public abstract class AbstractXYZPoint <P extends AbstractXYZPoint<P, C, T>, C extends XYCurve<C, ?, T>,
                                        T extends MyNumber<T>>
        extends AbstractXYPoint<P, C>
        implements Cloneable, Comparable<P>, Serializable {
    /**
     * The inner curve for this x; getY and setY expose it under the y name.
     */
    protected C c;

    public AbstractXYZPoint(double x, C c) {
        super();
        this.x = x;
        this.c = c;
    }
    public double getX() {
        return x;
    }

    public C getY() {
        return c;
    }
    public void setY(C y) {
        this.c = y;
    }

    public T getZ(double y) {
        return c.getY(y);
    }

    /**
     * Points are equal when their x values match with == and their inner curves are equal by their
     * own equals.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AbstractXYZPoint)) {
            return false;
        }
        AbstractXYZPoint that = (AbstractXYZPoint)obj;
        if (getX()!=that.getX())
            return false;
        else if (!getY().equals(that.getY()))
            return false;

        return true;
    }

    public abstract P clone();
}
