/*
 * Holds an on/off choice for each of the six field components as a post-processing parameter set
 * named ComponentProperties. The constructor or either set method fills it, and the isXx getters
 * or toString read it back.
 */
package com.emc.field.ui;

import weltaRel.postProcessing.PostProcessingParameters;

public class ComponentProperties extends PostProcessingParameters {
	
	private boolean isEx;
	private boolean isEy;
	private boolean isEz;
	private boolean isHx;
	private boolean isHy;
	private boolean isHz;


	public ComponentProperties(boolean _isEx, boolean _isEy,boolean _isEz,boolean _isHx, boolean _isHy,boolean _isHz) {
		super("ComponentProperties");
		set(_isEx, _isEy, _isEz, _isHx, _isHy, _isHz);
	}
	
	public void set(boolean _isEx, boolean _isEy,boolean _isEz,boolean _isHx, boolean _isHy,boolean _isHz){
		isEx = _isEx;
		isEy = _isEy;
		isEz = _isEz;
		isHx = _isHx;
		isHy = _isHy;
		isHz = _isHz;
	}

	/**
	 * Copies the six values instead of keeping the argument, so this object remains the one its
	 * holders already reference.
	 */
	public void set(ComponentProperties properties){
		set( properties.isEx(), properties.isEy(), properties.isEz(),
				properties.isHx(), properties.isHy(), properties.isHz());
	}
	
	@Override
	public String toString() {
		// Builds a comma-separated list in the fixed order Ex, Ey, Ez, Hx, Hy, Hz. With only Ex
		// and Hz set, it ends in " - [Ex,Hz]". With no flag set, ans stays null and the
		// concatenation prints [null].
		String ans = null;
		if( isEx ){
			ans = "Ex";
		}
		if( isEy ){
			if( ans == null )	{ans = "Ey";}
			else			{ans += ",Ey";}
		}
		if( isEz ){
			if( ans == null )	{ans = "Ez";}
			else			{ans += ",Ez";}
		}
		if( isHx ){
			if( ans == null )	{ans = "Hx";}
			else			{ans += ",Hx";}
		}
		if( isHy ){
			if( ans == null )	{ans = "Hy";}
			else			{ans += ",Hy";}
		}
		if( isHz ){
			if( ans == null )	{ans = "Hz";}
			else			{ans += ",Hz";}
		}		
		return super.toString()+" - "+"["+ans+"]";
	}


	public boolean isEx() {		return isEx;		}
	public boolean isEy() {		return isEy;		}
	public boolean isEz() {		return isEz;		}
	public boolean isHx() {		return isHx;		}
	public boolean isHy() {		return isHy;		}
	public boolean isHz() {		return isHz;		}
}
