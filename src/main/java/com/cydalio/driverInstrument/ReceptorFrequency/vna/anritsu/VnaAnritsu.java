/*
 * Base for Anritsu analyzer drivers that only adds a brand prefix to the display name.
 */
package com.cydalio.driverInstrument.ReceptorFrequency.vna.anritsu;

import com.cydalio.com.ComParameters;
import com.cydalio.driverInstrument.ReceptorFrequency.vna.Vna;
import com.zenveza.Range;

public abstract  class VnaAnritsu extends Vna {

	public VnaAnritsu(ComParameters parameters, int nbPointMin, int nbPointMax, Range frequencyBounds) {
		super(parameters, nbPointMin,nbPointMax,frequencyBounds);
	}

	
	@Override
	public String toString() {
		String name = super.toString();
		// The prefix check ignores case: "37xxx" becomes "Anritsu 37xxx", while "ANRITSU 37xxx" is
		// kept as is.
		name = (name.toLowerCase().startsWith("anritsu")? name : "Anritsu "+name);
		return name;
	}

}
