package com.file.format.ioImage;

import com.file.manager.FileUtility;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;

/**
 * Loader for uncompressed and run-length encoded 24 or 32-bit TGA images.
 */
public class TGAImgLoader  extends MyImgFile {

    /**
     * UncompressedTrueColor 12-byte header
     */
    private static final byte[] uTgaHeaderCode = new byte[] { 0, 0, 2, 0, 0, 0,
	    0, 0, 0, 0, 0, 0 };

    /**
     * Run-length 12-byte header
     */
    private static final byte[] cTgaHeaderCode = new byte[] { 0, 0, 10, 0, 0,
	    0, 0, 0, 0, 0, 0, 0 };

    public TGAImgLoader() {
	super(new String[] { "tga" }, "(TGA) image");

    }

    public ByteImage open(String filename) throws IOException {
	// The channel is closed in the finally block even when parsing throws. A failure on close is
	// ignored so that it cannot hide the result or the original exception.
	ReadableByteChannel file = Channels.newChannel(FileUtility.getResourceAsStream(filename));
	try {
	    return open(file);
	} finally {
	    try {
		file.close();
	    } catch (final IOException e) {
	    }
	}
    }

    private static ByteImage open(final ReadableByteChannel file)
	    throws IOException {
	// A TGA header's first 12 bytes must match one of the two constant prefixes exactly. Any
	// colour map, image ID or origin data makes the match fail.
	ByteBuffer header = ByteBuffer.allocate(12);

	readBuffer(file, header);

	// ByteBuffer.equals compares only the remaining bytes, so it depends on readBuffer flipping
	// the header back to position 0.
	if (ByteBuffer.wrap(uTgaHeaderCode).equals(header)) {
	    return loadTGAFile(file, false);
	}
	if (ByteBuffer.wrap(cTgaHeaderCode).equals(header)) {
	    return loadTGAFile(file, true);
	}
	throw new IOException("Invalid TGA header. Only type 2 or type 10 are available.");
    }

    private static ByteImage loadTGAFile(final ReadableByteChannel file,
	    final boolean Compressed) throws IOException {

	int bytesPerPixel = 0;
	int width;
	int height;

	ByteImage imgData;

	// These are the next 6 header bytes: width (2), height (2), bits per pixel (1) and one more
	// byte that is read but not used.
	ByteBuffer header = ByteBuffer.allocate(6);

	readBuffer(file, header);

	// Sizes are 16-bit little-endian. For example, bytes 0x20, 0x03 give 0x0320 = 800.
	width = (unsignedByteToInt(header.get(1)) << 8)
		+ unsignedByteToInt(header.get(0));
	height = (unsignedByteToInt(header.get(3)) << 8)
		+ unsignedByteToInt(header.get(2));

	// After masking, a size is in 0..65535, so only zero is actually rejected here.
	if (width <= 0) {
	    throw new IOException("Image has negative width");
	} else if (height <= 0) {
	    throw new IOException("Image has negative height");
	}

	// The byte is signed, so 24 gives 3 and 32 gives 4. Values above 127 become negative and are
	// rejected below.
	bytesPerPixel = header.get(4) / 8;

	if (bytesPerPixel != 3 && bytesPerPixel != 4) {
	    throw new IOException("Image is not 24 or 32-bit");
	}

	imgData = new ByteImage(width, height, bytesPerPixel);

	if (Compressed) {
	    readCompressedData(file, imgData);
	    return imgData;
	}

	// readBuffer fills the whole image buffer and flips it, so the absolute indices below start at
	// the first pixel.
	readBuffer(file, imgData.data);

	// Pixels are stored as BGR(A). Swapping bytes 0 and 2 of each pixel gives RGB(A), and alpha
	// stays in place.
	for (int i = 0; i < width * height * bytesPerPixel; i += bytesPerPixel) {
	    byte temp = imgData.data.get(i); // grab blue
	    imgData.data.put(i, imgData.data.get(i + 2)); // assign red to blue
	    imgData.data.put(i + 2, temp); // assign blue to red
	}

	return imgData;
    }

    /**
     * 
     * @param file
     *            The pointer to the actual file data
     * @throws IOException
     */
    private static void readCompressedData(final ReadableByteChannel file,
	    final ByteImage imgData) throws IOException {
	// A packet covers at most 128 pixels, so a short counter is enough.
	short counter;
	int currentbyte = 0; // Current byte of the image
	int currentpixel = 0; // Current pixel we are on
	int pixelcount = imgData.height * imgData.width; // Number of pixels in
							 // the imgData
	int chunkheader = 0;
	// This buffer is reused for every pixel. readBuffer's flip resets the position to 0 and the
	// limit to the full pixel, so it refills completely each time.
	ByteBuffer colorbuffer = ByteBuffer.allocate(imgData.bytesPerPixel);

	do {

	    // Read the current pixel packet
	    try {
		ByteBuffer chunkHeaderBuffer = ByteBuffer.allocate(1);
		file.read(chunkHeaderBuffer);
		chunkHeaderBuffer.flip();
		chunkheader = unsignedByteToInt(chunkHeaderBuffer.get()); // Read
									  // RLE
									  // header
									  // value
	    } catch (IOException e) {
		throw new IOException("Could not read RLE header");
	    }
	    // Example: header 5 means 6 raw pixels follow, and header 133 means one pixel repeated 133
	    // - 127 = 6 times.
	    if (chunkheader < 128) { // If the RLE header value is less than 128,
				     // then it is the number of RAW color
				     // packets minus 1 that follow the header
		chunkheader++; // add 1 to get number of following color values
		for (counter = 0; counter < chunkheader; counter++) { // Read
								      // RAW
								      // color
								      // values
		    if (currentpixel >= pixelcount) {
			throw new IOException("Too many pixels read");
		    }
		    readBuffer(file, colorbuffer);
		    imgData.data.put(currentbyte, colorbuffer.get(2)); // Flip
								       // R and
								       // B
								       // color
		    imgData.data.put(currentbyte + 1, colorbuffer.get(1)); // values
								       // for the
								       // color
		    imgData.data.put(currentbyte + 2, colorbuffer.get(0)); // put
									   // the
									   // pixel
									   // into
									   // our
									   // image
									   // structure
		    if (imgData.bytesPerPixel == 4) {
			imgData.data.put(currentbyte + 3, colorbuffer.get(3)); // If
									       // we
									       // are
									       // in
									       // 32
									       // bit
									       // mode,
									       // we
									       // need
									       // to
									       // get
									       // the
									       // alpha
									       // value
									       // as
									       // well
		    }

		    currentbyte += imgData.bytesPerPixel; // Increase the
								   // current byte by the # of bytes
								   // in one pixel
		    currentpixel++; // Increase current pixel by 1

		    // A packet that runs past the pixel count implied by width and height aborts the load.
		    if (currentpixel > pixelcount) { // Make sure we havent
						     // read too many pixels
			throw new IOException("Too many pixels read");
		    }
		}

	    } else { // chunkheader >= 128 RLE data, next color repeats
		     // chunkheader - 127 times
		chunkheader -= 127; // Subtract 127 to get the repeat count
		readBuffer(file, colorbuffer);
		for (counter = 0; counter < chunkheader; counter++) {
		    if (currentpixel >= pixelcount) {
			throw new IOException("Too many pixels read");
		    }
		    imgData.data.put(currentbyte, colorbuffer.get(2)); // Switch
								       // R and B
								       // bytes
								       // while
								       // copying
		    imgData.data.put(currentbyte + 1, colorbuffer.get(1));
		    imgData.data.put(currentbyte + 2, colorbuffer.get(0));
		    if (imgData.bytesPerPixel == 4) {
			imgData.data.put(currentbyte + 3, colorbuffer.get(3));
		    }
		    // Increase current byte after we read a pixel
		    currentbyte += imgData.bytesPerPixel;
		    currentpixel++; // Increase pixel count by 1

		    if (currentpixel > pixelcount) { // Make sure we havent
						     // read too many pixels
			throw new IOException("Too many pixels read");
		    }
		}
	    }
	} while (currentpixel < pixelcount);
    }

    /**
     * This masks the sign away, so (byte)0xC8, which is -56, becomes 200.
     */
    private static int unsignedByteToInt(final byte b) {
	return b & 0xFF;
    }

    /**
     * Reads until the buffer is full, then flips it so the caller reads from index 0.
     */
    private static void readBuffer(final ReadableByteChannel in,
	    final ByteBuffer buffer) throws IOException {
	while (buffer.hasRemaining()) {
	    if (in.read(buffer) < 0) {
		throw new IOException("Unexpected end of TGA data");
	    }
	}
	buffer.flip();
    }
}
