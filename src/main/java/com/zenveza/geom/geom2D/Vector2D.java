/*
 * Holds a mutable 2D vector of doubles and provides arithmetic, length, angle and comparison
 * helpers. Each arithmetic overload (add, sub, mult, div, with a scalar, a vector or a boxed
 * number) funnels into its two-double form, which returns a new Vector2D and leaves this one
 * unchanged. Only the setters and rotate modify the receiver. The Number overloads call
 * doubleValue, so a null argument throws NullPointerException.
 */
package com.zenveza.geom.geom2D;

import com.zenveza.geom.NumericVector;

public class Vector2D implements NumericVector<Double, Vector2D>, Cloneable, Comparable<Vector2D> {

    /**
     * Changed only by the setters and rotate; every other method reads these and builds a new
     * instance.
     */
    private double x, y;

    public Vector2D() {
        this(0, 0);
    }

    public Vector2D(double x, double y) {
        setX(x);
        setY(y);
    }
    public Vector2D(Number x, Number y) {
        this(x.doubleValue(), y.doubleValue());
    }

    public Vector2D(Point2D pt) {
        this(pt.X(), pt.Y());
    }

    /**
     * Vector pointing from in to out, e.g. in (1,2) and out (4,6) give (3,4).
     */
    public Vector2D(Point2D in, Point2D out) {
        this(out.X() - in.X(), out.Y() - in.Y());
    }

    @Override
    public Double getX() {
        return x;
    }

    @Override
    public Double getY() {
        return y;
    }

    public double X() {
        return x;
    }

    public double Y() {
        return y;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    /**
     * A null argument resets the coordinate to 0 rather than failing.
     */
    public void setX(Number x) {
        if (x != null)
            this.x = x.doubleValue();
        else
            this.x = 0;
    }

    public void setY(Number y) {
        if (y != null)
            this.y = y.doubleValue();
        else
            this.y = 0;
    }

    @Override
    public Double norme() {
        // Square root of x²+y², e.g. (3,4) gives 5.
        return Math.sqrt(normeSquare());
    }

    @Override
    public Double normeSquare() {
        return X() * X() + Y() * Y();
    }

    public double r() {
        return norme();
    }

    /**
     * Returns an angle in [0, π] from acos(x/r), so (0,1) and (0,-1) both give π/2; a zero vector
     * returns 0 instead of dividing by zero.
     */
    public double theta() {
        double n = norme();
        if (n == 0)
            return n;

        return Math.acos(X() / n);
    }

    public Vector2D add(double x, double y) {
        return new Vector2D(X() + x, Y() + y);
    }

    public Vector2D add(Number x, Number y) {
        return add(x.doubleValue(), y.doubleValue());
    }

    @Override
    public Vector2D add(Vector2D pt) {
        return add(pt.X(), pt.Y());
    }

    @Override
    public Vector2D add(double d) {
        return add(d, d);
    }

    public Vector2D add(Number d) {
        return add(d.doubleValue());
    }

    public Vector2D add(Double d) {
        return add(d.doubleValue());
    }

    public Vector2D sub(Double d) {
        return sub(d.doubleValue());
    }

    @Override
    public Vector2D sub(double d) {
        return sub(d, d);
    }

    public Vector2D sub(double x, double y) {
        return new Vector2D(X() - x, Y() - y);
    }

    public Vector2D sub(Number x, Number y) {
        return sub(x.doubleValue(), y.doubleValue());
    }

    @Override
    public Vector2D sub(Vector2D pt) {
        return sub(pt.X(), pt.Y());
    }

    public Vector2D sub(Number d) {
        return sub(d.doubleValue());
    }

    /**
     * Multiplies component by component, so mult(Vector2D) is not a dot product, and mult(double)
     * scales both axes by the same factor.
     */
    public Vector2D mult(double x, double y) {
        return new Vector2D(X() * x, Y() * y);
    }

    public Vector2D mult(Number x, Number y) {
        return mult(x.doubleValue(), y.doubleValue());
    }

    @Override
    public Vector2D mult(Vector2D pt) {
        return mult(pt.X(), pt.Y());
    }

    @Override
    public Vector2D mult(double d) {
        return mult(d, d);
    }

    public Vector2D mult(Number d) {
        return mult(d.doubleValue());
    }

    public Vector2D mult(Double k) {
        return mult(k.doubleValue());
    }

    @Override
    public Double dot(Vector2D v) {
        return X() * v.X() + Y() * v.Y();
    }

    /**
     * Equals y·v.x − x·v.y, the opposite sign of det(v).
     */
    public Double cross(Vector2D v) {
        return Y() * v.X() - X() * v.Y();
    }

    /**
     * Plain double division: a zero divisor yields Infinity or NaN components rather than an
     * exception.
     */
    public Vector2D div(double x, double y) {
        return new Vector2D(X() / x, Y() / y);
    }

    public Vector2D div(Number x, Number y) {
        return div(x.doubleValue(), y.doubleValue());
    }

    @Override
    public Vector2D div(Vector2D pt) {
        return div(pt.X(), pt.Y());
    }

    @Override
    public Vector2D div(double k) {
        return div(k, k);
    }

    public Vector2D div(Double k) {
        return div(k.doubleValue());
    }

    public Vector2D div(Number d) {
        return div(d.doubleValue());
    }

    @Override
    public Vector2D normalize() {
        return div(norme());
    }

    public Vector2D abs() {
        return new Vector2D(Math.abs(x), Math.abs(y));
    }

    public Vector2D getNeg() {
        return new Vector2D(-X(), -Y());
    }

    /**
     * Rotates this vector in place by angle radians, counterclockwise for positive angles: (1,0)
     * by π/2 becomes about (0,1).
     */
    public void rotate(double angle) {
        double sinA,cosA;
        double x;
        sinA = Math.sin(angle);
        cosA = Math.cos(angle);
        // The original x is saved because setX overwrites it before the new y is computed from it.
        x = X();
        setX(x * cosA - Y() * sinA);
        setY(x * sinA + Y() * cosA);
    }

    public double prodScalar(Vector2D v) {
        return (X() * v.X() + Y() * v.Y());
    }

    public boolean isNaN() {
        if (Double.isNaN(X()) || Double.isNaN(Y()))
            return true;
        return false;
    }

    public boolean isNull() {
        if (X() == 0 && Y() == 0)
            return true;
        return false;
    }

    public boolean isNull_nearly() {
        return isNull_nearly(0.001);
    }

    /**
     * Each absolute coordinate must be at most precision, bounds included; the no-argument form
     * uses 0.001.
     */
    public boolean isNull_nearly(double precision) {
        if (Math.abs(X()) <= precision && Math.abs(Y()) <= precision)
            return true;
        return false;
    }

    public boolean isColinear(Vector2D v) {
        return isColinear_nearly(v, 0);
    }

    public boolean isColinear_nearly(Vector2D v) {
        return isColinear_nearly(v, 0.001);
    }

    /**
     * Tests the absolute determinant, which grows with both lengths: (1000,0) and (1000,0.001)
     * give 1, so they are not colinear at 0.001.
     */
    public boolean isColinear_nearly(Vector2D v, double precision) {
        if (Math.abs((X() * v.Y() - Y() * v.X())) <= precision)
            return true;
        return false;
    }

    /**
     * Exact zero test on the dot product, with no tolerance.
     */
    public boolean isOrthogonal(Vector2D v) {
        if (prodScalar(v) == 0)
            return true;
        return false;
    }

    @Override
    public int compareTo(Vector2D o) {
        return Double.compare(normeSquare(), o.normeSquare());
    }

    @Override
    public Vector2D clone() {
        return new Vector2D(X(), Y());
    }

    @Override
    public String toString() {
        StringBuilder strBuild = new StringBuilder();
        strBuild.append("[");
        strBuild.append(x);
        strBuild.append(", ");
        strBuild.append(y);
        strBuild.append(", ");
        strBuild.append("]");
        return strBuild.toString();
    }

    public double det(Vector2D v) {
        return X() * v.Y() - Y() * v.X();
    }

    public double angle(Vector2D v) {
        // The cosine is clamped to [-1,1] so rounding slightly past 1 cannot make acos return NaN;
        // a zero-length vector still gives NaN through 0/0.
        double alpha = Math.acos(Math.max(-1, Math.min(1, prodScalar(v) / (norme() * v.norme()))));
        // The sign comes from det: this=(1,0) with v=(0,1) gives +π/2, and with v=(0,-1) gives
        // −π/2.
        if (det(v) < 0)
            return -alpha;
        return alpha;
    }
}
