/*
 * Formats the value of one field point as display text and ties ray picking to selection.
 * getValue2String reads the display format and mode from the properties, finds the selected
 * frequency in the frequency vector, and lets the point turn that into the index of the value to
 * show. It then takes the part of the complex value the format asks for and appends a unit and the
 * frequency in Hz. intersectBox defers to the superclass and clears the selection when the ray
 * misses.
 */
package weltaRel.view.dataField;

import com.emc.field.data.FieldComponent;
import com.emc.field.data.FieldDataMinMax;
import com.emc.field.data.FieldPoint;
import com.zenveza.geom.shape.shape3D.Ray3D;
import com.zenveza.number.Complex;
import com.britera.mystring.MyStringUtilities;

import weltaRel.properties.fieldProperties.FieldPropertiesData;
import weltaRel.ui.WeltaRel;

import javax.swing.ImageIcon;

/**
 * this class encapsulate the access to a vector field component.
 *

 */

abstract public class FieldViewComponent<T extends FieldComponent<T>> 
extends FieldViewItem<T,FieldPropertiesData<T>>
{
  /*------------------------------------------------------------------------*\
   					** Constructor... **
	\*------------------------------------------------------------------------*/

  /**
   * constructor with simple vector field parameter
   */
  public FieldViewComponent(WeltaRel viewer, T data)
  {
    super(viewer,data);
  }

  /**
   * constructor with simple vector field parameter
   */
  public FieldViewComponent(WeltaRel viewer, T data, ImageIcon icon)
  {
    super(viewer,data,icon);
  }

  /*------------------------------------------------------------------------*/
  public String getValue2String(FieldPoint pt)
  {
    Complex.DISPLAY_FORMAT displayFormat = getProperties().getDisplayFormat();
    FieldDataMinMax.MODE_VIEW displayMode = getProperties().getDisplayMode();
    
    int idFreq 
      = getFreqVector().indexOf(getProperties().getSelectedFrequency());
    
    // The point may replace the selected index with one chosen by mode and format; the bounds
    // check below turns any index outside the frequency vector into "(no value)".
    idFreq = pt.getMinMaxValueId(displayMode,displayFormat,idFreq);	      
    if (idFreq >= 0 && idFreq < getFreqVector().length())
    {
      // The frequency is stored as a float and widened to double for formatting.
      double freq = getFreqVector().getItem(idFreq).floatValue();
      double val;
      String unity = "";
      
      // The format decides both the number and its unit; for MODDB the unit is "dB" followed by
      // the field unit.
      switch (displayFormat)
      {
      case REAL: val = pt.getValue(idFreq).getReal(); 
      unity = ""; 
      break;
      case IMAG: val = pt.getValue(idFreq).getImag(); 
      unity = ""; 
      break;
      case MODDB: val = pt.getValue(idFreq).getModdB(); 
      unity = "dB"+getData().getFieldUnity(); 
      break;
      case PHASE_RAD: val = pt.getValue(idFreq).getArg(); 
      unity = "rad"; 
      break;
      case PHASE_DEG: val = pt.getValue(idFreq).getPhase(); 
      unity = "\u00b0"; 
      break;
      // Any format not listed above, modulus included, shows the modulus with the plain field
      // unit.
      default: val = pt.getValue(idFreq).getMod(); 
      unity = getData().getFieldUnity(); 
      break;
      }
      // Produces the value, its unit, two spaces, then the frequency in Hz in parentheses.
      return MyStringUtilities.value2String(val,2)
      + unity + "  (" + MyStringUtilities.value2String(freq) + "Hz)";
    }
    return("(no value)");
  }

  /*------------------------------------------------------------------------*\
    					** Intersection... **
   \*------------------------------------------------------------------------*/

  /**
   * intersection with 3D ray
   */
  @Override
  public double intersectBox(Ray3D ray)
  {
    double d = super.intersectBox(ray);
    // An infinite distance means the ray missed this component, so it is deselected rather than
    // left selected from an earlier pick.
    if (Double.isInfinite(d))
      getProperties().setSelected(false);
    return(d);
  }


} // end of class FieldViewComponent
