/*
 * Second DipoleRadiated subtype, which Wire builds for its MAGNETIC type. The endpoints set the
 * centre, length and orientation in the parent.
 */
package com.emc.dipole;

import com.emc.field.EMFieldCartesian;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.geom3D.Vector3D;
import com.zenveza.number.Complex;

public class DipoleMagnetic extends DipoleRadiated{

	public DipoleMagnetic(Point3D ptIn, Point3D ptOut) {
		super(ptIn,ptOut);
	}

	@Override
	protected EMFieldCartesian internal_getField(Complex current, double freq,double length,
			Vector3D position) {

		//TODO
		return null;
	}

}
