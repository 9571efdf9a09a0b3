/*
 * Checks a ByteRingBuffer of capacity 4. Reads on an empty buffer return -1, bytes come out in
 * write order, offsets and lengths select parts of arrays on write and read, and clear empties the
 * buffer.
 */
package com.zenveza.nativeNumbers;

import static org.junit.Assert.*;

import org.junit.Test;

public class ByteRingBufferTest
{
	@Test
	public void bytesComeOutInOrderAndOverflowDropsTheOldest()
	{
		ByteRingBuffer buf = new ByteRingBuffer(4);
		assertEquals(-1, buf.read());
		assertEquals(-1, buf.read(new byte[2]));
		assertEquals(-1, buf.showLast());
		buf.write(new byte[] {'O', 'K', 13});
		assertEquals(13, buf.showLast());
		assertEquals(3, buf.available());
		assertEquals('O', buf.read());
		// Writes 'a', 'b' and 200 from offset 1; with 13 still unread, the buffer then holds 4
		// bytes, its full capacity.
		buf.write(new byte[] {9, 'a', 'b', (byte) 200}, 1, 3);
		assertEquals(4, buf.available());
		byte[] out = new byte[8];
		assertEquals(4, buf.read(out, 1, 7));
		// The read fills out from index 1 with 13, 'a', 'b' and 200 and leaves the other cells 0.
		assertArrayEquals(new byte[] {0, 13, 'a', 'b', (byte) 200, 0, 0, 0}, out);
		buf.write(new byte[] {1, 2});
		buf.clear();
		assertEquals(0, buf.available());
	}
}
