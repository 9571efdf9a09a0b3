package com.emc.field.data.virtual;

import com.emc.field.data.FieldData;
import com.emc.field.data.FieldDataMinMax;
import com.emc.field.data.FieldShapeItem;
import com.zenveza.Range;
import com.zenveza.geom.geom3D.OrthogonalReper;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.group.list.order.OrderListFloat;
import com.zenveza.number.Complex;

import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.UUID;

/**
 * <b>FieldElt</b> : Abstract class of field elements
 *
 *
 * @param <S> Type of the high level object which contains data
 * @param <T> Type of the Data
 */
public abstract class FieldElt<S extends FieldElt<S,T>,T extends FieldData> extends FieldShapeItem implements ActionListener {
	
	/**
	 * Description of the field element
	 */
	private String name;
	
	/**
	 * Unity of the field component (can be whatever we want)
	 */
	private String fieldUnity;
	
	/**
	 * Field component, it must starts with 'h' for magnetic field or 'e' for electric field
	 */
	protected String fieldComponent;
	
	/**
	 * Frequencies this item is designed for (can be null)
	 */
	protected OrderListFloat freqList;
	
	/**
	 * Construct data with a description
	 * @param _name description
	 */
	protected FieldElt(String _name){
		// Unit, component and reper stay null here; only the name and a default origin are set.
		this(_name, null, null, new Point3D());
	}
	/**
	 * Construct object with a description, frequencies and geometry
	 * @param _name as description
	 * @param _freqlist Available frequencies in case of no data are filled, can be null
	 * @param _reper Reper of the shape
	 * @param _origin Position of the shape
	 */
	private FieldElt(String _name, OrderListFloat _freqlist, OrthogonalReper _reper, Point3D _origin){
		// Each instance gets a random id taken from the low 64 bits of a fresh UUID.
		super(Long.valueOf(UUID.randomUUID().getLeastSignificantBits()), _reper, _origin);
		this.freqList = _freqlist;
		name = _name;
	}
	/**
	 * Construct object with a descritpion and field unity
	 * @param _name description of the field
	 * @param _unity descprition of the field unity (arvitrary)
	 * @param _component must be to begin with 'h' for magnetic field or 'e' for electric field
	 * @param _freqlist Available frequencies in case of no data are filled, can be null
	 * @param _reper Reper of the shape
	 * @param _origin Position of the shape
	 */
	public FieldElt(String _name, String _unity, String _component,
			OrderListFloat _freqlist, OrthogonalReper _reper, Point3D _origin){
		this(_name, _freqlist, _reper, _origin);
		// The setters run after the chained constructor so that their filtering rules also apply
		// to constructor arguments.
		setFieldUnity(_unity);
		setFieldComponent(_component);
	}
	
	/**
	 * Get the full description name
	 */
	public String getDescription() {
		 return name;
		 }
	
	/**
	 * Get the frequency vector
	 * @return null if no specified
	 */
	@Override
	public OrderListFloat getFreqVector() {
		return freqList;
	}

	
	// ------------------------------------------------------------------------
	// DATA
	// ------------------------------------------------------------------------

	/**
	 * Add data
	 */
	public abstract boolean add( T data);
	
	/**
	 * Remove data
	 */
	public abstract boolean remove( T data);
	
	/**
	 * Remove all datas
	 */
	public abstract void removeAll();
	
	/**
	 * Iterator on data
	 */
	public abstract Iterator<T> iterator();

	
	/**
	 * Get dataset descriptor
	 */
	public String getName(){
		return name;
	}
	/**
	 * Set dataset descriptor
	 */
	public void setName(String _name){
		name = _name;
	}
	
	/**
	 * Get the name of field component. By convention this name begins with "e" for a electric field component and
	 * begins with "h" for a magnetic field component
	 */
	@Override
	public String getFieldComponent() {
		return fieldComponent;
	}
	
	/**
	 * Set the name of field component. By convention this name begins with "e" for a electric field component and
	 * begins with "h" for a magnetic field component
	 * @param _fieldComponent field component name
	 */
	public void setFieldComponent(String _fieldComponent) {
		// A null value clears the component. A non-null value is kept only if it starts with 'h'
		// or 'e' in either case, so "Hx" and "ex" are accepted. Any other value is ignored
		// silently, and the previous component stays.
		if( _fieldComponent == null )
			fieldComponent = null;
		 else if( _fieldComponent.toLowerCase().startsWith("h") || _fieldComponent.toLowerCase().startsWith("e") )
			 fieldComponent = _fieldComponent;
	}
	
	/**
	 * Check if this field element is a magnetic field component
	 * @return set if field component name begins with "h" 
	 */
	@Override
	public boolean isMagnetic(){
		// The test ignores case, so "Hz" counts as magnetic. A component must be set first.
		return getFieldComponent().toLowerCase().startsWith("h");
	}
	
	/**
	 * Check if this field element is an electric field component
	 * @return set if field component name begins with "e" 
	 */
	@Override
	 public boolean isElectric(){
		 return getFieldComponent().toLowerCase().startsWith("e");
	 }

	/**
	 * Get the name of the field unity
	 */
	@Override
	public String getFieldUnity() {
		return fieldUnity;
	}

	/**
	 * Set the name of the field unity
	 * exemple : V/m
	 */
	public void setFieldUnity(String _unity) {
		// An empty unit is stored as the three-character text ' ' (quote, space, quote). A null
		// unit stays null.
		if( _unity != null && _unity.length() == 0 )
				fieldUnity = "\' \'";
		else	fieldUnity = _unity;
	}

	
	@Override
	public String toString() {
		return name;
	}

	/**
	 * Check if the field components are the same
	 */
	public boolean isSame(S item) {
		// Two items match only when both the component and the unit text are equal, with case
		// counted. Both fields must be non-null on this item.
		if ( this.fieldComponent.contentEquals(item.getFieldComponent())
				&& this.fieldUnity.contentEquals(item.getFieldUnity())) {
			return true;
		} else {
			return false;
		}
	}

	
	
	// ------------------------------------------------------------------------
	// Clone
	// ------------------------------------------------------------------------


	@Override
	public Range getMinMaxRange(FieldDataMinMax.MODE_VIEW displayMode, Complex.DISPLAY_FORMAT displayFormat){
		// The range covers the whole frequency vector of this element.
		return getMinMaxRange(displayMode, displayFormat, getFreqVector());
	}
	 
	@Override
	public Range getMinMaxRange(FieldDataMinMax.MODE_VIEW displayMode, Complex.DISPLAY_FORMAT displayFormat,double selectedFrequency){
		// The frequency is turned into its position in the frequency vector. That vector must not
		// be null here.
		return getMinMaxRange(displayMode, displayFormat, getFreqVector().indexOf(selectedFrequency));
	 }

	
	@SuppressWarnings("unchecked")
	@Override
	public S clone() {
		// The frequency list is cloned, so the copy and the source never share it.
		S o = (S) super.clone();
		if( freqList != null )
			o.freqList = freqList.clone();
		else
			o.freqList = null;
		return o;
	}
	
	/**
	 * Clone the object without the list of elements but keeps items caracteristics
	 */
	public S cloneWithoutData(String _name) {
		// The name is set after the reset, so only the name differs from a data-free copy.
		S o = cloneWithoutData();
		((FieldElt<S,T>) o).name = _name;
		return o;
	}

	@SuppressWarnings("unchecked")
	@Override
	public S cloneWithoutData() {
		// The copy keeps the name but drops frequencies, reper, component and unit. Its origin is
		// reset to a new default point.
		S o = (S) super.clone();
		o.freqList = null;
		o.setOrigin( new Point3D());
		o.setReper(null);
		o.fieldComponent = null;
		((FieldElt<S,T>) o).fieldUnity = null;
		return o;
	}
	
	
	@Override
	public void finalize() throws Throwable  {
		// These fields are cleared before the parent's finalizer runs.
		fieldUnity = null;
		fieldComponent = null;
		super.finalize();
	}
	
	
}
