/*
 * Vna subclass whose only change is toString: the inherited text gets an "R&S " prefix unless it
 * already starts with "r&s" in any letter case.
 */
package com.cydalio.driverInstrument.ReceptorFrequency.vna.rs;

import com.cydalio.com.ComParameters;
import com.cydalio.driverInstrument.ReceptorFrequency.vna.Vna;
import com.zenveza.Range;

public class VnaRS extends Vna {

	public VnaRS(ComParameters comParameters, int min, int max, Range range) {
		super(comParameters, min, max, range);
	}

	
	
	@Override
	public String toString(){
		String toRet = super.toString();
		toRet = toRet.toLowerCase().startsWith("r&s")?toRet:"R&S "+toRet;
		return toRet;
	}


}
