/*
 * Holds the compressor's settings after construction: the keep ratio, the noise floor and the
 * DEEP_MODE. It registers with the base class under the name DataCompressor, and toString appends
 * all three values to the base text.
 */
package weltaRel.postProcessing.dataCompression;

import weltaRel.postProcessing.PostProcessingParameters;
import weltaRel.preProcessing.adaptiveSampling.AdaptiveSamplingParameters;

public class DataCompressorParameters extends PostProcessingParameters
{
	/**
	 * noiseFloor is a linear amplitude; the panel converts it from dB before building this object.
	 */
	private double ratio,noiseFloor;
	private AdaptiveSamplingParameters.DEEP_MODE mode;
	
	public DataCompressorParameters(double ratio,double noiseFloor,AdaptiveSamplingParameters.DEEP_MODE mode)
	{
		super("DataCompressor");
		this.ratio = ratio;
		this.noiseFloor = noiseFloor;
		this.mode = mode;
	}

	@Override
	public String toString()
	{
		return super.toString()+" - "+"Ratio="+this.ratio+"-NoiseFloor="+this.noiseFloor+"-Mode ="+this.mode;
	}

	public double getRatio()
	{
		return this.ratio;
	}

	public double getNoiseFloor()
	{
		return this.noiseFloor;
	}

	public AdaptiveSamplingParameters.DEEP_MODE getMode()
	{
		return this.mode;
	}

}
