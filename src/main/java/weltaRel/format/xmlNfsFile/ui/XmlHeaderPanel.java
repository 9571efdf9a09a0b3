package weltaRel.format.xmlNfsFile.ui;

import com.eldavel.configPanel.ConfigPanel;
import com.valvaNex.getter.GetterString;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.format.xmlNfsFile.config.XmlNfsFileInfo;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JPanel;

public class XmlHeaderPanel extends ConfigPanel{
	
	private XmlNfsFileData data;
	private GetterString filename;
	private GetterString revision;
	private GetterString date;
	private GetterString source;
	private GetterString disclaimer;
	private GetterString copyright;
	
	public XmlHeaderPanel(XmlNfsFileData file){
		this.data = file;
	}

	@Override
	protected JPanel buildPanel() {
		// Read only: the values are shown, never written back. The labels are all 12 characters
		// long so the fields line up.
		filename = new GetterString("File        ",40);
		revision = new GetterString("NFS Version ",10);
		date = new GetterString("Date        ",20);
		source = new GetterString("Source      ",40);
		disclaimer = new GetterString("Disclaimer  ",40);
		copyright = new GetterString("Copyright   ",40);

		// Zero rows with one column gives one row per field, with 5 pixel gaps.
		JPanel infoPanel = new JPanel(new GridLayout(0,1,5,5));
		infoPanel.add(filename.getPanel());
		infoPanel.add(revision.getPanel());
		infoPanel.add(date.getPanel());
		infoPanel.add(source.getPanel());
		infoPanel.add(disclaimer.getPanel());
		infoPanel.add(copyright.getPanel());

		filename.setEnabled(false);
		revision.setEnabled(false);
		date.setEnabled(false);
		source.setEnabled(false);
		disclaimer.setEnabled(false);
		copyright.setEnabled(false);

		// Placing the grid at NORTH keeps it at its preferred height instead of stretching it over
		// the whole panel.
		JPanel desk = new JPanel(new BorderLayout(5,5));
		desk.add(infoPanel, BorderLayout.NORTH);
		return desk;
	}

	@Override
	public void refreshPanel() {
		// The header values are copied from the file into the info block when the data is built.
		XmlNfsFileInfo info = data.getFileConfig().getFieldInfo();
		// The path is not checked for null before toString is called on it.
		filename.setItemValue(data.getFilepath().toString());
		revision.setItemValue(info.getRevision());
		date.setItemValue(info.getDate());
		source.setItemValue(info.getSource());
		disclaimer.setItemValue(info.getDisclaimer());
		copyright.setItemValue(info.getCopyright());
	}

}
