/*
 * Holds an electric and a magnetic complex 3D vector and combines pairs component by component.
 * add and sub build new objects rather than changing either operand's fields.
 */
package com.emc.field;

import com.zenveza.geom.geom3D.Vector3DComplex;

public class EMFieldCartesian {
	private Vector3DComplex E,H;
	
	/**
	 * Both vectors start at zero, so adding this object leaves another field's values unchanged.
	 */
	public EMFieldCartesian(){
		this(new Vector3DComplex(0., 0., 0.),new Vector3DComplex(0., 0., 0.));
	}
	public EMFieldCartesian(Vector3DComplex E, Vector3DComplex H){
		this.E = E;
		this.H = H;
	}
	
	public EMFieldCartesian add(EMFieldCartesian emField){
		return new EMFieldCartesian(this.E.add(emField.E),this.H.add(emField.H));
	}
	
	public EMFieldCartesian sub(EMFieldCartesian emField){
		return new EMFieldCartesian(this.E.sub(emField.E),this.H.sub(emField.H));
	}
	
	public Vector3DComplex getE(){ return this.E; }
	public Vector3DComplex getH(){ return this.H; }
	@Override
	public String toString() {
		return "[E" + E + "; H" + H + "]";
	}
}
