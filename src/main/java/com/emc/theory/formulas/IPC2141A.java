/*
 * Computes printed-circuit transmission-line parameters and collects log and warning messages in
 * one lazily created shared instance, reached through the static log, warning and clearLog
 * helpers. Microstrip derives an effective permittivity from w/h and Er and feeds it into a
 * thickness-corrected width to get Z0. It caches Z0 and derives capacitance and inductance per
 * meter from it. MicrostripDual builds on that single-line result: its constructor precomputes
 * coupling coefficients from u=w/h and g=s/h, which the even- and odd-mode impedance methods later
 * combine with Z0 and mode-specific permittivities. The stripline classes extend IPC2141.Stripline
 * and store the spacing s.
 */
package com.emc.theory.formulas;

import com.emc.theory.FreeSpace;
import com.emc.theory.formulas.tools.FormulaImpedance;
import com.emc.theory.formulas.tools.FormulaImpedanceDiff;
import com.emc.theory.formulas.tools.FormulaLumped;

public class IPC2141A extends Formula {

	private static IPC2141A instance=null;
	/**
	 * Every static logging helper below goes through this method, so messages from all nested
	 * classes land in the same shared log.
	 */
	public static IPC2141A getInstance() {
		if (instance==null)
			instance=new IPC2141A();
		return instance;
	}
	
	/**
	 * Resets the shared log by calling initLog on the instance, creating the instance first if
	 * needed.
	 */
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

	private IPC2141A() {
	}
	
	@Override
	public String reference() {
		return "Controlled Impedance Circuit Boards and High-Speed Logic Design, Mars 2004";
	}
	
	@Override
	public String name() {
		return "IPC-2141A";
	}
	
	@Override
	public String editionDate() {
		return "2004";
	}
	
	public static class Microstrip
		extends IPC2141.Microstrip
		implements FormulaImpedance,FormulaLumped {

		public Microstrip(double w, double t, double h, double Er) {
			super(w, t, h, Er);
		}
		
		// cached value, computed on the first call of getZ0()
		double z0							= Double.NEGATIVE_INFINITY;
		@Override
		public double getZ0() {
			// NEGATIVE_INFINITY marks "not yet computed"; neither Microstrip nor MicrostripDual
			// resets it, so a later change to w, t, h or Er is not reflected, and the accuracy
			// note is logged only once per object.
			if (z0==Double.NEGATIVE_INFINITY) {
				IPC2141A.log("Z0 calculation : accuracy = 2%");
				double Ereff	=Ereff();
				
				// a = (Ereff+1)/(2·Ereff) scales the thickness correction and also enters the
				// square root below; for example Ereff=3.34 gives a≈0.65.
				double a=(Ereff+1)/(2*Ereff);
				// t must be positive: with t=0 both terms under the root are 0, the log argument
				// is infinite, and 0·∞ yields NaN.
				double w_eff=w+t/Math.PI*Math.log(4*Math.E/Math.sqrt(Math.pow(t/h,2)+Math.pow(t/(Math.PI*(w+1.1*t)),2)))*a;
				double b=(14*Ereff+8)/(11*Ereff);
				double x=h/w_eff;
				// The log grows with x = h/w_eff, so a wider effective strip gives a lower Z0.
				z0	= FreeSpace.N0/(2*Math.PI*Math.sqrt(2)*Math.sqrt(Ereff+1))*Math.log(1+4*x*(4*b*x+Math.sqrt(16*b*b*x*x+Math.PI*Math.PI*a)));
			}
			return z0;
		}

		@Override
		public double Ereff() {
			double a;
			// The extra 0.04·(1−w/h)² term applies only to narrow strips and is 0 at w/h=1, so
			// both branches meet there; w/h=0.5 gives a=0.01.
			if (w/h<1)
				a=0.04*Math.pow(1-w/h,2);
			else
				a=0;
			// Example: Er=4.4, w=2, h=1 gives sqrt(2/14)≈0.378 and Ereff≈2.7+1.7·0.378≈3.34.
			return (Er+1)/2+(Er-1)/2*(Math.sqrt(w/(w+12*h))+a);
		}

		@Override
		public double getCperMeter() {
			// C = sqrt(getEreff())/(c·Z0), the usual relation between per-meter capacitance,
			// effective permittivity and impedance; this call also fills the Z0 cache.
			return Math.sqrt(getEreff())/(FreeSpace.C*getZ0());
		}

		@Override
		public double getLperMeter() {
			// L = Z0²·C, so that sqrt(L/C) returns Z0; getZ0 runs twice here, but the cache makes
			// the second call cheap.
			return Math.pow(getZ0(),2)*getCperMeter();
		}
	}
	
	/**
	 * Coupled pair of microstrips separated by s; the single-line Z0 and Ereff come from
	 * Microstrip, and the fields hold coefficients computed once in the constructor for the mode
	 * methods.
	 */
	public static class MicrostripDual
			extends Microstrip
			implements FormulaImpedance,FormulaImpedanceDiff {
		private double s;
		private double u;
		private double a0;
		private double c0;
		private double d0;
		private double g;
		private double q4;
		private double q10;

		/**
		 * @param w
		 * @param t
		 * @param h
		 * @param s
		 * @param Er
		 */
		public MicrostripDual(double w, double t, double h, double s, double Er) {
			super(w, t, h, Er);
			this.s=s;
			// The validity note is logged on every construction, whatever the inputs.
			IPC2141A.log("M. Kirschning & R.H. Jansen equations : Validity range: O.1<(w/h)<10\tO.1<(s/h)<10\t1<Er<18\n"+
					"Eeffe error = 0.7%; Eeffo error = 0.5%");

			//**** auteur des formules : M. Kirschning & R.H. Jansen
			//**** equations valides si 0.1<(w/h)<10 0.1<(s/h)<10
			//**** erreur erreff=0.7% erreffo=0.5%
			//**** valide si 1<Er<18
			u=w/h;
			// g appears in log(g), 8.4/g and g^2.31, and u in log(u), so s and w must be positive;
			// the logged range is 0.1 to 10 for both ratios.
			g=s/h;

			// Ereff() here relies on w, h and Er, which the super constructor has already set; a0
			// feeds Ereff_odd.
			a0		=0.7287*(Ereff()			- 0.5*(Er+1))*(1-Math.exp(-0.179*u));
			double b0		=0.747*Er/(0.15+Er);
			c0		=b0-(b0-0.207)*Math.exp(-0.414*u);
			d0		=0.593+0.694*Math.exp(-0.562*u);

			double q1		=0.8695*Math.pow(u, 0.194);
			double q2		=1+0.7519*g+0.189*Math.pow(g, 2.31);
			double q3		=0.1975+Math.pow(16.6+Math.pow(8.4/g, 6), -0.387)
											+Math.log(Math.pow(g, 10)/(1+Math.pow(g/3.4, 10)))/241;
			// q4 is kept for getZeven.
			q4		=2*q1/(q2*(Math.exp(-g)*Math.pow(u,  q3)+(2-Math.exp(-g))*Math.pow(u, -q3)));
			double q5		=1.794+1.14*Math.log(1+0.638/(g+0.517*Math.pow(g, 2.43)));
			double q6		=0.2305+Math.log(Math.pow(g, 10)/(1+Math.pow(g/5.8, 10)))/281.3
									+Math.log(1+0.598*Math.pow(g, 1.154))/5.1;
			double q7		=(10+190*Math.pow(g, 2))/(1+82.3*Math.pow(g, 3));
			double q8		=Math.exp(-6.5-0.95*Math.log(g)-Math.pow(g/0.15, 5));
			double q9		=Math.log(q7)*(q8+1/16.5d);
			// q10 simplifies to q4 − q5·exp(ln(u)·q6·u^−q9)/q2 and is kept for getZodd.
			q10	  	=1/q2*(q2*q4-q5*Math.exp((Math.log(u)*q6)*Math.pow(u, -q9)));
		}

		/**
		 * Since c0 > 0.2 and d0 > 0.5, exp(−c0·g^d0) falls toward 0 as g grows, so widely spaced
		 * lines approach the single-line Ereff, while g near 0 moves the result toward
		 * 0.5(Er+1)+a0.
		 */
		private double Ereff_odd () {
			double Ereff=super.Ereff();
			double Eer	=0.5*(Er+1)+a0-Ereff;
			return Eer*Math.exp(-c0*Math.pow(g, d0))+Ereff;
		}

		/**
		 * Replaces w/h by an equivalent ratio v built from u and g, then applies the form
		 * 0.5(Er+1)+0.5(Er−1)(1+10/v)^(−aev·beer); a0, c0 and d0 are not used here.
		 */
		private double Ereff_even() {
			double Ereff=Ereff();
			double v=u*(20+Math.pow(g, 2))/(10+Math.pow(g, 2))+g*Math.exp(-g);
			double aev = 	1+Math.log((Math.pow(v, 4)+Math.pow(v/52, 2))/(Math.pow(v, 4)+0.432))/49
										+Math.log(1+Math.pow(v/18.1, 3))/18.7;
			double beer= 	0.564*Math.pow((Er-0.9)/(Er+3.0), 0.053);
			return 0.5*(Er+1)+0.5*(Er-1)*Math.pow(1+10/v, -aev*beer);
		}

		/**
		 * We perfom a full correction in this case
		 * return Zeven = Z0 * Sqrt(Ereff/Ereff_even) / (1-Z0/N0 Sqrt(Ereff) q4)
		 */
		@Override
		public double getZeven() {

		  double Z0		=getZ0();
		  double Ereff=Ereff();
		  
		  double Eeffe=Ereff_even();
		  // If Z0/N0·sqrt(Ereff)·q4 reaches 1, the denominator is zero and Zeven is infinite.
		  double Zeven=Z0*Math.sqrt(Ereff/Eeffe)/(1-Z0/FreeSpace.N0*Math.sqrt(Ereff)*q4);
			return Zeven;
		}
		
		/**
		 * caracteristic impedence in odd mode : Zodd = Z0.Sqrt( Ereff / Ereff_odd )
		 * corrected by the factor 1 / (1-Z0/N0.Sqrt(Ereff).q10)
		 * @return
		 */
		@Override
		public double getZodd() {
		  double Ereff =Ereff();
		  double Z0		=getZ0();
		  // Ereff_odd reuses a0, c0 and d0, and q10 also comes from the constructor, so both modes
		  // share coefficients computed once from u and g.
		  double Eeffo=Ereff_odd();
			return Z0*Math.sqrt(Ereff/Eeffo)/(1-Z0/FreeSpace.N0*Math.sqrt(Ereff)*q10);
		}
	}

	/**
	 * Coupled striplines: adds the spacing s to the single-stripline dimensions inherited from
	 * IPC2141.Stripline.
	 */
	public static class StriplineDual
			extends IPC2141.Stripline
			implements FormulaImpedance,FormulaImpedanceDiff {
		private double s;

		public StriplineDual(double w, double t, double h, double s, double Er) {
			super(w, t, h, Er);
			this.s=s;
		}
		
		
		
		@Override
		public double getZeven() {
			super.getZ0();
			double Z0e=60/Math.sqrt(Er)*Math.log(1.9*(2*h)/(0.8*w));
			double b=2*h+t;
			
			double ww	=w/b;
			
			double gg=s/b;
			
			return 0;
		}
	}

	/**
	 * Same constructor as StriplineDual and no added members.
	 */
	public static class StriplineSuperposed
			extends StriplineDual {

		public StriplineSuperposed(double w, double t, double h, double s, double Er) {
			super(w, t, h, s, Er);
		}

	}
}
