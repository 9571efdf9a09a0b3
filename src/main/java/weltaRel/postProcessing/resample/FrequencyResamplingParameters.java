/*
 * Holds the output frequency list chosen in the frequency resampling panel, under the name passed
 * to the base parameters class.
 */
package weltaRel.postProcessing.resample;

import com.zenveza.group.list.order.OrderListFloat;

import weltaRel.postProcessing.PostProcessingParameters;

public class FrequencyResamplingParameters extends PostProcessingParameters
{
	private OrderListFloat outfrequencies;
	
	/**
	 * @param outfrequencies
	 */
	public FrequencyResamplingParameters(OrderListFloat outfrequencies)
	{
		super("FrequencyResampling");
		// Stores the reference as given; no copy is made.
		this.outfrequencies=outfrequencies;
	}

	/**
	 * @return the outfrequencies
	 */
	public OrderListFloat getOutfrequencies()
	{
		return outfrequencies;
	}	
}
