/*
 * Swing file filter that accepts directories and files whose extension matches a stored list, and
 * labels itself with the description and up to three patterns.
 */
package com.file.manager;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class MyFilter extends FileFilter {

	private String[] extension = null;
	private String description;

	public MyFilter(String ext) {
		this(ext, new String[]{ext});
	}

	public MyFilter(String description, String ext) {
		this(description, new String[]{ext});
	}

	public MyFilter(String description, String[] ext) {
		this.description = description;
		setExtension(ext);
	}

	/**
	 * test if the extension is enable
	 * @param ext the fully extension (methods testExtension(String) is not used here)
	 * @return true if enable else false
	 */
	public boolean isEnableExtension(String ext) {
		if (extension  == null ) {
			return true;
		}
		for (int i=0 ; i<extension.length ; ++i) {
			// An entry ending in '*' matches anything; otherwise the test is a case-insensitive
			// suffix match, so "s2p" also matches "xs2p". A null list accepts everything.
			if (extension[i].endsWith("*")||ext.toLowerCase().endsWith(extension[i].toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	public void setExtension(String[] ext) {
		for (int i=0 ; i<ext.length ; ++i) {
			addExtension(ext[i]);
		}
	}

	public void addExtension(String ext) {
		// Keeps only the text after the last '.', so ".s2p" is stored as "s2p"; the array grows by
		// one per call and duplicates are kept.
		String extName = testExtension(ext);
		if (extension != null) {
			String[] tmp = new String[extension.length+1];
			for (int i=0 ; i<extension.length ; ++i) {
				tmp[i] = extension[i];
			}
			extension = tmp;
			tmp = null;
		} else {
			extension = new String[1];
		}
		extension[extension.length-1] = extName;
	}

	private String testExtension(String ext) {
		int id = ext.lastIndexOf('.');
		if (id<0) return ext;
		return ext.substring(id+1);
	}

	@Override
	public boolean accept(File f) {
		if (f.isDirectory()) {
			return true;
		}

		String ext = null;
		String fileName = f.getName();
		int id = fileName.lastIndexOf(".");
		// A dot at the start or end yields no extension, so ".bashrc" and "name." are rejected.
		if ((id>0)&&(id<fileName.length()-1)) {
			ext = fileName.substring(id + 1);
		}
		if ((ext != null) && isEnableExtension(ext))
			return true;
		else
			return false;
	}

	public String getDescription() {
		return toString();
	}
	
	@Override
	public String toString() {
		String s = "";
		// With one to three entries, e.g. "Touchstone" with s1p and s2p, this gives "Touchstone
		// (*.s1p *.s2p)"; four or more show the description alone.
		if ((extension != null)&&(extension.length>0)&&(extension.length < 4)) {
			s = "*."+extension[0];
			for (int i=1;((i<extension.length)&&(i<5));++i) {
				s += " *."+extension[i];
			}
			return description+" ("+s+(extension.length<5?")":" ...)");
		} else
			return description;
	}

}
