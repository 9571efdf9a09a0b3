/*
 * Holds one decoded board frame: a header, an id byte, a timestamp in seconds converted at a rate
 * chosen by the header, and a register value.
 */
package com.cydalio.driverInstrument.misc.IRT_ELECIS_C.tools;

import java.util.HashMap;
import java.util.Map;

public class Trame {
	private static double nbCycle2s = 0.0000064;

	/**
	 * Maps each header to seconds per cycle. Any other header makes unboxing the null lookup
	 * throw; the exception is caught, the header is printed, and the factor falls back to 1.
	 */
	private static Map<Byte,Double> nbCycleTosecond = new HashMap<Byte,Double>();
	static {
		nbCycleTosecond.put((byte)0x55,  0.0000064);
		nbCycleTosecond.put((byte)0x56,  0.000000025);
	}

	private static double getNbCycleTosecond(byte header) {
		try {
			return nbCycleTosecond.get(header);
		}
		catch(Exception e) {
			System.out.println(header);
		}
		return 1;
	}

	private byte header;

	private byte id;
	private double timestamp_s;
	private int registerValue;
	
	public Trame(byte header, byte id, int timestamp_nbCycle, int registerValue) {
		this(header, id, timestamp_nbCycle * getNbCycleTosecond(header), registerValue);
	}

	/**
	 * The header defaults to 0x55, and 1500 ms becomes 1.5 s.
	 */
	public Trame(byte id, long timestamp_ms, int registerValue) {
		this((byte)0x55, id, timestamp_ms/1000.0, registerValue);
	}

	public Trame(byte header, byte id, double timestamp_s, int registerValue) {
		this.header = header;
		this.id = id;
		this.timestamp_s = timestamp_s;
		this.registerValue = registerValue;
	}
	
	/**
	 * Both 16-bit fields are unsigned little-endian. Bytes 0x10, 0x27 give 0x2710 = 10000 cycles,
	 * which is 0.064 s under header 0x55.
	 */
	public Trame(byte[] trame) {
		this(trame[0], trame[1], (trame[2]&0xFF)+((trame[3]&0xFF)<<8), (trame[4]&0xFF)+((trame[5]&0xFF)<<8));
	}

	public byte getHeader() {
		return header;
	}
	
	public byte getId() {
		return id;
	}

	/**
	 * Register 2048 with maxVoltage 5 gives 2048/4096 × 5 = 2.5.
	 */
	public double getVal(double maxVoltage) {
		return (registerValue/4096.0)*maxVoltage;
	}

	public double getDeltaTime() {
		return timestamp_s;
	}

	/**
	 * Writes five bytes without the header. Time is always converted back at the 0x55 rate and
	 * truncated by the int cast; 10000 cycles is written as 0x10 then 0x27.
	 */
	public byte[] toArray() {
		int time;

		if (timestamp_s != 0) {
			time = (int)(timestamp_s/nbCycle2s);
		}
		else {
			time = 0;
		}

		return new byte[]{id, (byte)(time&0xFF), (byte)((time>>>8)&0xFF), (byte)(registerValue&0xFF), (byte)((registerValue>>>8)&0xFF)};
	}
}
