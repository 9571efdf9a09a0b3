/*
 * Option panel that the fusion dialog attaches and later casts to read its parameters; it adds no
 * configuration controls and does nothing on selection changes.
 */
package weltaRel.postProcessing.fusion;

import com.emc.field.data.FieldComponent;

import weltaRel.postProcessing.PostProcessingPanel;

import javax.swing.JPanel;

public class NfsFileFusionPanel extends PostProcessingPanel {

	@Override
	protected JPanel buildConfigPanel() {
		return null;
	}

	@Override
	public void updatePanel(FieldComponent<?>[] selectedFieldPlan,double[][] selectedFreqList) throws Exception {
		
	}
	
	public NfsFileFusionParameters getParameters(){
		return null;
	}

}
