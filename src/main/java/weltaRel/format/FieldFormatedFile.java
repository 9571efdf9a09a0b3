package weltaRel.format;

import com.file.manager.Filepath;
import com.file.manager.FormatedFile;

public class FieldFormatedFile<T extends FieldFile<?,?,?>> extends FormatedFile<T>{
	
	protected FieldFormatedFile(String extAvailable, String description) {
		super(extAvailable,description);
	}
	public FieldFormatedFile(String[] extAvailable, String description, String iconPath) {
		super(extAvailable,description,iconPath);
	}
	/**
	 * Construct the FieldFormatedFile and the chooser to selected a file
	 */
	public FieldFormatedFile(String[] extAvailable, String description) {
		super(extAvailable,description);
	}
	/**
	 * Return the selected file by the user
	 */
	@SuppressWarnings("unchecked")
	public T[] getFormatedFiles() throws Exception{
		// Opens every path picked in the chooser, so several files may come back from one
		// selection.
		Filepath[] filepaths=chooser.getSelectedFilePaths();
		// The cast to T[] is unchecked; a wrong element type only shows when an element is used.
		return open(filepaths);
	}
}
