package weltaRel.format.xmlNfsFile.ui;

import com.eldavel.configPanel.ConfigPanel;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;

import javax.swing.JPanel;

/**
 * Config panel tied to an XmlNfsFileData, shown in the Header tab.
 */
public class XmlHeaderPanel extends ConfigPanel{
	
	private XmlNfsFileData data;
	
	public XmlHeaderPanel(XmlNfsFileData file){
		this.data = file;
	}

	@Override
	protected JPanel buildPanel() {
		return null;
	}

	@Override
	public void refreshPanel() {
		
	}

}
