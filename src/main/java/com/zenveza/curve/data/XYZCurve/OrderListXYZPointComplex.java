/*
 * Ordered list of complex two-axis points that can create a point from just an x value, wrapping
 * that x with its own inner curve.
 */
package com.zenveza.curve.data.XYZCurve;

import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.group.list.order.OrderList;

import java.util.Iterator;

public class OrderListXYZPointComplex extends OrderList<XYZPointComplex, OrderListXYZPointComplex> {

    public OrderListXYZPointComplex(int size) {
        super(size);
    }

    /**
     * Starts with capacity one, then adds the single point.
     */
    public OrderListXYZPointComplex(XYZPointComplex value) {
        this(1);
        addItem(value);
    }

    public OrderListXYZPointComplex() {
        super();
    }

    public OrderListXYZPointComplex getNew(int size) {
        return new OrderListXYZPointComplex(size);
    }

    public XYZPointComplex getNewValue(double value) {
        // The new empty inner curve is named after the x value as text, e.g. 2.5 gives "2.5".
        return getNewValue(value, new XYCurveComplex(""+value));
    }

    public XYZPointComplex getNewValue(double value, XYCurveComplex c) {
        return new XYZPointComplex(value, c);
    }

    public int addElt(double val) {
        return super.addElt(getNewValue(val));
    }

    public int addElt(double val, XYCurveComplex c) {
        return super.addElt(getNewValue(val, c));
    }

    /**
     * Copies the points in iterator order into an array sized by length().
     */
    public XYZPointComplex[] toArray() {
        XYZPointComplex[] tab = new XYZPointComplex[length()];
        int i = 0;
        for (Iterator<XYZPointComplex> iter = iterator(); iter.hasNext();) {
            tab[i++] = iter.next();
        }
        return tab;
    }
}
