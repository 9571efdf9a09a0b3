package weltaRel.format.xmlNfsFile.ui;

import com.eldavel.configPanel.ConfigPanel;

import weltaRel.format.xmlNfsFile.userData.PCB;

import javax.swing.JPanel;

/**
 * Config panel tied to a single PCB, shown in the DUT tab.
 */
public class XmlDutPanel extends ConfigPanel{
	
	private PCB dut;
	
	public XmlDutPanel(PCB dut){
		this.dut = dut;
	}

	@Override
	protected JPanel buildPanel() {
		return null;
	}

	@Override
	public void refreshPanel() {
		
	}

}
