/*
 * Provides the adaptive-sampling option UI: single-run combos for algorithm, pass count and data
 * format, multi-select lists for script mode, a meshing config panel, and an optional
 * interpolation/compare panel. userAction swaps the two prebuilt groups, pOptScriptOff and
 * pOptScriptOn, into optPanel whenever the script box, algorithm combo or compare box changes,
 * then repacks the parent dialog to fit. updatePanel proposes a pass count from the first plane's
 * height. The dialog reads getParameters for shared settings and getAlgoVersions/getNbPassModes
 * for the list of runs.
 */
package weltaRel.preProcessing.adaptiveSampling;

import com.emc.field.data.FieldComponent;
import com.emc.field.data.planar.FieldPlanar;
import com.valvaNex.JListEnum;
import com.zenveza.geom.meshing.MeshingType;
import com.zenveza.geom.meshing.ui.GetterMeshingConfigPanel;

import weltaRel.postProcessing.PostProcessingPanel;
import weltaRel.postProcessing.interpolationSpatial.InterpolationSpatialPanel;
import weltaRel.preProcessing.adaptiveSampling.AdaptiveSamplingParameters.ALGO_VERSION;
import weltaRel.preProcessing.adaptiveSampling.AdaptiveSamplingParameters.DATA_FORMAT;
import weltaRel.preProcessing.adaptiveSampling.AdaptiveSamplingParameters.DEEP_MODE;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class AdaptiveSamplingPanel extends PostProcessingPanel {

	private JCheckBox optInterpolationCompare;
	private JCheckBox optMean;
	private JCheckBox optScript;
	private JCheckBox optDelOldData;

	private JPanel pOptScriptOn;
	private JPanel pOptScriptOff;

	private JPanel optPanel;
	private InterpolationSpatialPanel interpolatorPanel;

	private JComboBox<ALGO_VERSION> algoSelector;
	private JListEnum<ALGO_VERSION> algosSelector;

	private JComboBox<DEEP_MODE> stepSelector;
	private JListEnum<DEEP_MODE> stepsSelector;

	private GetterMeshingConfigPanel getMeshingConfigPanel;

	private JComboBox<DATA_FORMAT> dataFormatSelector;

	/**
	 * Dialog hosting this panel; it is repacked after each layout change and handed to the
	 * interpolation and meshing sub-panels.
	 */
	private AdaptiveSamplingDialog parent;

	public AdaptiveSamplingPanel(AdaptiveSamplingDialog parent) {
		super();

		this.parent = parent;
	}

	@Override
	protected JPanel buildConfigPanel() {
		// ALGO_V0e and _5PASS are the defaults for both the single combos and the script lists.
		algoSelector = new JComboBox<ALGO_VERSION>(
				AdaptiveSamplingParameters.ALGO_VERSION.values());
		algoSelector
				.setSelectedItem(AdaptiveSamplingParameters.ALGO_VERSION.ALGO_V0e);

		algosSelector = new JListEnum<ALGO_VERSION>("Algo version :",
				AdaptiveSamplingParameters.ALGO_VERSION.ALGO_V0e, true);

		stepSelector = new JComboBox<DEEP_MODE>(
				AdaptiveSamplingParameters.DEEP_MODE.values());
		stepSelector
				.setSelectedItem(AdaptiveSamplingParameters.DEEP_MODE._5PASS);

		stepsSelector = new JListEnum<DEEP_MODE>("Nb Pass Q :",
				AdaptiveSamplingParameters.DEEP_MODE._5PASS, true);

		dataFormatSelector = new JComboBox<AdaptiveSamplingParameters.DATA_FORMAT>(
				AdaptiveSamplingParameters.DATA_FORMAT.values());
		dataFormatSelector
				.setSelectedItem(AdaptiveSamplingParameters.DATA_FORMAT.MAG);

		optInterpolationCompare = new JCheckBox("Interpolation/Compare");

		interpolatorPanel = new InterpolationSpatialPanel(parent);

		getMeshingConfigPanel = new GetterMeshingConfigPanel(parent,
				MeshingType.MESHING_TYPE.SUKHAREV);

		optMean = new JCheckBox("Mean Weighted by the Distance");
		optMean.setSelected(true);

		optScript = new JCheckBox("Active mode script");

		optDelOldData = new JCheckBox("Remove old data");

		JPanel pStepSelector = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pStepSelector.add(new JLabel("Step :"));
		pStepSelector.add(stepSelector);

		JPanel pAlgoSelector = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pAlgoSelector.add(new JLabel("Algo version:"));
		pAlgoSelector.add(algoSelector);

		JPanel pDataFormatPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pDataFormatPanel.add(new JLabel("Data Format:"));
		pDataFormatPanel.add(dataFormatSelector);

		JPanel pParam1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
		pParam1.add(pAlgoSelector);
		pParam1.add(pStepSelector);

		JPanel pParam2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 30, 0));
		pParam2.add(algosSelector.getPanel());
		pParam2.add(stepsSelector.getPanel());

		JPanel pParam3 = new JPanel(new BorderLayout(5, 0));
		pParam3.add(pDataFormatPanel);
		pParam3.add(optMean, BorderLayout.SOUTH);

		pOptScriptOff = new JPanel(new BorderLayout(5, 0));
		pOptScriptOff.add(pParam1);

		pOptScriptOn = new JPanel(new BorderLayout(5, 0));
		pOptScriptOn.setBorder(BorderFactory
				.createTitledBorder(" Script parameters "));
		pOptScriptOn.add(pParam2);
		pOptScriptOn.add(optDelOldData, BorderLayout.SOUTH);

		optPanel = new JPanel(new BorderLayout(0, 0));

		JPanel p0 = new JPanel(new BorderLayout(0, 0));
		p0.add(optScript, BorderLayout.NORTH);
		p0.add(optPanel);
		p0.add(pParam3, BorderLayout.SOUTH);

		JPanel p1 = new JPanel(new BorderLayout(0, 0));
		p1.add(p0, BorderLayout.WEST);
		p1.add(getMeshingConfigPanel.getPanel(), BorderLayout.EAST);

		JPanel pOpt = new JPanel(new BorderLayout(0, 0));
		pOpt.add(p1, BorderLayout.NORTH);
		pOpt.add(optInterpolationCompare);
		pOpt.add(interpolatorPanel.getPanel(), BorderLayout.SOUTH);

		JPanel desk = new JPanel(new BorderLayout(5, 5));
		desk.setBorder(BorderFactory.createTitledBorder(" Parameters "));
		desk.add(pOpt, BorderLayout.SOUTH);

		// Only these three controls change the layout; the step and data-format combos trigger no
		// relayout.
		algoSelector.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				userAction();
			}
		});

		optInterpolationCompare.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				userAction();
			}
		});

		optScript.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				userAction();
			}
		});
		// Applied once at build time so optPanel is already filled and the enable states set
		// before desk is returned.
		userAction();

		return desk;
	}

	/**
	 * Empties optPanel first, so only one of the two prebuilt groups is ever its child.
	 */
	private void userAction() {

		optPanel.removeAll();

		if (isModeScript()) {
			optPanel.add(pOptScriptOn);
		} else {
			// V0a and V1 grey out the meshing config and the weighted-mean box; every other
			// version enables them. Script mode leaves both as the last single-mode choice set
			// them.
			if (algoSelector.getSelectedItem() == AdaptiveSamplingParameters.ALGO_VERSION.ALGO_V0a) {
				getMeshingConfigPanel.setEnabled(false);
				optMean.setEnabled(false);
			} else if (algoSelector.getSelectedItem() == ALGO_VERSION.ALGO_V1) {
				getMeshingConfigPanel.setEnabled(false);
				optMean.setEnabled(false);
			} else {
				getMeshingConfigPanel.setEnabled(true);
				optMean.setEnabled(true);
			}

			optPanel.add(pOptScriptOff);
		}

		// The compare panel is shown only while the compare box is ticked.
		interpolatorPanel.getPanel().setVisible(
				optInterpolationCompare.isSelected());

		parent.pack();
	}

	@Override
	public void updatePanel(FieldComponent<?>[] plans,
			double[][] selectedFreqList) throws Exception {
		// Acts only when the first plane is a FieldPlanar; otherwise nothing changes.
		if (plans.length > 0 && plans[0] instanceof FieldPlanar) {

			double h = ((FieldPlanar) plans[0]).getNormalHeight();
			// Non-positive heights leave the step selection unchanged.
			if (h > 0.0) {
				// number of passes from log2 of the width (2*h) over a 1 mm step
				double w = 2. * h;
				double d = 1e-3;
				double wd = w / d;
				// h = 0.01 gives w/d = 20, log2 20 ≈ 4.32, so k = 4 and index 3 (9 pass). h = 0.3
				// gives k = 9, clamped to 8 (17 pass). h = 0.0005 gives k = 0, raised to 1 (3
				// pass).
				int k = (int) Math.floor(Math.log(wd) / Math.log(2.));
				k = Math.min(k, DEEP_MODE.values().length);
				k = Math.max(k, 1);
				stepSelector.setSelectedIndex(k - 1);
			}

			interpolatorPanel.updatePanel(plans, selectedFreqList);
			// The first plane also becomes the reference for the compare step.
			interpolatorPanel.setCompareRefFile((FieldPlanar) plans[0]);

			parent.pack();
		}
	}

	public boolean isModeScript() {
		return optScript.isSelected();
	}

	public boolean isRemoveOldData() {
		return optDelOldData.isSelected();
	}

	/**
	 * Script mode returns whatever is selected in the list, so an empty selection means no runs;
	 * otherwise a one-element list holds the combo choice.
	 */
	public List<ALGO_VERSION> getAlgoVersions() {
		List<ALGO_VERSION> list;
		if (isModeScript()) {
			list = algosSelector.getSelectedItem();
		} else {
			list = new ArrayList<ALGO_VERSION>(1);
			list.add((ALGO_VERSION) algoSelector.getSelectedItem());
		}
		return list;
	}

	/**
	 * Follows the same rule as getAlgoVersions, for pass counts.
	 */
	public List<DEEP_MODE> getNbPassModes() {
		List<DEEP_MODE> list;
		if (isModeScript()) {
			list = stepsSelector.getSelectedItem();
		} else {
			list = new ArrayList<DEEP_MODE>(1);
			list.add((DEEP_MODE) stepSelector.getSelectedItem());
		}

		return list;
	}

	/**
	 * Always reads the single-run combos; in script mode the dialog overwrites algo version and
	 * pass count on the returned object for each run. Interpolation parameters are null unless
	 * compare is ticked.
	 */
	public AdaptiveSamplingParameters getParameters() {

		ALGO_VERSION algoVersion;
		DEEP_MODE mode;

		algoVersion = (ALGO_VERSION) algoSelector.getSelectedItem();
		mode = (DEEP_MODE) stepSelector.getSelectedItem();

		return new AdaptiveSamplingParameters(algoVersion,
				getMeshingConfigPanel.getMeshing(), mode, optMean.isSelected(),
				(optInterpolationCompare.isSelected() ? interpolatorPanel
						.getParameters() : null),
				(DATA_FORMAT) dataFormatSelector.getSelectedItem());
	}
}
