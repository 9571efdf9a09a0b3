package touchstoneEditor.ui;

import com.file.format.curvesFile.CurvesFile;
import com.file.manager.Filepath;
import com.file.manager.ui.ProcessUtilityDialog;
import com.file.manager.ui.UtilityConfigPanel;
import com.zenveza.curve.data.list.Curves;

/**
 * Option panel of a CurveUtilityDialog: it is told the curves read from the chosen files, and
 * can be greyed out as a whole.
 */
public abstract class CurveUtilityConfigPanel extends UtilityConfigPanel {
	/**
	 * The options sit in an " Option " titled border.
	 */
	public CurveUtilityConfigPanel(ProcessUtilityDialog parent, int nbInput) {
		super(parent);
	}

	/**
	 * With a parent dialog, the options are shown by a check box named nameOption and
	 * isSelected() tells whether it is ticked; without one, nameOption titles the border and the
	 * options always apply.
	 */
	public CurveUtilityConfigPanel(String nameOption, ProcessUtilityDialog parent, int nbInput) {
		super(nameOption, parent);
	}

	/**
	 * Called when the files of input id have been read into curves. filepath are those files, or
	 * null.
	 */
	public abstract void update(int id, Curves curves, Filepath[] filepath);

	/**
	 * Reads the curve files, all merged into one group, and passes them on. Nothing is passed
	 * when there is no file.
	 */
	@Override
	public void update(int id, Filepath[] filepath) {
		Curves[] curves = CurvesFile.getInstance().open(null, filepath);
		if (curves != null) {
			update(id, curves[0], filepath);
		}
	}

	/**
	 * Enables or greys out the options; subclasses that hold their own widgets override it.
	 */
	public void setEnabled(boolean enabled) {
		getPanel().setEnabled(enabled);
	}
}
