/*
 * Lists the data's wires and plots the currents of the selected ones in a DipolePanel beside the
 * list. The list and the wire count label are filled once while the panel is built. Each settled
 * selection change, and each FFT parameter change made through the button, redraws the selected
 * wires. refreshPanel does nothing, so wires added later are not picked up here.
 */
package weltaRel.format.icem.ui;

import com.eldavel.configPanel.ConfigPanel;
import com.zenveza.fourier.FFTParameters;
import com.zenveza.fourier.ui.FFTParametersPanel;

import weltaRel.format.icem.userData.IcemData;
import weltaRel.format.icem.userData.WireCurrent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TimeFreqParametersPanel extends ConfigPanel {

	private IcemData data;

	private JLabel nbDipole;

	private JList<WireCurrent> dipoleList;

	private DipolePanel dipolePanel;

	public TimeFreqParametersPanel(IcemData data){
		super();
		this.data = data;
	}

	@Override
	protected JPanel buildPanel() {
		// components creation (will be added to the UI)
		JPanel pProperties = new JPanel(new BorderLayout());
		pProperties.setName("Properties");

		this.nbDipole = new JLabel();
		JPanel pNbPoint = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pNbPoint.add(new JLabel("Nb Dipoles : "));
		pNbPoint.add(this.nbDipole);

		pProperties.add(pNbPoint, BorderLayout.NORTH);

		this.dipoleList = new JList<WireCurrent>(new DefaultListModel<WireCurrent>());
		this.dipoleList.setLayoutOrientation(JList.VERTICAL);
		this.dipoleList.setCellRenderer(new DipoleLabelRenderer());
		// JList allows several selected wires by default, and the DipolePanel plots them together.
		this.dipoleList.addListSelectionListener(new ListSelectionListener(){
			@Override
			public void valueChanged(ListSelectionEvent e) {
				dipoleListAction(e);
			}});
		JScrollPane listScroller = new JScrollPane(this.dipoleList);
		listScroller.setPreferredSize(new Dimension(200, 50));


		JButton btParamFFT = new JButton("Config FFT parameters");
		btParamFFT.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// The parameters read from the panel after open are stored on the data, then the
				// current selection is replotted.
				FFTParametersPanel fftPanel = TimeFreqParametersPanel.this.data.getFFTPanel();
				fftPanel.open();
				FFTParameters param = fftPanel.getParameters();
				TimeFreqParametersPanel.this.data.setFFTParameters(param);
				refreshDipolePanel();
			}});

		JPanel parameters = new JPanel(new BorderLayout());
		parameters.add(listScroller);
		parameters.add(btParamFFT, BorderLayout.SOUTH);

		pProperties.add(parameters, BorderLayout.WEST);
		this.dipolePanel = new DipolePanel();
		pProperties.add(this.dipolePanel.getPanel());
		updateListWires();

		return pProperties;
	}

	@Override
	public void refreshPanel() {
	}

	/////////////////////////
	//   ACTIONS
	private void dipoleListAction(ListSelectionEvent e) {
		// Events sent while the selection is still being dragged are ignored, so the charts redraw
		// once per finished selection.
		if (e.getValueIsAdjusting()==false) {
			refreshDipolePanel();
		}
	}

	private void refreshDipolePanel(){
		List<WireCurrent> wires = null;
		// With nothing selected this list is empty, which DipolePanel treats as a reset to blank
		// charts.
		wires = this.dipoleList.getSelectedValuesList();
		this.dipolePanel.update(wires);
	}

	private void updateListWires(){
		this.nbDipole.setText(""+this.data.getWireCount());

		@SuppressWarnings("unchecked")
		DefaultListModel<WireCurrent> lm = (DefaultListModel<WireCurrent>)this.dipoleList.getModel();
		// Clearing first keeps wires from being listed twice if this runs again.
		lm.clear();
		Iterator<WireCurrent> it = this.data.iterator();
		while(it.hasNext()){
			lm.addElement(it.next());
		}
	}
}
