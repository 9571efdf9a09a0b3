/*
 * Tracks, for one FieldPoint, the frequency index where the real part, imaginary part, modulus and
 * argument reach their minimum and maximum. It stores indices rather than values, so each getter
 * reads the point's current value at that index. Index -1 means none found yet, and the getters
 * then return ±Float.MAX_VALUE, so the first value compared always wins. The constructor scans
 * every frequency through update(), and getBoundaryId picks the index matching a display format.
 */
package com.emc.field.data;

import com.zenveza.number.Complex;
import com.zenveza.number.ComplexMinMaxValue;

public class FieldMinMax extends ComplexMinMaxValue{
	
	/**
	 * Values are read through this point on every call, so a change to its values after an update
	 * shows up at the stored indices.
	 */
	private FieldPoint pt;
	private int idMinReal;
	private int idMinImag;
	private int idMinMod;
	private int idMinArg;
	
	private int idMaxReal;
	private int idMaxImag;
	private int idMaxMod;
	private int idMaxArg;	
	
	public FieldMinMax(FieldPoint pt){
		this.pt=pt;
		// -1 marks "no index yet" for each of the eight trackers, which makes the getters return
		// their sentinels.
		this.idMinReal=-1;
		this.idMinImag=-1;
		this.idMinMod=-1;
		this.idMinArg=-1;
		this.idMaxReal=-1;
		this.idMaxImag=-1;
		this.idMaxMod=-1;
		this.idMaxArg=-1;
		this.update();
	}
	
	/**
	 * @return the minReal
	 */
	public float getMinReal() {
		// The MAX_VALUE sentinel for a minimum makes any real value compare lower: for a first
		// real of 2.5, 2.5 < MAX_VALUE sets idMinReal to 0.
		if (this.idMinReal<0) return Float.MAX_VALUE;
		return pt.getValue(idMinReal).getReal();
	}
	/**
	 * @return the minImag
	 */
	public float getMinImag() {
		if (this.idMinImag<0) return Float.MAX_VALUE;
		return pt.getValue(idMinImag).getImag();
	}
	/**
	 * @return the minMod
	 */
	public double getMinMod() {
		if (this.idMinMod<0) return Float.MAX_VALUE;
		return pt.getValue(idMinMod).getMod();
	}
	/**
	 * @return the minArg
	 */
	public double getMinArg() {
		if (this.idMinArg<0) return Float.MAX_VALUE;
		return pt.getValue(idMinArg).getArg();
	}
	/**
	 * @return the maxReal
	 */
	public float getMaxReal() {
		// Maxima use -Float.MAX_VALUE, so any first value compares higher.
		if (this.idMaxReal<0) return -Float.MAX_VALUE;
		return pt.getValue(idMaxReal).getReal();
	}
	/**
	 * @return the maxImag
	 */
	public float getMaxImag() {
		if (this.idMaxImag<0) return -Float.MAX_VALUE;
		return pt.getValue(idMaxImag).getImag();
	}
	/**
	 * @return the maxMod
	 */
	public double getMaxMod() {
		if (this.idMaxMod<0) return -Float.MAX_VALUE;
		return pt.getValue(idMaxMod).getMod();
	}
	/**
	 * @return the maxArg
	 */
	public double getMaxArg() {
		if (this.idMaxArg<0) return -Float.MAX_VALUE;
		return pt.getValue(idMaxArg).getArg();
	}
	
	public int getMinRealId(){
		return this.idMinReal;
	}
	
	public int getMinImagId(){
		return this.idMinImag;
	}
	
	public int getMinModId(){
		return this.idMinMod;
	}
	
	public int getMinArgId(){
		return this.idMinArg;
	}
	
	public int getMaxRealId(){
		return this.idMaxReal;
	}
	
	public int getMaxImagId(){
		return this.idMaxImag;
	}
	
	public int getMaxModId(){
		return this.idMaxMod;
	}
	
	public int getMaxArgId(){
		return this.idMaxArg;
	}

	public void update(){
		for (int i=0; i<pt.getFreqCount(); i++){
			this.update(i);
		}
	}
	
	/**
	 * idFreq must be a valid frequency index of the point. The strict comparisons keep the earlier
	 * index on ties: reals [2, 5, 5, -1] give idMaxReal 1 and idMinReal 3.
	 */
	public void update(int idFreq){
		if (pt.getValue(idFreq).getReal()>getMaxReal()){
			this.idMaxReal=idFreq;
		}
		if (pt.getValue(idFreq).getReal()<getMinReal()){
			this.idMinReal=idFreq;
		}

		if (pt.getValue(idFreq).getImag()>getMaxImag()){
			this.idMaxImag=idFreq;
		}
		if (pt.getValue(idFreq).getImag()<getMinImag()){
			this.idMinImag=idFreq;
		}

		if (pt.getValue(idFreq).getMod()>getMaxMod()){
			this.idMaxMod=idFreq;
		}
		if (pt.getValue(idFreq).getMod()<getMinMod()){
			this.idMinMod=idFreq;
		}

		if (pt.getValue(idFreq).getArg()>getMaxArg()){
			this.idMaxArg=idFreq;
		}
		if (pt.getValue(idFreq).getArg()<getMinArg()){
			this.idMinArg=idFreq;
		}		
	}
	
	/**
	 * Both phase formats use the argument index, and any other format falls back to the modulus.
	 */
	public int getBoundaryId(Complex.DISPLAY_FORMAT displayFormat
			, boolean max){
		if (max){
			switch (displayFormat){
				case REAL : return this.getMaxRealId();
				case IMAG : return this.getMaxImagId();
				case PHASE_RAD : return this.getMaxArgId();
				case PHASE_DEG : return this.getMaxArgId();
				default: return this.getMaxModId();
			}
		}
		else {
			switch (displayFormat){
			case REAL : return this.getMinRealId();
			case IMAG : return this.getMinImagId();
			case PHASE_RAD : return this.getMinArgId();
			case PHASE_DEG : return this.getMinArgId();
			default: return this.getMinModId();
		}
		}
		
	}
	

	
}
