/*
 * Wraps a BufferedWriter over a named file; open must succeed before print, println or close touch
 * idFile, and isOpen is true only after a successful open that has not yet been closed.
 */
package com.file.manager;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class BufferedFileWriter {
	private BufferedWriter idFile;

	private String filename;

	private boolean isOpen = false;
	
	
	
	public BufferedFileWriter(String filename) {
		this.filename = filename;
	}

	public boolean open() {

		try {
			// FileWriter given only a name replaces any existing content.
			idFile = new BufferedWriter(new FileWriter(filename));
			isOpen = true;
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public void erase() {
		try {
			idFile.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean println(String Data) {
		try {
			if (Data.length() < 1) {
				// Empty input writes a lone space then CRLF; text already ending in '\n' is
				// written as is, otherwise CRLF is appended, so "a" gives "a\r\n".
				idFile.write(" \r\n");
			} else if (Data.charAt(Data.length() - 1) != '\n') {
				idFile.write(Data + '\r' + '\n');
			} else {
				idFile.write(Data);
			}
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	public boolean print(String Texte) {
		try {
			idFile.write(Texte);
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	public void close() {
		try {
			idFile.close();
			isOpen = false;
		} catch (Exception e) {
		}
	}
	public boolean isOpen() {
		return isOpen;
	}
	protected void finalize() {
		this.close();
	}

}
