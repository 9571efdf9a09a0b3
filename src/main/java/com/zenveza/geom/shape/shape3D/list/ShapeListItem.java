/*
 * Makes a collection of keyed 3D shapes usable as one shape by delegating storage to an
 * AbstractGroup. Size is the union of the elements' sizes. Ray picking runs in two passes:
 * bounding-box tests find the nearest candidates, then exact tests run only on those candidates.
 */
package com.zenveza.geom.shape.shape3D.list;

import com.zenveza.geom.geom3D.Dimension3D;
import com.zenveza.geom.shape.shape3D.IShape3D;
import com.zenveza.geom.shape.shape3D.PrimitiveShape3DItem;
import com.zenveza.geom.shape.shape3D.Ray3D;
import com.zenveza.group.AbstractGroup;
import com.zenveza.group.ItemGroup;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Object that contains an {@link AbstractGroup}
 * 
 *
 * @param <T>
 *            the type of the shape element
 */
public class ShapeListItem<T extends IShape3D & ItemGroup<Long>>
        extends PrimitiveShape3DItem implements ShapeList<T> {

    /**
     * Owns every element. The counting, lookup, removal and iteration methods below simply forward
     * to it.
     */
    protected AbstractGroup<Long, T> list;

    public ShapeListItem() {
        this(-1);
    }

    public ShapeListItem(int nbElt) {
        list = new AbstractGroup<>(nbElt);
    }

    public T[] toArray(T[] array) {
        return list.toArray(array);
    }

    @Override
    public int getCount() {
        return list.getCount();
    }

    @Override
    public boolean add(T elt) {
        return list.add(elt);
    }

    @Override
    public T get(Long key) {
        return list.getItem(key);
    }

    @Override
    public boolean remove(Long key) {
        return remove(key, true);
    }

    @Override
    public boolean remove(Long key, boolean first) {
        return list.remove(key, first);
    }

    @Override
    public boolean remove(T elt) {
        return list.remove(elt);
    }

    @Override
    public void removeAll() {
        list.removeAll();
    }

    @Override
    public Iterator<T> iterator() {
        return list.iterator();
    }

    /**
     * Starts from the first element's size and adds each later one into it. An empty list gives a
     * fresh Dimension3D.
     */
    @Override
    public Dimension3D getSize() {
        Iterator<T> iter = iterator();
        Dimension3D contour;
        if (iter.hasNext()) {
            contour = iter.next().getSize();
            while (iter.hasNext()) {
                contour.add(iter.next().getSize());
            }
        } else {
            contour = new Dimension3D();
        }
        return contour;
    }

    @Override
    public double intersectSpecific(final double dist, Ray3D ray) {
        // Keeps only the distance. When no element's box is hit, this is negative infinity.
        return intersectSpecificObj(dist, ray).distance;
    }

    /**
     * Pass one keeps only the elements whose box hit is nearest. Pass two runs the exact test on
     * just those elements and returns the nearest non-negative hit.
     */
    public ObjectPicked intersectSpecificObj(final double dist, Ray3D ray) {
        double dmin = Double.POSITIVE_INFINITY;
        ArrayList<T> elts = new ArrayList<>(getCount());
        Iterator<T> iter = iterator();
        T e;
        // first we determine if ray go into box
        while (iter.hasNext()) {
            e = iter.next();
            double d = e.intersectBox(ray);
            // Drops misses (negative infinity), NaN (which fails d >= 0) and hits behind the
            // origin.
            if (!Double.isFinite(d) || !(d >= 0))
                continue;
            else if (d < dmin) {
                dmin = d;
                elts.clear();
                elts.add(e);
            } else if (d == dmin) {
                elts.add(e);
            }
        }
        // A finite dmin means at least one element was added, so the next() below cannot fail.
        if (Double.isFinite(dmin) && dmin >= 0) {
            // after, we find the nearest element under determinate distance
            iter = elts.iterator();
            e = iter.next();
            dmin = e.intersectSpecific(dist, ray);
            while (iter.hasNext()) {
                T et = iter.next();
                double dt = et.intersectSpecific(dist, ray);
                // A candidate replaces the current one when it is non-negative and either closer
                // or the current value is negative or NaN. For example, the results -1 then 4 give
                // 4.
                if (dt >= 0 && (dt < dmin || !(dmin >= 0))) {
                    dmin = dt;
                    e = et;
                }
            }
            return new ObjectPicked(dmin, e, this);

        } else {
            return new ObjectPicked();
        }

    }

    @Override
    public ShapeListItem<T> clone() {
        // The copy gets its own group from list.clone() rather than sharing this object's list
        // reference.
        ShapeListItem<T> o = (ShapeListItem<T>) super.clone();
        o.list = list.clone();
        return o;
    }

    @Override
    public ShapeListItem<T> copy() {
        return clone();
    }
}
