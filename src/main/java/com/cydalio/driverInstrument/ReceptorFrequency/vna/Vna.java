/*
 * Base for network analyser drivers: subclasses fill the protected command strings, and the
 * methods here build commands from them and send them through the inherited driver. An input is
 * chosen with setInput, a sweep is triggered, and readDataC turns the read values into complex
 * samples that readMeasure pairs with frequencies into a curve. The five-argument readMeasure
 * covers a wide span in successive single sweeps, retuning start, stop and point count at each
 * step.
 */
package com.cydalio.driverInstrument.ReceptorFrequency.vna;

import com.valvaNex.MsgBox;
import com.cydalio.com.ComParameters;
import com.cydalio.driverInstrument.ReceptorFrequency.ReceptorFrequency;
import com.cydalio.ui.ComDialog;
import com.zenveza.Range;
import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.curve.data.XYCurveSparam;
import com.zenveza.number.Complex;
import com.zenveza.vector.VectorUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class Vna extends ReceptorFrequency {
	
	/**
	 * Used as is by setIFBW with a value appended and by getIFBW with a trailing question mark.
	 */
	protected String IFBW = null;	// IF resolution Bandwidth
	protected String AVERAGE = null;
	
	/**
	 * When set, prefixes the measure command in setInput and is queried by getInputSelected; when
	 * null, the selection is probed input by input.
	 */
	protected String GETMEAS = null;
	/**
	 * A null measure command marks an input the instrument lacks: getInputList leaves it out and
	 * getInputSelected skips it when probing.
	 */
	protected String MEAS_S11 = null;
	protected String MEAS_S12 = null;
	protected String MEAS_S21 = null;
	protected String MEAS_S22 = null;
	protected String MEAS_A = null;
	protected String MEAS_B = null;
	protected String MEAS_R = null;
	protected String MEAS_AR = null;
	protected String MEAS_BR = null;
	protected String MEAS_AB = null;
	
	/**
	 * Names starting with S, S2P included, make readMeasure build an XYCurveSparam.
	 */
	public static enum Input{
		S11 	{public String toString(){return "S11";}},
		S12 	{public String toString(){return "S12";}},
		S21 	{public String toString(){return "S21";}},
		S22 	{public String toString(){return "S22";}},
		A	 	{public String toString(){return "A";}},
		B	 	{public String toString(){return "B";}},
		R 		{public String toString(){return "R";}},
		AR 		{public String toString(){return "A/R";}},
		BR 		{public String toString(){return "B/R";}},
		AB 		{public String toString(){return "A/B";}},
		S2P 	{public String toString(){return "S2P";}},
	}


	public Vna(ComParameters parameters, int nbPointMin, int nbPointMax, Range frequencyBounds) {
		super(parameters, nbPointMin, nbPointMax, frequencyBounds);
	}
	
	@Override
	protected VnaConfigPanel buildConfigPanel(ComDialog parent){
		return new VnaConfigPanel(this, parent);
	}

	
	public void setIFBW(double ifbw){
		driver.write(IFBW + " " + double2str(ifbw));
	}
	
	public double getIFBW(){
		return str2double(driver.sendCmd(IFBW+"?"));
	}
	
	
	public void setAverage(boolean state){
		if(state) driver.write(AVERAGE + " ON"); 		
		else driver.write(AVERAGE + " OFF");
	}
	
	public void setInput(Input input){		
		// get Measure
		String cmd = (GETMEAS==null) ? "" : GETMEAS+" ";
		// S11 and S2P both fall to the default branch and send MEAS_S11; with GETMEAS null, S21
		// sends MEAS_S21 alone.
		switch(input){
		case S12:{driver.write(cmd+MEAS_S12); break;}
		case S21:{driver.write(cmd+MEAS_S21); break;}
		case S22:{driver.write(cmd+MEAS_S22); break;}
		case A:{driver.write(cmd+MEAS_A); break;}
		case B:{driver.write(cmd+MEAS_B); break;}
		case R:{driver.write(cmd+MEAS_R); break;}
		case AR:{driver.write(cmd+MEAS_AR); break;}
		case BR:{driver.write(cmd+MEAS_BR); break;}
		case AB:{driver.write(cmd+MEAS_AB); break;}
		default: driver.write(cmd+MEAS_S11); break;
		} 	
	}
	
	/**
	 * With GETMEAS null, each supported input except S2P is queried in enum order and the first
	 * reported as selected wins; otherwise the GETMEAS reply must equal a measure string exactly.
	 * No match throws IllegalArgumentException.
	 */
	public Input getInputSelected(){
		if(GETMEAS==null){
			// No command to read the selected measure so we try all the possibilities...
			List<Input> supported = Arrays.asList(getInputList());
			for(Input in : Input.values())
				if(in != Input.S2P && supported.contains(in) && isInputSelected(in)) return in;
		}
		else{
			
			String s = driver.sendCmd(GETMEAS+"?");
			if(s.equals(MEAS_S11)) return Input.S11;
			if(s.equals(MEAS_S12))return Input.S12;
			if(s.equals(MEAS_S21))return Input.S21;
			if(s.equals(MEAS_S22))return Input.S22;
			if(s.equals(MEAS_A))return Input.A;
			if(s.equals(MEAS_B))return Input.B;
			if(s.equals(MEAS_R))return Input.R;
			if(s.equals(MEAS_AR))return Input.AR;
			if(s.equals(MEAS_BR))return Input.BR;
			if(s.equals(MEAS_AB))return Input.AB;
		}
		
		throw new IllegalArgumentException();
	}
	
	
	private boolean isInputSelected(Input input){
		String s;
		switch(input){
		case S12:{s = driver.sendCmd(MEAS_S12+"?"); break;}
		case S21:{s = driver.sendCmd(MEAS_S21+"?"); break;}
		case S22:{s = driver.sendCmd(MEAS_S22+"?"); break;}
		case A:{s = driver.sendCmd(MEAS_A+"?"); break;}
		case B:{s = driver.sendCmd(MEAS_B+"?"); break;}
		case R:{s = driver.sendCmd(MEAS_R+"?"); break;}
		case AR:{s = driver.sendCmd(MEAS_AR+"?"); break;}
		case BR:{s = driver.sendCmd(MEAS_BR+"?"); break;}
		case AB:{s = driver.sendCmd(MEAS_AB+"?"); break;}
		default: s = driver.sendCmd(MEAS_S11+"?"); break;
		}
		
		// Any reply containing the character 1 counts as selected.
		return s.contains("1");
	}
	
	
	/**
	 * S2P is always listed first, followed in enum order by each input whose command is set.
	 */
	public Input[] getInputList(){
		ArrayList<Input> il = new ArrayList<Input>();
		
		il.add(Input.S2P);
		if(MEAS_S11 !=null) il.add(Input.S11);
		if(MEAS_S12 !=null) il.add(Input.S12);
		if(MEAS_S21 !=null) il.add(Input.S21);
		if(MEAS_S22 !=null) il.add(Input.S22);
		if(MEAS_A !=null) il.add(Input.A);
		if(MEAS_B !=null) il.add(Input.B);
		if(MEAS_R !=null) il.add(Input.R);
		if(MEAS_AR !=null) il.add(Input.AR);
		if(MEAS_BR !=null) il.add(Input.BR);
		if(MEAS_AB !=null) il.add(Input.AB);
		
		return il.toArray(new Input[il.size()]);
	}
	
	
	
	/**
	 * Triggers a sweep before reading, so the curve comes from a fresh measurement.
	 */
	public XYCurveComplex getMeasure(String filename, Input input) throws Exception{
		trigMeasure();
		return readMeasure(filename, input);
	}
	
	public XYCurveComplex readMeasure(String filename, Input input) throws Exception{
		setInput(input);
		Complex[] datas = readDataC();
		double[] freqs = getFrequencyList();
				

		XYCurveComplex curve;
		if(input.toString().startsWith("S")){
			curve = new XYCurveSparam(filename, input.toString());
		}
		else curve = new XYCurveComplex(filename);			
			
		
		// On a length mismatch a message box is shown and null returned, so callers must check for
		// null.
		if(datas.length==freqs.length){
			for(int i=0 ; i<freqs.length ; i++)
				curve.addItem(freqs[i], datas[i]);
			return curve;
		}
		new MsgBox("Error", "All traces dont have the same number of points of frequency list");
		
		return null;
	}
	
	
	/**
	 * This method is used to do a measure dividing the frequency span into several step regarding the ifbw value
	 * @param filename
	 * @param input
	 * @param fMin
	 * @param fMax
	 * @param ifbw is the IF resolution bandwidth
	 * @throws Exception 
	 */
	public XYCurveComplex readMeasure(String filename, Input input, double fMin, double fMax, double ifbw) throws Exception{
		if(fMin>getFrequencyBounds().getUpperBound()) throw new IllegalArgumentException("VNA.readMeasure : Min frequency is upper than the max frequency available on this equipment.");
		if(fMax>getFrequencyBounds().getUpperBound()) fMax = getFrequencyBounds().getUpperBound();
		// Example: fMin 1e6, fMax 2e6 and ifbw 1e3 give 1 + 1000 = 1001 points; a span under one
		// ifbw gives 1 point and is rejected.
		int nbPts = 1 + (int) ((fMax-fMin) / ifbw);
		if(nbPts<2) throw new IllegalArgumentException("VNA.readMeasure : to start measure, number of point must be upper than 2.");
		
		// set initial parameters
		setNbPoint(nbPts);
		// Reads back the count the instrument accepted, which may differ from the request.
		nbPts = getNbPoint();
		setSweepMode(SweepModes.SINGLE);
			
		// get trace to fill and init it
		XYCurveComplex curve;
		if(input.toString().startsWith("S"))
			curve = new XYCurveSparam(filename, input.toString());
		else curve = new XYCurveComplex(filename);			
		
		// Init step measurement
		setFrequencyScale(Scale.Lin);
		setIFBW(ifbw);

		// current step frequency
		double f1 = fMin;
		do{
			// Full steps use the inherited nbPoint field: with f1 1e6, nbPoint 201 and ifbw 1e3,
			// f2 is 1.201e6 and the next step starts at 1.202e6, one ifbw later.
			double f2 = f1 + nbPoint*ifbw;
			// check if we reached last step
			if(f2>fMax){
				// Points needed to reach fMax; if the instrument reports fewer, the count is
				// doubled until it covers them, and f2 grows with it. Example: f1 1.9e6, fMax 2e6
				// and ifbw 1e3 need 101 points.
				int nbPts1 = 1 + (int) ((fMax-f1) / ifbw);
				setNbPoint(nbPts1);
				nbPts = getNbPoint();
				while(nbPts<nbPts1){
					nbPts*=2;
					setNbPoint(nbPts);
					nbPts = getNbPoint();
				}
				f2 = f1 + nbPts*ifbw;				

				
				// Set specific frequency for measurement
				setFrequencyStart(f1);
				setFrequencyStop(f2);

				
				// Measure values
				trigMeasure();
				
				// Read trace
				Complex[] values = readDataC();
				// Frequencies are computed locally, not read from the instrument; samples above
				// fMax are dropped below, and f1 is set to fMax to end the loop.
				double[] freqs = VectorUtility.getLinSpace(f1, f2, nbPts);
		
					
				// fill trace with values
				for(int i=0 ; i<Math.min(freqs.length, values.length) ; i++){
					if(freqs[i]>fMax) break;
					curve.addItem(freqs[i], values[i]);
				}
				
				// indicate that we reached last step
				f1 = fMax;
			}
			else{

				// Set specific frequency for measurement
				setNbPoint(nbPoint);
				setFrequencyStart(f1);
				setFrequencyStop(f2);
				
				// Measure values
				trigMeasure();
				
				// Read trace
				Complex[] values = readDataC();
				// Only as many samples as the shorter of the two arrays are added.
				double[] freqs = VectorUtility.getLinSpace(f1, f2, nbPts);
		
					
				// fill trace with values
				for(int i=0 ; i<Math.min(freqs.length, values.length) ; i++)
					curve.addItem(freqs[i], values[i]);
	
				
				// update starting frequency
				f1 = f2 + ifbw;
			}
		}while(f1<fMax);
		
		
		return curve;
	}	

	
	/**
	 * Consecutive value pairs become the real and imaginary parts, so 402 values give 201 complex
	 * samples and an odd trailing value is dropped.
	 */
	protected Complex[] readDataC() throws Exception{
		// get values
		double values[] = readData(getNbPoint());
		Complex valuesC[] = new Complex[values.length/2];
		for(int i=0 ; i<valuesC.length ; i++)
			valuesC[i] = new Complex(values[2*i], values[2*i+1]);
		return valuesC;
	}
	
	
}
