/*
 * Drives an analyser over GPIB by filling the inherited command strings in init() and overriding
 * setup methods with fixed command writes. The public constructors set address, point limits and
 * frequency range, then call init(); the protected one does not, so a subclass must call init()
 * itself and may then overwrite fields.
 */
package com.cydalio.driverInstrument.ReceptorFrequency.analyser.rs;

import com.cydalio.com.ComParameters;
import com.cydalio.com.gpib.GPIB;
import com.cydalio.com.gpib.GPIBParameters;
import com.zenveza.Range;

public class FSU extends AnalyserRS {

	public FSU() {this(0);}
	
	protected FSU(ComParameters parameters, int nbPointMin, int nbPointMax, Range frequencyBounds) {
		super(parameters, nbPointMin, nbPointMax, frequencyBounds);
	}
	
	public FSU(int address){
		super(new GPIBParameters("FSU", address,','),155, 30001 , new Range(20.0, 3.6e9));
		init();
	}
	
	/**
	 * SCALEAMPL_LIN and SCALEAMPL_LOG are built from SCALEAMPL here, so nulling SCALEAMPL
	 * afterwards leaves them set.
	 */
	protected void init(){
		// Update parameters used by FSU
		
		nbTraces = 3;
		FREQ_START = ":FREQ:STAR";
		FREQ_STOP  = ":FREQ:STOP";	
		FREQ_SPAN = "FREQ:SPAN";		
		FREQ_CENTER = "FREQ:CENT";
		RBW = "BAND:RES"; 
		VBW = "BAND:VID";
		SCALEAMPL = ":DISP:TRAC:X:SPAC";
		SCALEAMPL_LIN = SCALEAMPL + " LIN";
		SCALEAMPL_LOG = SCALEAMPL + " LOG";
		SWEEPMODE_SINGLE = "INIT:CONT OFF";
		SWEEPMODE_CONTINUE = "INIT:CONT ON";
		SWEEPTIME = ":SWE:TIME";
		REFERENCELEVEL = ":DISP:TRAC:Y:RLEV";
		DATAFORMAT = "FORM";
		DATAFORMAT_ASCII = ":FORM ASCII";
		DATAFORMAT_BINARY = ":FORM REAL,32";
		UNITY = "CALC:UNIT:POW";
		READDATA = ":TRAC? TRACE%1";
		TRIG = ":DISP:FORM SING";
		ATTENUATOR_IN = "INP:ATT";
		NBPOINT = "SWEEP:POIN";
		RFOUT = "SOUR:POW";
		DETECTOR = ":DET%1";
		DETECTOR_RMS = DETECTOR + " RMS";
		DETECTOR_AVERAGE = DETECTOR + " AVER";
		DETECTOR_PEAK = DETECTOR + " POS";
		DETECTOR_QPEAK = DETECTOR + " QPE";
	}
	
	@Override
	public void initialize() {
		// Ends with the resolution filter type at NORMAL, puts RBW and VBW in auto mode, then sets
		// traces 1 to nbTraces to write mode, so init() must have set nbTraces.
		driver.write(":SENS:BAND:RES:TYPE PULSE"); 
		driver.write(":SENS:BAND:RES:TYPE NORMAL"); 
		
		// Auto-Configure values
		setRBW_AUTO();
		setVBW_AUTO();
		
		// Set WRITE mode of all traces
		for(int i=1 ; i<=nbTraces ; i++)
			driver.write(":DISP:TRAC"+i+":MODE WRIT");
	}
	
	@Override
	public void setSweepTime_AUTO(){
		driver.write("SWE:TIME:AUTO ON");
	}
	
	@Override
	public void setInputAttenuatorAUTO(){
		driver.write("INP:ATT:AUTO ON");
	}
	
	@Override
	public void setRBW_AUTO(){
		driver.write(":BAND:AUTO ON");
	}
	
	@Override
	public void setRBW(double rbw_Hz) {
		// As soon as we change the RBW, we change the filter type accordingly
		if(rbw_Hz<=0)
			setRBW_AUTO();
		else{
			// Auto RBW is turned off first, since zero or negative input went to auto instead. An
			// exact match with the listed values selects the PULSE filter, e.g. 9e3 Hz, while 3e3
			// Hz selects NORMAL; the type is written before the bandwidth.
			driver.write(":BAND:AUTO OFF");

			// EMC receiver type
			if( (rbw_Hz==10.0)   	||
				(rbw_Hz==100.0)   	||
				(rbw_Hz==100.0) 	||
				(rbw_Hz==200.0) 	||
				(rbw_Hz==1.0e3)   	||
				(rbw_Hz==9.0e3) 	||
				(rbw_Hz==10.0e3)   	||
				(rbw_Hz==100.0e3)   	||
				(rbw_Hz==120.0e3) 	||
				(rbw_Hz==1.0e6))
					driver.write(":SENS:BAND:RES:TYPE PULSE"); 			
			else driver.write(":SENS:BAND:RES:TYPE NORMAL");

			driver.write(RBW + " "+ double2str(rbw_Hz)+"HZ");
		}
	}
	
	@Override
	public void setVBW_AUTO(){
		driver.write(":BAND:VID:AUTO ON");
	}

	
	@Override
	public double[] readBinary(){
		byte[] bDatas = ((GPIB)driver).readBytes();
		
		// log factor compared to 1µV
		double f = Math.pow(10, getReferenceLevel()/20) * 1.0e-6;
		
		// Each byte pair yields one value, so a 7-byte read gives 3 values and the last byte is
		// dropped.
		double[] datas = new double[(bDatas.length)/2];
		for(int i=0 ; i<datas.length ; i++){
			double val = bDatas[2*i+1] + (bDatas[2*i]>>8);
			datas[i] = val;
		}
		return datas;
	}
	

}
