/*
 * Computes quasi-static parameters of a coplanar strip on a substrate of height h. The constructor
 * stores the geometry and calls init, which derives the effective permittivity and characteristic
 * impedance once from ratios of complete elliptic integrals. It caches them in the fields that
 * getZ0 and getEreff read. The per-metre C and L getters return -1. The STRUCTURE enum labels two
 * layout variants by display name, parameter count and method name.
 */
package com.emc.elements;

import com.emc.elements.tools.Structure;
import com.emc.theory.formulas.Formula;
import com.emc.theory.formulas.Wadell;
import com.zenveza.MyMath;

public class Coplanar extends RLCLumpedTrack {
	public double w; // width
	public double t; // thickness
	public double h; // height = substrate thickness
	protected double s; // gap between central strip and ground
	protected double Er; // relative permitivity

	public enum STRUCTURE implements Structure {
		COPLANAR {
			@Override
			public String toString() {
				return "Coplanar";
			}
			@Override
			public int getNbParam() {
				return 5;
			}
			@Override
			public String getMethodeName() {
				return "Coplanar";
			}
			
		},
		COPLANAR_WGP {
			@Override
			public String toString() {
				return "Coplanar With Ground plane";
			}
			@Override
			public int getNbParam() {
				return 4;
			}
			@Override
			public String getMethodeName() {
				return "Coplanar_WGP";
			}
			
		}
		;
	}

	public static Formula getDefaultZ0Formula() {
		return Wadell.getInstance(); 
	}
	public static Formula getDefaultRlcgFormula() {
		return null;
	}
	public static Formula getDefaultZDiffFormula() {
		return null;
	}
	
	@Override
	public double getZ0() {
		return z0;
	}
	@Override
	public double getEreff() {
		return ErEff;
	}
	@Override
	public double getCperMeter() {
		return -1;
	}
	@Override
	public double getLperMeter() {
		return -1;
	}

	/**
	 * Double.MAX_VALUE marks "not yet computed". Field initializers run before the constructor
	 * body, so the sentinel is in place when init checks it.
	 */
	private double ErEff = Double.MAX_VALUE; // Effective permitivity
	private double z0; // Characteristic impedance

	public Coplanar(double w, double t, double s, double h, double Er) { 
		this.w = w;
		this.t = t;
		this.s = s;
		this.h = h;
		this.Er = Er;
		init();
	}

	private void init()  {
		if (ErEff == Double.MAX_VALUE) { // avoid re calculation 
			
			// b spans the strip plus both gaps, so k=w/b lies in (0,1) for positive w and s.
			double b = w + 2*s;
			double k = w/b;
			double k1 = MyMath.tanh(Math.PI*w/(4.*h))/ MyMath.tanh(Math.PI*b/(4.*h));
			// elliptic integral of first kind
			double K_k = MyMath.ellipticIntegral_FirstKind(k);
			double K_kp = MyMath.ellipticIntegral_FirstKind(kp(k));
			double K_k1 = MyMath.ellipticIntegral_FirstKind(k1);
			double K_k1p = MyMath.ellipticIntegral_FirstKind(kp(k1));

			// Effective permitivity
			ErEff = (1+Er * (K_kp/K_k)*(K_k1/K_k1p)) / (1 + (K_kp/K_k)*(K_k1/K_k1p));
			
			// Characteristic impedance (188.49555921538757 = 60*pi)
			z0 = 188.49555921538757 / Math.sqrt(ErEff) / (K_k/K_kp + K_k1/K_k1p);
		}
	}

	
	/**
	 * Complementary modulus sqrt(1−k²). A k above 1 yields NaN.
	 */
	private static double kp(double k) {
		return Math.sqrt(1 - k*k);
	}
	
	public static void main(String args[]) {
		test( new Coplanar(2.5, 0, 1.5, 1.5, 4.2).getZ0(),53.34150298361283);
		// Scaling w, s and h by 1e-3 leaves every ratio unchanged, so the expected Z0 is
		// identical.
		test( new Coplanar(2.5e-3, 0, 1.5e-3, 1.5e-3, 4.2).getZ0(),53.34150298361283);
	}
	private static void test(double a, double res) {
	   System.out.println((a==res?"Ok":"KO")+" _ "+a+" = "+res);
	}
}
