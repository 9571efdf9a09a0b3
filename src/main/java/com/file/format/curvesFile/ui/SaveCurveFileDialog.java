/*
 * Save dialog for the curves format, built on SaverFormatedFile with the CurvesFile instance. The
 * selected path is changed in place to carry a txt extension. The two getters cast the config
 * panel to SaveCurveFileConfigPanel, so the superclass must supply that panel type.
 */
package com.file.format.curvesFile.ui;

import com.file.format.curvesFile.CurvesFile;
import com.file.manager.Filepath;
import com.file.manager.ui.SaverFormatedFile;
import com.zenveza.number.tools.ComplexFormat;

public class SaveCurveFileDialog extends SaverFormatedFile {

	public SaveCurveFileDialog() {
		this(null);
	}

	public SaveCurveFileDialog(Filepath filepath) {
		super(filepath, CurvesFile.getInstance());
	}

	@Override
	public Filepath getSelectedFilepath() {
		Filepath filepath = super.getSelectedFilepath();
		filepath.setExtension("txt");
		return filepath;
	}

	public String getSeparator() {
		return ((SaveCurveFileConfigPanel)getConfigPanel()).getSeparator();
	}

	public ComplexFormat getComplexFormat() {
		return ((SaveCurveFileConfigPanel)getConfigPanel()).getComplexFormat();
	}

}
