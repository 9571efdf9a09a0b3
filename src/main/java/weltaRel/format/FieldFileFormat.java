/*
 * Abstract reader and writer for one field file format, built on FileAutoClose with a delay passed
 * up to it. It keeps a private copy of the file path and a log list of text lines. Subclasses
 * supply stream access, parsing into a field file, saving and the loaded check.
 */
package weltaRel.format;

import com.file.manager.FileAutoClose;
import com.file.manager.Filepath;

import java.io.InputStream;
import java.util.ArrayList;

public abstract class FieldFileFormat<T extends FieldFile<?,?,?>> extends FileAutoClose{
	private Filepath filepath;
	protected ArrayList<String> logger;
	
	public FieldFileFormat(int delay,Filepath filepath) {
		super(delay);
		this.setFilepath(filepath);
		logger=new ArrayList<String>();
	}
	
	public Filepath getFilepath() {
		return filepath;
	}
	public void setFilepath(Filepath filepath) {
		// The result of filepath.clone() is stored instead of the argument, so later changes to
		// the caller's Filepath object do not reach this format. A null argument throws
		// NullPointerException.
		this.filepath=filepath.clone();
	}
	
	protected void addLog(boolean critical,String text) {
		// Each entry is prefixed with "Critical : " or "Information : ". initLogger clears the
		// whole list, and getLogger returns that same list, not a copy.
		logger.add((critical?"Critical : ":"Information : ")+text);
	}
	protected void initLogger() {
		logger.clear();
	}
	protected ArrayList<String> getLogger(){
		return this.logger;
	}
	
	public abstract InputStream getFile(String fileName) throws Exception;
	/** To override to read the file and build the fieldFile */
	protected abstract T openFile() throws Exception;
	public abstract boolean saveFile(T fieldFile) throws Exception;
	public abstract boolean checkIfDataLoaded(T fieldFile);

	public String toString() {
		// Shows the format by its file path's file value, which the constructor always sets
		// through setFilepath.
		return getFilepath().getFile();
	}
	
	public abstract FieldFileFormat<T> clone();
}
