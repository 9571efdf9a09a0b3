/*
 * Option panel for the compressor that builds getters for a noise level in dB and a ratio, plus a
 * combo of DEEP_MODE steps. updatePanel presets the noise level and ratio from the dB range of the
 * selected planar fields, and getParameters turns the current entries into a
 * DataCompressorParameters. The widgets are created in buildConfigPanel, so both other methods
 * need it to have run first.
 */
package weltaRel.postProcessing.dataCompression;

import com.emc.field.data.FieldComponent;
import com.emc.field.data.FieldDataMinMax;
import com.valvaNex.InfoBox;
import com.valvaNex.getter.GetterDouble;
import com.zenveza.Range;
import com.zenveza.number.Complex;

import weltaRel.postProcessing.PostProcessingPanel;
import weltaRel.preProcessing.adaptiveSampling.AdaptiveSamplingParameters;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DataCompressorPanel extends PostProcessingPanel
{
	/**
	 * Noise threshold entered in dB; getParameters turns it into a linear amplitude.
	 */
	private GetterDouble noiseLevel;
	private GetterDouble ratio;
	/**
	 * Offers every DEEP_MODE; the chosen one sets the refinement depth used by the compression.
	 */
	private JComboBox<AdaptiveSamplingParameters.DEEP_MODE> stepSelector;
	
	public DataCompressorPanel()
	{
	}
	
	@Override
	protected JPanel buildConfigPanel()
	{
		this.stepSelector = new JComboBox<AdaptiveSamplingParameters.DEEP_MODE>(AdaptiveSamplingParameters.DEEP_MODE.values());
		JPanel pStepPanel = new JPanel(new FlowLayout());
		pStepPanel.add(new JLabel("Step           :"));
		pStepPanel.add(this.stepSelector);

		this.noiseLevel = new GetterDouble("White Noise level :","dB");
		this.noiseLevel.setValue(0);
		
		this.ratio = new GetterDouble("Ratio :",null);
		this.ratio.setValue(1.5);
		
		JPanel Popt = new JPanel(new GridLayout(0,1,0,0));
		Popt.add(this.noiseLevel.getPanel());
		Popt.add(this.ratio.getPanel());
		Popt.add(pStepPanel);
		
		JPanel desk = new JPanel(new BorderLayout(5,5));
		desk.add(Popt,BorderLayout.SOUTH);
		return desk;
	}


	@Override
	public void updatePanel(FieldComponent<?>[] plans,double[][] selectedFreqList) throws Exception
	{
		// test if a plan file have been selected
		if((plans == null) || (plans.length <= 0) || (!plans[0].isPlanar()))
		{
			// On this early return the getters keep their previous values.
			new InfoBox("Please select one planar field data at least.");
			return;
		}
		// get minimal information in planar field to set panel data.
		int cmp = 0;
		// Every field's range is read over its own frequency vector.
		Range minMax = plans[0].getMinMaxRange(FieldDataMinMax.MODE_VIEW.FREQUENCY,Complex.DISPLAY_FORMAT.MODDB,plans[0].getFreqVector());
		for(int i = 1 ; i < plans.length ; i++)
			if(plans[i].isPlanar())
				minMax.expandToInclude(plans[i].getMinMaxRange(FieldDataMinMax.MODE_VIEW.FREQUENCY,Complex.DISPLAY_FORMAT.MODDB,plans[i].getFreqVector()));
			else
				cmp++;

		
		// cmp counts the non-planar fields after the first; their ranges are left out of minMax.
		if(cmp > 0)
			new InfoBox("Some number ("+cmp+"\\"+plans.length+") of file have been included of process (not Planar Field).\n"+
						"Please select only planar field data.");
		
		System.out.println("MinMax"+minMax.toString()+"\t");
		// Presets come from the combined dB span: for a range of -40 to 20 dB the length is 60, so
		// the noise level becomes -40 + 20 = -20 dB and the ratio 60/20 = 3.
		this.noiseLevel.setValue(minMax.getLowerBound()+minMax.getLength()/3);
		this.ratio.setValue(minMax.getLength()/20);
	}

	public DataCompressorParameters getParameters()
	{
		double r = this.ratio.getValue();
		// convert the noise level from dB to linear
		double noiseFloor = Math.pow(10,this.noiseLevel.getValue()/20);
		AdaptiveSamplingParameters.DEEP_MODE mode =(AdaptiveSamplingParameters.DEEP_MODE) this.stepSelector.getSelectedItem();
		return new DataCompressorParameters(r,noiseFloor,mode);
    }


}
