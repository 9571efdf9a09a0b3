package com.file.format.ioImage.wmf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writer of a 16-bit Windows metafile (WMF). The drawing is kept as a list of records, written
 * after the metafile header, and closed by the end-of-file record.<br>
 * writePlaceableWMF puts the Aldus placeable header (bounding box, units per inch, checksum) in
 * front of it.
 */
public class WMF {
	private static final int META_SETWINDOWORG = 0x020B;
	private static final int META_EOF = 0x0000;
	private static final int PLACEABLE_KEY = 0x9AC6CDD7;

	/** The records, each one a size in words, a function number and its parameters. */
	private ByteArrayOutputStream records = new ByteArrayOutputStream();
	/** Size in words of the biggest record */
	private int maxRecord = 3;

	/**
	 * Sets the origin of the logical window
	 */
	public void setWindowOrg(int x, int y) {
		// Parameters are stored in reverse order: y, then x.
		addRecord(META_SETWINDOWORG, new int[]{y, x});
	}

	/**
	 * Writes the metafile preceded by the placeable header.
	 * @param x left of the bounding box
	 * @param y top of the bounding box
	 * @param width width of the bounding box
	 * @param height height of the bounding box
	 * @param dpi logical units per inch
	 */
	public void writePlaceableWMF(OutputStream out, int x, int y, int width, int height, int dpi) throws IOException {
		int[] words = new int[10];
		words[0] = PLACEABLE_KEY & 0xFFFF;
		words[1] = (PLACEABLE_KEY >>> 16) & 0xFFFF;
		words[2] = 0;				// handle, always 0
		words[3] = x & 0xFFFF;
		words[4] = y & 0xFFFF;
		words[5] = (x + width) & 0xFFFF;
		words[6] = (y + height) & 0xFFFF;
		words[7] = dpi & 0xFFFF;
		words[8] = 0;				// reserved
		words[9] = 0;
		int checksum = 0;
		for (int i = 0; i < words.length; i++) {
			writeWord(out, words[i]);
			checksum ^= words[i];
		}
		writeWord(out, checksum);
		writeWMF(out);
	}

	/**
	 * Writes the metafile: its header, the records and the end-of-file record.
	 */
	public void writeWMF(OutputStream out) throws IOException {
		int headerWords = 9;
		int eofWords = 3;
		int sizeWords = headerWords + records.size() / 2 + eofWords;

		writeWord(out, 1);				// memory metafile
		writeWord(out, headerWords);
		writeWord(out, 0x0300);			// Windows 3.0
		writeDWord(out, sizeWords);
		writeWord(out, 0);				// number of objects
		writeDWord(out, maxRecord);
		writeWord(out, 0);				// unused

		records.writeTo(out);

		writeDWord(out, eofWords);
		writeWord(out, META_EOF);
		out.flush();
	}

	private void addRecord(int function, int[] params) {
		int size = 3 + params.length;
		maxRecord = Math.max(maxRecord, size);
		try {
			writeDWord(records, size);
			writeWord(records, function);
			for (int p : params)
				writeWord(records, p);
		}
		catch (IOException e) {
			// a ByteArrayOutputStream does not throw
		}
	}

	private static void writeWord(OutputStream out, int w) throws IOException {
		out.write(w & 0xFF);
		out.write((w >>> 8) & 0xFF);
	}

	private static void writeDWord(OutputStream out, int dw) throws IOException {
		writeWord(out, dw & 0xFFFF);
		writeWord(out, (dw >>> 16) & 0xFFFF);
	}
}
