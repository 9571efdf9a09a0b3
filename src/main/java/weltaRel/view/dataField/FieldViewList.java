package weltaRel.view.dataField;

import com.emc.field.data.FieldDataMinMax;
import com.emc.field.data.FieldList;
import com.emc.field.data.virtual.FieldElt;
import com.zenveza.Range;
import com.zenveza.curve.data.XYCurveFloat;
import com.zenveza.geom.shape.shape3D.list.ShapeList;
import com.zenveza.group.list.order.OrderListFloat;
import com.zenveza.number.Complex;

import weltaRel.properties.fieldProperties.FieldPropertiesList;
import weltaRel.ui.WeltaRel;
import weltaRel.view.ViewList;

import java.util.Iterator;

/**
 * abstract view of a list of field elements, only sub-classed.
 */

public abstract class FieldViewList<S extends FieldViewList<S,T,L,V>,
T extends FieldElt<T, ?>,  
L extends FieldElt<L,T> & FieldList<L,T>, 
V extends FieldViewData<T>> 
extends ViewList<T,L,V,FieldPropertiesList<S>> implements FieldViewData<L>
{
  /*------------------------------------------------------------------------*\
					** Constructors... **
   \*------------------------------------------------------------------------*/

  /**
   * constructor with simple vector field parameter
   */
  public FieldViewList(WeltaRel viewer, L elt)
  {
	super(viewer,elt);
    // One child view is made per element, in the data's order, so iterating the views follows the
    // data.
    for(T item : getData())
      addview(item);
  }

  /*------------------------------------------------------------------------*/
  @SuppressWarnings("unchecked")
  public FieldPropertiesList<S> getProperties() {
    return super.getProperties();
      }
  
  /*------------------------------------------------------------------------*/

  /**
   * access to the {@link XYCurveFloat} which represents the minimum on
   * selected frequency range.
   */
  public XYCurveFloat getMinXYCurve()
  {
    // Phase formats are mapped to the modulus in dB before the data is asked for the curve.
    Complex.DISPLAY_FORMAT displayFormat = getProperties().getDisplayFormat();
    if (displayFormat == Complex.DISPLAY_FORMAT.PHASE_DEG
	|| displayFormat == Complex.DISPLAY_FORMAT.PHASE_RAD)
      displayFormat = Complex.DISPLAY_FORMAT.MODDB;
    return(getData().getMinXYCurves(displayFormat));
  }

  /**
   * access to the {@link XYCurveFloat} which represents the maximum on
   * selected frequency range.
   */
  public XYCurveFloat getMaxXYCurve()
  {
    // Same mapping as for the min curve: phase formats become the modulus in dB.
    Complex.DISPLAY_FORMAT displayFormat = getProperties().getDisplayFormat();
    if (displayFormat == Complex.DISPLAY_FORMAT.PHASE_DEG
	|| displayFormat == Complex.DISPLAY_FORMAT.PHASE_RAD)
      displayFormat = Complex.DISPLAY_FORMAT.MODDB;
    return(getData().getMaxXYCurves(displayFormat));
  }

  /*------------------------------------------------------------------------*/
  
  /**
   * return the min/max range of the component.
   * 
   * @param displayFormat the display format for complex value.
   * @param displayMode the display mode for frequency range
   * @param selectedFrequencies the selected frequencies range.
   */
  public Range getMinMaxRange(FieldDataMinMax.MODE_VIEW displayMode, Complex.DISPLAY_FORMAT displayFormat, OrderListFloat selectedFrequencies)
  { return(getData().getMinMaxRange(displayMode,displayFormat,selectedFrequencies)); }
  
  /**
   * return the min/max range of the component.
   * 
   * @param displayFormat the display format for complex value.
   * @param displayMode the display mode for frequency range
   * @param selectedFrequencies the selected frequencies range.
   */
  public Range getMinMaxRange(FieldDataMinMax.MODE_VIEW displayMode, Complex.DISPLAY_FORMAT displayFormat, double[] selectedFrequencies)
  { return(getData().getMinMaxRange(displayMode,displayFormat,selectedFrequencies)); }
  
  /**
   * return the new min valuesd curve.
   */
  public XYCurveFloat getMinXYCurves(Complex.DISPLAY_FORMAT format)
  { 
	  XYCurveFloat min = null;
	  
	  // Runs unless visibility is explicitly false; otherwise null is returned.
	  if (!isVisible().isFalse()) {
			Iterator<V> iter = iterator();
			// skip to the first non-null curve
			for (;  iter.hasNext() && min == null; min = iter.next().getMinXYCurves(format)) ;
			// After the loop above, min is non-null whenever elements remain, so the merge never
			// starts from null. An empty list, or one whose curves are all null, gives null.
			while (iter.hasNext())
				min.addMin(iter.next().getMinXYCurves(format));
		}
	  return min;
  }
  
  /**
   * return the new max values curve.
   */
  public XYCurveFloat getMaxXYCurves(Complex.DISPLAY_FORMAT format)
  { 
	  XYCurveFloat max = null;
	  
	  // Same rule as for the min curve: skipped only when visibility is explicitly false.
	  if (!isVisible().isFalse()) {
			Iterator<V> iter = iterator();
			// skip to the first non-null curve
			for (;  iter.hasNext() && max == null; max = iter.next().getMaxXYCurves(format)) ;
			// Entered only once max is non-null. An empty list, or one whose curves are all null,
			// returns null.
			while (iter.hasNext())
				max.addMax(iter.next().getMaxXYCurves(format));
		}
	  return max;
  }
  

} // end of class FieldViewList
