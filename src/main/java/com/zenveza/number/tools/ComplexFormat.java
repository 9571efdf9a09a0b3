/*
 * Turns number pairs into Complex values and back into text in one of three layouts: real and
 * imaginary (RI), modulus and angle (MA), or modulus alone (M). M has a dB modulus flag, and MA
 * has both a dB flag and a degree flag. getFormat picks a subclass from a text name, and the
 * toString methods of MA and M build names that getFormat reads back into the same settings.
 */
package com.zenveza.number.tools;

import com.zenveza.number.Complex;

public abstract class ComplexFormat {

	/**
	 * Matching ignores case and follows a fixed order. Any name containing "ri" gives RI;
	 * otherwise a name starting with "ma" gives MA; anything else gives M. "db" and "deg" anywhere
	 * in the name set the flags. For example, "MAdBdeg" gives MA(true, true), "MdB" gives M(true)
	 * and "xyz" gives M(false).
	 */
	public static ComplexFormat getFormat(String name){
		if(name.toLowerCase().contains("ri")){
			return new RI();
		}else if(name.toLowerCase().startsWith("ma")){
			return new MA(name.toLowerCase().contains("db"),name.toLowerCase().contains("deg"));
		}else{
			return new M(name.toLowerCase().contains("db"));
		}
	}
	
	protected ComplexFormat(){}

	public abstract Complex getNewComplex(double v1, double v2);

	public abstract boolean isMagInDb();
	
	/**
	 * The default separator between the two fields is a single space.
	 */
	public String toString(Complex c){
		return toString(c, " ");
	}
	
	public abstract String toString(Complex c, String spaceStr);
	
	public String toString(){
		return getName();
	}

	public abstract String getName();

	public static class RI extends ComplexFormat{
		@Override
		public Complex getNewComplex(double v1, double v2) {
			return new Complex(v1,v2);
		}
		@Override
		public String toString(Complex c, String spaceStr) {
			return c.getReal() + spaceStr + c.getImag();
		}
		@Override
		public boolean isMagInDb() {
			return false;
		}
		@Override
		public String getName() {
			return "RI";
		}
	}
	
	/**
	 * Holds the two unit flags, which are passed unchanged to the Complex constructor and choose
	 * the printed fields.
	 */
	public static class MA extends ComplexFormat{
		private boolean magLog, phDeg;
		public MA(boolean magLog, boolean phDeg) {
			super();
			this.magLog = magLog;
			this.phDeg = phDeg;
		}
		@Override
		public Complex getNewComplex(double v1, double v2) {
			return new Complex(v1,v2,magLog, phDeg);
		}
		@Override
		public String toString(Complex c, String spaceStr) {
			String s;
			if(magLog){
				s = c.getModdB() + spaceStr;
			}else{
				s = c.getMod() + spaceStr;
			}
			if(phDeg){
				s += c.getPhase();
			}else{
				s += c.getArg();
			}
			return s;
		}
		@Override
		public boolean isMagInDb() {
			return magLog;
		}
		@Override
		public String getName() {
			return "MA";
		}
		/**
		 * Appends "dB" and "deg" for the set flags, so getFormat maps this name back to the same
		 * flags.
		 */
		public String toString(){
			return getName() + (isMagInDb() ? "dB" : "") + (isPhDeg() ? "deg" : "");
		}
		public boolean isPhDeg() {
			return phDeg;
		}
	}

	public static class M extends ComplexFormat{
		private boolean magLog;
		public M(boolean magLog) {
			super();
			this.magLog = magLog;
		}
		@Override
		public Complex getNewComplex(double v1, double v2) {
			// v2 is ignored: the Complex is built from v1 with 0 and the degree flag false, so
			// only the modulus is kept.
			return new Complex(v1,0, magLog, false);
		}
		@Override
		public String toString(Complex c, String spaceStr) {
			String s;
			if(magLog){
				s = c.getModdB() + spaceStr;
			}else{
				s = c.getMod() + spaceStr;
			}
			return s;
		}
		@Override
		public boolean isMagInDb() {
			return magLog;
		}
		@Override
		public String getName() {
			return "M";
		}
		public String toString(){
			return getName() + (isMagInDb() ? "dB" : "");
		}
	}
}
