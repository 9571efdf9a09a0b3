/*
 * Opens a non-modal, fixed-size dialog for merging NFS files, with one required input slot and the
 * fusion option panel attached. When run, it reads parameters from that panel and passes the files
 * selected in slot 0 to the fusion processing, returning its output files.
 */
package weltaRel.postProcessing.fusion;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.postProcessing.PostProcessingDialog;
import weltaRel.ui.WeltaRel;

import java.util.ArrayList;

public class NfsFileFusionDialog extends PostProcessingDialog{

	public NfsFileFusionDialog(WeltaRel frame) {
		super("Fusion NFS File", new String[]{"Input File"}, new Boolean[]{true}, null, frame);
		setResizable(false);
		setModal(false);
		addOptionPanel(new NfsFileFusionPanel());
	}
	
	@Override
	protected void action() {
	}

	@Override
	protected ArrayList<XmlNfsFileData> process() throws Exception {
		NfsFileFusionProcessing processing =new NfsFileFusionProcessing();
		NfsFileFusionParameters parameters = ((NfsFileFusionPanel)getOptionPanel()).getParameters(); 
		return processing.process(getSelectedFiles(0), parameters);
	}
	
}
