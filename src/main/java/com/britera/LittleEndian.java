package com.britera;

/**
 * Reads values stored in little-endian byte order (least significant byte first).
 */
public final class LittleEndian implements LittleEndianConsts {
	private LittleEndian() {
	}

	/**
	 * @param data at least 4 bytes, data[0] being the least significant
	 * @return the IEEE-754 float held in data[0..3]
	 */
	public static float getFloat(byte[] data) {
		return Float.intBitsToFloat((data[0]&0xFF) | (data[1]&0xFF)<<8 | (data[2]&0xFF)<<16 | (data[3]&0xFF)<<24);
	}
}
