/*
 * Field property base that supplies the no-argument updateRefLevel by passing the current
 * frequency selection to the one-argument form left to subclasses.
 */
package weltaRel.properties.fieldProperties;

import com.emc.field.data.virtual.FieldElt;

import weltaRel.properties.PropertiesItem;

public abstract class FieldPropertiesItem<T extends FieldElt>
		extends PropertiesItem<T> implements FieldPropertiesData<T> {

	public FieldPropertiesItem(T data) {
		super(data);
	}

	/**
	 * Calcul le level
	 */
	@Override
	public void updateRefLevel() {
		updateRefLevel(getSelectedFrequencies());
	}
}
