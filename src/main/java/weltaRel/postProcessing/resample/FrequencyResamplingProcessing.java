/*
 * Resamples each plan by passing the chosen output frequency list to the plan's cloneResumeFreq
 * and returning the new plan it produces.
 */
package weltaRel.postProcessing.resample;

import com.emc.field.data.planar.FieldPlanar;
import com.zenveza.group.list.order.OrderListFloat;

import weltaRel.postProcessing.PostProcessingProcessing;

public class FrequencyResamplingProcessing extends PostProcessingProcessing<FrequencyResamplingParameters>
{

	@Override
	protected FieldPlanar process(FieldPlanar plan,
			FrequencyResamplingParameters parameters) throws Exception
	{
		OrderListFloat outfreq=parameters.getOutfrequencies();
		FieldPlanar outPlan=plan.cloneResumeFreq(outfreq);
		return outPlan;
	}

}
