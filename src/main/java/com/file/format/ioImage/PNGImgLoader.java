/*
 * Registers png as the accepted extension and opens files through the inherited two-argument open,
 * printing any exception and returning null.
 */
package com.file.format.ioImage;

import com.file.manager.Filepath;

public class PNGImgLoader extends MyImgFile
{
	public PNGImgLoader()
	{
		super(new String[] { "png" }, "(PNG) image");
	}

	@Override
	public ByteImage open(Filepath filename)
	{
		try
		{
			return open(null, filename);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
