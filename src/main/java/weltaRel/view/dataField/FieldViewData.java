package weltaRel.view.dataField;

import com.emc.field.data.FieldDataMinMax;
import com.emc.field.data.FieldItem;
import com.zenveza.Range;
import com.zenveza.curve.data.XYCurveFloat;
import com.zenveza.group.list.order.OrderListFloat;
import com.zenveza.number.Complex;

import weltaRel.properties.fieldProperties.FieldPropertiesData;
import weltaRel.view.ViewData;

/**
 * root interface of weltaRel viewable elements (vectorField or
 * scalarField or vector of vectorField/scalarField).
 *

 */

public interface FieldViewData<T extends FieldItem> extends ViewData
{
	/*------------------------------------------------------------------------*\
	 					** Access methods... **
	\*------------------------------------------------------------------------*/
	/**
	 * access to data value.
	 */
	T getData();
	
	/**
	 * access to the list of properties panel
	 */
	FieldPropertiesData<?> getProperties();
	
	/*------------------------------------------------------------------------*/
	
	/**
	 * access to the {@link XYCurveFloat} which represents the minimum on selected
	 * frequency range.
	 */
	XYCurveFloat getMinXYCurve();
	
	/**
	 * access to the {@link XYCurveFloat} which represents the maximum on selected
	 * frequency range.
	 */
	XYCurveFloat getMaxXYCurve();
	
	/*------------------------------------------------------------------------*/
	
	/**
	 * return the min/max range of the component.
	 * 
	 * @param displayFormat the display format for complex value.
	 * @param displayMode the display mode for frequency range
	 * @param selectedFrequencies the selected frequencies range.
	 */
	Range getMinMaxRange(FieldDataMinMax.MODE_VIEW displayMode, Complex.DISPLAY_FORMAT displayFormat, OrderListFloat selectedFrequencies);
	
	/**
	 * return the min/max range of the component.
	 * 
	 * @param displayFormat the display format for complex value.
	 * @param displayMode the display mode for frequency range
	 * @param selectedFrequencies the selected frequencies range.
	 */
	Range getMinMaxRange(FieldDataMinMax.MODE_VIEW displayMode, Complex.DISPLAY_FORMAT displayFormat, double[] selectedFrequencies);
	
	/**
	 * return the new min valuesd curve.
	 */
	XYCurveFloat getMinXYCurves(Complex.DISPLAY_FORMAT displayFormat);
	
	/**
	 * return the new max values curve.
	 */
	XYCurveFloat getMaxXYCurves(Complex.DISPLAY_FORMAT displayFormat);
	
} // end of interface FieldViewData
