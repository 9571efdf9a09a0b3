/*
 * A group of complex XY curves that carries its own ValueReader. Each setter switches that
 * reader's display format to MOD, MODDB, PHASE_RAD or PHASE_DEG.
 */
package com.zenveza.curve.data.list;

import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.number.Complex;
import com.zenveza.number.ValueReader;

public class XYCurvesComplex extends XYCurves<XYCurveComplex> {

    ValueReader reader = new ValueReader();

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
