package com.file.format.ioImage;

import com.file.manager.FileUtility;
import com.file.manager.Filepath;
import com.file.manager.ui.Chooser;
import com.zenveza.vector.matrix.MatrixColor;
import com.zenveza.vector.matrix.MatrixI;

import java.awt.Color;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.imageio.ImageIO;

/**
 * This class permits to stock all data seconds as ByteBuffer. You can set it.
 * 
 *
 */
public class ByteImage
{
	/**
	 * Pixels are stored row by row from the top, bytesPerPixel bytes each. getMatrixInt and
	 * getMatrixColor require data's capacity to equal width * height * bytesPerPixel.
	 */
	public int				width;
	public int				height;
	/**
	 * setBytesPerPixel accepts only 3 or 4, so every constructor and update leaves one of those
	 * two values here.
	 */
	public int				bytesPerPixel;	//number of bytes per pixel (3 = r,g,b 4 = r,g,b,a)
	public ByteBuffer		data;

	protected static ColorModel	alphaColorModel;
	protected static ColorModel	colorModel;
	static
	{
		// The four-component model is used for 4 bytes per pixel: 8 bits each, alpha not
		// premultiplied. The opaque three-component model is used for 3 bytes per pixel.
		alphaColorModel = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB), new int[]{8,8,8,8}, true, false, Transparency.TRANSLUCENT, DataBuffer.TYPE_BYTE);
		colorModel = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB), new int[]{8,8,8,0}, false, false, Transparency.OPAQUE, DataBuffer.TYPE_BYTE);
	}
	
	/**
	 * The buffer reference is shared rather than copied, so writes through either image show in
	 * both.
	 */
	protected ByteImage(ByteImage img)
	{
		this.width = img.width;
		this.height = img.height;
		this.setBytesPerPixel(img.bytesPerPixel);
		this.data = img.data;
	}
	
	protected ByteImage(BufferedImage img)
	{
		this(img.getRaster());
	}
	
	/**
	 * Copy a raster into the current img.
	 * @param raster
	 */
	public ByteImage(WritableRaster raster)
	{
		this.update(raster);
	}
	
	/**
	 * Copy a Matrix into the current image.
	 * @param mat matrix to copy.
	 * @param bytesPerPixel number of byte per pixel in image.
	 */
	public ByteImage(MatrixI mat, int bytesPerPixel)
	{
		update(mat, bytesPerPixel);
	}

	/**
	 * Copy a Color matrix into the current image.
	 * @param mat matrix to copy.
	 * @param bytesPerPixel number of byte per pixel in image.
	 */
	public ByteImage(MatrixColor mat, int bytesPerPixel)
	{
		update(mat, bytesPerPixel);
	}

	/**
	 * Create a image from a file
	 * @param filepath : path of the file (can use JAR path with / at the start)
	 */
	public ByteImage(Filepath filepath)
	{
		// loadAsBuffer returns null for an unknown extension or a read error, and getRaster on
		// that null throws NullPointerException.
		this(ImgLoader.loadAsBuffer(filepath.toString()));
	}

	public ByteImage(InputStream file)
	{
		this(ImgLoader.loadAsBuffer(file));
	}

	public ByteImage(int width,	int height, int bytesPerPixel)
	{
		this(width, height, bytesPerPixel, ByteBuffer.allocate(width * height * bytesPerPixel));
		this.data.position(0);
		this.data.limit(this.data.capacity());
	}
	
	/**
	 * The buffer is taken as given and its size is not checked against the dimensions here.
	 */
	public ByteImage(int width,	int height, int bytesPerPixel, ByteBuffer data)
	{
		this.width = width;
		this.height = height;
		this.setBytesPerPixel(bytesPerPixel);
		this.data = data;
	}
	
	protected void setBytesPerPixel(int bytesPerPixel)
	{
		
		// A 1-band raster reaches this method already widened to 3 bytes by getByteBuffer.
		if ((bytesPerPixel == 3) || (bytesPerPixel == 4))
			this.bytesPerPixel = bytesPerPixel;
		else
			throw new IllegalArgumentException("Bad bytesPerPixel found. Only 1, 3 and 4 values are available.");
	}

	protected int getBytesPerPixel()
	{
		return this.bytesPerPixel;
	}
	
	/**
	 * Copy a Matrix into the current image.
	 * @param mat matrix to copy.
	 * @param bytesPerPixel number of byte per pixel in image.
	 */
	protected void update(MatrixI mat, int bytesPerPixel)
	{
		this.width = mat.getCols();
		this.height = mat.getRows();
		this.setBytesPerPixel(bytesPerPixel);
		// Relative puts leave the position at capacity. Relative reads such as getMatrixInt need a
		// rewind first.
		this.data = ByteBuffer.allocateDirect(this.width * this.height * bytesPerPixel);

		for (int h=0; h<this.height; h++)
		{
			for (int w=0; w<this.width; w++)
			{
				int integer = mat.get(h, w);
				if (bytesPerPixel == 3)
				{
					// The 3-byte layout puts red first and drops alpha: 0x11223344 gives 0x22,
					// 0x33, 0x44.
					this.data.put((byte) ((integer & 0xFF0000) >> 16));
					this.data.put((byte) ((integer & 0xFF00) >> 8));
					this.data.put((byte) (integer & 0xFF));
				}
				else if (bytesPerPixel == 4)
				{
					// The 4-byte layout puts the low byte first: 0x11223344 gives 0x44, 0x33,
					// 0x22, 0x11. getMatrixInt reads it back in the same order.
					this.data.put((byte) ((integer & 0xFF)));
					this.data.put((byte) ((integer & 0xFF00) >> 8));
					this.data.put((byte) ((integer & 0xFF0000) >> 16));
					// The mask makes the value negative and >> sign-extends it, but the byte cast
					// keeps only the low 8 bits, so the result is still 0x11.
					this.data.put((byte) ((integer & 0xFF000000) >> 24));
				}
				else
					throw new IllegalArgumentException("Bad bytesPerPixel found. Only 3 and 4 values are available.");
			}
		}
	}
	
	/**
	 * Copy a Color matrix into the current image.
	 * @param mat matrix to copy.
	 * @param bytesPerPixel number of byte per pixel in image.
	 */
	protected void update(MatrixColor mat, int bytesPerPixel)
	{
		this.width = mat.getCols();
		this.height = mat.getRows();
		this.setBytesPerPixel(bytesPerPixel);
		this.data = ByteBuffer.allocateDirect(this.width * this.height * bytesPerPixel);

		for (int h=0; h<this.height; h++)
		{
			for (int w=0; w<this.width; w++)
			{
				Color color = mat.getCell(h, w);
				if (bytesPerPixel == 3)
				{
					// Components run 0 to 255, so the cast stores 200 as -56. Readers recover 200
					// with & 0xFF.
					this.data.put((byte) color.getRed());
					this.data.put((byte) color.getGreen());
					this.data.put((byte) color.getBlue());
				}
				else if (bytesPerPixel == 4)
				{
					this.data.put((byte) color.getRed());
					this.data.put((byte) color.getGreen());
					this.data.put((byte) color.getBlue());
					this.data.put((byte) color.getAlpha());
				}
				else
					throw new IllegalArgumentException("Bad bytesPerPixel found. Only 3 and 4 values are available.");
			}
		}
	}
	
	//	#################################### JAVA IMPLEMENTATION ##################################
	public MatrixI getMatrixInt()
	{
		int[][] img = new int[this.height][this.width];
		this.data.rewind();
		
		// Only the capacity is checked. The buffer is rewound so reading starts at the first pixel.
		if (this.data.capacity() != this.width * this.height * this.bytesPerPixel)
			throw new IllegalArgumentException("ByteBuffer have not good size.");
		
		for (int h=0; h<this.height; h++)
			for (int w=0; w<this.width; w++)
				if (this.bytesPerPixel == 3)
					img[h][w] = ((this.data.get() & 0xFF) << 16) | ((this.data.get() & 0xFF) << 8) | (this.data.get() & 0xFF);
				else if (this.bytesPerPixel == 4)
					img[h][w] = (this.data.get() & 0xFF) | ((this.data.get() & 0xFF) << 8) | ((this.data.get() & 0xFF) << 16) | ((this.data.get() & 0xFF) << 24);
				else
					throw new IllegalArgumentException("Bad bytesPerPixel found. Only 3 and 4 values are available.");
		
		return new MatrixI(img);
	}
	
	//	#################################### JAVA IMPLEMENTATION ##################################
	public MatrixColor getMatrixColor()
	{
		//it's an integer (an int C/C++ = 4 bytes) : our four byte: RGBA (Red, Green, Blue, Alpha)
		Color[][] img = new Color[this.height][this.width];
		this.data.rewind();
		
		if (this.data.capacity() != this.width * this.height * this.bytesPerPixel)
			throw new IllegalArgumentException("ByteBuffer have not good size.");
		
		for (int h=0; h<this.height; h++)
			for (int w=0; w<this.width; w++)
			{
				// The three-argument Color gets an alpha of 255.
				if (this.bytesPerPixel == 3)
				{
					int r = (this.data.get() & 0xFF);
					int g = (this.data.get() & 0xFF);
					int b = (this.data.get() & 0xFF);
					img[h][w] = new Color(r, g, b);
				}
				else if (this.bytesPerPixel == 4)
				{
					int r = (this.data.get() & 0xFF);
					int g = (this.data.get() & 0xFF);
					int b = (this.data.get() & 0xFF);
					int a = (this.data.get() & 0xFF);
					img[h][w] = new Color(r, g, b, a);
				}
				else
					throw new IllegalArgumentException("Bad bytesPerPixel found. Only 3 and 4 values are available.");
			}

		return new MatrixColor(img);
	}
	
	/**
	 * Copy a raster into the current img.
	 * @param raster
	 */
	protected void update(WritableRaster raster)
	{
		this.width = raster.getWidth();
		this.height = raster.getHeight();
		// Byte-backed rasters are wrapped, not copied, so data shares the raster's array.
		this.data = getByteBuffer(raster);

		// Rasters with 1 band and 3 bands both end up with 3 bytes per pixel.
		if (raster.getNumBands() == 4)
			this.setBytesPerPixel(4);
		else
			this.setBytesPerPixel(3);
		
		// Rewinding lets the relative reads in getMatrixInt and getMatrixColor start at the first
		// pixel.
		this.data.rewind();
	}
	
	public BufferedImage getBufferedImage()
	{
		// The returned image owns a copy. clear() sets the position to 0 so get() can fill the
		// whole array, and afterwards the position sits at capacity.
		byte[] imgData = new byte[this.data.capacity()];
		this.data.clear();
		this.data.get(imgData);
		DataBuffer dataBuffer = new DataBufferByte(imgData, imgData.length);

		if (this.bytesPerPixel == 3)
		{
			// Offsets {2, 1, 0} take blue from the first byte of each pixel and red from the
			// third.
			WritableRaster raster = Raster.createInterleavedRaster(dataBuffer, this.width, this.height, 
					this.width * this.bytesPerPixel, this.bytesPerPixel, new int[]{2, 1, 0}, null);

			return new BufferedImage(colorModel, raster, false, null);
		
		}
		else if (this.bytesPerPixel == 4)
		{
			//we want to control the image data (put alpha chanel) : so we take an interleranceRaslter (chanel are interlanced)
			WritableRaster raster = Raster.createInterleavedRaster(dataBuffer, this.width, this.height, 
					this.width * this.bytesPerPixel, this.bytesPerPixel, new int[]{0, 1, 2, 3}, null);
			
			// Offsets {0, 1, 2, 3} read the bytes as R, G, B, A, the order update(MatrixColor)
			// writes.
			return new BufferedImage(alphaColorModel, raster, false, null);
		}
		else
			throw new IllegalArgumentException("Bad bytesPerPixel found. Only 3 and 4 values are available.");
	}
	
	/**
	 * Charge l'image courante (image en mémoire), à l'endroit demandé dans une image.
	 * @param img image de destination en mémoire (important qu'elle soit en mémoire !)
	 * @param src_xstart abscisse dans qui sera copié.
	 * @param src_ystart ordonnée dans qui sera copié.
	 * @param src_width longueur qui sera copié.
	 * @param src_height hauteur qui sera copié.
	 * @param dst_xstart abscisse d'origine dans img, en X.
	 * @param dst_ystart abscisse d'origine dans img, en Y.
	 * @param blend indique s'il faut mélanger la source dans img, en fonction de alpha.
	 * @param alpha opacité de la source pour le mélange (0 à 255)
	 */
	public void blit(ByteImage img, int src_xstart, int src_ystart, int src_width, int src_height, int dst_xstart, int dst_ystart, boolean blend, int alpha)
	{
		blit(this, img, src_xstart, src_ystart, src_width, src_height, dst_xstart, dst_ystart, blend, alpha);
	}
	
	/**
	 * Charge une image source (image en mémoire), à l'endroit demandé (arg dst) dans une image.
	 * @param src image en mémoire
	 * @param dst image en mémoire (important qu'elle soit en mémoire !)
	 * @param src_xstart abscisse dans qui sera copié.
	 * @param src_ystart ordonnée dans qui sera copié.
	 * @param src_width longueur qui sera copié.
	 * @param src_height hauteur qui sera copié.
	 * @param dst_xstart abscisse d'origine dans img, en X.
	 * @param dst_ystart abscisse d'origine dans img, en Y.
	 * @param blend indique s'il faut mélanger src dans dst, en fonction de alpha.
	 * @param alpha opacité de src pour le mélange (0 à 255)
	 */
	public static void blit(ByteImage src, ByteImage dst, int src_xstart, int src_ystart, int src_width, int src_height, int dst_xstart, int dst_ystart, boolean blend, int alpha)
	{
		// Alpha is clamped to 0..255 so the blend weights stay non-negative.
		if (alpha > 255)
			alpha = 255;
		if (alpha < 0)
			alpha = 0;
		// d and s start at the byte offset of the first row to copy.
		int d = dst_ystart * dst.width * dst.bytesPerPixel;
		int s = src_ystart * src.width * src.bytesPerPixel;
		for (int i=0; i < src_height; i++)
		{
			// Each row step goes to the start column, copies src_width pixels, then skips the rest
			// of the row. Example: width 10, 4 bytes per pixel, xstart 2, src_width 3 gives 8 + 12
			// + 20 = 40 bytes, one row.
			s += src_xstart * src.bytesPerPixel;
			d += dst_xstart * dst.bytesPerPixel;
			for (int j=0; j < src_width; j++)
			{
				// The inner loop advances d by src.bytesPerPixel, so both images must have the
				// same bytesPerPixel. Absolute get/put throw IndexOutOfBoundsException outside
				// either buffer.
				for (int k=0; k < src.bytesPerPixel; k++)
				{
					if (blend)
						dst.data.put(d, (byte) (((src.data.get(s) & 0xFF) * alpha + (dst.data.get(d) & 0xFF) * (255 - alpha)) / 255));
					else
						dst.data.put(d, src.data.get(s));
					d++;
					s++;
				}
			}
			d += (dst.width - (src_width + dst_xstart)) * dst.bytesPerPixel;
			s += (src.width - (src_width + src_xstart)) * src.bytesPerPixel;
		}
	}
	
	/**
	 * Ask the user for a file and save the current img into it.
	 */
	public void save()
	{
		// Failures are printed, not thrown.
		String[] writerNames = ImageIO.getWriterFormatNames();
		Chooser saverBox = new Chooser(null, writerNames); 

	    if (saverBox.isClickOnOk())
	        try
	        {
	        	save(saverBox.getSelectedFilepath());
	        }
	        catch(Exception e)
	        {
	            e.printStackTrace();
	        }
	}
	
	/**
	 * Save the current img into filepath.
	 * @param filepath : filepath (with extension file) of the new file.
	 * @return the filepath used to save the image, or null when no writer accepts the image.
	 */
	public Filepath save(Filepath filepath) throws Exception
	{
		BufferedImage bufferedImg;
		// The caller's Filepath is changed to jpg, and that same object is returned.
		if (!isAvailableFormat(filepath))
			filepath.setExtension("jpg");
		
		byte[] imgData = new byte[this.data.capacity()];
		this.data.clear();
		this.data.get(imgData);
		DataBuffer dataBuffer = new DataBufferByte(imgData, this.data.capacity());

		if (this.bytesPerPixel == 3)
		{
			WritableRaster newRaster = Raster.createInterleavedRaster(dataBuffer, this.width, this.height, 
					this.width * this.bytesPerPixel, this.bytesPerPixel, new int[]{2, 1, 0}, null);

			bufferedImg = new BufferedImage(colorModel, newRaster, false, null);
			
		}
		else if (this.bytesPerPixel == 4)
		{
			WritableRaster newRaster = Raster.createInterleavedRaster(dataBuffer, this.width, this.height, 
					this.width * this.bytesPerPixel, this.bytesPerPixel, new int[]{0, 1, 2, 3}, null);
			
			ColorSpace cs = ColorSpace.getInstance(ColorSpace.CS_sRGB);
			// With no bit sizes given, TYPE_BYTE gives 8 bits per component.
			ColorModel cm = new ComponentColorModel(cs, true, false, Transparency.TRANSLUCENT, DataBuffer.TYPE_BYTE);
			
			bufferedImg = new BufferedImage(cm, newRaster, false, null);
		}
		else
			throw new IllegalArgumentException("Bad bytesPerPixel found. Only 3 and 4 values are available.");
		
		FileUtility.makeDir(filepath.getPath());	//create the dir if not exist.
		File file = new File(filepath.toString());
		if (!ImageIO.write(bufferedImg, filepath.getExtension(), file))
			return null;	// no writer for this image type (e.g. alpha into jpg): nothing written

		return filepath;
	}
	
	public static boolean isAvailableFormat(Filepath filepath)
	{
		String ext = filepath.getExtension();
		if (!ext.equalsIgnoreCase("jpeg") && !ext.equalsIgnoreCase("jpg") && !ext.equalsIgnoreCase("png") && 
				!ext.equalsIgnoreCase("gif") && !ext.equalsIgnoreCase("bmp") && !ext.equalsIgnoreCase("wbmp"))
			return false;
		else
			return true;
	}
	
	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof ByteImage))
			return false;
		
		ByteImage i = (ByteImage) o;
		
		if (this.width != i.width)
			return false;
		if (this.height != i.height)
			return false;
		if (this.bytesPerPixel != i.bytesPerPixel)
			return false;
		
		// ByteBuffer.equals compares only the remaining bytes, so whole-buffer views are compared.
		ByteBuffer a = this.data.duplicate();
		a.clear();
		ByteBuffer b = i.data.duplicate();
		b.clear();
		return a.equals(b);	//contient le test des dimensions
	}
	
	@Override
	public int hashCode()
	{
		ByteBuffer a = this.data.duplicate();
		a.clear();
		return ((this.width * 31 + this.height) * 31 + this.bytesPerPixel) * 31 + a.hashCode();
	}
	
	/**
	 * Get data buffer from raster buffer. TODO FIXME.
	 * @param raster
	 * @return
	 */
	private static ByteBuffer getByteBuffer(Raster raster)
	{
		ByteBuffer imageBuffer;
		DataBuffer dataBuffer = raster.getDataBuffer();
		
		switch (raster.getNumBands())
		{
		case 1:	//single band 
			// A single-band raster must be byte-backed, or this cast throws ClassCastException.
			byte bPixelData[] = ((DataBufferByte) dataBuffer).getData();
			imageBuffer = ByteBuffer.allocate(bPixelData.length*3); //pixels length * 3 (r, g, b)
			
			for (int i = 0; i < bPixelData.length; i++) 
			{
				// The gray byte is used for red, green and blue: 0x80 gives (128, 128, 128).
				Color color = new Color(bPixelData[i] & 0xFF, bPixelData[i] & 0xFF, bPixelData[i] & 0xFF);
				imageBuffer.put((byte) color.getRed());
				imageBuffer.put((byte) color.getGreen());
				imageBuffer.put((byte) color.getBlue());
			}
			imageBuffer.order(ByteOrder.nativeOrder());
			break;
		case 2: // 2 bands -> Transparency
			// With two bands the buffer stays null, so order() below throws NullPointerException.
			imageBuffer = null; //TODO
			break;
		case 3:
			//Maybe bands are r,g,b
			//FIXME test for BufferedImage.TYPE_3BYTE_BGR
			if (dataBuffer instanceof DataBufferByte)
			{
				byte[] pixelData = ((DataBufferByte) dataBuffer).getData();
				// wrap shares the raster's array instead of copying it.
				imageBuffer = ByteBuffer.wrap(pixelData);
				break;
			}
			//run in 4 bands
		case 4:
			// A 3-band raster that is not byte-backed falls through to here.
			if (dataBuffer instanceof DataBufferByte)
			{
				byte[] pixelData = ((DataBufferByte) dataBuffer).getData();
				imageBuffer = ByteBuffer.wrap(pixelData);
			}
			else if (dataBuffer instanceof DataBufferInt)
			{
				int[] iPixelData = ((DataBufferInt) dataBuffer).getData();
				int bands = raster.getNumBands();
				imageBuffer = ByteBuffer.allocate(iPixelData.length * bands);
				for (int i = 0; i < iPixelData.length; i++)
				{
					// Each int is split low byte first: 0x11223344 gives 0x44, 0x33, 0x22, 0x11.
					// With 3 bands the top byte is dropped.
					imageBuffer.put((byte) iPixelData[i]);
					imageBuffer.put((byte) (iPixelData[i] >> 8));
					imageBuffer.put((byte) (iPixelData[i] >> 16));
					if (bands == 4)
						imageBuffer.put((byte) (iPixelData[i] >> 24));
				}
			}
			else
				throw new IllegalArgumentException("Not implemented for data buffer type: " + dataBuffer.getClass());
			break;
		default:
			//>4 band -> is it possible ?
			throw new IllegalArgumentException("This image format is not implemented (number of band > 4)");
		}
		// Byte order affects only multi-byte access; single-byte get and put ignore it.
		imageBuffer.order(ByteOrder.nativeOrder());
		return imageBuffer;
	}
}
