/*
 * A typed view of Curves that narrows add and the index and key lookups to one curve type through
 * unchecked casts.
 */
package com.zenveza.curve.data.list;

import com.zenveza.curve.data.XYCurve;

public class XYCurves<C extends XYCurve<?, ?, ?>> extends Curves {

    public XYCurves() {
    }

    public boolean add(C curve) {
        return super.add(curve);
    }

    @Override
    public C get(int id) {
        return (C) super.getItem(id);
    }

    @Override
    public C get(long key) {
        return (C) super.getItem(key);
    }
}
