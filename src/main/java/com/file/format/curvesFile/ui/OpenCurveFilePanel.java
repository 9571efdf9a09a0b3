/*
 * Lets the user pick curve files through the chooser of the shared CurvesFile instance and opens
 * all selected files as Curves in one call.
 */
package com.file.format.curvesFile.ui;

import com.file.format.curvesFile.CurvesFile;
import com.file.manager.Filepath;
import com.file.manager.ui.OpenFilePanel;
import com.zenveza.curve.data.list.Curves;

public class OpenCurveFilePanel extends OpenFilePanel{

    public OpenCurveFilePanel() {
        this("File");
    }

    public OpenCurveFilePanel(String name) {
        super(name, CurvesFile.getInstance().getChooser());
    }

    public Curves[] getSelectedCurves() {
        Filepath[] filepath = getSelectedFilepath();
        try {
            Curves[] curves = CurvesFile.getInstance().open(filepath);
            return curves;
        } catch (Exception e) {
            // Any failure while opening returns null, so callers cannot tell which file failed.
            return null;
        }
    }


}
