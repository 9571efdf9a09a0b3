package touchstoneEditor.ui;

import com.file.format.curvesFile.CurvesFile;
import com.file.format.curvesFile.ui.OpenCurveFilePanel;
import com.file.manager.Filepath;
import com.file.manager.ui.OpenFilePanel;
import com.file.manager.ui.ProcessUtilityDialog;
import com.valvaNex.InfoBox;
import com.zenveza.curve.data.Curve;
import com.zenveza.curve.data.list.Curves;
import com.zenveza.xyploter.XYChart;

import java.awt.Frame;

/**
 * Dialog of a curve utility working for a chart: the curves of the chosen files go one by one
 * through process(Curve), and the results are added to the chart (and also written to the chosen
 * folder when "Save result file" is ticked). The subclass shows its CurveUtilityConfigPanel with
 * display(...).
 */
public abstract class CurveUtilityDialog extends ProcessUtilityDialog {
	/** Chart that receives the results */
	protected XYChart chart;

	/** Curves read from each file input; an entry stays null until its file is read. */
	private Curves[] inputCurves;

	public CurveUtilityDialog(Frame parent, String title, XYChart chart) {
		super(parent, title);
		this.chart = chart;
	}

	/**
	 * Result of the utility for one input curve, or null for none.
	 */
	protected abstract Curve<?, ?> process(Curve<?, ?> curve);

	/**
	 * Runs off the event thread once OK is pressed; an exception is shown by okPerformed.
	 * 
	 * @return true when at least one result was made
	 */
	@Override
	protected boolean process() {
		Curves results = new Curves();
		boolean isInput = false;
		if (inputCurves != null) {
			for (int i = 0; i < inputCurves.length; i++) {
				if (inputCurves[i] != null) {
					for (Curve<?, ?> curve : inputCurves[i]) {
						isInput = true;
						Curve<?, ?> result = process(curve);
						if (result != null) {
							results.add(result);
						}
					}
				}
			}
		}
		if (!isInput) {
			throw new IllegalStateException("No input curve: select a curve file first.");
		}

		chart.getPlot().addCurves(results);

		if (opSaveFile != null && opSaveFile.isSelected()) {
			// One text file per result in the chosen folder, named after the curve.
			String folder = savePathChooser.getSelectedFilepath().toString();
			for (Curve<?, ?> result : results) {
				CurvesFile.getInstance().save(new Filepath(folder, result.getName(), "txt"), "\t", result);
			}
		}
		return results.getCount() > 0;
	}

	/**
	 * Reads the chosen files of input id as curves and tells the option panel, which is enabled
	 * only while the input could be read.
	 */
	@Override
	protected void openFileActionevent(int id) {
		if (inputCurves == null) {
			inputCurves = new Curves[openFilePanel.length];
		}
		CurveUtilityConfigPanel configPanel = (CurveUtilityConfigPanel) getConfigPanel();
		Curves[] curves = ((OpenCurveFilePanel) openFilePanel[id]).getSelectedCurves();
		if (curves == null) {
			inputCurves[id] = null;
			configPanel.setEnabled(false);
			new InfoBox("Error", "The selected files could not be read as curves.");
		}
		else {
			inputCurves[id] = curves[0];
			configPanel.update(id, curves[0], getSelectedFilepaths(id));
			configPanel.setEnabled(true);
		}
		pack();
	}

	/**
	 * A picker of curve files (text columns or Touchstone).
	 */
	@Override
	protected OpenFilePanel getOpenFilePanel(String name) {
		return CurvesFile.getInstance().getOpenFilePanel(name);
	}
}
