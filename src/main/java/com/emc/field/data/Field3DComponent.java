/*
 * Specialises the shape element to points carrying FieldPointVector data, with a field unit, a
 * component name and a frequency list passed to the parent. No data is stored through this class:
 * each add method returns false without storing anything.
 */
package com.emc.field.data;

import com.emc.field.data.virtual.FieldEltItem;
import com.zenveza.geom.geom3D.OrthogonalReper;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.group.list.order.OrderListFloat;

public class Field3DComponent<S extends Field3DComponent<S>> extends FieldShapeElt<S, FieldPointVector>{

	public Field3DComponent(String name, String fieldUnity, String fieldComponent, OrderListFloat freqList) {
		super(name, fieldUnity, fieldComponent, freqList);
	}
	/**
	 * Also hands a frame and origin to the parent, which the other constructor leaves to the
	 * parent's defaults.
	 */
	public Field3DComponent(String name, String fieldUnity, String fieldComponent, OrderListFloat freqList, OrthogonalReper reper, Point3D origin) {
		super(name, fieldUnity, fieldComponent, freqList, reper, origin);
	}

	/**
	 * Matches no field type, so every type check against this element fails.
	 */
	@Override
	public boolean isType(FieldEltItem.FIELDTYPE type) {
		return false;
	}

	@Override
	public boolean addItem(S item, FieldEltItem.FUSIONOPERATION op) {
		return false;
	}
	@Override
	public boolean add(FieldPointVector data, FieldEltItem.FUSIONOPERATION op) {
		return false;
	}
	@Override
	public boolean addPt(FieldPoint pt, FieldEltItem.FUSIONOPERATION op) {
		return false;
	}
}
