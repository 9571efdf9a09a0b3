/*
 * Opens a non-modal spatial-interpolation dialog with one required input slot and an interpolation
 * option panel bound to this dialog. Running it reads a parameter snapshot from that panel and
 * hands the files chosen in slot 0 to the interpolation processing.
 */
package weltaRel.postProcessing.interpolationSpatial;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.postProcessing.PostProcessingDialog;
import weltaRel.ui.WeltaRel;

import java.util.ArrayList;

public class InterpolationSpatialDialog extends PostProcessingDialog{
	
	public InterpolationSpatialDialog(WeltaRel frame) {
		super("Post-Processing Panel - Spatiale Interpolation",new String[]{"Input"},new Boolean[]{true},null,frame);
		setModal(false);
		addOptionPanel(new InterpolationSpatialPanel(this),true);
	}

	@Override
	protected void action() {
		
	}

	@Override
	protected ArrayList<XmlNfsFileData> process() throws Exception {
		InterpolationSpatialProcessing processing =new InterpolationSpatialProcessing();
		InterpolationSpatialParameters parameters = ((InterpolationSpatialPanel)getOptionPanel()).getParameters(); 
		return processing.process(getSelectedFiles(0), parameters);
	}

}
