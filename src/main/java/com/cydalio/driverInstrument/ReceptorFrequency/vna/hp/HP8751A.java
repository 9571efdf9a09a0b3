/*
 * Configures an HP 8751A analyzer by assigning its mnemonics to the inherited fields and its
 * limits to the parent. initialize then forces ASCII data transfer, turns averaging off and sends
 * one more command.
 */
package com.cydalio.driverInstrument.ReceptorFrequency.vna.hp;

import com.cydalio.com.gpib.GPIB;
import com.cydalio.com.gpib.GPIBParameters;
import com.zenveza.Range;

/** VNA HP87xx. 
 */
public class HP8751A extends VnaHP {

	public HP8751A() {  this(0);  }
	
	public HP8751A(int address) {
		// Points range from 2 to 801, and the frequency bounds run from 5.0 to 500e6.
		super(new GPIBParameters("8751A", address, ','),2,801, new Range(5.0, 500e6));
SETCHANNEL          =  new String[]{"CHAN1","CHAN2"}; 
NBPOINT             =  "POIN"; 
ATTENUATOR_IN       =  "ATTIA"; 
FREQ_START          =  "STAR";
FREQ_STOP           =  "STOP"; 
SCALEFREQ           =  "SWPT";  
// These become "SWPT LINF" and "SWPT LOGF", while the amplitude formats below are bare mnemonics
// not prefixed with SCALEAMPL.
SCALEFREQ_LIN       =  SCALEFREQ+" LINF";
SCALEFREQ_LOG       =  SCALEFREQ+" LOGF";
SCALEAMPL           =  "FMT"; 
SCALEAMPL_LOG       =  "LOGM";
SCALEAMPL_LIN       =  "LINM";
// TRIG and SWEEPMODE_SINGLE share the same command.
TRIG                =  "SING";
SWEEPMODE_SINGLE    =  "SING"; 
SWEEPMODE_CONTINUE  =  "CONT";
SWEEPTIME           =  "SWET";
SWEEPTIME_AUTO      =  "SWETAUTO"; 
REFERENCELEVEL      =  "REFP"; 
DATAFORMAT_FLOAT32BITS =    "FORM2"; 
DATAFORMAT_FLOAT64BITS =    "FORM3"; 
DATAFORMAT_ASCII    =  "FORM4"; 
RFOUT               =  "POWE";
READDATA            =  "OUTPDATA?";
IFBW                =  "IFBW";
AVERAGE             =  "AVER";

GETMEAS             =  "MEAS";
MEAS_S11            =  "S11";
MEAS_S12            =  "S12";
MEAS_S21            =  "S21";
MEAS_S22            =  "S22";
MEAS_A              =  "A";
MEAS_B              =  "B";
MEAS_R              =  "R";  
MEAS_AR             =  "AR";	
MEAS_BR             =  "BR";
}
		
	@Override
	public void initialize() {
		super.initialize();
		// These steps run after super.initialize, so they override any format or averaging set
		// there.
		setDataFormat(GPIB.DataFormat.ASCII);
		setAverage(false);
		driver.write("AUTO");
 	}
	

	
	
}
