package com.cydalio.driverInstrument.ReceptorFrequency.analyser.hp;

import com.valvaNex.InfoBox;
import com.cydalio.com.gpib.GPIBParameters;
import com.zenveza.Range;

/**
 * Initialization of GPIB commands for the analyser HP4395<br>
 * @see AnalyserHP
 */

public class HP4395 extends AnalyserHP{

	
	/**
	 * Uses GPIB address 0.
	 */
	public HP4395(){
		this(0);
	}

	
	/**
	 * Initialization of GPIB commands for the analyser HP4395<br>
	 * @param address : GPIB address
	 */
	public HP4395(int address){
		// Min and max points are both 401, so the panel fixes the point count. Frequency range is
		// 0 to 2.9e9 Hz.
		super(new GPIBParameters("HP4395", address, ',', true), 401,401, new Range(0,2.9e9));
			

		//Initialize GPIB commands
		FREQ_START 						= "STAR";
		FREQ_STOP 						= "STOP";
		FREQ_SPAN 						= "SPAN";
		FREQ_CENTER						= "CENT";
		RBW 							= "BW";
		VBW								= "VBW";
		SCALEAMPL_LIN 					= "SWPT LINF";
		SCALEAMPL_LOG 					= "SWPT LOGF";
		SWEEPMODE_SINGLE 				= "SING";
		SWEEPMODE_CONTINUE 				= "CONT";
		// null: no sweep time command is given for this model.
		SWEEPTIME 						= null;
		REFERENCELEVEL 					= "REFV";
		DATAFORMAT_ASCII				= "FORM4";
		UNITY 							= "SAUNIT";
		READDATA 						= "OUTPDTRC";
		// The trigger uses the same command as single sweep mode.
		TRIG 	 						= "SING";
		ATTENUATOR_IN					= "ATTA";
		
		DETECTOR_RMS					= "DET RMS";
		DETECTOR_AVERAGE				= "DET AVER";
		DETECTOR_PEAK					= "DET POS";
		DETECTOR_QPEAK                  = "DET QPE";

	}
	
	/**
	 * Initialization of some GPIB commands which need a initialization value
	 */
	@Override
	public void initialize(){
		// This warning box appears on every call to initialize.
		new InfoBox("Info", "Warning this driver has not been validate in this version.\nPlease check if all commands are available.");
		driver.write("SA");			// choix affichage 
		setRBW_AUTO();
		setVBW_AUTO();
		driver.write("CHAN1");		// channel one mode of acquisition
		driver.write("DUAC OFF");		// dual channel mode = OFF
		driver.write("SPLD OFF");		// trace simultaneous mode of acquisition
		driver.write("DHOLD OFF");		// data hold OFF
		driver.write("AVER OFF");		// averaging mode OFF
	}
	
	/* 
	 * Sets the resolution bandwidth to auto mode
	 */
	@Override
	public void setRBW_AUTO(){
		driver.write("BWAUTO ON");	// set the auto mode ON
	}
	/* 
	 * Sets the Video bandwidth to auto mode
	 */
	@Override
	public void setVBW_AUTO(){
		driver.write("VBW 1");		// set the auto mode ON
		
	}
	/* 
	 * Sets the Input attenuation to auto mode
	 */
	@Override
	public void setInputAttenuatorAUTO(){
		driver.write("ATTAUTO ON");
	}

}
