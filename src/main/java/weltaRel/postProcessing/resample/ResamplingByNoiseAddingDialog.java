/*
 * Dialog for resampling by noise adding: it passes its option panel to super at construction and,
 * when processing, runs the noise-adding resampler on the first file selection with the panel's
 * current values.
 */
package weltaRel.postProcessing.resample;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.postProcessing.PostProcessingDialog;
import weltaRel.ui.WeltaRel;

import java.util.ArrayList;

public class ResamplingByNoiseAddingDialog extends PostProcessingDialog
{
	public ResamplingByNoiseAddingDialog(WeltaRel parent)
	{
		super("Post-Processing Panel - Resample By Noise Adding", 
				new ResamplingByNoiseAddingPanel(), parent);
		display();
	}

	@Override
	protected void action()
	{
	}

	@Override
	protected ArrayList<XmlNfsFileData> process() throws Exception
	{
		return (new ResamplingByNoiseAddingProcessing()).process(getSelectedFiles(0),((ResamplingByNoiseAddingPanel)getOptionPanel()).getParameters());	
	}
}
