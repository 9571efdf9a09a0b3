package com.emc.field.data.planar;

import com.emc.field.data.FieldPoint;
import com.emc.field.data.elt3D.FieldElt3D;
import com.zenveza.geom.geom3D.BaseInformation;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.group.list.order.OrderListFloat;

/**
 * Holds one FieldPlanar per axis; an axis whose flag was false stays null.
 */
@SuppressWarnings("serial")
public class FieldPlanar3D extends FieldElt3D<FieldPlanar3D, FieldPlanar, FieldPoint> {
	
	//****************************************** Local Method *****************************************
	/**
	 * Static method to construct 3D plannar electric field container without frequency list.
	 * @param name Name of field.
	 * @param hasXcomponent True, if 3D field has x component.
	 * @param hasYcomponent True, if 3D field has y component.
	 * @param hasZcomponent True, if 3D field has z component.
	 * @return The new plannar field instance.
	 */
	public static FieldPlanar3D Electric(String name, boolean hasXcomponent
	                                , boolean hasYcomponent
	                                , boolean hasZcomponent) {
		// The cast picks the OrderListFloat overload, so a null frequency list is passed on.
		return Electric(name, (OrderListFloat)null, hasXcomponent, hasYcomponent, hasZcomponent);
	}
	
	/**
	 * Static method to construct 3D plannar electric field container with frequency list.
	 * @param name Name of field.
	 * @param freqList Frequencie list of field container.
	 * @param hasXcomponent True, if 3D field has x component.
	 * @param hasYcomponent True, if 3D field has y component.
	 * @param hasZcomponent True, if 3D field has z component.
	 * @return The new plannar field instance.
	 */
	public static FieldPlanar3D Electric(String name, OrderListFloat freqList
			                           , boolean hasXcomponent
			                           , boolean hasYcomponent
			                           , boolean hasZcomponent) {
		// Electric fields use unit "V/m" and component prefix "E"; reper is null and the origin is
		// a new Point3D.
		return new FieldPlanar3D(name, "V/m", "E", freqList, null, new Point3D(),
				                 hasXcomponent, hasYcomponent, hasZcomponent);
	}

	/**
	 * Static method to construct 3D plannar magnetic field container without frequency list.
	 * @param name Name of field.
	 * @param hasXcomponent True, if 3D field has x component.
	 * @param hasYcomponent True, if 3D field has y component.
	 * @param hasZcomponent True, if 3D field has z component.
	 * @return The new plannar field instance.
	 */
	public static FieldPlanar3D Magnetic(String name, boolean hasXcomponent
                                               , boolean hasYcomponent
                                               , boolean hasZcomponent) {
		return Magnetic(name, (OrderListFloat)null, hasXcomponent, hasYcomponent, hasZcomponent);
	}

	/**
	 * Static method to construct 3D plannar magnetic field container with frequency list.
	 * @param name Name of field.
	 * @param freqList Frequencie list of field container.
	 * @param hasXcomponent True, if 3D field has x component.
	 * @param hasYcomponent True, if 3D field has y component.
	 * @param hasZcomponent True, if 3D field has z component.
	 * @return The new plannar field instance.
	 */
	public static FieldPlanar3D Magnetic(String name, OrderListFloat freqList
                                                , boolean hasXcomponent
                                                , boolean hasYcomponent
                                                , boolean hasZcomponent) {
		// Magnetic fields use unit "A/m" and component prefix "H"; otherwise built the same way as
		// Electric.
		return new FieldPlanar3D(name, "A/m", "H", freqList, null, new Point3D(),
				                 hasXcomponent, hasYcomponent, hasZcomponent);
	}
	
	//**************************************** Constructors *******************************************
	protected FieldPlanar3D(String name, String fieldUnity, String fieldComponent
		                , OrderListFloat freqList
		                , BaseInformation reper, Point3D origin
		                , boolean hasXcomponent
		                , boolean hasYcomponent
		                , boolean hasZcomponent) {
		// Each axis gets the prefix plus its letter, e.g. "E" + "x" gives "Ex". All built
		// components share the same name, unit, frequency list, reper and origin instance.
		super(name, ! hasXcomponent ? null: new FieldPlanar(name, fieldUnity, fieldComponent + "x", freqList, reper, origin)
			      , ! hasYcomponent ? null: new FieldPlanar(name, fieldUnity, fieldComponent + "y", freqList, reper, origin)
			      , ! hasZcomponent ? null: new FieldPlanar(name, fieldUnity, fieldComponent + "z", freqList, reper, origin));
	}
}
