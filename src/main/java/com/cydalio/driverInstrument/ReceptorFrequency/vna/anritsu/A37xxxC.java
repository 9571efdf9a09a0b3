/*
 * Sets up an Anritsu 37xxx-series analyzer by giving the inherited command fields this model's
 * mnemonics and passing its point-count and frequency limits to the parent. initialize sends one
 * extra command after the parent's setup.
 */
package com.cydalio.driverInstrument.ReceptorFrequency.vna.anritsu;

import com.cydalio.com.gpib.GPIBParameters;
import com.zenveza.Range;

/** VNA Anritsu 37xxxC. 
 */
public class A37xxxC extends VnaAnritsu {

	/**
	 * Uses GPIB address 0 when none is given.
	 */
	public A37xxxC() {  this(0);  }
	
	public A37xxxC(int address) {
		// Point count limits are 101 and 1601, and the frequency bounds are 40e6 to 65e9. The
		// third GPIBParameters argument is a space here, where the HP drivers pass a comma.
		super(new GPIBParameters("37xxx", address, ' '),101,1601, new Range(40e6,65e9));
	
		GETCHANNEL          =   "CHX"; 
		SETCHANNEL          =   new String[] {"CH1","CH2","CH3","CH4"}; 
		NBPOINT             =   "ONP"; 
		ATTENUATOR_IN       =   "SA1"; 
		RFOUT               =   "PWR"; 																		
		FREQ_START          =   "SRT"; 
		FREQ_STOP           =   "STP"; 
		// Fields set to null get no mnemonic for this model.
		SCALEFREQ           =  null; 
		SCALEFREQ_LIN       =  null; 
		SCALEFREQ_LOG       =  null; 
		SCALEAMPL           =   null; 
		SCALEAMPL_LOG       =   "MAG"; 
		SCALEAMPL_LIN       =   "LIN"; 
		TRIG                =   "TRS"; 
		SWEEPMODE_SINGLE    =   "TIB"; 
		SWEEPMODE_CONTINUE  =   "TIN"; 
		SWEEPTIME           =   null; 
		SWEEPTIME_AUTO      =   null; 
		REFERENCELEVEL      =   null; 	
		
		DATAFORMAT          =   "FMX"; 
		// Holds two commands separated by a semicolon, so both go out in one string; the ASCII
		// value below is built the same way.
		DATAFORMAT_FLOAT32BITS=  "LSB;FMC"; 
		DATAFORMAT_FLOAT64BITS=  "LSB;FMB"; 
		DATAFORMAT_ASCII    =   "FMA;NRf"; 
		READDATA            =   "OFD"; 
		IFBW                =   "IFX"; 
		AVERAGE             =   "AOF";  
		
		GETMEAS             =   "SXX";  
		MEAS_S11            =   "S11";  
		MEAS_S12            =   "S12";  
		MEAS_S21            =   "S21";  
		MEAS_S22            =   "S22";  
		MEAS_A              =   null;  
		MEAS_B              =   null;  
		MEAS_R              =   null;  
		MEAS_AR             =   null;  
		MEAS_BR             =   null;  
	}
		
	@Override
	public void initialize() {
		super.initialize();
		driver.write("DPR0");
	}

}
