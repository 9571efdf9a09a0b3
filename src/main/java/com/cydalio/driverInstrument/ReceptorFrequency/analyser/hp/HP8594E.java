package com.cydalio.driverInstrument.ReceptorFrequency.analyser.hp;

import com.cydalio.com.gpib.GPIBParameters;
import com.zenveza.Range;

/**
 * Initialization of GPIB commands for the analyser HP8594E<br>
 * @see AnalyserHP
 */

public class HP8594E extends AnalyserHP{

	
	/**
	 * Uses GPIB address 0.
	 */
	public HP8594E(){
		this(0);
	}

	
	/**
	 * Initialization of GPIB commands for the analyser HP8594E<br>
	 * @param address : GPIB address
	 */
	public HP8594E(int address){
		// Min and max points are both 401, so the panel fixes the point count. Frequency range is
		// 0 to 2.9e9 Hz.
		super(new GPIBParameters("HP8594E", address, ',', true),401,401, new Range(0,2.9e9));

		//Initialize GPIB commands
		FREQ_START 						= "FA";
		FREQ_STOP 						= "FB";
		FREQ_SPAN 						= "SP";
		FREQ_CENTER						= "CF";
		RBW 							= "RB";
		VBW								= "VB";
		SCALEAMPL_LIN 					= "LN";
		SCALEAMPL_LOG 					= "LG";
		SWEEPMODE_SINGLE 				= "SNGLS";
		SWEEPMODE_CONTINUE 				= "CONTS";
		SWEEPTIME 						= "ST";
		REFERENCELEVEL 					= "RL";
		DATAFORMAT 						= "TDF";
		DATAFORMAT_ASCII				= "P" ;
		DATAFORMAT_BINARY				= "B" ;
		UNITY 							= "AUNITS";
		READDATA 						= "TRA?";
		TRIG 	 						= "TS";
		ATTENUATOR_IN					= "AT";

	}

	
	/**
	 * Initialization of some GPIB commands which need a initialization value
	 */
	@Override
	public void initialize(){
		driver.write("TM FREE");						// Set continuous sweep mode
		driver.write("VAVG OFF");						// Video averaging mode OFF
		// 0 is the value the configuration panel sends when VBW is in auto mode.
		setVBW(0);
	}

}
