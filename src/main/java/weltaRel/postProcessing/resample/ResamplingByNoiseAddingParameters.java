/*
 * Holds the noise floor, noise range and sampling coefficient that the noise-adding resampler
 * reads; no setter in this class changes them after construction.
 */
package weltaRel.postProcessing.resample;

import weltaRel.postProcessing.PostProcessingParameters;

public class ResamplingByNoiseAddingParameters extends PostProcessingParameters
{
	private double noiseFloor;
	private double noiseRange;
	private int kSampling;

	private ResamplingByNoiseAddingParameters()
	{
		super("Resample By Noise Adding");
	}
	/**
	 * @param noiseFloor
	 * @param noiseRange
	 * @param kSampling
	 */
	public ResamplingByNoiseAddingParameters(double noiseFloor,
			double noiseRange, int kSampling)
	{
		// Chains to the private constructor so the base class gets the processing name before the
		// fields are set.
		this();
		this.noiseFloor = noiseFloor;
		this.noiseRange = noiseRange;
		this.kSampling = kSampling;
	}
	/**
	 * @return the kSampling
	 */
	public int getKSampling()
	{
		return kSampling;
	}
	/**
	 * @return the noiseRange
	 */
	public double getNoiseRange()
	{
		return noiseRange;
	}
	/**
	 * @return the noiseFloor
	 */
	public double getNoiseFloor()
	{
		return noiseFloor;
	}
}
