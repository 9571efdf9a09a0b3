/*
 * Drives an HP 8753ES analyzer. The constructor maps its mnemonics onto the inherited fields,
 * initialize selects 32-bit float transfer and turns the RF output on, and portRead32Bits decodes
 * the binary block that this format produces. 64-bit reads are refused with an exception.
 */
package com.cydalio.driverInstrument.ReceptorFrequency.vna.hp;

import com.cydalio.com.gpib.GPIB;
import com.cydalio.com.gpib.GPIBParameters;
import com.zenveza.Range;
import com.britera.LittleEndian;

/** VNA HP87xx. 
 */
public class HP8753ES extends VnaHP {

	public HP8753ES() {  this(0);  }
	
	public HP8753ES(int address) {
		// Points range from 3 to 1601, and the frequency bounds are 30e3 to 6e9.
		super(new GPIBParameters("8753ES", address, ','),3,1601, new Range(30e3, 6e9)); 							// par defaut HP8753ES
SETCHANNEL          =  new String[]{"CHAN1","CHAN2"}; 
NBPOINT             =  "POIN"; 
ATTENUATOR_IN       =  "ATTP1"; 
FREQ_START          =  "STAR";
FREQ_STOP           =  "STOP"; 
// SCALEFREQ and SCALEAMPL stay null here, so the linear and log values below are full commands. In
// HP8751A they are prefix-plus-argument strings instead.
SCALEFREQ           =  null;  //SWPT 1-CW, 2-linfrequency, 3-logfrequency, 4-segment, 5-powersweep, 6-arbsegm
SCALEFREQ_LIN       =  "LINFREQ";
SCALEFREQ_LOG       =  "LOGFREQ";
SCALEAMPL           =  null;
SCALEAMPL_LOG       =  "LOGM"; //SCALEAMPL(FMT "1-Log mag, 2-phase, 3-delay, 4-smith, 5-linear mag, 6-SWR, 7-real, 8-imag,9-polar, 10-lin polar") 
SCALEAMPL_LIN       =  "LINM";
TRIG                =  "SING";
SWEEPMODE_SINGLE    =  "SING"; 
SWEEPMODE_CONTINUE  =  "CONT";
SWEEPTIME           =  "SWET";
SWEEPTIME_AUTO      =  "SWEA"; 
REFERENCELEVEL      =  "REFV"; 
DATAFORMAT_FLOAT32BITS =    "FORM2"; 
DATAFORMAT_FLOAT64BITS =    "FORM3"; 
DATAFORMAT_ASCII    =  "FORM4"; 
RFOUT               =  "POWE";
RFOUT_setOn         =  "SOUP ON";
RFOUT_setOFF        =  "SOUP OFF";
RFOUT_isOFF         =  "SOUP"; //retour 1 si Off
READDATA            =  "OUTPDATA";
IFBW                =  "IFBW";
ATTENUATOR_IN       =  "ATTP1";
AVERAGE             =  "AVERO";  



MEAS_S11            =  "S11";
MEAS_S12            =  "S12";
MEAS_S21            =  "S21";
MEAS_S22            =  "S22";
MEAS_A              =  "MEASA";
MEAS_B              =  "MEASB";
MEAS_R              =  "MEASR";  
MEAS_AR             =  "AR";	
MEAS_BR             =  "BR";
MEAS_AB             =  "AB";


}
		
	@Override
	public void initialize() {
		super.initialize();
		setDataFormat(GPIB.DataFormat.Float32Bits);
		setAverage(false);
		driver.write("AUTO");
		setRFOutEnable(true);
 	}
	
	@Override
	public double[] portRead32Bits(int nbPoint) throws Exception {
		// Discards two characters of the block header before the two length bytes are read.
		getComPort().read(2);
		byte[] rdbuf =  getComPort().readByte(2);  //lecture entete # taille (2)
		// The length is big-endian, and each byte is masked with 0xFF to avoid sign extension. For
		// example, bytes 0x0C and 0x80 give 12*256+128 = 3200 bytes, which is 800 floats.
		int nbData = (rdbuf[0] & 0xFF)*256+(rdbuf[1] & 0xFF);
		rdbuf =  getComPort().readByte(nbData);  
		// Integer division drops any trailing bytes when nbData is not a multiple of 4.
		double[] tab = new double[nbData/4];
		for (int i=0; i < tab.length; i++) {
			byte[] buf = new byte[4];
			// Each 4-byte value arrives most significant byte first, so reversing the bytes lets
			// LittleEndian.getFloat decode it.
			buf[3] = rdbuf[4*i];
			buf[2] = rdbuf[4*i+1];
			buf[1] = rdbuf[4*i+2];
			buf[0] = rdbuf[4*i+3];

			tab[i] = LittleEndian.getFloat(buf);
		}
		return tab;

	}

	@Override
	public double[] portRead64Bits(int nbPoint) throws Exception {
		// Always throws, so callers must keep this model on the 32-bit or ASCII formats.
		throw new Exception("64 bits data transfert not available in this version");
	}
	
	
}
