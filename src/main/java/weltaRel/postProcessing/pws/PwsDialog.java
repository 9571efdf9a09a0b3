/*
 * Non-modal dialog that takes two file selections, the X and Y components, and runs PWS processing
 * on them with the parameters read from its PwsPanel option panel.
 */
package weltaRel.postProcessing.pws;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.postProcessing.PostProcessingDialog;
import weltaRel.ui.WeltaRel;

import java.util.ArrayList;

public class PwsDialog extends PostProcessingDialog
{
	public PwsDialog(WeltaRel viewer)
	{
		super("Post-Processing Panel - PWS Extrapolation", new String[]{"X component", "Y component"}, new Boolean[]{false, false}, null, viewer);
		this.setModal(false);
		this.addOptionPanel(new PwsPanel(this), true);
	}

	@Override
	protected void action() {
		
	}
	
	protected ArrayList<XmlNfsFileData> process() throws Exception
	{
		return PwsProcessing.process(this, getSelectedFiles(0), getSelectedFiles(1), ((PwsPanel)getOptionPanel()).getParameters());
	}
}
