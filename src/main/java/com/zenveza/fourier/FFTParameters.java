/*
 * Holds the settings for a Fourier transform of a curve, and fft hands the object as a whole to
 * FourierCurve.fft. The settings are the direction, the interpolation onto a sample grid, the
 * padding mode and size, the window, the algorithm, whether conjugate parts are added on input and
 * removed on output, and the shift applied before and after. The enums' toString values give the
 * labels shown to users. A setting changed on the object applies to the next fft call.
 */
package com.zenveza.fourier;

import com.zenveza.curve.data.XYCurve;
import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.filterProcess.interpolator.curve.InterpolationParameters;
import com.zenveza.fourier.FFTWindows.WINDOWS;

public class FFTParameters {

	/**
	 * Padding modes; only their display labels are defined here.
	 */
	public enum PADDING {
		ZERO {@Override public String toString() {return "Zero";}},
		PROGRESSIF {@Override public String toString() {return "Progressif";}};
	}
	
	/**
	 * Shift steps that can be set before or after the transform: none, FFTShift or iFFTShift.
	 */
	public enum SHIFTPROCESSING {
		NONE {@Override public String toString() {return "None";}},
		SHIFT {@Override public String toString() {return "FFTShift";}},
		ISHIFT {@Override public String toString() {return "iFFTShift";}};
	}

	
	public enum FFT_ALGORITHM {
		COOLEY_TURKEY {@Override public String toString() {return "Cooley-Turkey";}};
	}

	
	private boolean isForward;
	private PADDING padding;
	/**
	 * Set only by the constructors, because there is no setter.
	 */
	private int paddingSize;
	private WINDOWS windows;
	/**
	 * Replaced by the curve constructor and by setInterpolationParameters.
	 */
	private InterpolationParameters interParameteres;
	private FFT_ALGORITHM fftAlgorithm;
	private boolean isInAddConjugatePart;
	private boolean isOutDelConjugatePart;
	private SHIFTPROCESSING preProcessing;
	private SHIFTPROCESSING postProcessing;
	
	
	/**
	 * Defaults are a forward transform, default interpolation, zero padding of size 1, a Hann
	 * window, Cooley-Turkey, both conjugate flags on, FFTShift before and no shift after.
	 */
	public FFTParameters() {
		this(true,new InterpolationParameters(),PADDING.ZERO,1,WINDOWS.HANN,FFT_ALGORITHM.COOLEY_TURKEY,true,true,SHIFTPROCESSING.SHIFT,SHIFTPROCESSING.NONE);
	}
	
	public FFTParameters(boolean isForward,InterpolationParameters interParameters,PADDING padding,int paddingSize,WINDOWS windows,FFT_ALGORITHM fftAlgorithm,
			boolean isInAddConjugatePart,boolean isOutDelConjugatePart,SHIFTPROCESSING preProcessing,SHIFTPROCESSING postProcessing) {
		this.isForward = isForward;
		this.padding = padding;
		this.paddingSize = paddingSize;
		this.windows = windows;
		this.interParameteres = interParameters;
		this.fftAlgorithm = fftAlgorithm;
		this.isInAddConjugatePart = isInAddConjugatePart;
		this.isOutDelConjugatePart = isOutDelConjugatePart;
		this.preProcessing = preProcessing;
		this.postProcessing = postProcessing;
	}
	/**
	 * Starts from the defaults, then swaps in linear interpolation over the curve's own point
	 * count, x range and axis linearity.
	 */
	public FFTParameters(XYCurveComplex curve) {
		this();
		this.interParameteres = new InterpolationParameters(
				curve.getCount(),curve.getXrange(),curve.isXLinear(),InterpolationParameters.INTERPOLATION_MODE.LINEAR);
	}

	
	public boolean isForward() {
		return isForward;
	}
	/**
	 * The argument becomes the forward flag that isForward reports.
	 */
	public void setForward(boolean isRawFFT) {
		this.isForward = isRawFFT;
	}
	
	public FFT_ALGORITHM getFFTAlgorithm() {
		return fftAlgorithm;
	}
	
	public void setFFTAlgorithm(FFT_ALGORITHM fftAlgorithm) {
		this.fftAlgorithm=fftAlgorithm; 
	}


	public PADDING getPadding() {
		return padding;
	}


	public void setPadding(PADDING padding) {
		this.padding = padding;
	}


	public int getPaddingSize() {
		return paddingSize;
	}

	
	public boolean isInAddConjugatePart() {
		return isInAddConjugatePart;
	}
	public void setInAddConjugatePart(boolean state) {
		isInAddConjugatePart=state;
	}
	
	
	public boolean isOutDelConjugatePart() {
		return isOutDelConjugatePart;
	}
	public void setOutDelConjugatePart(boolean state) {
		isOutDelConjugatePart=state;
	}
	
	
	public SHIFTPROCESSING getPreProcessing() {
		return preProcessing;
	}
	public void setPreProcessing(SHIFTPROCESSING preProcessing) {
		this.preProcessing=preProcessing;
	}
	
	
	public SHIFTPROCESSING getPostProcessing() {
		return postProcessing;
	}
	public void setPostProcessing(SHIFTPROCESSING postProcessing) {
		this.postProcessing=postProcessing;
	}
	

	public WINDOWS getWindows() {
		return windows;
	}
	public void setWindows(WINDOWS windows) {
		this.windows = windows;
	}

	public void setInterpolationParameters(InterpolationParameters parameters) {
		this.interParameteres = parameters;
	}
	public InterpolationParameters getInterpolationParameters() {
		return interParameteres;
	}

	
	/**
	 * Delegates to FourierCurve.fft, passing this object so that it reads every current setting.
	 */
	public XYCurveComplex fft(XYCurve<?,?,?> curve) {
		return FourierCurve.fft(curve,this);
	}
}
