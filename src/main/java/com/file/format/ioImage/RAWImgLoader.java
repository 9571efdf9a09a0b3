package com.file.format.ioImage;

import com.file.manager.FileUtility;

import java.io.IOException;
import java.io.InputStream;

public class RAWImgLoader extends MyImgFile
{
	public RAWImgLoader()
	{
		super(new String[] { "raw" }, "(RAW) image");
	}

	public static ByteImage open(String filename, int width, int height, int bytesPerPixel) throws IOException
	{
		// The buffer starts zero-filled at width * height * bytesPerPixel bytes.
		ByteImage img = new ByteImage(width, height, bytesPerPixel); // alloc memory
		open(filename, img);
		return img;
	}

	private static void open(String filename, ByteImage img) throws IOException
	{
		int pos = 0, k = 0, stride = img.width * img.getBytesPerPixel();

		InputStream inputStream = FileUtility.getResourceAsStream(filename);
		try
		{

		//for each line at end to beginging (picture are stocked in reverse)
		for (int i = img.height - 1; i >= 0; i--) 
		{
			pos = i * stride;
			for (int j = 0; j < img.width; j++) // for each pixel
			{
				// The last byte of each pixel is always 0xFF. read() returns -1 at end of file,
				// which is also stored as 0xFF.
				for (k = 0; k < (img.getBytesPerPixel() - 1); k++) // bytesPerPixel - 1 = all chanel but not alpha
				{
					img.data.put(pos, (byte) inputStream.read());
					pos++;
				}
				img.data.put(pos, (byte) 0xFF);
				pos++;
			}
		}
		}
		finally
		{
			inputStream.close();
		}
	}
}
