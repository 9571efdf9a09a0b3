/*
 * Transmission-line formulas grouped in a lazily created shared instance whose log and warning
 * lists the static helpers fill; constructing a Microstrip or Stripline clears that log.
 * Microstrip and Stripline recompute Z0 on every call from a thickness-corrected width. Both
 * coplanar classes do all their work in the constructor using complete elliptic integrals from
 * MyMath, and their getters only return the stored erEff and z0. The coplanar types build a
 * modulus k from strip width w and span b=w+2s, plus a substrate modulus k1 from h, and pair each
 * with its complement kp.
 */
package com.emc.theory.formulas;

import com.emc.theory.formulas.tools.FormulaImpedance;
import com.zenveza.MyMath;

public class Wadell extends Formula {


	private static Wadell instance=null;

	private Wadell() {
	}

	public static Wadell getInstance() {
		if (instance==null) {
			instance=new Wadell();
		}
		return instance;
	}
	
	public static void clearLog() {
		getInstance().initLog();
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

	@Override
	public String reference() {
		return "Transmission Line Design Handbook Artech House 1991. (ISBN #0-89006-436-9)";
	}

	@Override
	public String name() {
		return "Brian C. Wadell";
	}

	@Override
	public String editionDate() {
		return "1991";
	}

	public static class Microstrip
		extends com.emc.elements.Microstrip
		implements FormulaImpedance {

		public Microstrip(double w, double t, double h, double Er) {
			super(w, t, h, Er);
			Wadell.clearLog();
		}

		@Override
		public double getEreff() {
			// 1/sqrt(1+12h/w) equals sqrt(w/(w+12h)), and the 0.04(1−w/h)² term applies only below
			// w/h=1; Er=4.4 with w=h gives 2.7+1.7/sqrt(13)≈3.17.
			if (w/h<1d)
				return (Er + 1)/2 + ((Er - 1)/2)*(1/Math.pow(1 + 12*h/w,0.5) + 0.04*Math.pow(1-w/h,2 ));
			else
				return (Er + 1)/2 + ((Er - 1)/2)*(1/Math.pow(1 + 12*h/w,0.5) );
		}
		
		@Override
		public double getZ0() {
			double Eeffe	=getEreff();
			
			// Thickness widening dw; t must be positive, since t=0 makes w/t infinite, the log
			// argument infinite and dw NaN.
			double dw=t/Math.PI*Math.log(4*Math.E/Math.sqrt(Math.pow(t/h,2)+Math.pow((1/Math.PI)/((w/t)+1.1),2)));
				
			// The factor (1+1/Eeffe)/2 is 1 at Eeffe=1 and tends to 0.5 as Eeffe grows.
			double we=w+dw*((1+1/Eeffe)/2);
			// a and b use the substrate Er, so only the width correction depends on Eeffe.
			double a=(14+8/Er)/11*(4*h/we);
			double b=Math.sqrt(a*a+Math.PI*Math.PI*(((1+1/Er)/2)));
			double Z0=60/(Math.sqrt(2)*Math.sqrt(Er+1))*Math.log(1+4*h/we*(a+b));
			
			// correction when the strip is covered by a dielectric layer of thickness h1
			if (h1>0) 
		    Z0*=	Eeffe/(Eeffe*Math.exp(-2*h1/h)+Er*(1-Math.exp(-2*h1/h)));

			return Z0;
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
	
	public static class  Stripline
		extends	com.emc.elements.Stripline
		implements FormulaImpedance {

		public Stripline(double w, double t, double h, double Er) {
			super(w, t, h, Er);
			Wadell.clearLog();
		}

		@Override
		public double getEreff() {
			// The strip is fully embedded in the dielectric, so its effective permittivity is the
			// substrate Er.
			return Er;
		}
		
		/**
		 * Effective width w+dw; as with the microstrip, t must be positive or dw is NaN.
		 */
		public double Weff() {
			double dw=t/Math.PI*Math.log(Math.E/Math.sqrt(Math.pow(1/(4*h/t+1),2)+Math.pow((Math.PI*0.25)/((w/t)+1.1),2)));
			return w+dw;
		}
			
		@Override
		public double getZ0() {
			double we=Weff();
			// Z0 is 30/sqrt(Er) times a log that rises with the ratio h/we.
			return (30/Math.sqrt(Er))*Math.log(1+8*h/(Math.PI*we)*(16*h/(Math.PI*we)+Math.sqrt(Math.pow(16*h/(Math.PI*we),2)+6.27)));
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

	public static class Coplanar
		extends com.emc.elements.Coplanar
		implements FormulaImpedance {
		private double erEff=Double.MAX_VALUE;
		private double z0;
		public Coplanar(double w, double t, double s, double h, double Er) {
			super(w, t, s, h, Er);
			// b is the span of the strip plus both gaps; w=1 and s=0.5 give b=2 and k=0.5.
			double b	=w+2*s;
			// wt and bt move the strip and span edges by the same thickness term, whose log needs
			// t>0.
			double wt=w+1.25*t/Math.PI*(1+Math.log((4*Math.PI*w)/t));
			double bt=b-1.25*t/Math.PI*(1+Math.log((4*Math.PI*w)/t));
			
			double k=w/b;
			double kt=wt/bt;
			// k1 brings in the finite substrate height h through sinh of the thickness-adjusted
			// edges.
			double k1=MyMath.sinh(Math.PI*wt/(4*h))/MyMath.sinh(Math.PI*bt/(4*h));
			
			double K_k=MyMath.ellipticIntegral_FirstKind(k);
			double K_kp=MyMath.ellipticIntegral_FirstKind(kp(k));
			double K_k1=MyMath.ellipticIntegral_FirstKind(k1);
			double K_k1p=MyMath.ellipticIntegral_FirstKind(kp(k1));
			double K_kt=MyMath.ellipticIntegral_FirstKind(kt);
			double K_ktp=MyMath.ellipticIntegral_FirstKind(kp(kt));

			// erEff blends 1 and Er through the elliptic-integral ratios; erEfft then pulls it
			// toward 1 by a term that grows as t rises relative to the gap b−w.
			erEff	=1+(Er-1)/2*((K_kp*K_k1)/(K_k*K_k1p));
			double erEfft=erEff-(erEff-1)/(1+((b-w)/(1.4*t))*K_k/K_kp);
			// Z0 uses the thickness-adjusted modulus kt and the reduced erEfft.
			z0	=30*Math.PI/Math.sqrt(erEfft)*(K_ktp/K_kt);
		}

		/**
		 * Complementary modulus sqrt(1−k²); it is real only for |k|≤1 and NaN otherwise.
		 */
		private static double kp(double k) {
			return Math.sqrt(1-k*k);
		}
		@Override
		public double getZ0() {
			return z0;
		}
		@Override
		public double getEreff() {
			return erEff;
		}
	}
	
	public static class  Coplanar_WGP
		extends com.emc.elements.Coplanar
		implements FormulaImpedance {
		private double erEff		=Double.MAX_VALUE;
		private double z0;
		public Coplanar_WGP(double w, double s, double h, double Er) {
			// Thickness is passed as 0, and no thickness correction appears below.
			super(w, 0, s, h, Er);
			double b	=w+2*s;
			
			double k=w/b;
			// k1 uses tanh of the strip and span edges over 4h.
			double k1=MyMath.tanh(Math.PI*w/(4*h))/MyMath.tanh(Math.PI*b/(4*h));
			
			double K_k=MyMath.ellipticIntegral_FirstKind(k);
			double K_kp=MyMath.ellipticIntegral_FirstKind(kp(k));
			double K_k1=MyMath.ellipticIntegral_FirstKind(k1);
			double K_k1p=MyMath.ellipticIntegral_FirstKind(kp(k1));
			
			// With q=(K_kp/K_k)(K_k1/K_k1p), erEff=(1+Er·q)/(1+q) is a weighted mean between 1 and
			// Er; q=1 with Er=4.4 gives 2.7.
			erEff	=(1+Er*(K_kp/K_k)*(K_k1/K_k1p))/(1+(K_kp/K_k)*(K_k1/K_k1p));
			// The two ratios K_k/K_kp and K_k1/K_k1p add, so each one raises the denominator and
			// lowers z0.
			z0		=60*Math.PI/Math.sqrt(erEff)/((K_k/K_kp)+(K_k1/K_k1p));
		}
		private static double kp(double k) {
			return Math.sqrt(1-k*k);
		}
		@Override
		public double getZ0() {
			return z0;
		}
		@Override
		public double getEreff() {
			return erEff;
		}
	}
}
