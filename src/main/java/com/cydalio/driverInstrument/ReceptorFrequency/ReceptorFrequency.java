/*
 * Abstract base for a frequency-sweeping instrument driver that turns setting and query calls into
 * command strings, built from protected command fields that a subclass fills in and sent through
 * the inherited driver: write sends a command with no reply, and sendCmd sends a query ending in
 * "?" and returns the reply. The constructor wraps GPIB parameters in an anonymous GPIB whose
 * low-level read hooks call back into this class's overridable portRead methods. The frequency
 * axis is cached in frequencyList; each setter that changes start, stop, center, span, scale or
 * point count clears it, and getFrequencyList rebuilds it from queried values. A null command
 * field marks a feature as absent, and several getters then fall back to the value cached in the
 * matching field.
 */
package com.cydalio.driverInstrument.ReceptorFrequency;

import com.cydalio.com.ComParameters;
import com.cydalio.com.gpib.GPIB;
import com.cydalio.com.gpib.GPIBParameters;
import com.cydalio.driverInstrument.Instrument;
import com.zenveza.Range;
import com.zenveza.vector.VectorUtility;

import java.util.ArrayList;

public abstract class ReceptorFrequency extends Instrument {
	protected String RESET = "*RST";
	/**
	 * Apart from RESET, every command mnemonic starts null and is meant to be assigned by a
	 * subclass; methods that test a field for null treat it as a capability flag.
	 */
	protected String GETCHANNEL = null;
	/**
	 * One command per input, indexed by channel number minus one; selectInputChanel needs at least
	 * one entry.
	 */
	protected String[] SETCHANNEL = null;
	protected String FREQ_START = null;
	protected String FREQ_STOP = null;
	protected String FREQ_SPAN = null;
	protected String FREQ_CENTER = null;
	protected String SCALEAMPL = null;
	protected String SCALEAMPL_LIN = null;
	protected String SCALEAMPL_LOG = null;
	protected String SCALEFREQ = null;
	protected String SCALEFREQ_LIN = null;
	protected String SCALEFREQ_LOG = null;
	protected String SWEEPMODE = null;
	protected String SWEEPMODE_SINGLE = null;
	protected String SWEEPMODE_CONTINUE = null;
	protected String SWEEPTIME = null;
	protected String SWEEPTIME_AUTO = null;
	protected String ATTENUATOR_IN = null;
	protected String REFERENCELEVEL = null;
	protected String RFOUT = null;
	protected String RFOUT_setOFF = null;
	protected String RFOUT_setOn = null;
	protected String RFOUT_isOFF = null;
	protected String DATAFORMAT = null;
	protected String DATAFORMAT_ASCII = null;
	protected String DATAFORMAT_BINARY = null;
	protected String DATAFORMAT_FLOAT32BITS = null;
	protected String DATAFORMAT_FLOAT64BITS = null;
	protected String NBPOINT = null;
	protected String UNITY = null;
	protected String TRIG = null;
	protected String READDATA = null;
	protected String READS11 = null;
	protected String READS21 = null;
	protected String READS12 = null;
	protected String READS22 = null;

	/**
	 * Cached frequency axis; null means it must be rebuilt from the instrument on the next
	 * getFrequencyList call.
	 */
	protected double[] frequencyList = null;
	/**
	 * Stays -1 until set, queried, or fixed by the constructor when the minimum and maximum point
	 * counts are equal.
	 */
	protected int nbPoint = -1;
	protected int nbPointMin = 401;
	protected int nbPointMax = 401;
	protected Range frequencyBounds;
	protected Scale scaleAmpl = Scale.Log;
	protected Scale scaleFreq = Scale.Lin;
	protected GPIB.DataFormat dataFormat = GPIB.DataFormat.ASCII;
	
	/**
	 * Channel numbers are 1-based, matching SETCHANNEL[num-1].
	 */
	protected int activeChannel = 1;

	
	
	public enum SweepModes {
		SINGLE, CONTINUE;
	}
	public enum DataUnits{
		dBm,dBmV,dBuV,volts,watts
	}
	public enum Scale{
		Lin,Log
	}

	/**
	 * Only GPIBParameters gets a driver here; the anonymous subclass forwards each low-level read
	 * to this class's portRead methods so that a subclass override changes how GPIB data is read.
	 * Point-count bounds are checked after super, and equal bounds (e.g. 401 and 401) fix nbPoint
	 * to 401 without any query.
	 */
	public ReceptorFrequency(ComParameters comParameters,int nbPointMin,int nbPointMax,Range frequencyBounds) {
		super(comParameters);
		if (comParameters instanceof GPIBParameters) {
			driver = new GPIB((GPIBParameters) comParameters) {
				public byte[] portReadBytes() throws Exception {
					return ReceptorFrequency.this.portReadBytes();
				}
				public double[] portRead32Bits(int nbPoint) throws Exception {
					return ReceptorFrequency.this.portRead32Bits(nbPoint);
				}
				public double[] portRead64Bits(int nbPoint) throws Exception {
					return ReceptorFrequency.this.portRead64Bits(nbPoint);
				}
				public double[] portReadAscii(int nbPoint) throws Exception {
					return ReceptorFrequency.this.portReadAscii(nbPoint);
				}
			};
		}
		
		if(nbPointMax<nbPointMin) 
			throw new IllegalArgumentException("Max nb point must be uper than Min nb point.");
		
		this.nbPointMax=nbPointMax;
		this.nbPointMin=nbPointMin;
		
		if(nbPointMin==nbPointMax)
			nbPoint=nbPointMax;
		
		this.frequencyBounds=frequencyBounds;

	}
	
	public void initialize() {
		setDataFormat(GPIB.DataFormat.ASCII);
		
		// With no channel query command, the cached channel (1 by default) is pushed to the
		// instrument; otherwise the instrument's current channel is read back.
		if (GETCHANNEL==null)	selectInputChanel(activeChannel);
		else	getActiveChanel();
	}
	
	public int getActiveChanel() {
		// str2double yields 0 for an unparsable reply, which would leave activeChannel at 0.
		if(GETCHANNEL!=null)	activeChannel= (int) str2double(driver.sendCmd(GETCHANNEL+"?"));
		return activeChannel;
	}
	
	public void selectInputChanel(int num) {
		// Any out-of-range number, e.g. 0 or 5 with four channel commands, falls back to channel
		// 1.
		if(num>0&&num<=SETCHANNEL.length) {
			driver.write(SETCHANNEL[num-1]);
			activeChannel=num;
		}else {
			driver.write(SETCHANNEL[0]);
			activeChannel=1;
		}
	}
	
	public double[] readBinary() {
		return driver.readBinary();
	}
	
//------------------------------------------------------------------------
//																Read data
//------------------------------------------------------------------------
	protected byte[] portReadBytes() throws Exception {
		// The default read hooks call the GPIB internal readers; the casts assume the driver was
		// created as GPIB by the constructor.
		return ((GPIB) driver).internalReadBytes();
	}

	protected double[] portRead32Bits(int nbPoint) throws Exception {
		return ((GPIB) driver).internalRead32Bits(nbPoint);
	}

	protected double[] portRead64Bits(int nbPoint) throws Exception {
		return ((GPIB) driver).internalRead64Bits(nbPoint);
	}

	protected double[] portReadAscii(int nbPoint) throws Exception {
		return ((GPIB) driver).internalReadAscii(nbPoint);
	}

	protected double[] readData(int nbPoint) throws Exception {

		// The format is fetched before READDATA is sent, so a format query (or resend) goes out
		// ahead of the data request and the reply is decoded with the format in effect.
		GPIB.DataFormat format = getDataFormat();
		driver.write(READDATA);
		return ((GPIB) driver).readData(format,nbPoint);
	}
	  
//------------------------------------------------------------------------
//															 	  Settings 
//------------------------------------------------------------------------

	public void setFrequencyStart(double freq_Hz) {
		// Start is only clamped from below and stop only from above, center from both sides, and
		// span not at all; the value is sent with a HZ suffix, e.g. 1e9 becomes "1.0E9HZ".
		if(freq_Hz<frequencyBounds.getLowerBound()) freq_Hz=frequencyBounds.getLowerBound();
		driver.write(FREQ_START+" "+double2str(freq_Hz)+"HZ");
		frequencyList=null;
	}

	public double getFrequencyStart(){
		return str2double(driver.sendCmd(FREQ_START+"?"));
	}

	public void setFrequencyStop(double freq_Hz) {
		if(freq_Hz>frequencyBounds.getUpperBound()) freq_Hz=frequencyBounds.getUpperBound();
		driver.write(FREQ_STOP+" "+double2str(freq_Hz)+"HZ");
		frequencyList=null;
	}

	public double getFrequencyStop() {
		return str2double(driver.sendCmd(FREQ_STOP+"?"));
	}

	public void setFrequencyCenter(double freq_Hz) {
		if(freq_Hz>frequencyBounds.getUpperBound()) freq_Hz=frequencyBounds.getUpperBound();
		if(freq_Hz<frequencyBounds.getLowerBound()) freq_Hz=frequencyBounds.getLowerBound();
		driver.write(FREQ_CENTER+" "+double2str(freq_Hz)+"HZ");
		frequencyList=null;
	}

	public void setFrequencySpan(double freq_Hz) {
		driver.write(FREQ_SPAN+" "+double2str(freq_Hz)+"HZ");
		frequencyList=null;
	}

	public void setFrequencyScale(Scale scale) {
		// A Log request with no log command falls through to the linear state without writing
		// anything.
		if(scale==Scale.Log) {
			if(SCALEFREQ_LOG!=null){
				driver.write(SCALEFREQ_LOG);
				scaleFreq=Scale.Log;
				frequencyList=null;
				return;
			}
		} else 
			if(SCALEFREQ_LIN!=null){
				driver.write(SCALEFREQ_LIN);
			}
		scaleFreq=Scale.Lin;
		
		frequencyList=null;
	}

	public Scale getFrequencyScale() {
		String scale=null;
		if(SCALEFREQ!=null) {
			scale=driver.sendCmd(SCALEFREQ+"?");
			// The reply is tested as a substring of the command strings, not the other way round;
			// an unrecognized reply forces linear scale.
			if(SCALEFREQ_LIN.contains(scale))	scaleFreq=Scale.Lin;
			else if(SCALEFREQ_LOG.contains(scale))	scaleFreq=Scale.Log;
			else setFrequencyScale(Scale.Lin);
		} else
			if(SCALEFREQ_LOG!=null){
				// Without a scale query, the log command is queried as an on/off flag, and a reply
				// containing "1" means log.
				scale=driver.sendCmd(SCALEFREQ_LOG+"?");
				if(scale.contains("1"))	scaleFreq=Scale.Log;
				else scaleFreq=Scale.Lin;
			} else	scaleFreq=Scale.Lin;
		
		return scaleFreq;
	}

	public boolean frequencyScaleLogAvailable() {
		if(SCALEFREQ_LOG!=null)	return true;
		else return false;
	}
	
	public double[] getFrequencyList() {
		if(frequencyList==null) {
			double fMin = getFrequencyStart();
			double fMax = getFrequencyStop();
			Scale scale = getFrequencyScale();
			int nbPts = getNbPoint();
			// Rebuilding costs up to four instrument queries.
			frequencyList = getFrequencyList(fMin, fMax, scale, nbPts);
		}
			return frequencyList;
	}
	
	protected double[] getFrequencyList(double fMin,double fMax, Scale scale,int nbPts){
		// Lin gives evenly spaced points; any other scale is passed to getLogSpace.
		if(scale==Scale.Lin)
			return VectorUtility.getLinSpace(fMin,fMax,nbPts);
		else
			return VectorUtility.getLogSpace(fMin,fMax,nbPts);	
	}
	
	public Range getFrequencyBounds() {
		return frequencyBounds;
	}
	
	public int getNbPointMin() {
		return nbPointMin;
	}

	public int getNbPointMax() {
		return nbPointMax;
	}
	
	public int getNbPoint() {
		// Without NBPOINT the cached value is returned, which is -1 if it was never set and the
		// bounds differ.
		if(NBPOINT!=null)	nbPoint=(int) str2double(driver.sendCmd(NBPOINT+"?"));
		
		return nbPoint;
	}

	public void setNbPoint(int nbPoint) {
		// Clamped into range, e.g. bounds 101 to 1601 and a request of 5000 gives 1601.
		if(nbPoint>nbPointMax) nbPoint=nbPointMax;
		if(nbPoint<nbPointMin) nbPoint=nbPointMin;
		this.nbPoint=nbPoint;
		if(NBPOINT!=null)	driver.write(NBPOINT+" "+nbPoint);
		frequencyList=null;
		
		// Reads back so nbPoint holds the count the instrument actually accepted.
		getNbPoint();
	}
	
	public void setUnity(DataUnits unity) {
		switch (unity) {
		case dBm:
			driver.write(UNITY+" DBM");
			break;
		case dBmV:
			driver.write(UNITY+" DBMV");
			break;
		case volts:
			driver.write(UNITY+" VOLTS");
			break;
		case watts:
			driver.write(UNITY+" WATT");
			break;

		default:
			driver.write(UNITY+" DBUV");
			break;
		}
	}
	
	public DataUnits getUnity() {
		String unity=driver.sendCmd(UNITY+"?");
		
		// Order matters: "dbuv" must be tested before the "v" check and "dbmv" before "dbm", since
		// "dbmv" contains "dbm".
		if(unity.toLowerCase().contains("dbuv"))	return DataUnits.dBuV;
		if(unity.toLowerCase().contains("dbmv"))	return DataUnits.dBmV;
		if(unity.toLowerCase().contains("dbm") )	return DataUnits.dBm;
		if(unity.toLowerCase().contains("v") )	return DataUnits.volts;
		if(unity.toLowerCase().contains("w") )	return DataUnits.watts;
		throw new IllegalArgumentException("Unckown unity return by equipment");
	}
	
	/**
	 * The unit is switched to dBuV so the level is interpreted in dBuV, then the previous unit is
	 * restored.
	 */
	public void setReferenceLevel(double value_dBuV) {
		DataUnits unit = getUnity();
		setUnity(DataUnits.dBuV);
		driver.write(REFERENCELEVEL+" "+double2str(value_dBuV));
		setUnity(unit);
	}
	
	public double getReferenceLevel() {
		double rl = str2double(driver.sendCmd(REFERENCELEVEL+"?"));
		DataUnits unity = getUnity();
		// Converts the reading to dBuV, e.g. 1 mV gives 20*log10(0.001)+120 = 60, and 1 mW gives V
		// = sqrt(0.001*50) = 0.2236 and about 107, consistent with the dBm offset.
		switch (unity) {
		case dBm:	return rl+107; // **** 50 Ohms Load ****
		case dBmV:	return rl+60;
		case volts:	return 20*Math.log10(rl)+120; 
		case watts:	return 20*Math.log10(Math.sqrt(rl*50))+120; 
		
		case dBuV:
		default: return rl;
		}
	}
	
	public boolean isRFOutAvailable() {
		if(RFOUT==null) return false;
		return true;
	}
	public void setRFOutLevel(double level) {
		if(isRFOutAvailable()) {
			// Any level below -200 turns the output off instead of setting a level.
			if(level<-200) setRFOutEnable(false);
			else driver.write(RFOUT+" "+String.valueOf(level));
		}
	}
	public void setRFOutEnable(boolean state) {
		if(state)	driver.write(RFOUT_setOn);
		else 		driver.write(RFOUT_setOFF);
	}
	public double getRFOutLevel() {
		if(isRFOutAvailable())
			return str2double(driver.sendCmd(RFOUT+"?"));
		// Returns -1 when the instrument has no RF output command.
		return -1;
	}
	
	public boolean isRFOutOff() {
		// No RF output counts as off; with a state query, a reply containing "0" means off; with
		// no state query the output is reported as on.
		if(!isRFOutAvailable()) return true;
		if(RFOUT_isOFF!=null)
			return driver.sendCmd(RFOUT_isOFF+"?").contains("0");
		return false;
	}
	
	public void setSweepMode(SweepModes mode) {
		switch (mode) {
		case SINGLE:
			driver.write(SWEEPMODE_SINGLE);
			break;
		case CONTINUE:
		default:
			driver.write(SWEEPMODE_CONTINUE);
			break;
		}
	}
	
	public void setSweepTime(double time_s) {
		// Zero or negative time selects automatic sweep time, using SWEEPTIME_AUTO when defined,
		// else SWEEPTIME followed by " AUTO".
		if(time_s<=0) {
			if(SWEEPTIME_AUTO==null)
			driver.write(SWEEPTIME +" AUTO");
			else 
				driver.write(SWEEPTIME_AUTO);
		}else
			driver.write(SWEEPTIME+" "+double2str(time_s));
	}
	
	public void setSweepTime_AUTO() {
		driver.write(SWEEPTIME +" AUTO");
	}
	
	public double getSweepTime() {
			return str2double(driver.sendCmd(SWEEPTIME+"?"));
	}
	
	public boolean magnitudeScaleLogAvailable() {
		if(SCALEAMPL_LOG!=null)	return true;
		else return false;
	}
	
	public void setScaleAmpl(Scale scale) {
		if(scale==Scale.Lin) {
			driver.write(SCALEAMPL_LIN);
			scaleAmpl=Scale.Lin;
		}else {
			driver.write(SCALEAMPL_LOG);
			scaleAmpl=Scale.Log;
		}
	}
	public Scale getScaleAmpl() {
		String scale=null;
		if(SCALEAMPL!=null) {
			scale=driver.sendCmd(SCALEAMPL+"?");
			// Unlike the frequency scale, an unrecognized reply here is treated as log and the log
			// command is resent.
			if(SCALEAMPL_LIN.contains(scale))	scaleAmpl=Scale.Lin;
			else {
				scaleAmpl=Scale.Log;
				if(!SCALEAMPL_LOG.contains(scale)) setScaleAmpl(Scale.Log);
			}
			
		} else
			if(SCALEAMPL_LOG!=null){
				scale=driver.sendCmd(SCALEAMPL_LOG+"?");
				if(scale.contains("1"))	scaleAmpl=Scale.Log;
				else scaleAmpl=Scale.Lin;
			} else	scaleAmpl=Scale.Lin;
		
		return scaleAmpl;
	}
	
	public void setInputAttenuator(double value_dB) {
			// A negative value selects automatic attenuation.
			if(value_dB<0) 
				setInputAttenuatorAUTO();
			else
				driver.write(ATTENUATOR_IN+" "+double2str(value_dB));
	}
	public void setInputAttenuatorAUTO() {
		driver.write(ATTENUATOR_IN + " AUTO");
	}
	
	public double getInputAttenuator() {
		return str2double(driver.sendCmd(ATTENUATOR_IN+"?"));
	}
	
	public void trigMeasure() {
	  ((GPIB)driver).writeLock(TRIG);
	}
	
	public void setDataFormat(GPIB.DataFormat format) {
		String msg;
		// Without a DATAFORMAT prefix, the format command alone is sent, e.g. just
		// DATAFORMAT_ASCII.
		if(DATAFORMAT==null) msg="";
		else msg=DATAFORMAT+" ";
		
		switch (format) {
		case ASCII:
			msg+=DATAFORMAT_ASCII;
			break;
		case BINARY:
			msg+=DATAFORMAT_BINARY;
			break;
		case Float32Bits:
			msg+=DATAFORMAT_FLOAT32BITS;
			break;
		case Float64Bits:
			msg+=DATAFORMAT_FLOAT64BITS;
			break;
		default: 
			throw new IllegalArgumentException();
		}
		
		driver.write(msg);
		// The cached format is updated only after the command has been written.
		dataFormat=format;
		
	}
	
	public GPIB.DataFormat getDataFormat() {
		String f;
		if(DATAFORMAT!=null) {
			f = driver.sendCmd(DATAFORMAT+"?");
			if(f!=null&&f.length()>0) {
				f=f.toLowerCase();
				
				// The lowercased reply is matched as a substring of each command, binary first;
				// anything unmatched means ASCII, while a null or empty reply keeps the cached
				// format.
				if(DATAFORMAT_BINARY!=null&&DATAFORMAT_BINARY.toLowerCase().contains(f))	dataFormat=GPIB.DataFormat.BINARY;
				else if(DATAFORMAT_FLOAT32BITS!=null&&DATAFORMAT_FLOAT32BITS.toLowerCase().contains(f))	dataFormat=GPIB.DataFormat.Float32Bits;
				else if(DATAFORMAT_FLOAT64BITS!=null&&DATAFORMAT_FLOAT64BITS.toLowerCase().contains(f))	dataFormat=GPIB.DataFormat.Float64Bits;
				else	dataFormat=GPIB.DataFormat.ASCII;
			}
		}else {
			// Without a format query, the cached format is resent so the instrument matches what
			// readData will decode.
			setDataFormat(dataFormat);
		}
		
		
		return dataFormat;
	}
	
	public GPIB.DataFormat[] getDataFormatList() {
		ArrayList<GPIB.DataFormat> df=new ArrayList<GPIB.DataFormat>();
		
		// Only formats that have a command are listed, in the order binary, 32-bit, 64-bit, ASCII.
		if(DATAFORMAT_BINARY!=null)	df.add(GPIB.DataFormat.BINARY);
		if(DATAFORMAT_FLOAT32BITS!=null)	df.add(GPIB.DataFormat.Float32Bits);
		if(DATAFORMAT_FLOAT64BITS!=null)	df.add(GPIB.DataFormat.Float64Bits);
		if(DATAFORMAT_ASCII!=null)	df.add(GPIB.DataFormat.ASCII);
		
		return df.toArray(new GPIB.DataFormat[df.size()]);
	}
	
	protected String double2str(double value) {
	  String s= String.valueOf(value);
	  return s;
	}
	
	/**
	 * Any parse failure, including a null reply, yields 0 rather than an exception.
	 */
	protected double str2double(String s) {
		try {
			return Double.valueOf(s);
		}catch (Exception e) {
			return 0;
		}
	}
	
}
