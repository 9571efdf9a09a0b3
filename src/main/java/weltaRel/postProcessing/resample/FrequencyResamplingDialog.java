/*
 * Dialog for frequency resampling: process takes the output frequencies chosen in its panel and
 * resamples the files of the first selection.
 */
package weltaRel.postProcessing.resample;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.postProcessing.PostProcessingDialog;
import weltaRel.ui.WeltaRel;

import java.util.ArrayList;

public class FrequencyResamplingDialog extends PostProcessingDialog
{
	public FrequencyResamplingDialog(WeltaRel parent)
	{
		super("Post-Processing Panel - Frequency Resampling", null, parent);	
		setResizable(true);
		// The panel takes this dialog as parent, which cannot be passed to super, so super gets
		// null and the panel is added here.
		addOptionPanel(new FrequencyResamplingPanel(this), true);
	}

	@Override
	protected void action()
	{
	}

	@Override
	protected ArrayList<XmlNfsFileData> process() throws Exception
	{
		FrequencyResamplingParameters parameters = ((FrequencyResamplingPanel)getOptionPanel()).getParameters();
		return (new FrequencyResamplingProcessing()).process(getSelectedFiles(0),parameters);	
	}
}
