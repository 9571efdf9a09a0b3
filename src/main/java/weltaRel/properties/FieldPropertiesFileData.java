/*
 * Reports and sets visibility for a file view's properties by joining the user view's own state
 * with the list-level state; when getCount() is zero, only the user view's state counts.
 */
package weltaRel.properties;

import com.valvaNex.tools.State;

import weltaRel.properties.fieldProperties.FieldPropertiesList;
import weltaRel.view.FieldViewFileData;

public class FieldPropertiesFileData<V extends FieldViewFileData<?, ?, ?, ?>> extends FieldPropertiesList<V> {

	public FieldPropertiesFileData(V elt) {
		super(elt);
	}

	@Override
	public State isVisible() {
		if (getCount() > 0)
			return getData().getUserView().isVisible().combine(super.isVisible());
		else
			return getData().getUserView().isVisible();
	}

	@Override
	public void setVisible(State isVisible) {
		super.setVisible(isVisible);
		getData().getUserView().setVisible(isVisible);
	}
}
