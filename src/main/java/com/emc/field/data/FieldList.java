/*
 * Binds a named, cloneable list type S to members that are at once field items, 3D shapes and
 * Long-keyed group items. Lists also act as ActionListeners.
 */
package com.emc.field.data;

import com.zenveza.geom.shape.shape3D.IShape3D;
import com.zenveza.geom.shape.shape3D.list.ShapeList;
import com.zenveza.group.ItemGroup;

import java.awt.event.ActionListener;

public interface FieldList<S extends FieldList<S,T>
	, T extends FieldItem & IShape3D & ItemGroup<Long>>
	extends FieldItem, ActionListener, ShapeList<T>{
	String getName();
	T[] toArray(T[] a);
	S clone();
	S cloneWithoutData(String name);
	public void finalize() throws Throwable;
}
