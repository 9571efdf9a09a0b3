/*
 * Reads and edits an ini file lazily. The first get or set parses the whole file into sections of
 * key/value pairs, matched without regard to case, and later calls work on that in-memory list.
 * Typed getters convert the string from get, and typed setters turn values into strings before
 * storing them. Changes reach disk only through dispose, which rewrites the file from memory.
 */
package com.file.format.inifile;

import com.file.manager.Filepath;
import com.file.manager.MyFile;
import com.file.manager.WriterFile;
import com.valvaNex.myawt.MyColor;
import com.valvaNex.myawt.MyFont;
import com.valvaNex.myawt.MyStroke;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Class which manages the *.ini files
 */
public class IniFile extends MyFile {

// ###########################################################################
//                        PRIVATE ATTRIBUTES
// ###########################################################################

	private ArrayList<Section> sections;
	private Filepath filepath;
	/**
	 * This flag stays false when the file simply does not exist, so a new file can still be
	 * created by write.
	 */
	private boolean readFailed = false;
	
// ###########################################################################
//                        PUBLIC METHOD
// ###########################################################################
	
	/**
	 * Construct a IniFile with a given file path
	 * @param filepath Filepath : the path of the file
	 */
	public IniFile(Filepath filepath) {
		super("ini", "ini File");
		this.filepath = filepath;
		// The caller's Filepath object is changed in place to end in "ini".
		this.filepath.setExtension("ini");
		sections = null;
	}

	public String get(String section, String keyword) {
		if (sections == null) {
			read();
		}
		Keyword k = getKeyword(section, keyword);
		if (k != null) {
			return k.getValue();
		}
		return null;
	}
	
	public int getInt(String section, String keyword) {
		// Through format, a missing key reaches conv2int as an empty string rather than null, and
		// a present value arrives trimmed.
		return conv2int(format(get(section,keyword)));
	}

	public double getDouble(String section, String keyword) {
		return conv2double(format(get(section,keyword)));
	}

	public boolean getBool(String section, String keyword) {
		String param = get(section,keyword);
		if (param == null) return false;
		// The match ignores case, so "TRUE" and "True" give true. A missing key, or any other
		// text, gives false.
		return (param.toLowerCase().contentEquals("true"));
	}
	
	public Color getColor(String section, String keyword) {
		String txt = get(section, keyword);
		if (txt != null) {
			return MyColor.getColor(txt);
		}
		return null;
	}
	
	public void set(String section, String keyword, Color color) {
		set(section, keyword, MyColor.color2String(color));
	}
	
	public Font getFont(String section, String keyword) {
		String txt = get(section, keyword);
		if (txt != null) {
			return MyFont.getFont(txt);
		}
		return null;
	}
	
	public void set(String section, String keyword, Font font) {
		set(section, keyword, MyFont.font2String(font));
	}
	
	public MyStroke getStroke(String section, String keyword) {
		String txt = get(section, keyword);
		if (txt != null) {
			return MyStroke.getStroke(txt);
		}
		return null;
	}

	/**
	 * The value is turned into a string with obj.toString, so a null obj throws a
	 * NullPointerException here.
	 */
	public void set(String section, String keyword, Object obj) {
		set(section, keyword, obj.toString());
	}
	
	public void set(String section, String keyword, String value) {
		if (sections == null) {
			read();
		}
		// A new section is appended after the sections read from the file, and write emits them in
		// list order, so the new section lands at the end of the rewritten file.
		Section s = getSection(section);
		if (s == null) {
			s = new Section(section);
			sections.add(s);
		}
		s.setKeyword(keyword,value);
	}
	
// ###########################################################################
//                        PRIVATE METHOD
// ###########################################################################
	private static String format(String str) {
		// Null and empty input both map to "", and any other string is trimmed.
		if ((str == null) || (str.length() == 0)) {
			return "";
		}
		return str.trim();
	}
	
	private Keyword getKeyword(String section, String keyword) {
		Section s = getSection(section);
		if (s != null) {
			return s.getKeyword(keyword);
		}
		return null;
	}
	
	private Section getSection(String name) {
		// This is a linear scan that ignores case. Names stay unique because addSection and set
		// both reuse a section that matches.
		for (Section section : sections) {
			if (section.isNamed(name)) {
				return section;
			}
		}
		return null;
	}
	
	private void read() {
		sections = new ArrayList<Section>();
		LineNumberReader idFile = null;
		String buffer = null;
		String filename;
		// When the directory part is empty, only the file name is opened, which resolves against
		// the current working directory.
		filename = "".equals(filepath.getPath())? filepath.getFile():filepath.toString();
		try {
			idFile = new LineNumberReader(new FileReader(filename));
			Section section = null;
			buffer = idFile.readLine();
			// The first loop drops every line before the first valid header, including any keys
			// found there. It ends only once section is non-null, so the second loop can call
			// setKeyword without a null check.
			while ((buffer != null) && (section == null)) {
				buffer = buffer.trim();
				if (buffer.startsWith("[")) {
					// Because index 0 holds "[", finding "]" always gives an id of 1 or more. A
					// line such as "[abc" with no closing bracket is ignored, and "[]" yields a
					// section with an empty name.
					int id = buffer.indexOf("]");
					if (id > 0) {
						section = new Section(buffer.substring(1, id));
						section = addSection(section);
					}
				}
				buffer = idFile.readLine();
			}
			// On lit le reste du fichier
			while (buffer != null) {
				buffer = buffer.trim();
				if (buffer.startsWith("[")) {
					int id = buffer.indexOf("]");
					if (id > 0) {
						section = new Section(buffer.substring(1, id));
						// addSection returns any existing section with the same name, so a header
						// that repeats later in the file merges its keys into the first section.
						section = addSection(section);
					}
				} else if (!buffer.startsWith("//")) {
					// Blank lines and lines without "=" are ignored.
					int id = buffer.indexOf("=");
					if (id >= 0) {
						// The line is split at the first "=": "a = b=c // x" gives keyword "a" and
						// value "b=c" once the trailing comment is cut.
						String keyword = buffer.substring(0, id).trim();
						String value = buffer.substring(id + 1).trim();
						id = value.indexOf("//"); // Comment on others lines
						if (id >= 0) {
							value = value.substring(0, id).trim();
						}
						// A key repeated within a section overwrites the earlier value and keeps
						// its original position.
						section.setKeyword(keyword, value);
					}
				}
				buffer = idFile.readLine();
			}
		} catch (Exception e) {
			// An existing file that could not be read completely must not be overwritten later.
			readFailed = new File(filename).exists();
			System.out.println("IniFile: Error during file reading.");
		} finally {
			if (idFile != null) {
				try {
					idFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}	
	}
	
	private Section addSection(Section section) {
		for(Section s : sections) {
			if (s.isNamed(section.toString())) {
				return s;
			}
		}
		sections.add(section);
		return section;
	}
	
	/**
	 * Does nothing if the file was never read or could not be read. The whole file is rewritten, dropping its comments,
	 * and keys keep first-seen order.
	 */
	private void write() {
		if ((sections == null) || readFailed) {
			return;
		}
		String filename;
		filename = "".equals(filepath.getPath())? filepath.getFile():filepath.toString();
		WriterFile idOut = new WriterFile(filename);
		if (idOut.open()) {
			try {
				for(Section section : sections) {
					idOut.println("[" + section.toString() + "]");
					for(Keyword keyword : section.keywords) {
						idOut.println(keyword.toString() + "=" + keyword.getValue());
					}
				}
			} finally {
				idOut.close();
			}
		}
	}
	
	/**
	 * This is the only route to write. Values given to set are lost unless dispose is called.
	 */
	public void dispose() {
		write();
	}
	
// ###########################################################################
//                      PRIVATE CLASS
// ###########################################################################
	private class NamedElement {
		private String name;
		public NamedElement(String name) {
			this.name = name;
		}
		
		public boolean isNamed(String name) {
			// Both names are lower-cased, so "Display" matches "DISPLAY". A null argument throws
			// here.
			return (this.name.toLowerCase().contentEquals(name.toLowerCase()));
		}
		
		@Override
		public String toString() {
			return this.name;
		}
	}
	
	private class Keyword extends NamedElement {
		private String value;

		public Keyword(String name, String value) {
			super(name);
			this.value = value;
		}
		
		public void setValue(String value) {
			this.value = value;
		}
		
		public String getValue() {
			return this.value;
		}
	}
	
	private class Section extends NamedElement {
		private ArrayList<Keyword> keywords = new ArrayList<Keyword>();
		
		public Section(String name) {
			super(name);
		}
		
		public Keyword getKeyword(String name) {
			for(Keyword keyword : keywords) {
				if (keyword.isNamed(name)) {
					return keyword;
				}
			}
			return null;
		}
		
		/**
		 * An existing key keeps its position in the list, and only a new key is appended at the
		 * end.
		 */
		public void setKeyword(String name, String value) {
			Keyword keyword = getKeyword(name);
			if (keyword == null) {
				keyword = new Keyword(name, value);
				keywords.add(keyword);
			} else {
				keyword.setValue(value);
			}
		}
	}
	

}
