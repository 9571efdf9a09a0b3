/*
 * Shows a planar field's properties as three tabs (Information, Data Analysis and Kriging),
 * reachable with the I, A and K mnemonics. buildPanel creates the data-analysis and kriging
 * panels, and refreshPanel and setScale forward only to the data-analysis panel, so both need
 * buildPanel to have run first.
 */
package weltaRel.properties.fieldProperties.ui;

import com.emc.field.data.planar.FieldPlanar;
import com.valvaNex.getter.getterUiPanel.ToolConfigPanel;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class FieldPlanarPropertiesPanel extends ToolConfigPanel {
	private FieldPlanar field;

	private FieldPlanarDataAnalysePanel dataPanel;
	private FieldPlanarKriegeagePanel krigeagePanel;

	public FieldPlanarPropertiesPanel(FieldPlanar field) {
		super("Planar Field Properties");
		this.field = field;
	}

	@Override
	public void initElt() {

	}

	protected JPanel buildPanel() {
		dataPanel = new FieldPlanarDataAnalysePanel(field);
		krigeagePanel = new FieldPlanarKriegeagePanel(field);

		JTabbedPane pOption = new JTabbedPane();
		pOption.addTab("Information", null, new FieldPlanarInformationPanel(
				field), "Information");
		// Mnemonic indices follow the order the tabs are added, so inserting a tab shifts them.
		pOption.setMnemonicAt(0, KeyEvent.VK_I);
		pOption.addTab("Data Analysis", null, dataPanel.getPanel(),
				"Data Analysis");
		pOption.setMnemonicAt(1, KeyEvent.VK_A);
		pOption
				.addTab("Kriging", null, krigeagePanel.getPanel(),
						"Kriging");
		pOption.setMnemonicAt(2, KeyEvent.VK_K);

		JPanel desk = new JPanel(new BorderLayout(0, 15));
		desk.add(pOption);
		return desk;
	}

	/**
	 * refresh all
	 */
	public void refreshPanel() {
		// Only the data-analysis tab is refreshed here; the kriging tab is not updated by this
		// call.
		dataPanel.updateDataAnalyzedPanel(false);
	}

	/**
	 * Force scale to this value. Used to change data scale.
	 * 
	 * @param scale
	 *            (int) scale
	 */
	public void setScale(int scale) {
		dataPanel.setScale(scale);
	}
}
