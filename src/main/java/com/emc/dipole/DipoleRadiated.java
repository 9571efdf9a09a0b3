package com.emc.dipole;

import com.emc.field.EMFieldCartesian;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.geom3D.PolarVector3D;
import com.zenveza.geom.geom3D.Vector3D;
import com.zenveza.number.Complex;

/**
 * elementary radiating dipole, placed between two points.
 *
 */
public abstract class DipoleRadiated {

	private Point3D pos;//the central position

	/**
	 * theta: angle formed between r & z.<br>
	 * phi: angle formed between r & x<br>
	 * r: length of the dipole<br>
	 */
	private PolarVector3D dir;//angles of the dipole

	/**
	 * The direction vector runs from ptIn to ptOut; its length dir.r() is the dipole length.
	 */
	public DipoleRadiated(Point3D ptIn, Point3D ptOut) {
		Vector3D v = new Vector3D(ptIn,ptOut);
		dir = new PolarVector3D(v);

		// The center is halfway along the dipole; for example, (-4,0,1) to (4,0,1) gives (0,0,1)
		// with r=8.
		pos = ptIn.add(new Vector3D(dir.div(2)));
	}

	/**
	 * @param position
	 * @return EMFieldCartesian
	 */
	public EMFieldCartesian getField(Point3D position,Complex current,double freq,int meshingSize){
		return getField(position,current, freq, false);
	}
	
	/**
	 * compute the field at the position; with a ground plan, the field of the
	 * dipole mirrored against z=0 is added.
	 * @param position
	 * @param current
	 * @param freq
	 * @param withGroundPlan
	 * @return
	 */
	public EMFieldCartesian getField(Point3D position,Complex current,double freq,boolean withGroundPlan){
		// Rotate by -phi around Z, then by -theta around Y, so the dipole lies along z. The field
		// is rotated back in the reverse order, Y then Z.
		Vector3D pt = new Vector3D(pos,position);	
		pt.rotateZ(-dir.phi());
		pt.rotateY(-dir.theta());

		EMFieldCartesian field =internal_getField(current, freq, dir.r(), pt);
		field.getH().rotateY(dir.theta());
		field.getE().rotateY(dir.theta());
		field.getH().rotateZ(dir.phi());
		field.getE().rotateZ(dir.phi());

		if(withGroundPlan){
			/*
			 * We are doing a symmetry against z= o
			 */
			pt = new Vector3D(new Point3D(pos.X(),pos.Y(),-pos.Z()),position);	
			pt.rotateZ(-dir.phi()-Math.PI);
			pt.rotateY(-dir.theta());
			EMFieldCartesian fieldGnd =internal_getField(current, freq, dir.r(), pt);
			fieldGnd.getH().rotateY(dir.theta());
			fieldGnd.getE().rotateY(dir.theta());
			fieldGnd.getH().rotateZ(dir.phi()+Math.PI);
			fieldGnd.getE().rotateZ(dir.phi()+Math.PI);
			field = field.add(fieldGnd);
		}
		return field;
	}


	protected abstract EMFieldCartesian internal_getField(Complex current,double freq,double length,
			Vector3D position);



	@Override
	public String toString() {
		return pos.toString()+dir.toString();
	}
}
