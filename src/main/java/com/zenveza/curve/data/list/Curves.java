/*
 * Keeps a keyed group of curves sorted by their text form and answers queries across all of them.
 * Adding a curve through add tags it with this group's key and re-sorts, so iteration follows
 * CurveComparator. The range and point queries walk that order and merge each curve's answer.
 * clone rebuilds the group from curve clones and registers the same action listeners on it.
 */
package com.zenveza.curve.data.list;

import com.zenveza.Range;
import com.zenveza.curve.data.Curve;
import com.zenveza.curve.data.XYCurveSparam;
import com.zenveza.curve.data.point.AbstractXYPoint;
import com.zenveza.group.AbstractGroup;
import com.zenveza.number.ValueReader;

import java.awt.event.ActionListener;
import java.util.Comparator;
import java.util.Iterator;

public class Curves extends AbstractGroup<Long, Curve<?, ?>> {

    /**
     * Puts null before any curve, then orders by toString using String.compareTo, which is
     * case-sensitive, so "B" sorts before "a".
     */
    public static class CurveComparator implements Comparator<Curve<?, ?>> {

        @Override
        public int compare(Curve obj1, Curve obj2) {
            if (obj1 == obj2) {
                return 0;
            }
            if (obj1 == null) {
                return -1;
            }

            if (obj2 == null) {
                return 1;
            }

            return obj1.toString().compareTo(obj2.toString());
        }

    }

    public Curves() {
    }

    @Override
    public boolean add(Curve<?, ?> item) {
        // Only a curve the base group accepted gets the parent key and a re-sort; a rejected add
        // returns false without setting a key or sorting.
        if (super.add(item)) {
            item.setParentKey(getKey());
            sort();
            return true;
        }
        return false;
    }

    /**
     * Each add already sorts; this final sort also runs when curves is null.
     */
    public void addIem(Curves curves) {
        if (curves != null) {
            for (Curve<?, ?> c : curves) {
                add(c);
            }
        }
        sort();
    }

    public void remove(Curves listCurve) {
        for (Curve<?, ?> curve : listCurve) {
            remove(curve);
        }
    }

    public Curve<?, ?> get(int id) {
        return super.getItem(id);
    }

    public Curve<?, ?> get(long key) {
        return super.getItem(key);
    }

    /**
     * Does a linear scan and returns the first curve whose name matches exactly, or null if none
     * does.
     */
    public Curve<?, ?> get(String name) {
        for (Curve<?, ?> c : this) {
            if (c.getName().contentEquals(name)) {
                return c;
            }
        }
        return null;
    }

    public int getCurveId(long key) {
        return getItemId(key);
    }

    public void initRange(ValueReader reader) {
        Iterator<Curve<?, ?>> it = this.iterator();
        while (it.hasNext()) {
            Curve<?, ?> c = it.next();
            c.initRange(reader);
        }
    }

    public Range getXRange() {
        // Folds each curve's x range into a running value that starts as null, so an empty group
        // yields the default range 0 to 1.
        Range range = null;
        Iterator<Curve<?, ?>> it = this.iterator();
        while (it.hasNext()) {
            Curve<?, ?> c = it.next();
            range = Range.combine(range, c.getXrange());
        }
        if (range == null) {
            return new Range(0, 1);
        } else {
            return range;
        }
    }

    public Range getYRange(ValueReader reader) {
        Range range = null;
        Iterator<Curve<?, ?>> it = this.iterator();
        while (it.hasNext()) {
            Curve<?, ?> c = it.next();
            range = Range.combine(range, c.getYrange(reader));
        }
        if (range == null) {
            return new Range(0, 1);
        } else {
            return range;
        }
    }

    /**
     * Return, among the points of each curve nearest to the given value, the
     * one with the smallest x.
     *
     * @param value the x value
     * @return a XYPoint
     */
    public AbstractXYPoint<?, ?> getItemNearX(double value) {
        double x = Double.MAX_VALUE;
        AbstractXYPoint<?, ?> pt = null;
        Iterator<Curve<?, ?>> iter = this.iterator();
        while (iter.hasNext()) {
            Curve<?, ?> curve = iter.next();
            AbstractXYPoint<?, ?> item = curve.getItemNearX(value);
            if (item != null) {
                double xi = item.getX();
                // Because the test is <=, a tie goes to the later curve: if the first and third
                // curves both return points at x = 2.0, the third one's point is kept. The result
                // is null when no curve returns a point.
                if (xi <= x) {
                    x = xi;
                    pt = item;
                }
            }
        }
        return pt;
    }

    /**
     * Uses the same selection as getItemNearX on each curve's getItemAfterX result: the smallest x
     * wins, and ties go to the later curve.
     */
    public AbstractXYPoint<?, ?> getItemAfterX(double value) {
        double x = Double.MAX_VALUE;
        AbstractXYPoint<?, ?> pt = null;
        Iterator<Curve<?, ?>> iter = this.iterator();
        while (iter.hasNext()) {
            Curve<?, ?> curve = iter.next();
            AbstractXYPoint<?, ?> item = curve.getItemAfterX(value);
            if (item != null) {
                double xi = item.getX();
                if (xi <= x) {
                    x = xi;
                    pt = item;
                }
            }
        }
        return pt;
    }

    /**
     * Returns true for an empty group.
     */
    public boolean isAllXYCurveSParameter() {
        for (Curve<?, ?> c : this) {
            if (!(c instanceof XYCurveSparam)) {
                return false;
            }
        }
        return true;
    }

    public void sort() {
        super.sort(new CurveComparator());
    }

    @Override
    public Curves clone() {
        Curves o = new Curves();
        for (Curve<?, ?> elt : this) {
            // Adding through add sets each copy's parent key to the new group's key and sorts the
            // new group.
            o.add(elt.clone());
        }
        // The same listener objects, not copies, are registered on the new group.
        for (ActionListener listener : this.listeners.getListeners(ActionListener.class)) {
            o.listeners.add(ActionListener.class, listener);
        }
        return o;
    }

}
