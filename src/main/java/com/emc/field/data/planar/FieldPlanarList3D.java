package com.emc.field.data.planar;

import com.emc.field.data.elt3D.FieldElt3D;
import com.zenveza.group.list.order.OrderListFloat;

/**
 * Holds one FieldPlanarList per axis.
 */
@SuppressWarnings("serial")
public class FieldPlanarList3D extends FieldElt3D<FieldPlanarList3D, FieldPlanarList, FieldPlanar> {
	//****************************************** Local Method *****************************************
	/**
	 * Static method to construct 3D plannar magnetic field container without frequency list.
	 * @param name Name of field.
	 * @return The new plannar field instance.
	 */
	public static FieldPlanarList3D Magnetic(String name) {
		// Creates all three axes.
		return Magnetic(name, true, true, true);
	}

	/**
	 * Static method to construct 3D plannar magnetic field container without frequency list.
	 * All three components are always created.
	 * @param name Name of field.
	 * @param hasXcomponent Ignored.
	 * @param hasYcomponent Ignored.
	 * @param hasZcomponent Ignored.
	 * @return The new plannar field instance.
	 */
	public static FieldPlanarList3D Magnetic(String name, boolean hasXcomponent
                                                        , boolean hasYcomponent
		                                                , boolean hasZcomponent) {
		return Magnetic(name, (OrderListFloat)null, true, true, true);
	}

	/**
	 * Static method to construct 3D plannar magnetic field container with frequency list.
	 * All three components are always created.
	 * @param name Name of field.
	 * @param freqList Array of unique frequencies.
	 * @param hasXcomponent Ignored.
	 * @param hasYcomponent Ignored.
	 * @param hasZcomponent Ignored.
	 * @return The new plannar field instance.
	 */
	public static FieldPlanarList3D Magnetic(String name, double[] freqList
			                                            , boolean hasXcomponent
			                                            , boolean hasYcomponent
			                                            , boolean hasZcomponent) {
		// The double array is wrapped in an OrderListFloat before delegating.
		return Magnetic(name, new OrderListFloat(freqList, 0.001), true, true, true);
	}

	/**
	 * Static method to construct 3D plannar magnetic field container with frequency list.
	 * @param name Name of field.
	 * @param freqList Array of unique frequencies.
	 * @param hasXcomponent True, if 3D field has x component.
	 * @param hasYcomponent True, if 3D field has y component.
	 * @param hasZcomponent True, if 3D field has z component.
	 * @return The new plannar field instance.
	 */
	public static FieldPlanarList3D Magnetic(String name, OrderListFloat freqList
                                                        , boolean hasXcomponent
                                                        , boolean hasYcomponent
                                                        , boolean hasZcomponent) {
		// Axis tags are stripped from the name before the component lists are named.
		return new FieldPlanarList3D(nameFilter(name), "A/m", "H", freqList, hasXcomponent, hasYcomponent, hasZcomponent);
	}
	
	/**
	 * Static method to construct 3D plannar electric field container without frequency list.
	 * @param name Name of field.
	 * @return The new plannar field instance.
	 */
	public static FieldPlanarList3D Electric(String name) {
		return Electric(name, true, true, true);
	}
	
	/**
	 * Static method to construct 3D plannar electric field container without frequency list.
	 * All three components are always created.
	 * @param name Name of field.
	 * @param hasXcomponent Ignored.
	 * @param hasYcomponent Ignored.
	 * @param hasZcomponent Ignored.
	 * @return The new plannar field instance.
	 */
	public static FieldPlanarList3D Electric(String name, boolean hasXcomponent
                                                        , boolean hasYcomponent
		                                                , boolean hasZcomponent) {
		return Electric(name, (OrderListFloat)null, true, true, true);
	}

	/**
	 * Static method to construct 3D plannar electric field container with frequency list.
	 * All three components are always created.
	 * @param name Name of field.
	 * @param freqList Array of unique frequencies.
	 * @param hasXcomponent Ignored.
	 * @param hasYcomponent Ignored.
	 * @param hasZcomponent Ignored.
	 * @return The new plannar field instance.
	 */
	public static FieldPlanarList3D Electric(String name, double[] freqList
			                                            , boolean hasXcomponent
			                                            , boolean hasYcomponent
			                                            , boolean hasZcomponent) {
		return Electric(name, new OrderListFloat(freqList, 0.001), true, true, true);
	}

	/**
	 * Static method to construct 3D plannar electric field container with frequency list.
	 * @param name Name of field.
	 * @param freqList Array of unique frequencies.
	 * @param hasXcomponent True, if 3D field has x component.
	 * @param hasYcomponent True, if 3D field has y component.
	 * @param hasZcomponent True, if 3D field has z component.
	 * @return The new plannar field instance.
	 */
	public static FieldPlanarList3D Electric(String name, OrderListFloat freqList
                                                        , boolean hasXcomponent
                                                        , boolean hasYcomponent
                                                        , boolean hasZcomponent) {
		return new FieldPlanarList3D(nameFilter(name), "V/m", "E", freqList, hasXcomponent, hasYcomponent, hasZcomponent);
	}

	/**
	 * Build 3D field list from its component lists, which must share field component and unity.
	 * @param xField X component list, may be null.
	 * @param yField Y component list, may be null.
	 * @param zField Z component list, may be null.
	 * @return The new 3D field list.
	 */
	public static FieldPlanarList3D built(FieldPlanarList xField, FieldPlanarList yField, FieldPlanarList zField) {
		// checking field value component is equivalent for initialisation
		String xComponent = xField == null ? null: xField.getFieldComponent();
		// An absent component gives null, and only pairs where both sides are present are
		// compared.
		String yComponent = yField == null ? null: yField.getFieldComponent();
		String zComponent = zField == null ? null: zField.getFieldComponent();
		
		if (xComponent != null) {
			// Only the first character is compared, so "Ex" and "Ey" pass while "Ex" and "Hy"
			// fail. Two lists that are both "Ex" also pass.
			if (yComponent != null && (xComponent.charAt(0) != yComponent.charAt(0)))
				throw new IllegalArgumentException("FieldPlanar3DList.built: Field componenet information of both x and y input parameters must equal.");
				
			if (zComponent != null && (xComponent.charAt(0) != zComponent.charAt(0)))
				throw new IllegalArgumentException("FieldPlanar3DList.built: Field componenet information of both x and z input parameters must equal.");
		}
		else {
			// Without x, y and z are checked against each other.
			if (yComponent != null && zComponent != null && (yComponent.charAt(0) != zComponent.charAt(0)))
				throw new IllegalArgumentException("FieldPlanar3DList.built: Field componenet information of both y and z input parameters must equal.");
		}
	
		// checking unity field value is equivalent for initialisation
		String xUnity = xField == null ? null: xField.getFieldUnity();
		String yUnity = yField == null ? null: yField.getFieldUnity();
		String zUnity = zField == null ? null: zField.getFieldUnity();
		
		if (xUnity != null) {
			// Unity is compared in full, unlike the component, which is compared by its first
			// character.
			if (yUnity != null && ! xUnity.contentEquals(yUnity))
				throw new IllegalArgumentException("FieldPlanar3DList.built: Field unity information of both x and y input parameters must equal.");
			
			if (zUnity != null && ! xUnity.contentEquals(zUnity))
				throw new IllegalArgumentException("FieldPlanar3DList.built: Field unity information of both x and z input parameters must equal.");
		}
		else {
			if (yUnity != null && zUnity != null && ! yUnity.contentEquals(zUnity))
				throw new IllegalArgumentException("FieldPlanar3DList.built: Field unity information of both y and z input parameters must equal.");
		}

		// If all three inputs are null, the checks pass, but the constructor's name lookup throws
		// NullPointerException.
		return new FieldPlanarList3D(xField, yField, zField);
	}
	
	/**
	 * Removes E and H axis tags anywhere in the name, e.g. "HxProbe" becomes "Probe". A null name
	 * throws NullPointerException.
	 */
	private static String nameFilter(String name) {
		// The underscore forms must be removed before the bare ones. Otherwise "Probe_Hx" would
		// lose only "Hx" and keep a trailing "_".
		name = name.replace("_Hx", "");
		name = name.replace("_Hy", "");
		name = name.replace("_Hz", "");
		name = name.replace("Hx", "");
		name = name.replace("Hy", "");
		name = name.replace("Hz", "");
		name = name.replace("_Ex", "");
		name = name.replace("_Ey", "");
		name = name.replace("_Ez", "");
		name = name.replace("Ex", "");
		name = name.replace("Ey", "");
		name = name.replace("Ez", "");
		return name;
	}
	
	//**************************************** Constructors *******************************************
	private FieldPlanarList3D(FieldPlanarList xField, FieldPlanarList yField, FieldPlanarList zField) {
		// name is taken from the first given component
		super(nameFilter((xField != null ? xField : yField != null ? yField : zField).getName()), xField, yField, zField);
	}
	
	/**
	 * Each component list is named "<filtered name>_<prefix><axis>". Reper and origin are passed
	 * as null, as FieldPlanarList requires.
	 */
	private FieldPlanarList3D(String name, String fieldUnity, String fieldComponent
		                , OrderListFloat freqList
		                , boolean hasXcomponent
		                , boolean hasYcomponent
		                , boolean hasZcomponent) {
		// Example: the name "Probe_Hx" filters to "Probe", giving lists "Probe_Hx", "Probe_Hy" and
		// "Probe_Hz".
		super(nameFilter(name), ! hasXcomponent ? null: new FieldPlanarList(nameFilter(name) + "_" + fieldComponent + "x", fieldUnity, fieldComponent + "x", freqList, null, null)
			                  , ! hasYcomponent ? null: new FieldPlanarList(nameFilter(name) + "_" + fieldComponent + "y", fieldUnity, fieldComponent + "y", freqList, null, null)
			                  , ! hasZcomponent ? null: new FieldPlanarList(nameFilter(name) + "_" + fieldComponent + "z", fieldUnity, fieldComponent + "z", freqList, null, null));
	}

	/**
	 * The result comes from the first non-null axis in x, y, z order; later axes are not
	 * consulted. With no axes it returns false.
	 */
	@Override
	public boolean isMagnetic() {
		FieldPlanarList X = getX();
		if (X != null)
			return X.isMagnetic();
		X = getY();
		if (X != null)
			return X.isMagnetic();
		X = getZ();
		return (X != null) ? X.isMagnetic(): false;
	}
}
