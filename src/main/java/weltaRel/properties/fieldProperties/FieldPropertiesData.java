/*
 * Declares the field-display contract layered on the shape drawing properties: view mode,
 * reference level range, frequency selection, complex display format, unit and field name. In
 * FieldPropertiesComponent the mode, format and selected frequencies feed the range through
 * updateRefLevel, and field or unit selection toggles visibility.
 */
package weltaRel.properties.fieldProperties;

import com.emc.field.data.FieldDataMinMax;
import com.zenveza.Range;
import com.zenveza.geom.shape.shape3D.PrimitiveShape3D;
import com.zenveza.group.ItemGroup;
import com.zenveza.group.list.order.OrderListFloat;
import com.zenveza.number.Complex;

import weltaRel.properties.PropertiesData;

import java.util.ArrayList;

public interface FieldPropertiesData<T extends PrimitiveShape3D & ItemGroup<Long>> extends PropertiesData<T> {

	/**
	 * The no-argument form reuses the current frequency selection, as FieldPropertiesItem does by
	 * passing getSelectedFrequencies.
	 */
	public void updateRefLevel();

	public void updateRefLevel(OrderListFloat selectedFrequencies);

	// //////////////////////////////
	// MODE VIEW OPERATION //
	// //////////////////////////////
	public FieldDataMinMax.MODE_VIEW getDisplayMode();

	public void setDisplayMode(FieldDataMinMax.MODE_VIEW mode);

	public boolean isMode_MaxView();

	public boolean isMode_MinView();

	public boolean isMode_FrequencyView();

	public boolean isMode_FrequencyRangeView();

	public Range getRangeValue();

	public void setRangeValue(Range range);

	// ///////////////////////////////
	// FREQUENCY OPERATION //
	// ///////////////////////////////

	public OrderListFloat getFrequencyRange();

	/**
	 * FieldPropertiesComponent returns -1.0 here whenever no single frequency is selected in
	 * FREQUENCY mode.
	 */
	public double getSelectedFrequency();

	public OrderListFloat getSelectedFrequencies();

	public void setSelectedFrequency(double frequency);

	public void setSelectedFrequencyRange(Range freqRangeSelected);

	public Range getSelectedFrequencyRange();

	// ///////////////////////////////
	// COMPLEX DISPLAY OPERATION //
	// ///////////////////////////////

	public Complex.DISPLAY_FORMAT getDisplayFormat();

	public void setDisplayFormat(Complex.DISPLAY_FORMAT dataFormat);

	// //////////////////////////////
	// UNITY SETTINGS OPERATION //
	// //////////////////////////////

	public ArrayList<String> getUnity();

	public void setUnity(String unity);

	// //////////////////////////////
	// FIELD SETTINGS OPERATION //
	// //////////////////////////////
	public ArrayList<String> getFieldList();

	/**
	 * In FieldPropertiesComponent both selectors work by setting visibility from an exact string
	 * match.
	 */
	public void setSelectedField(String field);

	public void setSelectedUnity(String unit);

}
