/*
 * Converts between numeric scale factors and SI-style unit prefix letters through the parallel
 * coef and factor tables, where each index pairs a power of ten with its letter. Lookups scan the
 * tables from the largest coefficient down, so table order matters; other helpers floor base-10
 * exponents, optionally to multiples of three, and format values with a prefix.
 */
package com.britera;

import com.britera.debug.jInit.MyJInit;

public class Metrics {
	/**
	 * Sorted from largest to smallest, and index i must match factor[i]; both the micro sign and u
	 * map to 1E-6.
	 */
	public static final double [] coef = new double [] { 1E24, 1E21, 1E18, 1E15, 1E12, 1E9, 1E6, 1E3, 1E2, 1E-1, 1E-2, 1E-3, 1E-6, (1/1E6), 1E-9, 1E-12, 1E-15, 1E-18, 1E-21, 1E-24 };
	public static final String [] factor = new String [] {"Y", "Z", "E", "P", "T", "G", "M", "k", "h", "d", "c", "m", "\u00b5", "u", "n", "p", "f", "a", "z", "y"};

	/** ----------------------------------------------------------------------
	 * Retire le préfixe dB et les parenthèses de l'unité fournie
	 * ----------------------------------------------------------------------
	 * @param unity donnée à nettoyer
	 * @return */
	public static String getLinearUnity(String unity) {
		if(unity==null) return null;
		String u=unity.trim();

		// Each call strips one leading dB (any case), one opening parenthesis or one closing
		// parenthesis, then recurses: dB(V) becomes (V), then V), then V.
		if(u.toLowerCase().startsWith("db"))
		{
			return getLinearUnity(u.substring(2)).trim();
		}
		else if(u.startsWith("("))
		{
			return getLinearUnity(u.substring(1)).trim();
		}
		else if(u.endsWith(")"))
		{
			return getLinearUnity(u.substring(0,u.length()-1)).trim();
		}
		return u;
	}

	/**
	 * An exact table match gives the bare letter; otherwise the first coefficient below K is used
	 * with the quotient in front, so 1E6 gives M and 5E6 gives 5.0M.
	 */
	public static String getFactorReal(double K) {
		if(K==1) return "";
		int i;
		for(i=0; i<factor.length; i++) {
			if(K==coef[i]) {
				return factor[i];
			}
			else if(K > coef[i]) {
				return String.valueOf(K/coef[i])+ factor[i];
			}
		}
		return String.valueOf(K/coef[i])+ factor[i];
	}

	public static String getFactor(double val) {
		if(val==0) return "";
		int i;
		// The first coefficient not above |val| wins, but a sub-unit match for a value of at least
		// one yields no letter: 50 first matches 1E-1 and gives an empty string, while 500 gives
		// h.
		for(i=0; i<coef.length; i++) {
			if(coef[i] <= Math.abs(val))
				return coef[i] < 1 && Math.abs(val) >= 1 ? "" : factor[i];
		}
		return factor[coef.length-1];
	}

	public static int getKFactor(double val) {
		double log = Math.log10(Math.abs(val));
		return Conv2Int_Low(log);
	}

	/**
	 * Rounds the exponent toward minus infinity to a multiple of three: 15000000 has log 7.18 and
	 * gives 6, 0.5 has log -0.30 and gives -3, and 0.0001 gives -6.
	 */
	public static int getKFactorPow3(double val) {
		double log = Math.log10(Math.abs(val));
		if(log>0)
			log = Math.floor(log/3) * 3;
		else
			log = -Math.ceil(-log/3) * 3;
		return Conv2Int_Low(log);
	}
	
	public static double getCoef(String unit) {
		if(unit!=null && unit.length()>0) {
			for(int i=0; i<factor.length; i++) {
				// The first letter in table order that the unit starts with decides; a unit with
				// no known leading letter counts as unscaled.
				if(unit.startsWith(factor[i])) return coef[i];
			}
			return 1;
		}
		else return 1;
	}
	
	public static String scaleUnit(String unit, double coef) {
		if(coef==1) return unit;
		// Removes the unit's current prefix and renders the product of both coefficients as a new
		// prefix: kV scaled by 1E3 gives 1E6, hence MV.
		double coef1 = getCoef(unit);
		String unity = coef1 != 1 ? unit.substring(1) : unit;
		
		return getFactorReal(coef1*coef)+unity;
	}
	
	public static String scaleUnit(String unit1, String unit2) {
		// The prefix of unit2 is the scale, so V with mA gives mV.
		return scaleUnit(unit1, getCoef(unit2));
	}

	/** ----------------------------------------------------------------------
	 * On renvoie le coefficient correspondant.
	 * Ex: 1M -> 1E6
	 * ----------------------------------------------------------------------
	 * @param val
	 * @return */
	public static double getCoef(double val) {
		if(val==0) return 1;
		int i;
		for(i=0; i<coef.length; i++) {
			if(coef[i] <= Math.abs(val))
				return coef[i] < 1 && Math.abs(val) >= 1 ? 1 : coef[i];
		}
		return coef[coef.length-1];
	}
	
	/** ----------------------------------------------------------------------
	 * Renvoie la puissance de 10, d'exposant multiple de 3, correspondant à la valeur
	 * ----------------------------------------------------------------------
	 * @param val
	 * @return */
	public static double format(double val) {
		double log = Math.log10(val);
		if(log>0) 	log = Math.floor(log/3) * 3;
		else	log = -Math.ceil(-log/3) * 3;
		return Math.pow(10, log);
	}
	
	
	public static boolean isCoefExist(String unit) {
		for(int i=0; i<factor.length; i++) {
			if(unit.startsWith(factor[i])) return true;
		}
		return false;
	}
	
	
	public static int Conv2Int_Up(double D)
	{
		int I;
		I = (int)D;
		if(D-I>0)I++;
		return I;
	}

	/**
	 * The cast truncates toward zero, so a negative remainder steps down: -2.5 casts to -2, leaves
	 * -0.5, and becomes -3.
	 */
	public static int Conv2Int_Low(double D)
	{
		int I;
		I = (int)D;
		if(D-I<0)I--;
		return I;
	}

	public static String toString(double val) {
		double c = Metrics.getCoef(val);
		String f = Metrics.getFactor(val);
		// getCoef and getFactor walk the same table, so the divisor matches the printed letter;
		// then at most two decimals are kept and trailing zeros and the dot are trimmed, so 2000
		// gives 2.0, then 2., then 2 k.
		String s = String.valueOf(val/c);
		int id = s.indexOf(".");
		if(id>0 && id<s.length()-2)
			s = s.substring(0, id+3);
		if(s.endsWith(".00"))
			s = s.substring(0, id);
		else if(s.endsWith("0"))	
			s = s.substring(0, s.length()-1);
		if(s.endsWith("."))
			s = s.substring(0, s.length()-1);
		return (s + " "+f).trim();
	}

	public static void main(String[] args) {
		MyJInit.test(getKFactorPow3(15000000), 6.0);
		MyJInit.test(getKFactorPow3(1500000), 6.0);
		MyJInit.test(getKFactorPow3(900000), 3.0);
		MyJInit.test(getKFactorPow3(0.5), -3.0);
		MyJInit.test(getKFactorPow3(0.9), -3.0);
		MyJInit.test(getKFactorPow3(0.009), -3.0);
		MyJInit.test(getKFactorPow3(0.0001), -6.0);
	}

}
