/*
 * Holds a file location as three parts: a directory path without a trailing separator, a base name
 * and an extension, split from a full path string or set separately, and joined back with the
 * platform separator in toString. Full paths are split by the private getPath and getFile, which
 * treat the last segment as a file only when a '.' follows the last separator. Ordering uses the
 * joined string, and clone copies all three fields.
 */
package com.file.manager;

import com.britera.MySystem;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Use for save or restore a path to a file in order to use it more simply<br>
 * 
 */
public class Filepath implements Comparable<Filepath>, Cloneable{
	
	/**
	 * Static and writable, so a change affects splitting and joining for every instance.
	 */
	public static char pathSeparator   = File.separatorChar;
	public static char extensionSeparator = '.';

	private String path;
	private String filename;
	private String extension;


	public Filepath() {
	}
	public Filepath(String fullpath) {
		// Each helper scans the whole string, so on Windows "c:\\path1\\" stays entirely path
		// (setPath then strips the trailing separator) and the file is empty.
		this.setPath(this.getPath(fullpath));
		this.setFile(this.getFile(fullpath));
	}
	
	public Filepath(String path, String file) {
		this.setPath(path);
		this.setFile(file);
	}

	public Filepath(String path, String file, String extension) {
		this.setPath(path);
		this.setFilename(file);
		this.setExtension(extension);
	}
	public Filepath(File f) {
		this(f.getAbsolutePath());
	}
	
	public URL toURL() {
		File dir = new File(this.toString());
		try {
			return dir.toURI().toURL();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		// Null when the URL cannot be formed.
		return null;
	}
	
	/**
	 * @return the extension
	 */
	public String getExtension() {
		return extension;
	}

	/**
	 * @param extension only the first 3 letters are save
	 */
	public void setExtension(String extension) {
		// Keeps up to three characters after the last '.': "s2p" stays "s2p", "a.html" gives
		// "htm".
		int id1 = Math.max(0, 1 + extension.lastIndexOf(extensionSeparator));
		int id2 = Math.min(id1 + 3, extension.length());
		this.extension = extension.substring(id1, id2);
	}

	
	/**
	 * @return the filename
	 */
	public String getFilename() {
		return filename;
	}

	/**
	 * @param filename the filename to set
	 */
	public void setFilename(String filename) {
		int id = filename.lastIndexOf(pathSeparator);
		// Only the platform separator counts, and only past index 0, so a name starting with the
		// separator is kept whole.
		if (id>0) {
			this.filename = filename.substring(id + 1);
		} else {
			this.filename = filename;
		}
	}
	
	public void setFile(String file) {
		if ((file != null) && (file.length() >= 1)) {
			// Splits at the last '.', "filename.ext" giving "filename" and "ext"; unlike
			// setExtension, the extension is not cut to three letters.
			int id = file.lastIndexOf(extensionSeparator);
			if (id >= 0) {
				this.filename = file.substring(0, id);
				this.extension = file.substring(id + 1);
			} else {
				this.filename = file;
				this.extension = "";
			}
			setFilename(filename);
		} else {
			this.filename = "";
			this.extension = "";
		}
	}

	public String getFile() {
		// An empty or null base name gives "" even when an extension is set.
		if ((this.filename != null)&&(this.filename.length()>0)) {
			if ((this.extension != null)&&(this.extension.length()>0)) {
				return getFilename() + extensionSeparator +getExtension();
			} else {
				return getFilename();
			}
		} else {
			return "";
		}
	}

	public String getPath() {
		return path;
	}
	
	public String getPathname() {
		return this.getLastDirectory(1);
	}

	public void setPath(String path) {
		if (path == null) {
			this.path = "";
		} else {
			// Removes one trailing separator or '/', so "c:\\path1\\" becomes "c:\\path1".
			if ((path.endsWith(pathSeparator+""))||(path.endsWith("/"))) {
				this.path = path.substring(0, path.length()-1);
			} else {
				this.path = path;
			}
		}
	}
	
	public String toString() {
		// An empty path gives a leading separator, e.g. "\\filename.ext" on Windows, and an empty
		// file gives a trailing one.
		return getPath() + pathSeparator  + this.getFile();
	}
	
	/**
	 * Splits on pathSeparator. For "U:\\01-simu" on Windows, 1 gives "01-simu"; 3 gives the whole
	 * path because fewer than 3 levels exist.
	 */
	public String getLastDirectory(int nbFolder) {
		// nbFolder must be at least 1: with 0 the loop never runs and substring(1) on the empty
		// string throws StringIndexOutOfBoundsException.
		String lastDirs = "";
		String p = "";
		int i;
		String path = this.getPath();
		// Each pass peels the last segment off a working copy and prepends it; with Windows
		// "c:\\a\\b" and 2, passes give "\\b" then "\\a\\b", the copy shrinks to "c:", and "a\\b"
		// is returned.
		for (i=0;(i<nbFolder)&&(path.contains(pathSeparator+""));i++) {
			p = getLastDirectory(path) ;
			if ((p!= null) && (p.length()>0)) {
				lastDirs = pathSeparator+p+lastDirs;
				path = path.substring(0, path.length()-p.length()-1);
			}
		}
		if (i<nbFolder) {
			return this.getPath();
		} else {
			return lastDirs.substring(1);
		}
	}

	@Override
	public int compareTo(Filepath o) {
		// Case-sensitive order of the joined string form.
		return this.toString().compareTo(o.toString());
	}
	private String getFile(String fullpath) {
		if ((fullpath != null) && (fullpath.length() >= 1)) {
			int id = fullpath.lastIndexOf(pathSeparator);
			// '/' is tried only when the platform separator is absent.
			if (id<0) {
				id = fullpath.lastIndexOf("/");
			}
			if (id >= 0) {
				// Without a '.' after the last separator the last segment counts as a directory, so
				// "c:\\path1" has an empty file.
				if (fullpath.lastIndexOf(extensionSeparator)>id) {
					return fullpath.substring(id + 1);
				} else {
					return "";
				}
			} else {
				// With no separator the whole string is the file, e.g. "filename".
				return fullpath;   
			}
		} else {
			return "";
		}
	}

	
	private String getPath(String fullpath) {
		if ((fullpath != null) && (fullpath.length() >= 1)) {
			// A path starting with a separator that is not absolute (Windows) is taken relative to MySystem.getUserDir().
			if (((fullpath.startsWith("/"))||(fullpath.startsWith(pathSeparator+""))) && !new File(fullpath).isAbsolute())
				fullpath = MySystem.getUserDir() + fullpath;
			// Unlike getFile, the later of either separator wins.
			int id = Math.max(fullpath.lastIndexOf(pathSeparator),fullpath.lastIndexOf("/"));
			if (id >= 0) {
				int idext = fullpath.lastIndexOf(extensionSeparator);
				if (idext > id) {
					return fullpath.substring(0, id);
				} else {
					// With no '.' after the last separator the whole string is a directory, so
					// "c:\\path1" is kept entirely as path.
					return fullpath;
				}
			} else {
				// A bare name such as "filename.ext" gets an empty path.
				return ""; 
			}
		} else {
			return "";
		}
	}
	
	
	private String getLastDirectory(String path) {
		if ((path == null) || (path.length() < 1)){
			return "";
		}
		int sep;
		if (path.endsWith(pathSeparator+""))
			sep = path.substring(0,path.length()-1).lastIndexOf(pathSeparator);
		else
			sep = path.lastIndexOf(pathSeparator);
		
		// With no separator sep is -1 and the whole string is returned; a trailing separator stays
		// in the result, so on Windows "a\\b\\" gives "b\\".
		return path.substring(sep+1);
	}
	@Override
	public Filepath clone() {
		Filepath o = null;
		try {
			// On récupère l'instance à renvoyer par l'appel de la 
			// méthode super.clone()
			o = (Filepath) super.clone();
		} catch(CloneNotSupportedException cnse) {
			// Ne devrait jamais arriver car nous implémentons 
			// l'interface Cloneable
			cnse.printStackTrace(System.err);
		}
		// on renvoie le clone
		o.path = this.path+"";
		// As for path just above, concatenating with "" keeps text unchanged but turns a null
		// field, such as those left by the no-argument constructor, into the text "null".
		o.filename = this.filename+"";
		o.extension = this.extension+"";
		return o;
	}

	
	/*------------------------------------------------------------------
    Procedurename: main<br>
    Description: main used to do some test<br>
    ------------------------------------------------------------------*/
     public static void main (String[] args) {
    	 
   		Filepath filepath = new Filepath("c:\\path\\filename.ext");
   		System.out.println(filepath.getPath()+" - "+filepath.getFilename()+" - "+filepath.getExtension()+"\n"+filepath.getFile()+"\n"+filepath+"\n ---------------------");
    	
   		filepath = new Filepath("c:\\path1\\path2\\filename.ext");
   		System.out.println(filepath.getPath()+" - "+filepath.getFilename()+" - "+filepath.getExtension()+"\n"+filepath.getFile()+"\n"+filepath+"\n ---------------------");

   		filepath = new Filepath("c:\\path1\\");
   		System.out.println(filepath.getPath()+" - "+filepath.getFilename()+" - "+filepath.getExtension()+"\n"+filepath.getFile()+"\n"+filepath+"\n ---------------------");

   		filepath = new Filepath("c:\\path1");
   		System.out.println(filepath.getPath()+" - "+filepath.getFilename()+" - "+filepath.getExtension()+"\n"+filepath.getFile()+"\n"+filepath+"\n ---------------------");

   		// On Windows this path is not absolute, so getPath prefixes MySystem.getUserDir().
   		filepath = new Filepath("\\path1");
   		System.out.println(filepath.getPath()+" - "+filepath.getFilename()+" - "+filepath.getExtension()+"\n"+filepath.getFile()+"\n"+filepath+"\n ---------------------");

   		filepath = new Filepath("filename.ext");
   		System.out.println(filepath.getPath()+" - "+filepath.getFilename()+" - "+filepath.getExtension()+"\n"+filepath.getFile()+"\n"+filepath+"\n ---------------------");
    	
   		filepath = new Filepath("filename");
   		System.out.println(filepath.getPath()+" - "+filepath.getFilename()+" - "+filepath.getExtension()+"\n"+filepath.getFile()+"\n"+filepath+"\n ---------------------");

   		filepath = new Filepath("\\filename.ext");
   		System.out.println(filepath.getPath()+" - "+filepath.getFilename()+" - "+filepath.getExtension()+"\n"+filepath.getFile()+"\n"+filepath+"\n ---------------------");

   		filepath = new Filepath("U:\\01-simu");
   		System.out.println(filepath.getLastDirectory(1));
   		System.out.println(filepath.getLastDirectory(3));
     }
}
