/*
 * Configures an E5071C analyzer by filling the inherited command fields with colon-separated
 * command paths, several built from a shared prefix, and by passing its limits to the parent.
 * initialize then selects the first trace.
 */
package com.cydalio.driverInstrument.ReceptorFrequency.vna.hp;

import com.cydalio.com.gpib.GPIBParameters;
import com.zenveza.Range;

import dao.GpibLowLevel;

/** VNA E5071C. 
 */
public class E5071C extends VnaHP {

	public E5071C() {  this(0);  }
	
	public E5071C(int address) {
		// Passes a comma as the third parameter and uses the OPC operation mode. Points range from
		// 2 to 1601, and the frequency bounds are 9e3 to 8.5e9.
		super(new GPIBParameters("E5071C", address, ',', GpibLowLevel.OPMODE.MODE_OPC),2,1601, new Range(9e3,8.5e9));
		SETCHANNEL          =  new String[]{":DISP:WIND1:ACT",":DISP:WIND2:ACT"};
		NBPOINT             =  ":SENS:SWE:POIN";
		ATTENUATOR_IN       =  ":SOUR:POW:ATT:DATA"; 
		FREQ_START          =  ":SENS:FREQ:STAR";
		FREQ_STOP           =  ":SENS:FREQ:STOP";
		SCALEFREQ           =  ":SENS:SWE:TYPE";
		// Derived from the prefix plus a space, e.g. ":SENS:SWE:TYPE LIN". Changing SCALEFREQ
		// above changes both variants; the amplitude pair below works the same way with SCALEAMPL.
		SCALEFREQ_LIN       =  SCALEFREQ+" LIN";
		SCALEFREQ_LOG       =  SCALEFREQ+" LOG";
		SCALEAMPL           =  ":CALC:TRAC:FORM"; 
		SCALEAMPL_LOG       =  SCALEAMPL+" MLOG";
		SCALEAMPL_LIN       =  SCALEAMPL+" MLIN";
		// Two commands joined by a semicolon and sent as one string.
		TRIG                =  ":TRIG:SOUR BUS;:TRIG:SING"; 
		SWEEPMODE_SINGLE    =  ":TRIG:MODE SING";
		SWEEPMODE_CONTINUE  =  ":TRIG:MODE RUN";
		SWEEPTIME           =  ":SWE:TIME";
		SWEEPTIME_AUTO      =  "SWE:TIME:AUTO";
		REFERENCELEVEL      =  "SENS:OFF:LOC:POW:LEV:IMM:AMPL"; 
		DATAFORMAT          =  ":FORM:DATA";
		DATAFORMAT_FLOAT32BITS =  "REAL32";
		DATAFORMAT_FLOAT64BITS =  "REAL";
		DATAFORMAT_ASCII    =  "ASC";
		RFOUT               =  ":SOUR:POW";
		READDATA            =  ":CALC:DATA:SDAT?"; //DATA pour linéaire même si format en log (:CALC:DATA:SDAT?)
		IFBW                =  ":SENS:BAND";
		
		GETMEAS             =  ":CALC:PAR:DEF";
		MEAS_S11            =  "S11";
		MEAS_S12            =  "S12";
		MEAS_S21            =  "S21";
		MEAS_S22            =  "S22";
		MEAS_A              =  "A";
		MEAS_B              =  "B";
		MEAS_R              =  "R";  
	}
		
	@Override
	public void initialize() {
		super.initialize();
				
		// Runs after the parent's initialization, so this selection is the last command of the
		// sequence.
		driver.write(":CALC1:PAR1:SEL");  // Select trace 1 of channel 1
	}
	
}
