package com.emc.field.data;

/**
 * Field object that can be copied with its parameters but without its measured values.
 */
public interface FieldData extends Cloneable{
	/**
	 * Clones the Key and the parameters but voluntarily does
	 * not store the field list.
	 * @return FieldData
	 */
	FieldData cloneWithoutData();  
}
