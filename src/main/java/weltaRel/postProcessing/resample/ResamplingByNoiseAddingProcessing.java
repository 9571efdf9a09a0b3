/*
 * Resamples a plan by inserting kSampling-1 evenly spaced frequencies between each pair of
 * neighbours and giving every point the same number of random noise values between its measured
 * ones.
 */
package weltaRel.postProcessing.resample;

import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;
import com.zenveza.group.list.order.OrderListFloat;
import com.zenveza.number.Complex;

import weltaRel.postProcessing.PostProcessingProcessing;

import java.util.Iterator;

public class ResamplingByNoiseAddingProcessing extends
		PostProcessingProcessing<ResamplingByNoiseAddingParameters>
{

	@Override
	protected FieldPlanar process(FieldPlanar plan,
			ResamplingByNoiseAddingParameters parameters) throws Exception
	{
		Iterator<FieldPoint> it=plan.iterator();
		FieldPlanar out=plan.cloneWithoutData(plan.getName()+"");
		Iterator<Float> itFreq=plan.getFreqVector().iterator();
		OrderListFloat newFreqList=new OrderListFloat();
		if(itFreq.hasNext())
		{
			float f1=itFreq.next();
			newFreqList.addElt(f1);
			while(itFreq.hasNext())
			{
				float f2=itFreq.next();
				// With neighbours 10 and 20 and a coefficient of 5, step is 2, and 12, 14, 16 and
				// 18 are inserted before 20; n frequencies become (n-1)*k+1. A coefficient of 1 or
				// less inserts nothing.
				float step=(f2-f1)/parameters.getKSampling();
				for(int i=1;i<parameters.getKSampling();i++)
				{
					newFreqList.addElt(f1+i*step);
				}
				newFreqList.addElt(f2);
				f1=f2;
			}
		}
		out.setFreqVector(newFreqList);
		while(it.hasNext())
		{
			FieldPoint ptIn=it.next();
			FieldPoint ptOut=ptIn.cloneWithoutData();
			Iterator<Complex> itVal=ptIn.iterator();
			if(itVal.hasNext())
			{
				ptOut.addValue(itVal.next());
				while(itVal.hasNext())
				{
					// random magnitude within the noise range above the floor, random phase in [-pi/2, pi/2)
					for(int i=1;i<parameters.getKSampling();i++)
					{
						// Math.random is in [0,1), so with floor -80 dB and range 5 dB the first
						// value falls in [-80, -75).
						ptOut.addValue(new Complex(Math.random()*
								parameters.getNoiseRange()+parameters.getNoiseFloor(),Math.random()*Math.PI-Math.PI/2,true, false));
					}
					ptOut.addValue(itVal.next());					 
				}
			}
			out.add(ptOut);
		}
		
		return out;
	}

}
