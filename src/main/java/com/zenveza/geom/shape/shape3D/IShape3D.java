package com.zenveza.geom.shape.shape3D;

import com.zenveza.geom.geom3D.Dimension3D;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.geom3D.Vector3D;
import com.zenveza.geom.shape.GenericShape;
import com.zenveza.number.MyDouble;

/**
 * A 3D shape with MyDouble coordinates that can report its Dimension3D size.
 */
public interface IShape3D extends GenericShape<MyDouble,Point3D,Vector3D,Ray3D> {
	public Dimension3D getSize();
}
