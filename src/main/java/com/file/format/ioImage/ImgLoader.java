/*
 * Turns an image path or stream into either a ByteImage or a BufferedImage, choosing the loader
 * from the lowercased file extension. load sends .tga files to TGAImgLoader and png, jpg, jpeg,
 * bmp and gif files to ImageIO through loadIO. loadAsBuffer first looks the name up as a classpath
 * resource, then as a plain file, and decodes the stream with ImageIO. Failures print a message or
 * show a message box and return null instead of throwing.
 */
package com.file.format.ioImage;

import com.valvaNex.MsgBox;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

public class ImgLoader
{

	/**
	 * Load all supported file for the ByteImage object. (jpg, png, bmp,
	 * gif, ...)
	 * 
	 * @param filename
	 *            : filename (with path).
	 * @return new ByteImage
	 */
	public static ByteImage load(String filename)
	{
		// Only the copy used for matching is lowercased, so the original name is kept for opening:
		// "A.PNG" matches ".png" and is opened as "A.PNG".
		String path = filename.toLowerCase();
		try
		{
			if (path.endsWith(".tga"))
				return new TGAImgLoader().open(filename);
			if (path.endsWith(".png"))
				return loadIO(filename);
			if (path.endsWith(".jpg"))
				return loadIO(filename);
			if (path.endsWith(".jpeg"))
				return loadIO(filename);
			if (path.endsWith(".bmp"))
				return loadIO(filename);
			if (path.endsWith(".gif"))
				return loadIO(filename);

		}
		catch (IOException e)
		{
			// An IOException is printed and null is returned.
			e.printStackTrace();
			return null;
		}

		// This is reached for any other extension; only the last three characters are shown, so
		// "pic.tiff" is reported as "iff".
		new MsgBox("Erreur", "This format (" + filename.substring(filename.length() - 3) + ") is not include in this version.");
		return null; // no supported format was detected
	}

	private static ByteImage loadIO(String filename)
	{
		try
		{
			return new ByteImage(ImageIO.read(new File(filename)));
		}
		catch (IOException e)
		{
			System.out.println("Error during loading file (" + filename + ").");
		}
		return null;
	}

	/**
	 * @param filename
	 *            : filename (with path)
	 * @return buffer of the image.
	 */
	public static BufferedImage loadAsBuffer(String filename)
	{
		String path = filename.toLowerCase();
		if (path.endsWith(".png"))
			return loadIOAsBuffer(filename);
		if (path.endsWith(".jpg"))
			return loadIOAsBuffer(filename);
		if (path.endsWith(".jpeg"))
			return loadIOAsBuffer(filename);
		if (path.endsWith(".bmp"))
			return loadIOAsBuffer(filename);
		if (path.endsWith(".gif"))
			return loadIOAsBuffer(filename);

		new MsgBox("Erreur", "This format (" + filename.substring(filename.length() - 3) + ") is not include in this version.");
		return null;
	}

	private static BufferedImage loadIOAsBuffer(String filename)
	{
		// A resource found by the class loader takes priority over a file with the same relative
		// name; a null URL falls back to the file system.
		URL imgURL = ImgLoader.class.getClassLoader().getResource(filename);
		InputStream stream;
		try
		{
			if (imgURL == null) // not from JAR -> it's a file
				stream = new FileInputStream(filename);
			else
				stream = imgURL.openStream();

			if (stream == null)
			{
				System.out.println("File doesn't exist(" + filename + ").");
				return null;
			}
			else
			{
				try
				{
					return loadAsBuffer(stream);
				}
				finally
				{
					// The stream is closed after decoding even when ImageIO throws; that exception
					// then reaches the outer catch, which prints a message and returns null.
					stream.close();
				}
			}
		}
		catch (Exception e)
		{
			System.out.println("Error during loading file (" + filename + ").");
		}
		return null;
	}

	public static BufferedImage loadAsBuffer(InputStream file)
	{
		try
		{
			// ImageIO.read returns null when no registered reader recognizes the data, so this can
			// return null without printing anything.
			return ImageIO.read(file);
		}
		catch (IOException e)
		{
			System.out.println("Error during loading image file.");
		}
		return null;
	}
}
