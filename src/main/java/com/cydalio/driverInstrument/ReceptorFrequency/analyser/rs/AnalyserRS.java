package com.cydalio.driverInstrument.ReceptorFrequency.analyser.rs;

import com.cydalio.com.ComParameters;
import com.cydalio.driverInstrument.ReceptorFrequency.analyser.Analyzer;
import com.zenveza.Range;

public class AnalyserRS extends Analyzer {

	public AnalyserRS(ComParameters parameters, int nbPointMin, int nbPointMax, Range frequencyBounds) {
		super(parameters, nbPointMin, nbPointMax, frequencyBounds);
	}
	
	@Override
	public String toString(){
		// Prefix the name with the maker if it is not already there
		String name = super.toString();
		// The prefix check ignores case, so a name that already starts with "R&S" in any casing is
		// not prefixed a second time.
		name = (name.toLowerCase().startsWith("r&s")) ? name : "R&S " +  name;
		return name;
	}
	
	

}
