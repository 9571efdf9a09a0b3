package com.cydalio.driverInstrument.ReceptorFrequency.analyser.hp;

import com.cydalio.com.ComParameters;
import com.cydalio.com.gpib.GPIB;
import com.cydalio.driverInstrument.ReceptorFrequency.analyser.Analyzer;
import com.zenveza.Range;

public class AnalyserHP extends Analyzer {
	
	/**
	 * Initialize the analyzer
	 * @param parameters : Parameters of the communication
	 * @param nbPointMin : the minimum number of points
	 * @param nbPointMax : the maximum number of points
	 * @param frequencyBounds : frequency bound (lower and upper frequency)
	 */
	public AnalyserHP(ComParameters parameters, int nbPointMin, int nbPointMax, Range frequencyBounds){
		super(parameters, nbPointMin, nbPointMax, frequencyBounds);
		

	}

	@Override
	public String toString(){
		String name = super.toString();
		// "HP" is added only when the name does not already start with "hp" in any case.
		name = name.toLowerCase().startsWith("hp")?name: "HP "+name;
		return name;
	}
	
	/**
	 * Read the trace in binary format, each value is coded on two bytes (high byte first)
	 */
	@Override
	public double[] readBinary(){
		byte[] bDatas = ((GPIB)driver).readBytes();
		double[] datas = new double[bDatas.length/2];
		for(int i=0; i<datas.length; i++){
			// Big-endian signed 16-bit value. The high byte keeps its sign and the low byte is
			// masked. Example: 0xFF, 0xFE gives -256 + 254 = -2. An odd trailing byte is dropped.
			double val = (bDatas[2*i+1] & 0xFF) + (bDatas[2*i] << 8);
			datas[i] =  val;
           
		}
		return datas;
	}
	
}
