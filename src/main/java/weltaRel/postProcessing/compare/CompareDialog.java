/*
 * Non-modal dialog with two file selectors, a reference and a compared input. On processing, it
 * passes both selections to the comparison settings from its option panel.
 */
package weltaRel.postProcessing.compare;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.postProcessing.PostProcessingDialog;
import weltaRel.ui.WeltaRel;

import java.util.ArrayList;

public class CompareDialog extends PostProcessingDialog{

	
	public CompareDialog(WeltaRel weltaRel) {
		super("Post-Processing Panel - Field comparaison", new String[] {"Input Ref", "Input"}, new Boolean[] {true,true}, null, weltaRel);
		this.setModal(false);
		this.addOptionPanel(new ComparePanel("Parameters", this),true);
	}

	@Override
	protected void action() {
		//nothing
	}

	@Override
	protected ArrayList<XmlNfsFileData> process() throws Exception {
		// Selection 0 is the reference list and selection 1 the compared list, matching the column
		// titles.
		return ((ComparePanel)(this.getOptionPanel())).getParameters().process(this.getSelectedFiles(0),this.getSelectedFiles(1));
	}

}
