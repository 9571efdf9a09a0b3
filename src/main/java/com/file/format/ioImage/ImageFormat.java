package com.file.format.ioImage;

public class ImageFormat
{
	public enum SavingFormat
	{
		PNG
		{
			public String toString() { return "PNG"; }
		},
		JPEG
		{
			public String toString() { return "jpeg"; }
		},
		GIF
		{
			public String toString() { return "GIF"; }
		};
	}

	/**
	 * Indicates if format is available (png, jpeg, gif). Here check only the extension of the file.
	 * @param format
	 * @return
	 */
	public static SavingFormat checkFormat(String format)
	{
		// Matching uses endsWith on lower case, so "a.PNG" and "png" both match. JPEG matches
		// "jpeg" only, never "jpg".
		if(format.toLowerCase().endsWith(SavingFormat.PNG.toString().toLowerCase()))
			return SavingFormat.PNG;
		else if(format.toLowerCase().endsWith(SavingFormat.JPEG.toString().toLowerCase()))
			return SavingFormat.JPEG;
		else if(format.toLowerCase().endsWith(SavingFormat.GIF.toString().toLowerCase()))
			return SavingFormat.GIF; 
		
		return null; //format not available
	}
}
