/*
 * Pixel buffer with power-of-two sides, mirrored into an OpenGL 2D texture. Constructors,
 * updateImage and setTransparency only change the bytes and set askUpdate. GL work happens in
 * draw, which calls update; on first use update calls load to create the texture, then re-sends
 * the whole buffer. draw then maps the texture onto the first four points of a shape.
 */
package com.fenredex;

import com.file.format.ioImage.ByteImage;
import com.file.format.ioImage.ImgLoader;
import com.file.manager.Filepath;
import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.shape.shape3D.shape3D.Shape3D;
import com.fenredex.renderer.DefaultRenderer;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Iterator;

import javax.imageio.ImageIO;

public class GLTexture extends ByteImage {

	private static int MAXSIZE = 2048;

	/**
	 * Holds -1 until load creates a GL texture, and isLoaded and update test for that value.
	 */
	private int texId;
	private int format;

	/**
	 * Set when the bytes changed since the last upload; draw clears it only after a successful
	 * update.
	 */
	private boolean askUpdate;

	/**
	 * Smallest power of two not below fold, at least 2 and at most MAXSIZE: 600 gives 1024, 1
	 * gives 2 and 3000 gives 2048.
	 */
	private static int get2Fold(final int fold) {
		int ret = 2;
		while (ret < fold) {
			ret *= 2;
		}
		if (ret > MAXSIZE) {
			return MAXSIZE;
		}
		return ret;
	}

	public GLTexture(final int width, final int height, final int bytesPerPixel) {
		super(get2Fold(width), get2Fold(height), bytesPerPixel);
		texId = -1;
		format = -1;
		askUpdate = true;
	}

	public GLTexture(final Filepath filepath) {
		this(ImgLoader.loadAsBuffer(filepath.toString()));
	}

	public GLTexture(final InputStream file) {
		this(ImgLoader.loadAsBuffer(file));
	}

	public GLTexture(final BufferedImage buffer) {
		// Sides are rounded up, so the source is scaled to fill the whole texture; 600x400 is
		// stretched to 1024x512. Pixels keep 4 bytes only when the source has alpha.
		this(buffer.getWidth(), buffer.getHeight(), buffer.getColorModel().hasAlpha() ? 4 : 3);
		BufferedImage texImage;
		WritableRaster raster;
		if (buffer.getColorModel().hasAlpha()) {
			raster = Raster.createInterleavedRaster(DataBuffer.TYPE_BYTE, width, height, 4, null);
			texImage = new BufferedImage(alphaColorModel, raster, false, new Hashtable<>());
		} else {
			raster = Raster.createInterleavedRaster(DataBuffer.TYPE_BYTE, width, height, 3, null);
			texImage = new BufferedImage(colorModel, raster, false, new Hashtable<>());
		}
		final Graphics g = texImage.createGraphics();
		g.drawImage(buffer, 0, 0, width, height, null);
		g.dispose();
		update(raster);
	}

	public void updateImage(final WritableRaster raster) {
		update(raster);
		askUpdate = true;
	}

	public void updateImage(final String imageName) throws IOException {
		final URL url = GLTexture.class.getClassLoader().getResource(imageName);
		if (url == null) {
			throw new IOException("Cannot find: " + imageName);
		}

		final BufferedImage bufferedImage;
		// The image is read from the classpath and scaled to the texture size in a 4-byte raster.
		try (InputStream in = new BufferedInputStream(getClass().getClassLoader().getResourceAsStream(imageName))) {
			bufferedImage = ImageIO.read(in);
		}
		final WritableRaster raster = Raster.createInterleavedRaster(DataBuffer.TYPE_BYTE, width, height, 4, null);

		final BufferedImage texImage = new BufferedImage(alphaColorModel, raster, false, new Hashtable<>());

		final Graphics g = texImage.getGraphics();
		g.drawImage(bufferedImage, 0, 0, width, height, null);
		g.dispose();
		update(raster);
		askUpdate = true;
	}

	public void setTransparency(final byte alfa) {
		// Writes alfa into every fourth byte from index 3, the alpha byte of each 4-byte pixel.
		// rewind then leaves the buffer position at 0 for the next upload.
		for (int i = 3; i < data.capacity(); i += 4) {
			data.put(i, alfa);
		}
		data.rewind();
		askUpdate = true;
	}

	public int getTexId() {
		return texId;
	}

	public boolean isLoaded() {
		return texId != -1;
	}

	public int getFormat() {
		if (bytesPerPixel == 3) {
			return GL.GL_RGB;
		} else if (bytesPerPixel == 4) {
			return GL.GL_RGBA;
		}
		return -1;
	}

	public boolean load(final GL gl) {
		final int[] texID = new int[1];
		format = getFormat();
		// Only 3- or 4-byte pixels are supported; other sizes print a message and return false,
		// leaving texId at -1.
		if (format == -1) {
			System.out.println("format of texture is not taking into account (not 24 or 32 bits).");
			return false;
		}
		gl.glGenTextures(1, texID, 0);
		texId = texID[0];

		gl.glBindTexture(GL.GL_TEXTURE_2D, texId);
		// Alignment 1 is needed because rows need not be 4-byte aligned; a 2-pixel RGB row is 6
		// bytes. NEAREST minification needs no mipmaps, so the single level uploaded is enough.
		gl.glPixelStorei(GL.GL_UNPACK_ALIGNMENT, 1);
		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_S, GL.GL_REPEAT);
		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_T, GL.GL_REPEAT);
		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MAG_FILTER, GL.GL_NEAREST);
		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MIN_FILTER, GL.GL_NEAREST);

		gl.glTexImage2D(GL.GL_TEXTURE_2D, 0, bytesPerPixel, width, height, 0, format, GL.GL_UNSIGNED_BYTE, data);

		return true;
	}

	public boolean update(final GL gl) {
		// Creates the texture on the first call, and returns false only when load refuses the
		// format.
		if ((texId == -1) && (!load(gl))) {
			return false;
		}

		gl.glBindTexture(GL.GL_TEXTURE_2D, texId);
		gl.glPixelStorei(GL.GL_UNPACK_ALIGNMENT, 1);
		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_S, GL.GL_REPEAT);
		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_T, GL.GL_REPEAT);
		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MAG_FILTER, GL.GL_NEAREST);
		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MIN_FILTER, GL.GL_NEAREST);

		gl.glTexSubImage2D(GL.GL_TEXTURE_2D, 0, 0, 0, width, height, format, GL.GL_UNSIGNED_BYTE, data);

		return true;
	}

	public boolean draw(final GL2 gl, final Shape3D shape) {
		return draw(gl, false, shape);
	}

	public boolean draw(final GL2 gl, final boolean selected, final Shape3D shape) {
		if (askUpdate) {
			// If the upload fails, askUpdate stays true and the texture is skipped. A selected
			// shape still gets its contour, and true is still returned.
			askUpdate = !update(gl);
		}
		if (!askUpdate) {

			gl.glEnable(GL.GL_TEXTURE_2D);
			gl.glBindTexture(GL.GL_TEXTURE_2D, texId);

			gl.glBegin(GL2.GL_QUADS);

			// Corners (0,0), (1,0), (1,1) and (0,1) go to the first four absolute points in order,
			// and extra points are ignored. With fewer than four points the empty quad is ended
			// and false is returned.
			if (shape.getNbPts() > 3) {
				final Iterator<Point3D> iter = shape.iteratorAbsolute();
				Point3D pt = iter.next();
				gl.glTexCoord2f(0, 0);
				gl.glVertex3d(pt.X(), pt.Y(), pt.Z());
				pt = iter.next();
				gl.glTexCoord2f(1, 0);
				gl.glVertex3d(pt.X(), pt.Y(), pt.Z());
				pt = iter.next();
				gl.glTexCoord2f(1, 1);
				gl.glVertex3d(pt.X(), pt.Y(), pt.Z());
				pt = iter.next();
				gl.glTexCoord2f(0, 1);
				gl.glVertex3d(pt.X(), pt.Y(), pt.Z());
			} else {
				System.out.println("GLTexture:draw : shape not taking into account. Nb point<4");
				gl.glEnd();
				gl.glDisable(GL.GL_TEXTURE_2D);
				return false;
			}
			gl.glEnd();

			gl.glDisable(GL.GL_TEXTURE_2D);

		}
		if (selected) {
			DefaultRenderer.drawContour(gl, shape);
		}
		return true;
	}

	@Override
	public boolean equals(final Object o) {
		// Only objects of exactly the same runtime class reach the inherited comparison, so a
		// GLTexture never equals a plain ByteImage.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		return super.equals(o);
	}

}
