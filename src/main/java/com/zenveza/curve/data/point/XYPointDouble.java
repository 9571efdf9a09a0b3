package com.zenveza.curve.data.point;

import com.zenveza.number.MyDouble;
import com.zenveza.number.ValueReader;

public class XYPointDouble extends AbstractXYPoint<XYPointDouble, MyDouble> {

    /**
     * Coordonnée nouméraire y sous forme de double.
     */
    private double y;

    /* Constructeur. */

    /**
     * Default constructor.
     * Set x and y values.
     * No constructor using values of x and y in long,
     * to distinguish x such as abscisse or ordinate.
     *
     * @param x Abscisse.
     * @param y Ordonnée.
     */
    public XYPointDouble(double x, MyDouble y) {
        // y is unboxed through doubleValue, so a null MyDouble throws NullPointerException.
        this(x, y.doubleValue());
    }

    public XYPointDouble(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Returns a double, the value on y coordinate.
     *
     * @return double : value on y coordinate.
     */
    public MyDouble getY() {
        // A new MyDouble is built on each call from the primitive field, so changing it never
        // alters this point.
        return new MyDouble(y);
    }

    public double getYvalue() {
        return this.y;
    }

    public double getY(ValueReader reader) {
        return reader.getValue(y);
    }

    /**
     * Sets a double, the value on y coordinate.
     *
     * @param y the value on y coordinate.
     */
    public void setY(MyDouble y) {
        this.y = y.doubleValue();
    }

    public void setY(double y) {
        this.y = y;
    }

    /**
     * Returns a clone of this XYPoint.
     *
     * @return clone of this XYPoint.
     */
    public XYPointDouble clone() {
        return new XYPointDouble(x, y);
    }

    /**
     * Checks whether two points are equal.
     *
     * @param obj object to be tested.
     * @return boolean
     */
    public boolean equals(XYPointDouble obj) {
        if (obj == this) return true;

        if (!(obj instanceof XYPointDouble)) {
            return false;
        } else {
            return super.equals(obj);
        }
    }
}
