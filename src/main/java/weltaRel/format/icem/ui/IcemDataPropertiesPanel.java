/*
 * Groups the dipole simulation settings and the wire current viewer of one IcemDataView as two
 * tabs along the bottom, and forwards refresh requests to both.
 */
package weltaRel.format.icem.ui;

import com.valvaNex.getter.getterUiPanel.ToolConfigPanel;

import weltaRel.format.icem.view.IcemDataView;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class IcemDataPropertiesPanel extends ToolConfigPanel{

	private IcemDataView dataView;

	private DipoleSimuParametersPanel parametersPanel;

	private TimeFreqParametersPanel timeFreqParametersPanel;

	public IcemDataPropertiesPanel(IcemDataView dataView){
		super("ICEM data Properties");
		this.dataView = dataView;
	}

	@Override
	protected JPanel buildPanel() {
		JPanel desk = new JPanel(new BorderLayout());

		this.parametersPanel = new DipoleSimuParametersPanel(this.dataView);
		this.timeFreqParametersPanel = new TimeFreqParametersPanel(this.dataView.getData());

		JTabbedPane tabled = new JTabbedPane(JTabbedPane.BOTTOM);

		// JTabbedPane.add(Component) titles each tab with the component's name.
		tabled.add(this.parametersPanel.getPanel());
		tabled.add(this.timeFreqParametersPanel.getPanel());

		desk.add(tabled);

		return desk;
	}

	@Override
	public void refreshPanel() {
		this.parametersPanel.refreshPanel();
		this.timeFreqParametersPanel.refreshPanel();
	}

	@Override
	public void initElt() {
		// Properties are written from the panel before the view is asked to update its field, so
		// that update sees the new settings.
		this.parametersPanel.update(this.dataView.getProperties());
		this.dataView.setAskFieldUpdate(true);
	}
}
