/*
 * Binds FormatedFile to ByteImage, passing the accepted extensions and a description to the
 * parent.
 */
package com.file.format.ioImage;

import com.file.manager.FormatedFile;

public class MyImgFile extends FormatedFile<ByteImage>
{
	public MyImgFile(String[] extAvailable, String description)
	{
		super(extAvailable, description);
	}
}
