/*
 * Collects the noise floor and range in dB and the sampling coefficient for noise-adding
 * resampling; updatePanel seeds the floor from the loaded plans, and getParameters reads all three
 * fields at call time.
 */
package weltaRel.postProcessing.resample;

import com.emc.field.data.FieldComponent;
import com.emc.field.data.FieldDataMinMax;
import com.valvaNex.tools.Data_Area;
import com.zenveza.Range;
import com.zenveza.number.Complex;

import weltaRel.postProcessing.PostProcessingPanel;

import java.awt.GridLayout;

import javax.swing.JPanel;

public class ResamplingByNoiseAddingPanel extends PostProcessingPanel
{
	private Data_Area noiseFloor;
	private Data_Area noiseRange;
	private Data_Area kSampling;

	public ResamplingByNoiseAddingPanel()
    {
    }

	@Override
	protected JPanel buildConfigPanel()
	{
		noiseFloor=new Data_Area("Noise floor", 25, "dB");
		noiseRange=new Data_Area("Noise Range", 25, "dB");
		// The range and the coefficient start at 5; the floor is left for updatePanel to fill.
		noiseRange.setValue(5.0);
		kSampling=new Data_Area("Coef sampling frequency", 25);
		kSampling.setValue(5.0);

		JPanel panel=new JPanel(new GridLayout(-1,1));
		panel.add(noiseFloor);
		panel.add(noiseRange);
		panel.add(kSampling);
		return panel;
	}
	
	@Override
	public void updatePanel(FieldComponent<?>[] plans,
			double[][] selectedFreqList)
	{
		// The noise floor defaults to the lowest dB magnitude across all plans, at the one picker's
		// frequencies. Nothing changes unless the first plan has data.
		if(plans.length>0 && plans[0].getCount()>0)
		{
			Range range=plans[0].getMinMaxRange(FieldDataMinMax.MODE_VIEW.FREQUENCY,Complex.DISPLAY_FORMAT.MODDB,selectedFreqList[0]);
			for(int i=1;i<plans.length;i++)
				range.expandToInclude(plans[i].getMinMaxRange(FieldDataMinMax.MODE_VIEW.FREQUENCY,Complex.DISPLAY_FORMAT.MODDB,selectedFreqList[0]));
			noiseFloor.setValue(range.getLowerBound());
		}
	}

	
	private double getNoiseFloor()
	{
		return noiseFloor.getValue();
	}
	
	private double getNoiseRange()
	{
		return noiseRange.getValue();
	}
	
	private int getKSampling()
	{
		// The cast truncates toward zero, so 5.9 becomes 5 and -0.5 becomes 0.
		return (int)kSampling.getValue();
	}
	
	
	public ResamplingByNoiseAddingParameters getParameters()
	{
		// Builds a new parameters object from the field values at the moment of the call.
		return new ResamplingByNoiseAddingParameters(getNoiseFloor(),getNoiseRange(),getKSampling());
	}

}
