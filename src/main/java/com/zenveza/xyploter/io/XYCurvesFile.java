/*
 * Binds FormatedFile to Curves, handing the accepted extensions and description straight to the
 * superclass.
 */
package com.zenveza.xyploter.io;

import com.file.manager.FormatedFile;
import com.zenveza.curve.data.list.Curves;

public class XYCurvesFile extends FormatedFile<Curves>{
	
	public XYCurvesFile(String[] extAvailable, String description) {
		super(extAvailable, description);
	}
}
