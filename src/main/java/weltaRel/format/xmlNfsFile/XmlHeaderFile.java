/*
 * Holds the header block of an item's XML file as named text fields, read and written through
 * XmlFile's getText and setText. The constructor fills every field with fixed defaults and today's
 * date, so a new header is complete before any setter runs. The static Open reads an existing file
 * into such a header and checks its header name.
 */
package weltaRel.format.xmlNfsFile;

import com.file.format.XML.XmlFile;
import com.file.manager.Filepath;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class XmlHeaderFile extends XmlFile
{
    private static final String revision="0.4";
    private static final String source="IRT";
    private static final String disclaimer="This file saves result of near field measurement. Others using is not guaranteed.";
    private static final String copyright="This document is the property of Jane Doe";

	public static XmlHeaderFile Open(Filepath filepath ,String headername)
	{
		XmlHeaderFile file = new XmlHeaderFile(headername) ;

		// Null comes back both when the file cannot be read and when its header name differs from
		// the one asked for.
		if ( file.open(filepath) )
		{
			if ( file.getHeadername().equals(headername) )
				return file ;
			else
				return null ;
		}
		else
			return null ;
	}
	
	public XmlHeaderFile(String headername)
	{
		super("NFS File", headername);
		
		DateFormat dateFormat;
		// The date is stored as text in French medium style and is not parsed back here.
		dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.FRANCE);
		
		String date = dateFormat.format(new Date());
		
		super.setText("Nfs_ver",revision) ;
		super.setText("File_ver", 1D) ;
		
		setDate(date);
		setSource(source);
		setDisclaimer(disclaimer);
		setCopyright(copyright);
		setNotes("");
	}
	
	public String getNfsVersion()
	{
		return super.getText("Nfs_ver");
	}

    public String getfilename()
    {
        return super.getText("Filename");
    }
    public void setFilename(String filename)
    {
        // Spaces become underscores, so "near field.xml" is stored as "near_field.xml".
        if (filename.contains(" "))
        {
            filename=filename.replaceAll(" ","_");
        }
        super.setText("Filename", filename);
    }

	public void setDate(String date)
	{
		super.setText("Date", date);
	}

	public String getDate()
	{
		return super.getText("Date");
	}
	
	public void setSource(String source)
	{
		super.setText("Source", source);
	}

	public String getSource()
	{
		return super.getText("Source");
	}
	
	public void setNotes(String notes)
	{
		super.setText("Notes",notes);
	}
	
	/**
	 * get notes of the XmlNfsFile
	 * @return String with '\n' in it
	 */
	public String getNotes()
	{
		return super.getText("Notes");
	}
	
	public void addNotes(String notes)
	{
		super.addText("Notes", notes);
	}

	public void setDisclaimer(String disclaimer)
	{
		super.setText("Disclaimer", disclaimer);
	}

	public String getDisclaimer()
	{
		return super.getText("Disclaimer");
	}

	public void setCopyright(String copyright)
	{
		super.setText("Copyright", copyright);
	}

	public String getCopyright()
	{
		return super.getText("Copyright");
	}

    /**
     * Any text that does not parse, null included, yields 0.
     */
    protected double str2double(String s)
    {
    	double val=0D ;

	    	try{
	    		val = Double.valueOf(s);
	    	}catch (Exception e) { }
	    	return val ;
    }
    
    protected int str2int(String s)
    {
    	int val=0 ;

    	try{
    		// Parsing as a double first accepts decimal text and truncates toward zero: "3.9"
    		// gives 3 and "-2.5" gives -2.
    		val = Double.valueOf(s).intValue() ;
    	}catch (Exception e) { }
    	return val ;
    }
}
