/*
 * Accumulates running complex minima and maxima over the points passed to updateMinMaxLevel, plus
 * one ComplexMinMax per frequency index. Points with no frequencies are ignored; overall min and
 * max update from each point's min/max value with flags false and true.
 */
package com.emc.field.data;

import com.zenveza.number.ComplexMinMax;
import com.zenveza.number.ComplexMinMaxValue;

public class FieldListMinMax {
	private ComplexMinMax min=null;
	private ComplexMinMax max=null;
	private ComplexMinMax[] freq=null;

	public FieldListMinMax(){
		min = new ComplexMinMax();
		max = new ComplexMinMax();
		freq= new ComplexMinMax[0];
	}
	
	public ComplexMinMax getMin(){
		return min;
	}
	
	public ComplexMinMax getMax(){
		return max;
	}
	
	public ComplexMinMax[] getFreq(){
		return freq;
	}
	
	public ComplexMinMax getFreq(int id){
		return freq[id];
	}
	
	public void updateMinMaxLevel(FieldPoint pt){
		if (pt==null) return;
		if(pt.getFreqCount()>0){
			ComplexMinMaxValue minmax = pt.getMinMaxValue();
			min.update(minmax, false);
			max.update(minmax, true);

			int length=pt.getFreqCount();
			// A point whose frequency count differs from the array length discards the
			// per-frequency history: after a 3-frequency point, a 4-frequency point rebuilds the
			// array from its own four values alone.
			if (freq.length!=length){
				freq = new ComplexMinMax[length];
				for (int i=0; i<Math.min(pt.getFreqCount(), length); i++){
					freq[i]=new ComplexMinMax(pt.getValue(i));
				}				
			}
			else {
				for (int i=0; i<Math.min(pt.getFreqCount(), length); i++){
					freq[i].update(pt.getValue(i));
				}
			}
		}
	}	

}
