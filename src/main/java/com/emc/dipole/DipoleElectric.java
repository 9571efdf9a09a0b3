/*
 * Field of a short radiating electric dipole at a point given in the dipole's own frame.
 * DipoleRadiated rotates the observation point into that frame and rotates the returned field
 * back. The private static method works in polar coordinates, and the override projects its result
 * onto x, y and z.
 */
package com.emc.dipole;

import com.emc.field.EMFieldCartesian;
import com.emc.field.EMFieldPolar;
import com.emc.theory.FreeSpace;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.geom3D.PolarVector3D;
import com.zenveza.geom.geom3D.PolarVector3DComplex;
import com.zenveza.geom.geom3D.Vector3D;
import com.zenveza.geom.geom3D.Vector3DComplex;
import com.zenveza.number.Complex;

public class DipoleElectric extends DipoleRadiated{
	/**
	 *
	 * @param ptIn
	 * @param ptOut
	 */
	public DipoleElectric(Point3D ptIn, Point3D ptOut) {
		super(ptIn,ptOut);
	}

	/**
	 * Converts the position to r, theta and phi and projects the polar field with the spherical
	 * unit vectors. Only H has a phi component, so its z component is zero.
	 */
	@Override
	protected EMFieldCartesian internal_getField(Complex current, double freq,double length,
			Vector3D position) {
		PolarVector3D pt = new PolarVector3D(position);
		EMFieldPolar field = internal_getField(current, freq, length, pt);

		Vector3DComplex E = new Vector3DComplex(
				field.getE().getR().mult(position.X()/pt.r()).
				add(field.getE().getTheta().mult(Math.cos(pt.theta())*Math.cos(pt.phi()))),
				field.getE().getR().mult(position.Y()/pt.r()).
				add(field.getE().getTheta().mult(Math.cos(pt.theta())*Math.sin(pt.phi()))),
				field.getE().getR().mult(position.Z()/pt.r()).
				add(field.getE().getTheta().mult(-Math.sin(pt.theta())))
				);

		Vector3DComplex H = new Vector3DComplex(
				field.getH().getPhi().mult(-Math.sin(pt.phi())),
				field.getH().getPhi().mult(Math.cos(pt.phi())),
				new Complex()
				);

		return new EMFieldCartesian(E,H);
	}

	/**
	 * field of an elementary electric dipole, in polar coordinates.
	 * @param current
	 * @param freq
	 * @param length in m
	 * @param pt position in the frame of the dipole
	 * @return
	 */
	private static EMFieldPolar internal_getField(Complex current,double freq,double length,PolarVector3D pt) {
		// B is the wave number 2π divided by getLanda(freq), and Br is the electrical distance.
		double B = Math.PI*2/FreeSpace.getLanda(freq);
		double Br = B*pt.r();
		double kAm = current.getMod()*length*B*B/(4*Math.PI);
		// Subtracting Br adds the propagation delay to the current's phase.
		double kPh = current.getArg() - Br;
		Complex k0 = new Complex(kAm,kPh, false, false);

		double invBr = 1/Br;
		double invBr2 = invBr*invBr;
		double sinT =  Math.sin(pt.theta());
		PolarVector3DComplex H =new PolarVector3DComplex(
				new Complex(),//Hr
				new Complex(),//Htheta
				k0.mult(sinT).mult(new Complex(invBr2,invBr))//Hphi
				);

		double invBr3 = invBr*invBr2;
		// The 1/Br³ terms dominate the near field and the 1/Br term dominates the far field. For
		// example, Br=0.5 gives invBr=2, invBr2=4 and invBr3=8, so the Etheta factor is 4-6j.
		PolarVector3DComplex E =new PolarVector3DComplex(
				new Complex(invBr2,-invBr3).mult(k0.mult(Math.cos(pt.theta())*2*FreeSpace.N0)),//Er
				new Complex(invBr2,invBr-invBr3).mult(k0.mult(sinT*FreeSpace.N0)),//Etheta
				new Complex());//Ephi

		return new EMFieldPolar(E,H);
	}




	/*
	 * Application
	 */

	public static void main(String[] args) {

		Complex current = new Complex(10e-3,0);
		double freq=100e6;//Hz

		internal_getField(current, freq, 20e-3, new PolarVector3D(0.011357816691600547,-1.9513027039072615,2.6476086928004));


		// The endpoints at x=-4 and x=4 give a centre of (0,0,1) and a length of 8. The probes
		// below form a 3×3 grid at z=2 and are computed without a ground plane.
		DipoleElectric eDip = new DipoleElectric(new Point3D(-4,0,1),new Point3D(4,0,1));

		EMFieldCartesian em;
		em = eDip.getField(new Point3D(0,0,2), current, 100e6,false);
		em = eDip.getField(new Point3D(1,0,2), current, 100e6,false);
		em = eDip.getField(new Point3D(-1,0,2), current, 100e6,false);
		em = eDip.getField(new Point3D(0,1,2), current, 100e6,false);
		em = eDip.getField(new Point3D(1,1,2), current, 100e6,false);
		em = eDip.getField(new Point3D(-1,1,2), current, 100e6,false);
		em = eDip.getField(new Point3D(0,-1,2), current, 100e6,false);
		em = eDip.getField(new Point3D(1,-1,2), current, 100e6,false);
		em = eDip.getField(new Point3D(-1,-1,2), current, 100e6,false);
	}

}
