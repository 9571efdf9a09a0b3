/*
 * Base for HP analyzer drivers that only adds a brand prefix to the display name.
 */
package com.cydalio.driverInstrument.ReceptorFrequency.vna.hp;

import com.cydalio.com.ComParameters;
import com.cydalio.driverInstrument.ReceptorFrequency.vna.Vna;
import com.zenveza.Range;

public class VnaHP extends Vna {

	public VnaHP(ComParameters parameters, int nbPointMin, int nbPointMax, Range frequencyBounds) {
		super(parameters, nbPointMin,nbPointMax,frequencyBounds);
	}

	@Override
	public String toString() {
		String name = super.toString();
		// The check ignores case: "8753ES" becomes "HP 8753ES", while "hp8753ES" is kept
		// unchanged.
		name = (name.toLowerCase().startsWith("hp")? name : "HP "+name);
		return name;
	}

}
