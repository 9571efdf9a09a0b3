/*
 * Stores data over two axes as an ordered curve of outer x values, each holding an inner curve
 * keyed by a second x. addItem finds the inner curve stored at exactly the given outer x and
 * extends it, or creates one through the getNewElt factories. Reading methods take a firstVector
 * flag. When true, the horizontal axis is the outer x and secondAxisValue picks the inner x, so
 * one value is read from each inner curve covering it. When false, secondAxisValue picks an outer
 * x and that inner curve is used whole. Cached ranges are cleared together by razRanges.
 */
package com.zenveza.curve.data.XYZCurve;

import com.zenveza.Range;
import com.zenveza.curve.data.XYCurve;
import com.zenveza.curve.data.point.AbstractXYPoint;
import com.zenveza.group.list.order.OrderList;
import com.zenveza.number.MyNumber;
import com.zenveza.number.ValueReader;
import com.zenveza.vector.VectorUtility;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class XYZCurve<M extends XYZCurve<M, Y, C, P, T>,
                               Y extends AbstractXYZPoint<Y, C, T>,
                               C extends XYCurve<C, P, T>,
                               P extends AbstractXYPoint<P, T>,
                               T extends MyNumber<T>>
                                extends XYCurve<M, Y, C> {
    /**
     * Fallback inner-axis range, returned only when no inner curve supplies one; razRanges resets
     * it to null.
     */
    protected Range x2Range;
    protected String x2Unity;

    public XYZCurve(String name, OrderList<Y, ?> list) {
        super(name, list);
    }

    public XYZCurve(String name, OrderList<Y, ?> list, String x1Unity, String x2Unity, String yUnity) {
        super(name, list, x1Unity, yUnity);
        this.x2Unity = x2Unity;
    }

    /**
     * Factories for a new inner curve, built from one pair or from arrays paired by index.
     */
    public abstract C getNewElt(double x_, double y_);
    public abstract C getNewElt(double[] x_, double[] y_);
    public abstract C getNewElt(double[] x_, T[] y_);

    /**
     * Single values cannot be stored directly; callers use the overloads that target an inner
     * curve.
     */
    public boolean addItem(double x, MyNumber<?> val) {
        throw new IllegalArgumentException("not used");
    }

    public String getXUnity(boolean firstVector) {
        if (firstVector)
            return xUnity;
        else
            return x2Unity;
    }

    public String getX2Unity() {
        return x2Unity;
    }

    public Range getXrange(boolean firstVector) {
        if (firstVector)
            return getX1range();
        else
            return getX2range();
    }

    public Range getX1range() {
        return super.getXrange();
    }

    public Range getX2range() {
        // The int literal selects the index overload, so this is the x range of the first inner
        // curve, not of the curve at outer x 0.
        return getX2range(0);
    }

    /**
     * With points present, the range comes from the inner curve stored at exactly this outer x.
     * x2Range is used when the curve is empty or has no inner curve at this outer x.
     */
    public Range getX2range(double x2Value) {
        if (getCount()>0) {
            C c = getY(x2Value);
            if (c!=null)
                return ((XYCurve<?, ?, ?>)c).getXrange();
        }
        return x2Range;
    }

    public Range getX2range(int id) {
        // Index-based: reads the inner curve at position id.
        if (getCount()>0)
            return ((XYCurve<?, ?, ?>)getY(id)).getXrange();
        return x2Range;
    }
    public Range getYrange(ValueReader reader) {
        return super.getYrange(reader);
    }

    protected void razRanges() {
        super.razRanges();
        // x2Range is cleared along with the inherited ranges.
        x2Range = null;
    }

    public Range getYrange(ValueReader reader, double secondAxisValue, boolean firstVector, boolean isAllDisplay) {
        // Without isAllDisplay only one slice is measured. Otherwise the ranges of every slice
        // along the other axis are merged, e.g. with firstVector true, each distinct inner x from
        // getX2Vector.
        if (!isAllDisplay || getCount()<1)
            return getYrange(reader, secondAxisValue, firstVector);

        double[] values;
        if (firstVector)
            values = getX2Vector();
        else
            values = getXVector();

        Range range = getYrange(reader, values[0], firstVector);
        for (int i = 1; i<values.length; i++)
            range.expandToInclude(getYrange(reader, values[i], firstVector));

        return range;
    }

    private Range getYrange(ValueReader reader, double secondAxisValue, boolean firstVector) {
        Range range = null;

        if (getCount()<1)
            range = new Range(0);
        else {
            if (firstVector) {
                int i;
                // The for-update runs after a match, so i is already past the first covering curve
                // when the loop stops, and the second loop merges the rest without counting it
                // twice. If no inner curve covers secondAxisValue, range stays null.
                for (i = 0; range==null && i<getCount(); i++) {
                    C c = getY(i);
                    if (c.getXrange().contains(secondAxisValue)) {
                        T val = ((XYCurve<?, ?, T>)getY(i)).getY(secondAxisValue);
                        range = new Range(reader.getValue(val));
                    }
                }
                for (; i<getCount(); i++) {
                    C c = getY(i);
                    if (c.getXrange().contains(secondAxisValue)) {
                        T val = ((XYCurve<?, ?, T>)getY(i)).getY(secondAxisValue);
                        range.expandToInclude(reader.getValue(val));
                    }
                }
            } else {
                // With firstVector false, the slice is the whole inner curve at exactly that outer
                // x, or Range(0) when none is stored there.
                C val = getY(secondAxisValue);
                if (val==null)
                    range = new Range(0);
                else
                    range = val.getYrange(reader);
            }
        }
        return range;
    }

    public synchronized void initRange(ValueReader reader) {
        Y pt;
        Range y;
        Iterator<Y> it = iterator();
        if (it.hasNext()) {
            // Cached ranges are reset only when there is at least one point; an empty curve keeps
            // its old ranges.
            razRanges();

            do {
                pt = it.next();
                double x = pt.getX();
                // Each inner curve's own range is refreshed first so getYrange reads current
                // values.
                pt.getY().initRange(reader);
                y = pt.getY().getYrange(reader);

                // NaN outer x values are skipped while the x range is seeded, and this loop
                // continues until both ranges exist.
                if (!Double.isNaN(x)) {
                    if (xRange==null)
                        xRange = new Range(x, x);
                    else
                        xRange.expandToInclude(x);
                }
                if (yRange==null)
                    yRange = y.clone();
                else
                    yRange.expandToInclude(y);
            } while ((xRange==null || yRange==null) && it.hasNext());

            // Once both ranges exist, every remaining point only widens them.
            while (it.hasNext()) {
                pt =  it.next();
                xRange.expandToInclude(pt.getX());
                pt.getY().initRange(reader);
                yRange.expandToInclude((pt.getY()).getYrange(reader));
            }
        }
    }


    public void addItem(double x, double[] y, T[] z) {
        // y and z are paired by index, so their lengths must match.
        if (y.length !=z.length)
            throw new IllegalArgumentException("XYZCurve.addItem: y and z input vector must be have the same number of element.");

        // An existing inner curve at exactly x is extended; otherwise a new one is built from the
        // arrays and added under x.
        C elt = getY(x);
        if (elt==null) {
            elt = getNewElt(y, z);
            addItem(x, elt);
        } else
            elt.addItem(y, z);
    }
    public void addItem(double x, double[] y, double[] z) {
        if (y.length !=z.length)
            throw new IllegalArgumentException("XYZCurve.addItem: y and z input vector must be have the same number of element.");

        C elt = getY(x);
        if (elt==null) {
            elt = getNewElt(y, z);
            addItem(x, elt);
        } else
            elt.addItem(y, z);
    }

    public void addItem(double x, double y, double z) {
        // Calling twice with the same x, e.g. (1.0, 5.0, 0.2) then (1.0, 6.0, 0.3), creates one
        // inner curve and then appends the second pair to it.
        C elt = getY(x);
        if (elt==null) {
            elt = getNewElt(y, z);
            addItem(x, elt);
        } else
            elt.addItem(y, z);
    }

    public C getY(double x) {
        // Uses the nearest point but requires exact equality, so with points at 1.0 and 2.0,
        // getY(1.5) returns null.
        Y elt = getItemNearX(x);

        if (elt!=null) {
            if (elt.getX()==x)
                return elt.getY();
        }
        return null;
    }

    /**
     * Counts inner points at exactly that outer x; returns zero when the curve is empty or nothing
     * is stored there.
     */
    public int getCount(double secondAxisValue) {
        if (getCount()>0) {
            C val = getY(secondAxisValue);
            if (val==null)
                return 0;
            return val.getCount();
        }
        return 0;
    }

    public Iterator<Y> iterator() {
        return super.iterator();
    }

    public double castAxisValue(double secondAxisValue, boolean firstVector) {
        // With firstVector, getY(0) is the index overload, so the candidates are the first inner
        // curve's x values; this needs at least one point.
        double[] xVect;
        if (firstVector)
            xVect = getY(0).getXVector();
        else
            xVect = getXVector();

        // A value absent from the candidates falls back to the first one, e.g. outer values {1, 2,
        // 3} and 2.5 give 1.
        if (!VectorUtility.contains(xVect, secondAxisValue))
            return xVect[0];

        return secondAxisValue;
    }

    public double[][] getXYVector(ValueReader reader, double secondAxisValue, boolean firstVector) {
        double[] x, y;
        // An empty curve yields an array with no rows, not two empty vectors.
        if (getCount()<1)
            return new double[0][0];

        if (firstVector) {
            ArrayList<Double> listY = new ArrayList<Double>(getCount());
            ArrayList<Double> listX = new ArrayList<Double>(getCount());

            // Only inner curves whose x range covers secondAxisValue contribute, so x holds the
            // outer values of just those slices, in list order.
            for (int i = 0; i<getCount(); i++) {
                C c = getY(i);
                if (c.getXrange().contains(secondAxisValue)) {
                    T val = ((XYCurve<?, ?, T>)getY(i)).getY(secondAxisValue);
                    listX.add(getX(i));
                    listY.add(reader.getValue(val));
                }
            }
            x = new double[listX.size()];
            y = new double[listY.size()];
            for (int i = 0; i<x.length; i++) {
                x[i] = listX.get(i);
                y[i] = listY.get(i);
            }
        } else {
            C val = getY(secondAxisValue);
            // In this direction the outer x must match a stored point exactly, or an exception is
            // raised.
            if (val==null)
                throw new IllegalArgumentException("XYZCurveFloat.getXYVector: "+
                                                    "secondAxisValue must be in the range of curve.");

            x = val.getXVector();
            y = val.getYVector(reader);
        }
        return new double[][] {x, y};
    }

    public double[] getX2Vector() {
        // Builds the union of inner x values in first-seen order, unsorted; List.contains makes
        // each lookup linear.
        ArrayList<Double> listX = new ArrayList<Double>(getCount());
        for (int i = 0; i<getCount(); i++) {
            for (Iterator<P> it = get(i).getY().iterator(); it.hasNext(); ) {
                double x = it.next().getX();
                if (!listX.contains(x))
                    listX.add(x);
            }
        }
        double[] x2 = new double[listX.size()];
        for (int i = 0; i<x2.length; i++)
            x2[i] = listX.get(i);

        return x2;
    }
}
