/*
 * Static converters for power and voltage on a 50 ohm load, for decibel levels between reference
 * units, and for mils to metres.
 */
package com.zenveza;

public class UnityUtility {

	/**
	 * 0.05 is 50 ohms divided by 1000 mW per watt, so the offset is about -13.01 dB.
	 */
	private static final double dBm2dbV = 10d * Math.log10(0.05);

	/**
	 * 
	 * @param watt
	 *            power in watts on a 50 ohm load
	 * @return in Volt
	 */
	public static double watt2Volt(double watt) {
		// From P = V²/R with R = 50, so 2 W gives sqrt(100) = 10 V.
		return Math.sqrt(watt * 50d);
	}

	public static double dBm2dBv(double dbm) {
		return dbm + dBm2dbV;
	}

	public static double dBuv2dBV(double dBuv) {
		return dBuv - 120;
	}
	
	public static double dBmv2dBV(double dBmv) {
		return dBmv - 60;
	}
	
	public static double convMils2Meter(double mils) {
		return mils * 0.0000254;
	}
	
	public static double convMeter2Mils(double meter) {
		return meter / 0.0000254;
	}

}
