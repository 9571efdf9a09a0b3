/*
 * A group of float XY curves with its own ValueReader, whose display format the setters switch to
 * MOD, MODDB, PHASE_RAD or PHASE_DEG. The get overrides only narrow the return type.
 */
package com.zenveza.curve.data.list;

import com.zenveza.curve.data.XYCurveFloat;
import com.zenveza.number.Complex;
import com.zenveza.number.ValueReader;

public class XYCurvesFloat extends XYCurves<XYCurveFloat> {

    ValueReader reader = new ValueReader();

    @Override
    public XYCurveFloat get(int id) {
        return super.get(id);
    }

    @Override
    public XYCurveFloat get(long key) {
        return super.get(key);
    }

    @Override
    public XYCurveFloat get(String name) {
        // If the curve found is of another type, this cast throws ClassCastException; a null
        // result passes through.
        return (XYCurveFloat) super.get(name);
    }

    public void setAmLinDisplay() {
        reader.setFormat(Complex.DISPLAY_FORMAT.MOD);
    }

    public void setAmLogDisplay() {
        reader.setFormat(Complex.DISPLAY_FORMAT.MODDB);
    }

    public void setPhRadDisplay() {
        reader.setFormat(Complex.DISPLAY_FORMAT.PHASE_RAD);
    }

    public void setPhDegreeDisplay() {
        reader.setFormat(Complex.DISPLAY_FORMAT.PHASE_DEG);
    }
}
