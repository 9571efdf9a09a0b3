/*
 * Holds display settings for one field component and derives its reference level range from them.
 * The mode (MAX at start) and complex display format (MODDB at start) choose how the component
 * computes its min/max range over a set of selected frequencies; each frequency-selection call
 * rebuilds that set and recomputes the range through updateRefLevel. Changing mode or format alone
 * leaves the stored range unchanged until updateRefLevel runs again. Field and unit selection work
 * by switching visibility.
 */
package weltaRel.properties.fieldProperties;

import com.emc.field.data.FieldComponent;
import com.emc.field.data.FieldDataMinMax;
import com.zenveza.Range;
import com.zenveza.group.list.order.OrderListFloat;
import com.zenveza.number.Complex;

import java.util.ArrayList;
import java.util.Iterator;

public class FieldPropertiesComponent<T extends FieldComponent<T>> extends FieldPropertiesItem<T> {

	private FieldDataMinMax.MODE_VIEW displayMode;
	private Complex.DISPLAY_FORMAT displayFormat;

	private Range magRangeValue;

	/**
	 * Null means nothing has been chosen yet; getSelectedFrequencies then selects the whole
	 * frequency vector on its first call.
	 */
	private OrderListFloat selectedFrequencies = null;

	public FieldPropertiesComponent(T data) {
		super(data);
		displayMode = FieldDataMinMax.MODE_VIEW.MAX;
		displayFormat = Complex.DISPLAY_FORMAT.MODDB;

	}

	/**
	 * Calcul le level
	 */
	@Override
	public void updateRefLevel(OrderListFloat selectedFrequencies) {
		// Replaces the stored range with the component's min/max for the current mode and format
		// over the given frequencies.
		setRangeValue(((FieldComponent<?>) getData()).getMinMaxRange(displayMode, displayFormat, selectedFrequencies));
	}

	// ///////////////////////////////
	// MODE VIEW OPERATION //
	// ///////////////////////////////

	/**
	 * @return the displayMode
	 */
	@Override
	public FieldDataMinMax.MODE_VIEW getDisplayMode() {
		return this.displayMode;
	}

	/**
	 * @param mode the displayMode to set
	 */
	@Override
	public void setDisplayMode(FieldDataMinMax.MODE_VIEW mode) {

		this.displayMode = mode;
	}

	/**
	 * @return the isMode_MaxView
	 */
	@Override
	public boolean isMode_MaxView() {
		if (displayMode == FieldDataMinMax.MODE_VIEW.MAX)
			return true;
		else
			return false;
	}

	/**
	 * @return the isMode_MinView
	 */
	@Override
	public boolean isMode_MinView() {
		if (displayMode == FieldDataMinMax.MODE_VIEW.MIN)
			return true;
		else
			return false;
	}

	/**
	 * @return the isMode_FrequencyView
	 */
	@Override
	public boolean isMode_FrequencyView() {
		if (displayMode == FieldDataMinMax.MODE_VIEW.FREQUENCY)
			return true;
		else
			return false;
	}

	/**
	 * @return the isMode_FrequencyRangeView
	 */
	@Override
	public boolean isMode_FrequencyRangeView() {
		if (displayMode == FieldDataMinMax.MODE_VIEW.FREQUENCY_RANGE)
			return true;
		else
			return false;
	}

	/**
	 * @return the rangeValue
	 */
	@Override
	public Range getRangeValue() {
		return magRangeValue;
	}

	/**
	 * @param range the rangeValue to set
	 */
	@Override
	public void setRangeValue(Range range) {
		magRangeValue = range;
	}

	@Override
	public OrderListFloat getFrequencyRange() {

		return ((FieldComponent<?>) getData()).getFreqVector();
	}

	@Override
	public double getSelectedFrequency() {
		// Gives a frequency only in FREQUENCY mode with a non-empty selection, returning its first
		// entry; every other case, including a range selection, yields -1.0.
		if (isMode_FrequencyView() && selectedFrequencies != null && selectedFrequencies.length() > 0)
			return selectedFrequencies.getFirstItem();
		else
			return -1.0;
	}

	@Override
	public OrderListFloat getSelectedFrequencies() {
		if (selectedFrequencies == null) {
			selectedFrequencies = ((FieldComponent<?>) getData()).getFreqVector();
			updateRefLevel(selectedFrequencies);
		}
		return selectedFrequencies;
	}

	@Override
	public void setSelectedFrequency(double frequency) {
		selectedFrequencies = new OrderListFloat();
		// Only an exact match in the frequency vector is kept: with a vector of 1.0 and 2.0,
		// asking for 1.5 leaves the selection empty, and the range is then computed over no
		// frequencies.
		if (((FieldComponent<?>) getData()).getFreqVector().contain(frequency))
			selectedFrequencies.addElt(frequency);

		updateRefLevel(selectedFrequencies);
	}

	@Override
	public void setSelectedFrequencyRange(Range freqRangeSelected) {
		selectedFrequencies = new OrderListFloat();
		Iterator<Float> it = ((FieldComponent<?>) getData()).getFreqVector().iterator();
		while (it.hasNext()) {
			Float f = it.next();
			// Each frequency of the vector is kept when the given Range contains it, so the
			// selection only holds values present in the vector.
			if (freqRangeSelected.contains(f))
				selectedFrequencies.addElt(f);
		}
		updateRefLevel(selectedFrequencies);
	}

	@Override
	public Range getSelectedFrequencyRange() {
		// Can trigger the lazy selection of the whole vector, and with it a range computation,
		// when nothing was selected yet.
		return getSelectedFrequencies().getRange();
	}

	// ///////////////////////////////
	// COMPLEX DISPLAY OPERATION //
	// ///////////////////////////////

	@Override
	public Complex.DISPLAY_FORMAT getDisplayFormat() {
		return displayFormat;
	}

	@Override
	public void setDisplayFormat(Complex.DISPLAY_FORMAT dataFormat) {
		displayFormat = dataFormat;
	}

	// //////////////////////////////
	// UNITY SETTINGS OPERATION //
	// //////////////////////////////

	/**
	 * @return the unity
	 */
	@Override
	public ArrayList<String> getUnity() {
		ArrayList<String> list = new ArrayList<String>(1);
		list.add(((FieldComponent<?>) getData()).getFieldUnity());
		return list;
	}

	@Override
	public void setUnity(String unity) {
		((FieldComponent<?>) getData()).setFieldUnity(unity);
	}

	// //////////////////////////////
	// FIELD SETTINGS OPERATION //
	// //////////////////////////////

	@Override
	public ArrayList<String> getFieldList() {
		ArrayList<String> list = new ArrayList<String>(1);
		list.add(((FieldComponent<?>) getData()).getFieldComponent());
		return list;
	}

	@Override
	public void setSelectedField(String field) {
		// Visibility becomes true only on an exact name match, so selecting another field hides
		// this one; setSelectedUnity writes the same flag, so of the two calls the later one
		// decides.
		setVisible(((FieldComponent<?>) getData()).getFieldComponent().contentEquals(field));
	}

	@Override
	public void setSelectedUnity(String unit) {
		setVisible(((FieldComponent<?>) getData()).getFieldUnity().contentEquals(unit));
	}
}
