/*
 * Dialog that offers one input-file selector plus a DataCompressorPanel of options, and on
 * processing passes the files chosen in that selector, with the panel's parameters, to a fresh
 * DataCompressorProcessing.
 */
package weltaRel.postProcessing.dataCompression;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.postProcessing.PostProcessingDialog;
import weltaRel.ui.WeltaRel;

import java.util.ArrayList;

public class DataCompressorDialog extends PostProcessingDialog
{
	public DataCompressorDialog(WeltaRel weltaRel)
	{
		super("Post-Processing Panel - Data Compressor",new String[]{"Input File"}, new Boolean[]{false},null,weltaRel);
		setResizable(false);
		setModal(false);		
		this.addOptionPanel(new DataCompressorPanel(),true);
	}

	@Override
	protected void action()
	{
	}
	
	@Override
	protected ArrayList<XmlNfsFileData> process() throws Exception
	{
		// The cast holds because the constructor installed a DataCompressorPanel as the option
		// panel.
		return new DataCompressorProcessing().process(this.getSelectedFiles(0),((DataCompressorPanel) this.getOptionPanel()).getParameters());
	}
}
