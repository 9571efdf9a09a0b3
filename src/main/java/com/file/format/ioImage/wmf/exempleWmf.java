/*
 * Writes a sample WMF to the given path with its window origin at (-400, 0). It is written either
 * as a placeable WMF with bounds 0, 0, 600, 400 at the screen resolution, or as a plain WMF, and
 * the stream is always closed.
 */
package com.file.format.ioImage.wmf;

import java.awt.Toolkit;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class exempleWmf extends WMF {

    public static void saveExemple(String pathname, boolean paramBoolean)
	    throws FileNotFoundException, IOException {
	int i = 600;
	int j = 400;
	WMF localWMF = new WMF();

	localWMF.setWindowOrg(-400, 0);

	FileOutputStream localFileOutputStream = new FileOutputStream(pathname);
	try {
	if (paramBoolean) {
	    localWMF.writePlaceableWMF(localFileOutputStream, 0, 0, i, j,
		    Toolkit.getDefaultToolkit().getScreenResolution());
	} else {
	    localWMF.writeWMF(localFileOutputStream);
	}
	} finally {
	    localFileOutputStream.close();
	}
    }
}
