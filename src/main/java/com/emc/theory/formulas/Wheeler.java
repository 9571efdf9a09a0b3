/*
 * Microstrip impedance formula, kept with a lazily created shared instance and the same static log
 * and warning helpers as the other formula classes. Its Microstrip computes Z0 on each call from a
 * thickness-corrected width and the substrate Er. Its inductance and capacitance getters return 0.
 */
package com.emc.theory.formulas;

import com.emc.theory.FreeSpace;
import com.emc.theory.formulas.tools.FormulaImpedance;

public class Wheeler extends Formula {

	private static Wheeler instance=null;
	public static Wheeler getInstance() {
		if (instance==null) {
			instance=new Wheeler();
		}
		return instance;
	}

	/**
	 * write a log
	 * @param log
	 */
	public static void log(String log) {
		getInstance().addLog(log);
	}

	public static void warning(String log) {
		getInstance().addWarning(log);
	}

	private Wheeler() {
	}
	
	/**
	 * [1] Transmission Line Properties of Parallel strips Separated by a Dielectric Sheet
	 * H. A. Wheeler
	 * IEEE Trans. MTT Mar 1965 pp 172-185
	 */

	@Override
	public String reference() {
		return "\"Transmission Line Properties of Parallel Strips Separated by a Dielectric Sheet\", IEEE Trans MTT, (Mar. 1965) pp 172-185";
	}
	
	@Override
	public String name() {
		return "H.A. Wheeler";
	}
	
	@Override
	public String editionDate() {
		return "1965";
	}
	
	public String note() {
		return "based on the Hammerstad formula";
	}
		
		
	
	public static class Microstrip
			extends com.emc.elements.Microstrip
			implements FormulaImpedance {

		public Microstrip(double w, double t, double h, double Er) {
			super(w, t, h, Er);
		}
		
		@Override
		public double getZ0() {
			// Same structure as IPC2141A.Microstrip.getZ0, except that a and b use Er instead of
			// an effective permittivity; sqrt(2(Er+1)) equals sqrt(2)·sqrt(Er+1).
			double a= (Er + 1)/(2*Er);
			double b=(14*Er + 8)/(11*Er);
			// t must be positive: at t=0 the width term becomes 0·∞, which gives NaN.
			double wEff=w+t/Math.PI*Math.log(4*Math.E/Math.sqrt(t/h*(t/h)+Math.pow(t/(Math.PI*(w+1.1*t)),2)))*a;
			double c=h/wEff;
			double x1=4*b*c;
			double x2=Math.sqrt(16*c*c*b*b+a*Math.PI*Math.PI);
			return FreeSpace.getZ0()/(2*Math.PI*Math.sqrt(2*(Er + 1)))*Math.log(1+4*(h/wEff)*(x1+x2));
		}

		@Override
		public double getLperMeter() {
			return 0;
		}

		@Override
		public double getCperMeter() {
			return 0;
		}
	}

}
