/*
 * Builds a non-modal dialog with one input file group and a padding option panel, and runs
 * PaddingProcessing on the files selected in that group.
 */
package weltaRel.postProcessing.padding;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.postProcessing.PostProcessingDialog;
import weltaRel.ui.WeltaRel;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class PaddingDialog extends PostProcessingDialog {
	public PaddingDialog(WeltaRel weltaRel){
		super("Post-Processing Panel - Add Padding", new String []{"Input"}, new Boolean []{true}, null, weltaRel);
		setModal(false);
		addOptionPanel(new PaddingPanel("Parameters"), true);
	}
	
	@Override
	protected void action() {}
	
	/**
	 * Process data
	 * @throws Exception
	 */
	@Override
	protected ArrayList<XmlNfsFileData> process() throws Exception {
		// The cast depends on the option panel added in the constructor being a PaddingPanel.
		return new PaddingProcessing().process(getSelectedFiles(0), ((PaddingPanel)getOptionPanel()).getParameters());
	}
}
