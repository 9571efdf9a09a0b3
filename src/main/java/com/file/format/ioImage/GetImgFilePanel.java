/*
 * Builds a GetFilenamePanel with a filter for PNG, JPG, JPEG and BMP; the no-argument constructor
 * uses the title "Select image".
 */
package com.file.format.ioImage;

import com.file.manager.MyFilter;
import com.valvaNex.getter.GetFilenamePanel;

public class GetImgFilePanel extends GetFilenamePanel
{
	public GetImgFilePanel()
	{
		this("Select image");
	}

	public GetImgFilePanel(String name)
	{
		super(name, new MyFilter("All Image file", new String[] { "PNG","JPG","JPEG","BMP" }));
	}
}
