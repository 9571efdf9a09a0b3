/*
 * A point of a complex surface, made of an x value plus an inner complex XY curve, both stored by
 * the parent point class.
 */
package com.zenveza.curve.data.XYZCurve;

import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.number.Complex;

public class XYZPointComplex extends AbstractXYZPoint<XYZPointComplex, XYCurveComplex, Complex> {

    public XYZPointComplex(double x, XYCurveComplex c) {
        super(x, c);
    }


    @Override
    public XYZPointComplex clone() {
        return new XYZPointComplex(x, c);
    }

    /**
     * Overloads equals for this type. The instanceof test fails only on null; otherwise the parent
     * comparison decides.
     */
    public boolean equals(XYZPointComplex obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof XYZPointComplex)) {
            return false;
        } else {
            return super.equals(obj);
        }
    }

}
