/*
 * Configures an FSP as an FSU variant: GPIB in OPC mode, 125 to 8001 points, 9 kHz to 7 GHz, then
 * FSU commands with one trace and another trigger.
 */
package com.cydalio.driverInstrument.ReceptorFrequency.analyser.rs;

import com.cydalio.com.gpib.GPIBParameters;
import com.zenveza.Range;

import dao.GpibLowLevel;

public class FSP extends FSU {
	public FSP(){
		this(0);
	}
	
	public FSP(int address){
		super(new GPIBParameters("FSP", address, ',', GpibLowLevel.OPMODE.MODE_OPC),125, 8001, new Range(9000.0, 7.0e9));
		init();
		
		// Update parameters used by FSU
		nbTraces = 1;		
		SCALEAMPL = null;
		SCALEAMPL_LOG = null;		
		TRIG = "INIT";	
	}
	

}
