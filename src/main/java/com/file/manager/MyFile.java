/*
 * Describes a file type through a MyFilter built from its extensions and description plus an icon
 * resource path, and gives subclasses lenient number parsers that return zero instead of throwing.
 */
package com.file.manager;

public class MyFile {

	private MyFilter fileFilter;
	private String iconPath;

	
	public MyFile(String extAvailable, String description) {
		this(new String[]{extAvailable}, description);
	}

	public MyFile(String extAvailable, String description, String iconPath) {
		this(new String[]{extAvailable}, description, iconPath);
	}
	
	public MyFile(String[] extAvailable, String description) {
		this(extAvailable, description, "com/file/format/lib/img/unknow.png");
	}
	
	public MyFile(String[] extAvailable, String description, String iconPath) {
		fileFilter = new MyFilter(description, extAvailable);
		this.iconPath = iconPath;
	}
	

	public MyFilter getFileFilter() {
		return fileFilter;
	}
	
	public String getDescription() {
		return getFileFilter().getDescription();
	}
	
	public boolean isAvailableExtension(String filename){
		return fileFilter.isEnableExtension(filename);
	}

	
	public String getIconPath() {
		return iconPath;
	}
	
	/**
	 *  Methode de convertion d'une chaine de caractère en nombre
	 * @param s la chaine de caractère
	 * @return la valeur si OK sinon 0
	 */
	protected static double conv2double(String s) {
		try {
			// Accepts a decimal comma, so "1,5" gives 1.5; null or unparsable text gives 0.
			s = s.replace(',', '.');
			return (Double.valueOf(s.trim())).doubleValue();
		} catch (Exception e) {
			return 0.;
		}
	}
 
	protected static int conv2int(String s) {
		try {
			// Parses as a double then truncates toward zero: "3.9" gives 3, "-2.7" gives -2; there
			// is no comma handling, so "1,5" gives 0.
			return  (Double.valueOf(s.trim())).intValue();
		} catch (Exception e) {
			return 0;
		}
	}
	protected static long conv2long(String s) {
		try {
			// Integers only: "3.0" fails and returns 0.
			return  (Long.valueOf(s.trim())).longValue();
		} catch (Exception e) {
			return 0;
		}
	}
}
