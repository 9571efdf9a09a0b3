/*
 * Groups the read-only views of one XmlNfsFileData into five tabs: header, DUT, setup, probe and
 * data. buildPanel builds each sub-panel from the matching part of the data and puts its component
 * in a tab. refreshPanel and initElt do nothing here.
 */
package weltaRel.format.xmlNfsFile.ui;

import com.valvaNex.getter.getterUiPanel.ToolConfigPanel;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public class XmlFilePropertiesPanel extends ToolConfigPanel{

    private XmlNfsFileData data;

    /** Header Panel*/
    private XmlHeaderPanel headerPanel;

    /** DUT Panel*/
    private XmlDutPanel dutPanel;

    /** Setup Panel*/
    private XmlSetupPanel setupPanel;

    /** Probe Panel*/
    private XmlProbePanel probePanel;

    /** Data Panel*/
    private XmlDataPanel dataPanel;


    public XmlFilePropertiesPanel(XmlNfsFileData data){
        super("Xml File Properties Panel");
        this.data = data;
    }

    @Override
    protected JPanel buildPanel() {
        // The sub-panels are created here, not in the constructor, so they take the DUT, setup and
        // probe the data holds when the panel is built.
        headerPanel = new XmlHeaderPanel(data);
        dutPanel = new XmlDutPanel(data.getDut());
        setupPanel = new XmlSetupPanel(data.getSetup());
        probePanel = new XmlProbePanel(data.getProbe());
        dataPanel = new XmlDataPanel(data);

        // The tabs appear in the order of the addTab calls below.
        JTabbedPane tabbed = new JTabbedPane(SwingConstants.TOP);

        tabbed.addTab("Header", headerPanel.getPanel());
        tabbed.addTab("DUT", dutPanel.getPanel());
        tabbed.addTab("Setup", setupPanel.getPanel());
        tabbed.addTab("Probe", probePanel.getPanel());
        tabbed.addTab("Data", dataPanel.getPanel());

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(tabbed);

        return panel;
    }

    @Override
    public void refreshPanel() {
        
    }

	@Override
	public void initElt() {
		
	}
}
