/*
 * Holds the width, thickness, two heights and permittivity shared by stripline tracks, and defines
 * the stripline structures with the parameter count each expects. RLCLumpedTrack.newInstance reads
 * that count to call a subclass constructor taking four or five doubles, so each structure's count
 * must match such a constructor.
 */
package com.emc.elements;

import com.emc.elements.tools.Structure;
import com.emc.theory.formulas.Formula;
import com.emc.theory.formulas.IPC2141;
import com.emc.theory.formulas.Wadell;

// *********************************************************************
/**
 * Stripline class <b>--- ⚠️ not finish ---</b>.<p>
 * 
 */
public abstract class Stripline extends RLCLumpedTrack {
	// *****************************************************************
	// PARAMETER
	
	public enum STRUCTURE implements Structure {
		/**
		 * Four parameters, so newInstance takes its four-double constructor branch.
		 */
		STRIPLINE {
			@Override public String toString() { return "Stripline"; }
			@Override public int getNbParam() { return 4; }
			@Override public String getMethodeName() { return "Stripline"; }
		},
		/**
		 * The three other structures ask for five parameters; any count other than four or five
		 * leaves newInstance returning null.
		 */
		STRIPLINE_ASYM {
			@Override public String toString() { return "Asymetric Stripline"; }
			@Override public int getNbParam() { return 5; }
			@Override public String getMethodeName() { return "StriplineAsym"; }
		},
		STRIPLINE_DUAL {
			@Override public String toString() { return "Edge-Coupled Symmetric Stripline"; }
			@Override public int getNbParam() { return 5; }
			@Override public String getMethodeName() { return "StriplineDual"; }
		},
		STRIPLINE_SUPERPOSED {
			@Override public String toString() { return "Superposed Stripline"; }
			@Override public int getNbParam() { return 5; }
			@Override public String getMethodeName() { return "StriplineSuperposed"; }
		};
	}	

	
	// *****************************************************************
	// INTERNAL
	protected double w;		// stripline width
	protected double t;		// stripline thickness
	protected double h; 	// height under center of the stripline to plane
	protected double h1;	// height under center of the stripline to plane
	protected double Er;
	
	// *****************************************************************
	// VARIABLE
	
    /**
     * Obtains an adequate Z0 formula.<p>
     */
    public static Formula getDefaultZ0Formula() { return Wadell.getInstance(); } 
    /**
     * The RLCG and differential-impedance defaults return the same IPC2141 instance, while Z0 uses
     * Wadell.
     */
    public static Formula getDefaultRlcgFormula() { return IPC2141.getInstance(); }
    public static Formula getDefaultZDiffFormula() { return IPC2141.getInstance(); }
    
	// *****************************************************************
	// CONSTRUCTOR
	
	protected Stripline( double w, double t, double h,  double Er) {
		// With four values the second height copies h, so h and h1 are equal.
		this(w, t, h, h, Er);
	}
	protected Stripline( double w, double t, double h, double h1, double Er) {
		this.w = w;
		this.t = t;
		this.h = h;
		this.h1 = h1;
		this.Er = Er;
	}
	
}
