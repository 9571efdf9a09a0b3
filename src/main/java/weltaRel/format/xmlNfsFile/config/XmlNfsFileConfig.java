package weltaRel.format.xmlNfsFile.config;

import com.file.manager.Filepath;

import weltaRel.format.FieldFileFormat;
import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.format.xmlNfsFile.XmlNfsFormat;
import weltaRel.io.config.FieldFileConfig;

/**
 * Configuration for a single XML near-field file; it owns an info block filled from the file
 * format.
 */
public class XmlNfsFileConfig extends FieldFileConfig<XmlNfsFileData>
{
	private XmlNfsFileInfo fieldInfo = new XmlNfsFileInfo();
	
	/**
	 * Constructor of a configuration for a field file, without a file format.
	 * @param filepath is the filepath of the field file
	 */
	public XmlNfsFileConfig(Filepath filepath)
	{
		this(filepath, null);
	}
	
	/**
	 * Constructor of a configuration for a field file.
	 * @param filepath is the filepath of the field file
	 * @param format is the FieldFileFormat of the field file (this is incompatible if the field file is not the good format)
	 */
	public XmlNfsFileConfig(Filepath filepath, FieldFileFormat<XmlNfsFileData> format)
	{
		super(filepath, format);
	}
	
	/**
	 * Return the FieldInfo variable of the configuration
	 * @return
	 */
	public XmlNfsFileInfo getFieldInfo()
	{
		return fieldInfo;
	}
	
	/**
	 * Close File
	 */
	private void closeFile()
	{
		FieldFileFormat<XmlNfsFileData> file = getFileFormat();
		if(file!=null)
			file.close();
	}
	
	/**
	 * Initialize the informations of the configuration
	 */
	@Override
	public void initInformation()
	{
		// The fields are filled only when the format is an XmlNfsFormat; a null or other format
		// leaves the constructor defaults in place.
		FieldFileFormat<XmlNfsFileData> xmlFile = getFileFormat();
		if(xmlFile!=null && xmlFile instanceof XmlNfsFormat)
			((XmlNfsFormat)xmlFile).initInformation(fieldInfo);
	}
	
	/**
	 * Clone the configuration
	 * @return
	 */
	@Override
	public XmlNfsFileConfig clone()
	{
		XmlNfsFileConfig o = null;
		o=(XmlNfsFileConfig)super.clone();
		// Gives the copy its own info object, so editing the copy's info does not change the
		// original.
		o.fieldInfo = fieldInfo.clone();
		return o;
	}
}
