/*
 * Builds a non-modal dialog with one input file group and a spline option panel, then runs
 * InterpolatorSplineProcessing on the files selected in that group with the parameters read from
 * the panel.
 */
package weltaRel.postProcessing.interpolationSpline;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.postProcessing.PostProcessingDialog;
import weltaRel.ui.WeltaRel;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class InterpolatorSplineDialog extends PostProcessingDialog {	
	public InterpolatorSplineDialog(WeltaRel weltaRel){
		super("Post-Processing Panel - Spline interpolation", new String []{"Input"}, new Boolean []{true}, null, weltaRel);
		setModal(false);
		addOptionPanel(new InterpolatorSplinePanel(this), true);
	}
		
	@Override
	protected void action() {}

	@Override
	protected ArrayList<XmlNfsFileData> process() throws Exception {
		// The cast depends on the option panel added in the constructor being an
		// InterpolatorSplinePanel.
		return new InterpolatorSplineProcessing().process(getSelectedFiles(0), ((InterpolatorSplinePanel)getOptionPanel()).getParameters());
	}
}
