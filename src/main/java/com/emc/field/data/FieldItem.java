/*
 * Declares what any field item exposes: unit, component, frequency vector and count,
 * electric/magnetic tests, and min/max curves per display format. The getMinMaxRange overloads
 * take a display mode and format, with no frequency selection or with a frequency index, a
 * frequency value, or a set of frequencies given as an OrderListFloat or a double array.
 */
package com.emc.field.data;

import com.zenveza.Range;
import com.zenveza.curve.data.XYCurveFloat;
import com.zenveza.group.list.order.OrderListFloat;
import com.zenveza.number.Complex;

public interface FieldItem extends FieldData{
	String getFieldComponent();
	String getFieldUnity();
	OrderListFloat getFreqVector();
	int getFreqCount();
	boolean isMagnetic();
	boolean isElectric();



	Range getMinMaxRange(FieldDataMinMax.MODE_VIEW displayMode
			, Complex.DISPLAY_FORMAT displayFormat);

	Range getMinMaxRange(FieldDataMinMax.MODE_VIEW modeView
			, Complex.DISPLAY_FORMAT displayFormat
			, int selectedIdFrequency);
	Range getMinMaxRange(FieldDataMinMax.MODE_VIEW modeView
			, Complex.DISPLAY_FORMAT displayFormat
			, double selectedFrequency);
	Range getMinMaxRange(FieldDataMinMax.MODE_VIEW modeView
			, Complex.DISPLAY_FORMAT displayFormat
			, OrderListFloat selectedFrequencies);
	Range getMinMaxRange(FieldDataMinMax.MODE_VIEW modeView
			, Complex.DISPLAY_FORMAT displayFormat
			, double[] selectedFrequencies);
	XYCurveFloat getMinXYCurves(Complex.DISPLAY_FORMAT displayFormat);
	XYCurveFloat getMaxXYCurves(Complex.DISPLAY_FORMAT displayFormat);

	
}
