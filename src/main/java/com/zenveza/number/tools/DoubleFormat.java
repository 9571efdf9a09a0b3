/*
 * Turns a real value entered either as a plain modulus or in dB into a linear value, and formats
 * it back as text.
 */
package com.zenveza.number.tools;

public abstract class DoubleFormat {

	protected DoubleFormat(){}

	public abstract double getNewDouble(double v);
	
	public abstract String toString(double v);
	
	public static class Mod extends DoubleFormat{
		@Override
		public double getNewDouble(double v) {
			return v;
		}
		public String toString(double v){
			return ""+v;
		}
	}
	
	public static class ModdB extends DoubleFormat{
		@Override
		public double getNewDouble(double v) {
			// Converts amplitude dB to linear: 20 dB gives 10, and 0 dB gives 1.
			return Math.pow(10., v/20.);
		}
		public String toString(double v){
			return v+"dB";
		}
	}
}
