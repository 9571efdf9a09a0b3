/*
 * Plays the same role for points whose inner curves are XYCurveFloat; when no curve is passed, an
 * empty one is created for the x.
 */
package com.zenveza.curve.data.XYZCurve;

import com.zenveza.curve.data.XYCurveFloat;
import com.zenveza.group.list.order.OrderList;

import java.util.Iterator;

public class OrderListXYZPointFloat extends OrderList<XYZPointFloat, OrderListXYZPointFloat> {

    public OrderListXYZPointFloat(int size) {
        super(size);
    }

    public OrderListXYZPointFloat(XYZPointFloat value) {
        this(1);
        addItem(value);
    }

    public OrderListXYZPointFloat() {
        super();
    }

    public OrderListXYZPointFloat getNew(int size) {
        return new OrderListXYZPointFloat(size);
    }

    public XYZPointFloat getNewValue(double value) {
        // Each call makes a fresh curve named by the x value's string, so two points never share
        // an inner curve through this path.
        return getNewValue(value, new XYCurveFloat(""+value));
    }

    public XYZPointFloat getNewValue(double value, XYCurveFloat c) {
        return new XYZPointFloat(value, c);
    }

    public int addElt(double val) {
        return super.addElt(getNewValue(val));
    }

    public int addElt(double val, XYCurveFloat c) {
        return super.addElt(getNewValue(val, c));
    }

    /**
     * Returns an array snapshot in iteration order; later changes to the list do not resize it.
     */
    public XYZPointFloat[] toArray() {
        XYZPointFloat[] tab = new XYZPointFloat[length()];
        int i = 0;
        for (Iterator<XYZPointFloat> iter = iterator(); iter.hasNext();) {
            tab[i++] = iter.next();
        }
        return tab;
    }
}
