/*
 * Reads and writes an archive that bundles several field items, each stored as the files one XML
 * item would use. Opening goes through the static openFile, which builds an instance bound to the
 * path and parameters. Its openFile() lists the .xml entries with getXmlNfsFilename and hands each
 * name, with this instance, to XmlNfsFormat.openFile, while getFile serves entry streams from the
 * one ZipFile that internalOpen creates lazily and internalclose releases. Saving writes every
 * item into a scratch folder through XmlNfsFormat and copies the resulting files into the archive
 * as root entries.
 */
package weltaRel.format.xmlNfsFile;

import com.emc.field.data.planar.FieldPlanar;
import com.file.manager.FileUtility;
import com.file.manager.Filepath;

import weltaRel.format.FieldFileFormat;
import weltaRel.io.NFSFileOpenParameters;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class NfsFormat extends FieldFileFormat<XmlNfsFileDataList> implements Cloneable
{
	/**
	 * Suffix that marks an entry as an item to read; the writer names each item's main file with
	 * it, so reader and writer must agree on it.
	 */
	static final String INNER_FILE_EXTENSION = ".xml" ;
	
    /**
     * Shared open archive, null until internalOpen succeeds and null again after internalclose.
     */
    private ZipFile zipfile ;
	private NFSFileOpenParameters openParameters;
	
	public static XmlNfsFileDataList openFile(Filepath filepath)
    throws Exception
    {
    	return openFile(filepath, new NFSFileOpenParameters()) ;
    }
	
    /**
     * Generic file open
     * @param openParameters 
     */
    public static XmlNfsFileDataList openFile(Filepath filepath, NFSFileOpenParameters openParameters)
    throws Exception
    {
    	return new NfsFormat(filepath,openParameters).openFile() ;
    }

    public static void saveFile(Filepath filepath, XmlNfsFileDataList dataList) throws Exception
    {
        // The path is set on the list first because the list's format writes to the path held in
        // the list's file config; the write goes to whichever format that config holds.
        dataList.setFilepath(filepath);
        dataList.getFileConfig().getFileFormat().saveFile(dataList);
    }

    private NfsFormat(Filepath filepath)
	{
		this(filepath,null);
    }

    private NfsFormat(Filepath filepath, NFSFileOpenParameters openParameters)
	{
		super(60 , filepath);
		this.openParameters=openParameters;
    }

	@Override
	public InputStream getFile(String filename) throws Exception
	{
		// Entry names are matched exactly, so a leading separator, as in "/a.xml", is dropped to
		// give "a.xml".
		if ( filename.startsWith(File.separator)) //remove the separator character if present
			filename = filename.substring(1) ;
		
		action() ;
		open() ;
		InputStream is = zipfile.getInputStream(zipfile.getEntry(filename)) ;

		action() ;
		return is ;
	}
	
	public String[] getXmlNfsFilename()
    {
		String[] filename ;
		
		// Null, not an empty array, comes back when the archive cannot be opened, and openFile
		// then returns null too.
		if ( open() )
		{
			Enumeration<? extends ZipEntry> entries = zipfile.entries();
			ArrayList<String> list = new ArrayList<String>();
			while (entries.hasMoreElements()) 
		    {
				 ZipEntry entry = entries.nextElement();
				 // Only entries ending in .xml name items; any other entry is skipped here.
				 if ( entry.getName().endsWith(INNER_FILE_EXTENSION))
				 {
					 list.add(entry.getName());
				 }
		    }
			
			filename = new String[list.size()] ;
			int i=0 ;
			
			for ( String entry : list )
				filename[i++] = entry ;
			
			action() ;
			return filename ;
		}
		else
		{
			return null ;
		}
    }
	
	@Override
	protected XmlNfsFileDataList openFile() throws Exception
	{
		String[] filename = getXmlNfsFilename() ;
		
		if ( filename != null )
		{
			// The list keeps this instance as its format, so the open archive stays tied to the
			// list.
			XmlNfsFileDataList list = new XmlNfsFileDataList(getFilepath(),filename.length, this) ;
			for ( int i=0 ; i<filename.length ; i++ )
			{
				XmlNfsFileData data = XmlNfsFormat.openFile(filename[i],this) ;
				list.add(data) ;
			}
			return list ;
		}
		else
			return null ;
	}
	
	@Override
	public boolean saveFile(XmlNfsFileDataList dataList)
	throws Exception
	{
        // The target is the path in the list's file config, which the static saveFile sets just
        // before.
        FileOutputStream fos = new FileOutputStream(dataList.getFileConfig().getFilepath().toString());
        ZipOutputStream zos = new ZipOutputStream(fos);
        try
        {
        Iterator<XmlNfsFileData> iter = dataList.iterator();
        while (iter.hasNext()) 
        {
            saveFile(iter.next(),zos);
        }
        zos.closeEntry();
        }
        finally
        {
            zos.close();
        }
        
        return true ;
	}

	/**
	 * The item is written as a single XML file is (its .xml, its .dat files and DUT picture) into a
	 * scratch folder, and each written file becomes an entry at the archive's root, where the
	 * reader looks up the .xml entries and the names they hold.
	 */
	private void saveFile(XmlNfsFileData data, ZipOutputStream zos) throws Exception
	{
        File folder = Files.createTempDirectory("nfs").toFile();
        try
        {
            // A copy is saved, so the item keeps its own filepath and format.
            XmlNfsFileData copy = data.cloneWithoutData(new Filepath(folder.getPath(), data.getName()+INNER_FILE_EXTENSION));
            Iterator<FieldPlanar> iter = data.iterator();
            while (iter.hasNext()) 
            {
                copy.add(iter.next()) ;
            }
            XmlNfsFormat.saveFile(copy.getFilepath(), copy);
            File[] files = folder.listFiles();
            // Sorting by path fixes the entry order for a given item.
            Arrays.sort(files);
            for ( File file : files )
                saveFile(file,zos) ;
        }
        finally
        {
            // The scratch folder is removed even when writing fails.
            FileUtility.deleteAllR(folder);
        }
    }

    private void saveFile(File file,ZipOutputStream zos) throws IOException
    {
        zos.putNextEntry(new ZipEntry(file.getName()));
        FileInputStream in = new FileInputStream(file);
        try
        {
            FileUtility.copy(in, zos);
        }
        finally
        {
            in.close();
        }
        zos.closeEntry();
    }


	@Override
	protected boolean internalOpen()
	{
    	try {
    		// An IOException leaves zipfile null, so a missing or unreadable archive gives false
    		// instead of an exception.
    		if ( zipfile == null )
    			zipfile = new ZipFile(getFilepath().toString()) ;
		} catch (IOException e) {}
		if ( zipfile != null )
			return true ;
		else
			return false ;
	}

	@Override
	protected void internalclose()
	{
    	try {
			zipfile.close() ;
			zipfile = null ;
		} catch (IOException e) {}
	}

	@Override
	public boolean checkIfDataLoaded(XmlNfsFileDataList data)
	{
		// Reports only whether the archive can be opened; the given list is not inspected.
		return open() ;
	}

	@Override
	public NfsFormat clone()
	{
		// The copy shares the path but not the open parameters or the open archive, which it opens
		// on its own.
		return new NfsFormat(getFilepath()) ;
	}

	public NFSFileOpenParameters getOpenParameters()
	{
		return openParameters ;
	}
}
