/*
 * Declares a 3D shape that is also a group of shapes keyed by Long, adding a typed clone and a
 * removal by key with a first flag.
 */
package com.zenveza.geom.shape.shape3D.list;

import com.zenveza.geom.shape.shape3D.IShape3D;
import com.zenveza.group.GenericGroup;
import com.zenveza.group.ItemGroup;

public interface ShapeList<T extends IShape3D & ItemGroup<Long>>
        extends IShape3D, GenericGroup<T> {

    @Override
    public ShapeList<T> clone();

    public boolean remove(Long key, boolean first);

}
