package weltaRel.format.xmlNfsFile.config;

import weltaRel.format.xmlNfsFile.XmlNfsFormat;

/**
 * Descriptive header values and .dat layout options for an XML near-field file.
 */
public class XmlNfsFileInfo implements Cloneable
{
	private String revision;
	private String source;
	private String disclaimer;
	private String copyright;
	private String date;
	private String notes;

	private boolean includeFtInData;
	private XmlNfsFormat.SAVEFORMAT saveFormat;
	private XmlNfsFormat.DATAFORMAT dataFormat;

	/**
	 * Initialize the variables for the configuration
	 */
	public XmlNfsFileInfo()
	{
		setCopyright("This document is the property of Alex Martin");
		setDisclaimer("This file saves result of near field measurement. Others using is not guaranteed.");
		setRevision("0.4");
		setSource("Alex Martin");
		setSaveFormat(XmlNfsFormat.SAVEFORMAT.FLOAT);
		setDataFormat(XmlNfsFormat.DATAFORMAT.RI);
		setNotes("Build by NFSEditor by Alex");
	}
	
	/**
	 * Get the revision of the XML file
	 * @return
	 */
	public String getRevision()
	{
		return revision;
	}
	/**
	 * Set the revision of the XML file
	 * @param revision
	 */
	public void setRevision(String revision)
	{
		this.revision = revision;
	}
	/**
	 * Get the source of the data
	 * @return
	 */
	public String getSource()
	{
		return source;
	}
	/**
	 * Set the source of the data
	 * @param source
	 */
	public void setSource(String source)
	{
		this.source = source;
	}
	/**
	 * Get the disclaimer of the XML file
	 * @return
	 */
	public String getDisclaimer()
	{
		return disclaimer;
	}
	/**
	 * Set the disclimer of the XML file
	 * @param disclaimer
	 */
	public void setDisclaimer(String disclaimer)
	{
		this.disclaimer = disclaimer;
	}
	/**
	 * Get the copyright of the XML file
	 * @return
	 */
	public String getCopyright()
	{
		return copyright;
	}
	/**
	 * Set the copyright of the XML file
	 * @param copyright
	 */
	public void setCopyright(String copyright)
	{
		this.copyright = copyright;
	}
	/**
	 * Get the date of the XML file
	 * @return
	 */
	public String getDate()
	{
		return date;
	}
	/**
	 * Set the date of the XML file
	 * @param date
	 */
	public void setDate(String date)
	{
		this.date = date;
	}
	/**
	 * Return true if the XML file includes the good freq
	 * @return
	 */
	public boolean isIncludeFtInData()
	{
		return includeFtInData;
	}
	/**
	 * Set true if the XML file include the good freq
	 * @param includeFtInData
	 */
	public void setIncludeFtInData(boolean includeFtInData)
	{
		this.includeFtInData = includeFtInData;
	}
	/**
	 * Return true if the .dat is saved in binary (float) format
	 * @return
	 */
	public boolean isBinaryFormat()
	{
		// saveFormat must not be null here, or the switch throws NullPointerException. Only FLOAT
		// counts as binary; every other save format returns false.
		switch(saveFormat)
		{
		case FLOAT:
			return true;
		default:
			return false;
		}
	}
	/**
	 * Get the format of the .dat
	 * @return
	 */
	public XmlNfsFormat.SAVEFORMAT getSaveFormat()
	{
		return saveFormat;
	}
	/**
	 * Set the format of .dat
	 * @param saveFormat
	 */
	public void setSaveFormat(XmlNfsFormat.SAVEFORMAT saveFormat)
	{
		this.saveFormat = saveFormat;
	}
	/**
	 * Return the format of the .dat data 
	 * @return
	 */
	public XmlNfsFormat.DATAFORMAT getDataFormat()
	{
		return dataFormat;
	}
	/**
	 * Set the format of the .dat data
	 * @param dataFormat
	 */
	public void setDataFormat(XmlNfsFormat.DATAFORMAT dataFormat)
	{
		this.dataFormat = dataFormat;
	}
	/**
	 * Get the notes for the XML file
	 * @return the notes
	 */
	public String getNotes()
	{
		return notes;
	}
	/**
	 * Set the notes for the XML file
	 * @param notes
	 */
	public void setNotes(String notes)
	{
		this.notes = notes;
	}
	/**
	 * clone the configuration
	 */
	@Override
	public XmlNfsFileInfo clone()
	{
		XmlNfsFileInfo o = null;
		try
		{
			// Object.clone copies every field, so the boolean and the two enum values are shared
			// as they are. The strings are reassigned below.
			o=(XmlNfsFileInfo)super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			e.printStackTrace();
		}
		o.revision = revision;
		o.source = source;
		o.disclaimer = disclaimer;
		o.copyright = copyright;
		o.date = date;
		o.notes = notes;
		return o;
	}
}
