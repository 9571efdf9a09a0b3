/*
 * A point of a float surface, made of an x value plus an inner float XY curve, both stored by the
 * parent point class.
 */
package com.zenveza.curve.data.XYZCurve;

import com.zenveza.curve.data.XYCurveFloat;
import com.zenveza.number.MyFloat;

public class XYZPointFloat extends AbstractXYZPoint<XYZPointFloat, XYCurveFloat, MyFloat> {


    public XYZPointFloat(double x, XYCurveFloat c) {
        super(x, c);
    }


    @Override
    public XYZPointFloat clone() {
        return new XYZPointFloat(x, c);
    }

    /**
     * Overloads equals for this type. The instanceof test fails only on null; otherwise the parent
     * comparison decides.
     */
    public boolean equals(XYZPointFloat obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof XYZPointFloat)) {
            return false;
        } else {
            return super.equals(obj);
        }
    }

}
