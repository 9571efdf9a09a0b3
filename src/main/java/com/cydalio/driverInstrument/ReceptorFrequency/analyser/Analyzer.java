/*
 * Base driver for GPIB spectrum analysers. It maps detector kinds and RBW/VBW settings onto
 * command strings held in fields that start null here. It reads traces and converts them to volts.
 * Commands containing "%1" get the trace number substituted; commands without it are accepted only
 * for trace 1. The stitching readMeasure covers a span that needs more points than one sweep gives
 * by running several sweeps and concatenating them.
 */
package com.cydalio.driverInstrument.ReceptorFrequency.analyser;

import com.cydalio.com.ComParameters;
import com.cydalio.com.gpib.GPIB;
import com.cydalio.driverInstrument.ReceptorFrequency.ReceptorFrequency;
import com.cydalio.ui.ComDialog;
import com.zenveza.Range;
import com.zenveza.UnityUtility;
import com.zenveza.curve.data.XYCurveDouble;
import com.zenveza.filterProcess.interpolator.curve.InterpolationUtility;
import com.zenveza.vector.VectorUtility;

import java.util.ArrayList;

public abstract class Analyzer extends ReceptorFrequency{

    public enum Detector{RMS, AVERAGE, PEAK, QPEAK}

	/**
	 * PEAK is listed unconditionally, even if DETECTOR_PEAK is null; the other detectors appear
	 * only when their command string is set.
	 */
	public Detector[] getDetectorList(){
		ArrayList<Detector> dec = new ArrayList<Detector>();
		dec.add(Detector.PEAK);
		if(DETECTOR_RMS!=null)dec.add(Detector.RMS);
		if(DETECTOR_AVERAGE!=null)dec.add(Detector.AVERAGE);
		if(DETECTOR_QPEAK!=null)dec.add(Detector.QPEAK);
		return dec.toArray(new Detector[dec.size()]);
	}

	/**
	 * Number of traces that setDetector(Detector) configures, counted from 1.
	 */
	protected int nbTraces = 1;
	/**
	 * Command strings; a null detector command means that detector is unsupported and setDetector
	 * only prints a message.
	 */
	protected String RBW, VBW, DETECTOR, DETECTOR_RMS=null, DETECTOR_AVERAGE=null, DETECTOR_PEAK=null, DETECTOR_QPEAK=null;

	public Analyzer(ComParameters parameters, int nbPointMin, int nbPointMax, Range frequencyBounds){
		super(parameters, nbPointMin, nbPointMax, frequencyBounds);
	}

	@Override
	protected AnalyzerConfigPanel buildConfigPanel(ComDialog parent){
		return new AnalyzerConfigPanel(this, parent);
	}
	/**
	 * Get the number of points of the sweep
	 *
	 * @return the number of points of the sweep
	 */
	@Override
	public int getNbPoint(){
		// With no point-count command, the count is taken from the length of an actual trace read
		// (up to 50000 values), falling back to nbPointMax on any failure. super bypasses this
		// class's trace-selecting readData(int).
		if(NBPOINT==null){
			try {
                double[] data = super.readData(50000);
                nbPoint = data.length;
            } catch (Exception e) {
                e.printStackTrace();
                nbPoint = nbPointMax;
            }
        }else
			nbPoint = (int)str2double(driver.sendCmd(NBPOINT+"?"));
		return nbPoint;
	}

	/**
	 * Set the resolution bandwidth of the equipment in Hz
	 *
	 * @param value_Hz frequency in Hz
	 */
	public void setRBW(double value_Hz){
		// Zero or negative switches to auto; for example setRBW(1000) writes RBW, a space,
		// double2str(1000) and "HZ".
		if(value_Hz<=0)setRBW_AUTO();
		else driver.write(RBW + " " + double2str(value_Hz)+"HZ");
	}

	/**
	 * Set Automatic resolution bandwidth mode
	 */
	public void setRBW_AUTO(){
		driver.write(RBW + " AUTO");
	}

	/**
	 * Get the resolution bandwidth of the equipment in Hz
	 *
	 * @return Get the resolution bandwidth of the equipment in Hz
	 */
	public double getRBW(){
		return str2double(driver.sendCmd(RBW+"?"));
	}

	/**
	 * Set the video bandwidth of the equipment in Hz
	 *
	 * @param value_Hz frequency in Hz
	 */
	public void setVBW(double value_Hz){
		if(value_Hz<=0)setVBW_AUTO();
		else driver.write(VBW + " " + double2str(value_Hz)+"HZ");
	}

	/**
	 * Set Automatic video bandwidth mode
	 */
	public void setVBW_AUTO(){
		driver.write(VBW + " AUTO");
	}

	/**
	 * Get the video bandwidth of the equipment in Hz
	 *
	 * @return Get the video bandwidth of the equipment in Hz
	 */
	public double getVBW(){
		return str2double(driver.sendCmd(VBW+"?"));
	}

    public XYCurveDouble getMeasure(String filename) throws Exception{
		// Triggering first ensures the data read comes from a fresh sweep.
		trigMeasure();
		return readMeasure(filename);
	}

	/**
	 * An unsupported detector prints a message and returns without sending anything or throwing.
	 */
	public void setDetector(Detector type, int idTrace){
		switch(type){
			case AVERAGE:
				if(DETECTOR_AVERAGE==null)System.out.println("Average detector not available for this equipment.");
				else writeCmdForSelectedTrace(DETECTOR_AVERAGE, idTrace);
				break;
			case RMS:
				if(DETECTOR_RMS==null)System.out.println("RMS detector not available for this equipment.");
				else writeCmdForSelectedTrace(DETECTOR_RMS, idTrace);
				break;
			case PEAK:
				if(DETECTOR_PEAK==null)System.out.println("PEAK Detector not available for this equipment.");
				else writeCmdForSelectedTrace(DETECTOR_PEAK, idTrace);
				break;
			case QPEAK:
				if(DETECTOR_QPEAK==null)System.out.println("QPEAK Detector not available for this equipment.");
				else writeCmdForSelectedTrace(DETECTOR_QPEAK, idTrace);
				break;
		}
	}

	public void setDetector(Detector selectedItem) {
		// traces are numbered from 1
		for(int i=1; i<=nbTraces; i++) setDetector(selectedItem, i);
	}

	public Detector getDetector(int idTrace){
		if(DETECTOR!=null){
			String rep = sendCmdForSelectedTrace(DETECTOR+"?", idTrace);
			// The reply is matched as a substring of each command string in the order RMS,
			// AVERAGE, QPEAK; anything else yields PEAK, with a warning only when the reply is not
			// found in the PEAK command either.
			if(DETECTOR_RMS!=null && DETECTOR_RMS.contains(rep)) return Detector.RMS;
			if(DETECTOR_AVERAGE!=null && DETECTOR_AVERAGE.contains(rep)) return Detector.AVERAGE;
			if(DETECTOR_QPEAK!=null && DETECTOR_QPEAK.contains(rep)) return Detector.QPEAK;
			if(DETECTOR_PEAK!=null && !DETECTOR_PEAK.contains(rep)) System.out.println("Bad return of the get command about detector:\n"+rep+"\nPeak type detector is return by default.");
		}
		return Detector.PEAK;
	}

	public Detector getDetector(){
		return getDetector(1);
	}

	/**
	 * Returns null if no data came back; otherwise pairs frequencies and values up to the shorter
	 * array.
	 */
	public XYCurveDouble readMeasure(String filename) throws Exception{
		XYCurveDouble curve = null;
		double[] values = readData();

		if(values!=null){
			double[] freqs = getFrequencyList();

			curve = new XYCurveDouble(filename);
			for(int i=0;i<Math.min(freqs.length, values.length);i++) curve.addItem(freqs[i], values[i]);
		}
		return curve;
	}

	/**
	 * Example: fMin=1000, fMax=5000, rbw=100 requests 41 points; if the instrument keeps 21, the
	 * first sweep covers 1000–3100 and the next starts at 3200. There 3200+2100 exceeds 5000, so
	 * the last sweep takes 1+18=19 points up to 5000.
	 */
	public XYCurveDouble readMeasure(String filename, double fMin, double fMax, double rbw) throws Exception{
		int nbPtsMax = 1+(int)((fMax-fMin)/rbw);
		setNbPoint(nbPtsMax);
		setSweepMode(SweepModes.SINGLE);
		int nbPts = getNbPoint();
		XYCurveDouble curve = new XYCurveDouble(filename);
		setFrequencyScale(Scale.Lin);
		setRBW(rbw);
		double f2, f1 = fMin;
		do{
			f2 = f1+nbPoint*rbw;
			double[] values, freqs;
			if(f2>fMax){
				int nbPtsA = 1+(int)((fMax-f1)/rbw);
				setNbPoint(nbPtsA);
				setFrequencyStart(f1);
				setFrequencyStop(fMax);
				trigMeasure();
				values = readData();
				freqs = VectorUtility.getLinSpace(f1, fMax, nbPtsA);
				int nbPtsB = getNbPoint();
				// If the instrument did not accept the requested count, its values are resampled
				// from its actual grid onto the requested grid.
				if(nbPtsA!=nbPtsB){
					double[] freqs1 = VectorUtility.getLinSpace(f1, fMax, nbPtsA);
					values = InterpolationUtility.interpol(VectorUtility.getLinSpace(f1, fMax, nbPtsB), values, freqs1);
					freqs = freqs1;
				}
				f1 = fMax;
			}else{
				setNbPoint(nbPoint);
				setFrequencyStart(f1);
				setFrequencyStop(f2);
				// The stop is read back because the instrument may adjust it; the next chunk
				// starts one rbw above it so points are not repeated.
				f2 = getFrequencyStop();
				trigMeasure();
				values = readData();
				freqs = VectorUtility.getLinSpace(f1, f2, nbPts);
				f1 = f2+rbw;
			}

			for(int i=0;i<Math.min(freqs.length, values.length);i++) curve.addItem(freqs[i], values[i]);
		}while(f1<fMax);

		return curve;
	}

    protected double[] readData() throws Exception{
		GPIB.DataFormat format = getDataFormat();
		// Only ASCII and BINARY formats are handled; any other format throws.
		if(format==GPIB.DataFormat.ASCII || format==GPIB.DataFormat.BINARY){
			double[] values = readData(getNbPoint());
			if(values!=null) return ConvDataInVolt(values);
		}else throw new IllegalArgumentException();
		return null;
	}

	@Override
	protected double[] readData(int nbPoint) throws Exception{
		return readData(1, nbPoint);
	}

    protected double[] readData(int idTrace, int nbPoint) throws Exception{
		GPIB.DataFormat format = getDataFormat();
        writeCmdForSelectedTrace(READDATA, idTrace);
		// The format is queried before the read command is sent; driver must be a GPIB instance or
		// the cast fails.
		return ((GPIB)driver).readData(format, nbPoint);
	}

	protected void writeCmdForSelectedTrace(String cmd, int idTrace){
		// For example, a command "X%1" for trace 2 is sent as "X2"; without "%1", traces other
		// than 1 are rejected.
		if(cmd.contains("%1")) driver.write(cmd.replace("%1", ""+idTrace));
		else if(idTrace==1) driver.write(cmd);
		else throw new IllegalArgumentException("illegal detected command.");
	}

	protected String sendCmdForSelectedTrace(String cmd, int idTrace){
		writeCmdForSelectedTrace(cmd, idTrace);
		return read();
	}

	/**
	 * Converts in place. dB units are first turned into dBV and then into volts as 10^(dBV/20), so
	 * 20 dBV gives 10 V. Unlisted units are treated as dBuV.
	 */
	protected double[] ConvDataInVolt(double[] values){
		switch(getUnity()){
			case dBm:
				for(int i=0; i<values.length; i++) values[i] = Math.pow(10, UnityUtility.dBm2dBv(values[i])/20d);
				break;
			case dBmV:
				for(int i=0; i<values.length; i++) values[i] = Math.pow(10, UnityUtility.dBmv2dBV(values[i])/20d);
				break;
			case dBuV:
				for(int i=0; i<values.length; i++) values[i] = Math.pow(10, UnityUtility.dBuv2dBV(values[i])/20d);
				break;
			case volts: break;
			case watts:
				for(int i=0; i<values.length; i++) values[i] = UnityUtility.watt2Volt(values[i]);
				break;
			default: for(int i=0; i<values.length; i++) values[i] = Math.pow(10, UnityUtility.dBuv2dBV(values[i])/20d);
		}
		return values;
	}
}
