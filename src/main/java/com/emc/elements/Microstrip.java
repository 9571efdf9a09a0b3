package com.emc.elements;

import com.emc.elements.tools.Structure;
import com.emc.theory.formulas.Cleem;
import com.emc.theory.formulas.Formula;
import com.emc.theory.formulas.IPC2141;
import com.emc.theory.formulas.Wadell;
import com.zenveza.UnityUtility;

public abstract class Microstrip extends RLCLumpedTrack {
	public static enum STRUCTURE   implements Structure {
		/**
		 * nb is the parameter count. The embedded and edge-coupled forms take one more than the
		 * plain microstrip.
		 */
		MICROSTRIP("Microstrip",4,"Microstrip"),
		MICROSTRIP_EMBEDED("Embeded Microstrip",5,"MicrostripEmbeded"),
		MICROSTRIP_DUAL("Edge-Coupled Microstrip",5,"MicrostripDual");	
		
		private String label;
		private int nb;
		private String methodeName;
		
		STRUCTURE(String label, int nb, String methodeName) {
			this.label = label;
			this.nb = nb;
			this.methodeName = methodeName;
		}
		@Override
		public int getNbParam() {
			return nb;
		}
		@Override
		public String getMethodeName() {
			return methodeName;
		}
		@Override
		public String toString() {
			return label;
		}
	}
	
	public double w;// track width (m)
	public double t;// track het. (m)
	public double h;// distance between the metal plate and the diel
	public double h1;
	
	/**
	 * default formula for the characteristic impedance
	 * 
	 * @return
	 */
	public static Formula getDefaultZ0Formula() {
		return Wadell.getInstance();
	}

	/**
	 * default formula for the RLCG values
	 * 
	 * @return
	 */
	public static Formula getDefaultRlcgFormula() {
		return Cleem.getInstance();
	}

	/**
	 * default formula for the differential impedance
	 * 
	 * @return
	 */
	public static Formula getDefaultZDiffFormula() {
		return IPC2141.getInstance();
	}
	
	protected Microstrip( double w, double t, double h, double Er) {
		// The four-argument form sets h1 to 0.
		this(w, t, h, 0, Er);
	}

	protected Microstrip( double w, double t, double h, double h1, double Er) {
		this.w = w;
		this.t = t;
		this.h = h;
		this.h1 = h1;
		this.Er = Er;
	}
	
	/** 
	 * get the characteristic impedance for a given frequency
	 * 
	 * @param f 
	 * 			frequency [Hz]
	 * @return 
	 * 			characteristic impedance [Ohm]			
	 */
	public double getZ0(double f) {
		// At f = 0, getEreff(0) equals getEreff(), so this returns getZ0(). As Ereff(f) rises
		// toward Er, Z0 falls.
		return getZ0() * Math.sqrt( getEreff() / getEreff(f) );
	}
	
	/**
	 * get the effective dielectric constant for a given frequency
	 * 
	 * @param f 
	 * 			frequency [Hz]
	 * @return
	 * 			effective relative dielectric constant
	 */
	public double getEreff(double f) {
		// The fraction tends to Er as f grows. If h equals 2t, the frequency term vanishes and the
		// value stays at getEreff().
		return getEr() - (getEr() - getEreff())/(1+ (0.6+0.009*getZ0())*Math.pow(f*8*Math.PI*UnityUtility.convMeter2Mils(h - 2*t)/getZ0() , 2) );
	}
}
