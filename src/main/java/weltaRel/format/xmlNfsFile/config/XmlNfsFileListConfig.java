package weltaRel.format.xmlNfsFile.config;

import com.file.manager.Filepath;

import weltaRel.format.FieldFileFormat;
import weltaRel.format.xmlNfsFile.XmlNfsFileDataList;
import weltaRel.io.config.FieldFileConfig;

/**
 * Configuration for a list of XML near-field files. It keeps its own info block, like the
 * single-file configuration.
 */
public class XmlNfsFileListConfig extends FieldFileConfig<XmlNfsFileDataList>
{
	private XmlNfsFileInfo fieldInfo = new XmlNfsFileInfo();
	
	/**
	 * Constructor of a configuration for a field file, without a file format.
	 * @param filepath is the filepath of the field file
	 */
	public XmlNfsFileListConfig(Filepath filepath)
	{
		this(filepath, null);
	}
	
	/**
	 * Constructor of a configuration for a field file.
	 * @param filepath is the filepath of the field file
	 * @param format is the FieldFileFormat of the field file (this is incompatible if the field file is not the good format)
	 */
	public XmlNfsFileListConfig(Filepath filepath, FieldFileFormat<XmlNfsFileDataList> format)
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
		FieldFileFormat<XmlNfsFileDataList> file = getFileFormat();
		if(file!=null)
			file.close();
	}
	
	/**
	 * Initialize the informations of the configuration (nothing to do for a list)
	 */
	@Override
	public void initInformation()
	{
	}
	
	/**
	 * Clone the configuration
	 * @return
	 */
	@Override
	public XmlNfsFileListConfig clone()
	{
		XmlNfsFileListConfig o = null;
		o=(XmlNfsFileListConfig)super.clone();
		// Gives the copy its own info object, so the two configurations can be edited apart.
		o.fieldInfo = fieldInfo.clone();
		return o;
	}
}
