package com.zenveza.xyploter.ui.tools;

import com.file.format.curvesFile.CurvesFile;
import com.file.manager.Filepath;
import com.zenveza.curve.data.Curve;
import com.zenveza.curve.data.list.Curves;
import com.zenveza.xyploter.XYChart;

import touchstoneEditor.ui.CurveUtilityDialog;

/**
 * @category UI
 *           <p>
 *           Dialog for the math module
 */
public class MathModule_Dialog extends CurveUtilityDialog {
	private static final long serialVersionUID = 8640869735547403031L;

	/** Math module panel **/
	private MathModule_Panel mathModule_Panel;

	/**
	 * Constructor
	 * 
	 * @param chart
	 *            (XYChart) Plot
	 */
	public MathModule_Dialog(XYChart chart) {
		super(null, "Math Module", chart);
		setBtOkName("Add curve");

		mathModule_Panel = new MathModule_Panel(this, chart);
		display(mathModule_Panel, false, true);
	}

	@Override
	public boolean process() {
		Curves results = mathModule_Panel.processExpression();
		chart.getPlot().addCurves(results);
		// As CurveUtilityDialog.process: one text file per result in the chosen folder.
		if (results != null && opSaveFile != null && opSaveFile.isSelected())
			for (Curve<?, ?> result : results)
				CurvesFile.getInstance().save(new Filepath(savePathChooser.getSelectedFilepath().toString(), result.getName(), "txt"), "\t", result);
		return true;
	}

	@SuppressWarnings("unchecked")
	protected Curve process(Curve curve) {
		return curve;
	}
}
