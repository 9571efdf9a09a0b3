package com.zenveza.nativeNumbers;

/**
 * Fixed-capacity byte FIFO shared by a writer thread and a polling reader, hence synchronized.
 * Reads never block: they take what is there. A write that does not fit drops the oldest unread
 * bytes, so the buffer always keeps the most recent capacity bytes.
 */
public class ByteRingBuffer {
	private final byte[] data;
	/** Slot of the oldest unread byte. */
	private int head;
	private int count;

	public ByteRingBuffer(int capacity) {
		data = new byte[capacity];
	}

	public synchronized void write(byte[] b) {
		write(b, 0, b.length);
	}

	public synchronized void write(byte[] b, int off, int len) {
		if (data.length == 0) {
			return;
		}
		for (int i = off; i < off + len; i++) {
			data[(head + count) % data.length] = b[i];
			if (count == data.length) {
				head = (head + 1) % data.length;
			}
			else {
				count++;
			}
		}
	}

	/**
	 * The oldest unread byte as 0..255, or -1 when nothing is available.
	 */
	public synchronized int read() {
		if (count == 0) {
			return -1;
		}
		int v = data[head] & 0xFF;
		head = (head + 1) % data.length;
		count--;
		return v;
	}

	/**
	 * Reads at most b.length bytes; see read(byte[], int, int).
	 */
	public synchronized int read(byte[] b) {
		return read(b, 0, b.length);
	}

	/**
	 * Copies at most len unread bytes into b from off on and returns their number: -1 when nothing
	 * is available (and len > 0), 0 when len is 0.
	 */
	public synchronized int read(byte[] b, int off, int len) {
		if (len <= 0) {
			return 0;
		}
		if (count == 0) {
			return -1;
		}
		int n = Math.min(len, count);
		for (int i = 0; i < n; i++) {
			b[off + i] = data[head];
			head = (head + 1) % data.length;
		}
		count -= n;
		return n;
	}

	/**
	 * The number of unread bytes.
	 */
	public synchronized int available() {
		return count;
	}

	/**
	 * The most recently written byte as 0..255 without consuming anything, or -1 when nothing is
	 * unread.
	 */
	public synchronized int showLast() {
		return (count == 0) ? -1 : data[(head + count - 1) % data.length] & 0xFF;
	}

	/**
	 * Discards every unread byte.
	 */
	public synchronized void clear() {
		head = 0;
		count = 0;
	}
}
