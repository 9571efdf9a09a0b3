package com.emc.dipole;

import com.zenveza.Range;
import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.curve.data.list.XYCurvesSparam;
import com.zenveza.number.Complex;
import com.zenveza.vector.VectorUtility;
import com.zenveza.vector.matrix.MatrixC;

/**
 * this class allow to compute the impedance and the transfer matrix of a dipole.
 *
 */
public abstract class Dipole {

	/**
	 * compute the impedance response of the dipole, for the input frequency
	 * @param freq the input frequency to compute
	 * @return the impedance (in Ohms) for a specific frequency
	 */
	public abstract Complex getImpedance(double freq);

	/**
	 * compute the impedance over a frequency range, with a linear or logarithmic spacing.<br>
	 * in log mode, a lower bound that is not strictly positive gives null.
	 * @param freqRange
	 * @param nbPoint
	 * @param logMode
	 * @return
	 */
	public XYCurveComplex getImpedance(Range freqRange,int nbPoint,boolean logMode){

		if(logMode){
			if(freqRange.getLowerBound()>0) return getImpedance(VectorUtility.getLogSpace(freqRange.getLowerBound(), freqRange.getUpperBound(), nbPoint));
			else return null;
		}else return getImpedance(VectorUtility.getLinSpace(freqRange.getLowerBound(), freqRange.getUpperBound(), nbPoint));

	}

	/**
	 * One point per frequency, in the order given; an empty array gives an empty curve.
	 */
	public XYCurveComplex getImpedance(double[] freqs){
		XYCurveComplex curve = new XYCurveComplex("Zr");
		for(int i=0;i<freqs.length;i++){
			curve.addItem(freqs[i], getImpedance(freqs[i]));
		}return curve;
	}

	/**
	 * calculation of the transfer matrix using <code>getT2P(boolean,double)</code>.<br>
	 * you can choose the input frequencies.
	 * @param isSerial
	 * @param freqs
	 * @return
	 * @see #getT2P(boolean, double)
	 */
	public XYCurvesSparam getT2P(boolean isSerial,double[] freqs){
		XYCurvesSparam s2p = new XYCurvesSparam(4, "S2P", 'S');
		for(int i=0;i<freqs.length;i++) s2p.setData(freqs[i], getT2P(isSerial, freqs[i]));
		return s2p;
	}
	/**
	 * calculation of the transfer matrix.<br>
	 * you can choose the input frequency.
	 * @param isSerial
	 * @param freq
	 * @return
	 */
	public MatrixC getT2P(boolean isSerial,double freq){
		MatrixC mat;
		// Series element: [[1, Z],[0, 1]]; shunt element uses the admittance 1/Z: [[1, 0],[1/Z,
		// 1]]. For example, a 50 Ohm resistor in series gives [[1, 50],[0, 1]].
		if(isSerial) mat=new MatrixC(new Complex[][]{
				{new Complex(1), getImpedance(freq)},
				{new Complex(0), new Complex(1)}});
		else mat=new MatrixC(new Complex[][]{
				{new Complex(1),new Complex(0)},
				{getImpedance(freq).getInv(),new Complex(1)}});
		return mat;
	}
}
