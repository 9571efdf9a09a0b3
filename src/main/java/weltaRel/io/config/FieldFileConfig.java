/*
 * Holds the file path and optional file format for one kind of field file, with subclasses filling
 * in initInformation. While a format is present it owns the path: the constructor and setFilepath
 * push the path into it, and getFilepath reads it back from the format. The stored field is used
 * only when the format is null.
 */
package weltaRel.io.config;

import com.file.manager.Filepath;

import weltaRel.format.FieldFile;
import weltaRel.format.FieldFileFormat;
import weltaRel.format.xmlNfsFile.NfsFormat;

public abstract class FieldFileConfig<T extends FieldFile<?,?,?>> implements Cloneable
{
	private FieldFileFormat<T> format;
	private Filepath filepath;
	
	/**
	 * Define Fieldfile dialog configuration.
	 * @param filepath
	 * @param format
	 */
	public FieldFileConfig(Filepath filepath, FieldFileFormat<T> format)
	{
		this.filepath = filepath;
		this.format = format;
		if(this.format != null) this.format.setFilepath(filepath);
	}
	
	public abstract void initInformation();
	
	public Filepath getFilepath()
	{
		if(this.format != null)
			return this.format.getFilepath();
		else
			return this.filepath;
	}
	
	public void setFilepath(Filepath filepath)
	{
		if(this.format != null)
			this.format.setFilepath(filepath);
		this.filepath = filepath.clone();
	}
	
	/**
	 * Only replaces the format. The stored path is not pushed into it, so getFilepath then reports
	 * whatever path the new format already holds.
	 */
	public void setFileFormat(FieldFileFormat<T> format)
	{
		this.format = format;
	}
	
	public FieldFileFormat<T> getFileFormat()
	{
		return this.format;
	}
	
	public boolean checkIfDataLoaded(T data)
	{
		if(this.format == null) return true;
		
		return this.format.checkIfDataLoaded(data);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public FieldFileConfig<T> clone()
	{
		FieldFileConfig<T> o = null;
		try {
			// On récupère l'objet via l'appel de la méthode clone de Object.
			o = (FieldFileConfig<T>) super.clone();
		} 
		catch(CloneNotSupportedException e) {
			e.printStackTrace();
		}
		// Copie profonde du chemin et du format.
		o.filepath = this.getFilepath().clone();
		// The copied path was read through getFilepath, so the format's path wins over the field;
		// the cloned format is then given that copied path.
		o.format = this.format != null ? this.format.clone() : null;
		if(o.format != null) o.format.setFilepath(o.filepath);
		return o;
	}

	public boolean isNfsFormat()
	{
		return this.getFileFormat() instanceof NfsFormat;
	}
}
