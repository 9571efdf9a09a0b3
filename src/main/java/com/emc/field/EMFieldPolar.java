/*
 * Mutable holder of an E and an H polar complex vector, each read and replaced on its own through
 * its getter and setter.
 */
package com.emc.field;

import com.zenveza.geom.geom3D.PolarVector3DComplex;

public class EMFieldPolar {
	private PolarVector3DComplex E,H;

	public EMFieldPolar(PolarVector3DComplex E, PolarVector3DComplex H){
		this.E = E;
		this.H = H;
	}

	public PolarVector3DComplex getE() { return E; }
	public void setE(PolarVector3DComplex e) { E = e; }
	public PolarVector3DComplex getH() { return H; }
	public void setH(PolarVector3DComplex h) { H = h; }
}
