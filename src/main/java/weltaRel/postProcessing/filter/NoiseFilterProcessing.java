/*
 * Applies the noise-filter stages to field components one at a time. The first stage is an
 * optional mean-shift floor suppression; the second is either a shift filter onto an optionally
 * re-sampled frequency vector or a plain re-sampling. Each stage that runs builds a new component,
 * and when no stage runs the input component itself is returned.
 */
package weltaRel.postProcessing.filter;

import com.emc.field.data.FieldComponent;
import com.emc.field.data.FieldPoint;
import com.zenveza.filterProcess.FilterUtility;
import com.zenveza.group.list.order.OrderListFloat;

import java.util.Iterator;

public class NoiseFilterProcessing {
	public static FieldComponent<?>[] process(FieldComponent<?>[] inComponents, NoiseFilterParameters parameters){
		// The output keeps the input order and length; an empty input gives an empty array.
		FieldComponent[] outPlans = new FieldComponent[inComponents.length];
		for (int i=0; i<inComponents.length; i++) {
			outPlans[i]=process(inComponents[i], parameters) ;
		}
		return outPlans ;
	}
	
	public static FieldComponent<?> process(FieldComponent<?> plan, NoiseFilterParameters parameters) {
		FieldComponent<?> res = plan;
		
		if (parameters.getNoiseLevel() != null && parameters.getRbw() != null) {
			OrderListFloat listFreq=plan.getFreqVector() ;
			// The mean shift needs more than two frequencies. The window size is truncated: an RBW
			// of 30 kHz over a 10 kHz step gives 4 points. The filter runs only when twice the
			// window fits in the point count.
			if (listFreq.length() > 2) {
				int nbPoint = (int) (parameters.getRbw() / listFreq.getDeltaXLin()) + 1;
				if (2*nbPoint <= listFreq.length()) {
					res = plan.cloneWithoutData(plan.getName());
					for (final Iterator<FieldPoint> it=plan.iterator() ; it.hasNext() ;) {
						FieldPoint pt = it.next();
						FieldPoint newPt = new FieldPoint(pt);
						// The floor is converted from dB to a linear magnitude, so -90 gives about
						// 3.16e-5.
						newPt.setValue(FilterUtility.meanShift(pt.getValues(),
								nbPoint, Math.pow(10, parameters.getNoiseLevel()/20)));
						res.addPt(newPt);
					}
				}
			}
		}
		
		Double freqEch = parameters.getFreqEch();
		// The shift filter needs both an RBW and a filter. Without them, a non-null freqEch still
		// re-samples through cloneResumeFreq.
		if (parameters.getRbw() != null && parameters.getShiftFilter() != null) {
		    OrderListFloat newFreq;
            OrderListFloat freq = res.getFreqVector() ;
			// The shift filter maps values from freq onto newFreq; without freqEch both are the
			// same vector.
			if (freqEch != null) {
				newFreq = res.getFreqVector().resample(freqEch);
			} else {
				newFreq = freq ;
			}
			FieldComponent<?> res1 = res.cloneWithoutData(res.getName());
			res1.setFreqVector(newFreq);
			for (final Iterator<FieldPoint> it = res.iterator(); it.hasNext();) {
				FieldPoint pt = it.next();
				FieldPoint newPt = new FieldPoint(pt);
				newPt.addValues(parameters.getShiftFilter().process(
						freq,
						pt.getValues(), newFreq,
						parameters.getRbw()));
				res1.addPt(newPt);
			}
			res = res1;
		} else if (freqEch != null) {
			OrderListFloat newFreq = res.getFreqVector().resample(freqEch);
			res = res.cloneResumeFreq(newFreq);
		}
		
		return res;
	}
}
