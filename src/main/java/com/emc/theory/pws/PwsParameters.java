/*
 * Holds the settings for one plane wave spectrum run: an input noise filter, padding parameters,
 * 2D spline interpolation parameters, an array of z distances and seven on/off flags. The padding
 * and interpolation settings can only be given to the constructor, while the noise filter, the
 * distances and every flag can be replaced later through setters. Getters and setters read and
 * write the fields directly, with no checks or copies.
 */
package com.emc.theory.pws;

import weltaRel.postProcessing.filter.NoiseFilterParameters;
import weltaRel.postProcessing.interpolationSpline.InterpolatorSplineParameters;
import weltaRel.postProcessing.padding.PaddingParameters;

public class	PwsParameters
{
	private NoiseFilterParameters 	inputNoiseFilter;
	private PaddingParameters 		paddingParameters;
	private InterpolatorSplineParameters	interpolator2DParameters;
	
	/**
	 * Kept by reference, not copied, so edits the caller makes to this array afterwards change
	 * these settings too.
	 */
	private double[]	distanceZ;
	private boolean		isZ0Process, isExdProcess, isEydProcess, isEzdProcess, isHxdProcess, isHydProcess, isHzdProcess;
	
	
	/**
	 * Every argument is stored as given with no validation, so any parameter object or the
	 * distance array may be null.
	 */
	public 	PwsParameters(NoiseFilterParameters inputNoiseFilter, PaddingParameters paddingParameters, 
						InterpolatorSplineParameters interpolator2DParameters, double[] distanceZ, 
						boolean isZ0Process, boolean isExdProcess, boolean isEydProcess, boolean isEzdProcess, boolean isHxdProcess, boolean isHydProcess, boolean isHzdProcess)
	{
		this.inputNoiseFilter	= inputNoiseFilter;
		this.paddingParameters	= paddingParameters;
		this.interpolator2DParameters	= interpolator2DParameters;
		
		this.distanceZ	= distanceZ;
		this.isZ0Process 	= isZ0Process;
		this.isExdProcess 	= isExdProcess;
		this.isEydProcess 	= isEydProcess;
		this.isEzdProcess 	= isEzdProcess;
		this.isHxdProcess 	= isHxdProcess;
		this.isHydProcess 	= isHydProcess;
		this.isHzdProcess 	= isHzdProcess;
	}
	
	public 	NoiseFilterParameters 	getInputNoiseFilter()
	{
		return(this.inputNoiseFilter);
	}
	
	public	void					setInputNoiseFilter(NoiseFilterParameters inputNoiseFilter)
	{
		this.inputNoiseFilter = inputNoiseFilter;
	}
	
	/**
	 * Pws accepts null here and then pads to the radix-2 size of the scan grid instead.
	 */
	public 	PaddingParameters 		getPaddingParameters()
	{
		return(this.paddingParameters);
	}
	
	public 	InterpolatorSplineParameters getInterpolationParameters()
	{
		return(this.interpolator2DParameters);
	}
	
	
	/**
	 * Returns the stored array itself, so writing into the result changes these settings.
	 */
	public 	double[] 	getDistanceZ()
	{
		return(distanceZ);
	}
	
	public	void		setDistanceZ(double[] distanceZ)
	{
		this.distanceZ = distanceZ;
	}
	
	public 	boolean		isZ0Process()
	{
		return(this.isZ0Process);
	}
	
	public	void		setZ0Process(boolean isZ0Process)
	{
		this.isZ0Process = isZ0Process;
	}
	
	public 	boolean		isExdProcess()
	{
		return(this.isExdProcess);
	}
	
	public	void		setExdProcess(boolean isExdProcess)
	{
		this.isExdProcess = isExdProcess;
	}
	
	public 	boolean		isEydProcess()
	{
		return(this.isEydProcess);
	}
	
	public	void		setEydProcess(boolean isEydProcess)
	{
		this.isEydProcess = isEydProcess;
	}
	
	
	
	public 	boolean		isEzdProcess()
	{
		return(this.isEzdProcess);
	}
	
	public	void		setEzdProcess(boolean isEzdProcess)
	{
		this.isEzdProcess = isEzdProcess;
	}
	
	
	public 	boolean		isHxdProcess()
	{
		return(this.isHxdProcess);
	}
	
	public	void		setHxdProcess(boolean isHxdProcess)
	{
		this.isHxdProcess = isHxdProcess;
	}
	
	public 	boolean		isHydProcess()
	{
		return(this.isHydProcess);
	}
	
	public	void		setHydProcess(boolean isHydProcess)
	{
		this.isHydProcess = isHydProcess;
	}
	
	public 	boolean		isHzdProcess()
	{
		return(this.isHzdProcess);
	}
	
	public	void		setHzdProcess(boolean isHzdProcess)
	{
		this.isHzdProcess = isHzdProcess;
	}
}
