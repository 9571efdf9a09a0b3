/*
 * Splits the board's raw byte stream into 6-byte frames and hands each one to the equipment as a
 * Trame.
 */
package com.cydalio.driverInstrument.misc.IRT_ELECIS_C.tools;

import com.cydalio.driverInstrument.misc.IRT_ELECIS_C.IRT_ELECIS_C;

import java.io.IOException;
import java.io.OutputStream;

public class ContinueCaptureStream extends OutputStream {
	private byte[] trame;
	private byte id;
	private IRT_ELECIS_C equipment;

	public ContinueCaptureStream(IRT_ELECIS_C equipment) {
		this.equipment = equipment;
		trame = new byte[6];
		id = -1;
	}

	/**
	 * Resetting id discards a partly filled frame, so the next byte must be a header again.
	 */
	@Override
	public void flush(){
		id = -1;
		try {
			super.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * While id is -1, bytes other than the five header values are counted as bad and dropped. A
	 * header starts a frame, and the next five bytes are stored whatever their value. For 0x12
	 * 0x55 a b c d e, 0x12 is counted bad and the rest form one frame.
	 */
	@Override
	public synchronized void write(int data) throws IOException {
		//Trame part recognition
		if ( id == -1) {
			switch ((byte)data) {
			case (byte)0xFF:
			case (byte)0xF0:
			case (byte)0xAA:
			case (byte)0x55:
			case (byte)0x56:
				id = 0;
				break;
			default:
				equipment.incNbBadOctectReceived();
				return;
			}
		}

		//Stock Trame data byte by byte.
		if (id >= 0) {
			trame[id++] = (byte)data;
			if ( id == 6) {
				//When full trame recieved, process it
				equipment.processTrame(new Trame(trame));

				//ready to recieve new trame.
				id = -1;
			}
		}
	}
}
