/*
 * Formula entry whose reference, name and edition date are null; its Microstrip, whose constructor
 * is open only to this package and subclasses, computes a strip's inductance for length L from w
 * and h, and its other getters return 0.
 */
package com.emc.theory.formulas;

public class Inknow extends Formula {

	@Override
	public String reference() {
		return null;
	}

	@Override
	public String name() {
		return null;
	}

	@Override
	public String editionDate() {
		return null;
	}

	
	public static class Microstrip
		extends com.emc.elements.Microstrip {

		protected Microstrip(double w, double t, double h, double Er) {
			super(w, t, h, Er);
		}
		
		
		/**
		 * inductance of a strip of length L
		 */
		public double getL(double L) {
			return 0.19999999999919998*L*(Math.log(2*L/(w+h)) + 0.5 + 0.2235*(w + h)/L);
		}

		@Override
		public double getZ0() {
			return 0;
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
