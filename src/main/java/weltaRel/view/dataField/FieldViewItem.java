package weltaRel.view.dataField;

import com.emc.field.data.FieldDataMinMax;
import com.emc.field.data.virtual.FieldElt;
import com.zenveza.Range;
import com.zenveza.curve.data.XYCurveFloat;
import com.zenveza.group.list.order.OrderListFloat;
import com.zenveza.number.Complex;

import weltaRel.properties.fieldProperties.FieldPropertiesData;
import weltaRel.ui.WeltaRel;
import weltaRel.ui.treeView.ViewerTree;
import weltaRel.view.ViewItem;

import javax.swing.ImageIcon;

/**
 * 
 * This class represent view table for a {@link FieldElt} object.
 *
 * @param <T> the main type (component)
 */
public abstract class FieldViewItem<T extends FieldElt<T,?>,P extends FieldPropertiesData<T>> 
extends ViewItem<T,P> implements FieldViewData<T>
{
	/*------------------------------------------------------------------------*\
	     						** Constructor... **
	\*------------------------------------------------------------------------*/

	/**
	 * constructor with simple vector field parameter
	 */
	public FieldViewItem(WeltaRel viewer, T data)
	{
		super(viewer,data);
	}

	/**
	 * constructor with simple vector field parameter
	 */
	public FieldViewItem(WeltaRel viewer, T data, ImageIcon icon)
	{
		super(viewer,data,icon);
	}
	
	/*------------------------------------------------------------------------*/
	/**
	 * init. properties pane.
	 */
	@Override
	abstract protected P initProperties();
	
	/*------------------------------------------------------------------------*\
					** Access methods... **
	\*------------------------------------------------------------------------*/

	@SuppressWarnings("unchecked")
	public P getProperties() {
		// Unchecked cast: it relies on the properties object being the P built by initProperties.
		return super.getProperties();
	}
	
	public OrderListFloat getFreqVector()
	{ return(getData().getFreqVector()); }
	
	/*------------------------------------------------------------------------*\
				   	** Tree management methods... **
	\*------------------------------------------------------------------------*/
	/** 
	 * compute the tree.
	 */
	public void initTree(String parentName, ViewerTree fieldComponentTree)
	{
		// An element with no data is left out of the tree.
		if(getData().getCount()>0)
			fieldComponentTree.add(parentName,this);
	}	

	/*------------------------------------------------------------------------*\
						** Object methods... **
	\*------------------------------------------------------------------------*/

	/** 
	 * finalization, delegated to the parent class.
	 */
	public void finalize() throws Throwable
	{
		super.finalize();
	}

	/**
	 * toString
	 * 
	 * @return String
	 */
	public String toString() {
		// List views use this text as the parent name for their children in the tree.
		return(getData().toString());
	}

	/**
	 * access to the {@link XYCurveFloat} which represents the minimum on selected
	 * frequency range.
	 */
	public XYCurveFloat getMinXYCurve()
	{
		// Returns null while the element is not visible, so a hidden item gives no min curve.
		if(getProperties().isVisible().isTrue())
		{
			Complex.DISPLAY_FORMAT displayFormat = getProperties().getDisplayFormat();
			// Phase formats are not used for min/max curves. They fall back to the modulus in dB.
			if (displayFormat == Complex.DISPLAY_FORMAT.PHASE_DEG
					|| displayFormat == Complex.DISPLAY_FORMAT.PHASE_RAD)
				displayFormat = Complex.DISPLAY_FORMAT.MODDB;
			return(getData().getMinXYCurves(displayFormat));
		} else
			return(null);
	}

	/**
	 * access to the {@link XYCurveFloat} which represents the maximum on selected
	 * frequency range.
	 */
	public XYCurveFloat getMaxXYCurve()
	{
		// Returns null while the element is not visible, so a hidden item gives no max curve.
		if(getProperties().isVisible().isTrue())
		{
			Complex.DISPLAY_FORMAT displayFormat = getProperties().getDisplayFormat();
			if (displayFormat == Complex.DISPLAY_FORMAT.PHASE_DEG
					|| displayFormat == Complex.DISPLAY_FORMAT.PHASE_RAD)
				displayFormat = Complex.DISPLAY_FORMAT.MODDB;
			return(getData().getMaxXYCurves(displayFormat));
		} else
			return(null);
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
	{ return(isVisible().isFalse() ? null : getData().getMinXYCurves(format)); }
	
	/**
	 * return the new max values curve.
	 */
	public XYCurveFloat getMaxXYCurves(Complex.DISPLAY_FORMAT format)
	{ return(isVisible().isFalse() ? null : getData().getMaxXYCurves(format)); }


}
