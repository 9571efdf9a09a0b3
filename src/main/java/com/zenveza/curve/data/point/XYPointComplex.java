package com.zenveza.curve.data.point;

import com.zenveza.number.Complex;
import com.zenveza.number.ValueReader;

public class XYPointComplex extends AbstractXYPoint<XYPointComplex, Complex> {
    private static final long serialVersionUID = -8800002860797212898L;

    /**
     * Coordonnée y sous forme de nombre complexe.
     */
    private Complex y;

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
    public XYPointComplex(double x, Complex y) {
        // The constructor rejects a null y, so a point built here always starts with a Complex.
        if (y == null) throw new IllegalArgumentException("Null 'y' argument.");
        this.x = x;
        this.y = y;
    }

    public XYPointComplex(double x, double y) {
        this(x, new Complex(y));
    }

    /**
     * Returns a complex, the value on y coordinate.
     *
     * @return value on y coordinate.
     */
    public Complex getY() {
        return y;
    }

    /**
     * Reduces the complex y to the single double given by Complex.getAbs.
     */
    public double getYvalue() {
        return y.getAbs();
    }

    public double getY(ValueReader reader) {
        return reader.getValue(y);
    }

    public void setY(Complex y) {
        this.y = y;
    }

    /**
     * Returns a clone of this XYPoint.
     *
     * @return Clone of this XYPoint.
     */
    public XYPointComplex clone() {
        // The clone keeps a reference to the same Complex instance, so the copy and the original
        // share y.
        return new XYPointComplex(x, y);
    }

    /**
     * Checks whether two points are equal.
     *
     * @param obj object to be tested.
     * @return boolean
     */
    public boolean equals(Object obj) {
        if (obj == this) return true;

        // Only another XYPointComplex can be equal. x and y are then compared by the parent class.
        if (!(obj instanceof XYPointComplex)) {
            return false;
        } else {
            return super.equals(obj);
        }
    }
}
