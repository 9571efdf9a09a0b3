package weltaRel.format.xmlNfsFile;

import com.file.manager.Filepath;
import com.valvaNex.InfoBox;
import com.zenveza.group.list.order.OrderListFloat;

import weltaRel.format.FieldFormatedFile;
import weltaRel.io.NFSFileOpenConfigPanel;
import weltaRel.io.NFSFileOpenParameters;
import weltaRel.io.NFSFileSaveConfigPanel;
import weltaRel.io.OpenNFSFileDialog;
import weltaRel.io.SaveNFSFileDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Singleton file type for the "nfs" and "xml" extensions that routes opening and saving to the
 * archive format or the single XML format.
 */
public class FieldFileNFS extends FieldFormatedFile<XmlNfsFileDataList>
{
	private static volatile FieldFileNFS instance = null;
	
	public static FieldFileNFS getInstance()
	{
		// Locking on every call ensures only one instance is built, and its panels and dialogs are
		// set before any caller receives it.
		synchronized(FieldFileNFS.class)
		{
			if (FieldFileNFS.instance == null)
			{
				instance = new FieldFileNFS() ;
				instance.openConfigPanel = new NFSFileOpenConfigPanel();
				instance.saveConfigPanel = new NFSFileSaveConfigPanel();
				instance.saver = new SaveNFSFileDialog(null);
				instance.chooser = new OpenNFSFileDialog(null);
			}
		}
		return instance;
	}

	private FieldFileNFS()
	{
		super(new String[] { "nfs" , "xml"} , "Radiated Field Output File");
	}

    @Override
    public XmlNfsFileDataList[] getFormatedFiles() throws Exception
    {
    	XmlNfsFileDataList[] files = ((OpenNFSFileDialog)getChooser()).getNFSFiles() ;
    	// The preview holds only the clicked files it could read. When it does not hold the
    	// approved selection (a typed path, a keyboard pick, an unreadable file), the selection is
    	// read here, so that a read error reaches the caller.
    	Filepath[] filepaths = getChooser().getSelectedFilePaths() ;
    	ArrayList<String> names = new ArrayList<String>() ;
    	for ( XmlNfsFileDataList file : files )
    		names.add(file.getName()) ;
    	for ( Filepath filepath : filepaths )
    		names.remove(filepath.getFilename()) ;
    	if ( files.length != filepaths.length || !names.isEmpty() )
    	{
    		ArrayList<XmlNfsFileDataList> list = new ArrayList<XmlNfsFileDataList>() ;
    		for ( Filepath filepath : filepaths )
    		{
    			// Folders are dropped, as the preview does.
    			XmlNfsFileDataList file = new File(filepath.toString()).isDirectory() ? null : open(filepath) ;
    			if ( file != null )
    				list.add(file) ;
    		}
    		files = list.toArray(new XmlNfsFileDataList[0]) ;
    	}
    	return files ;
    }

    /***********************************/
    /** Open file                     **/
    /**********************************/
    @Override
    public XmlNfsFileDataList open(Filepath filepath) throws Exception
    {
        return open(filepath, null);
    }

    /**
     * Open file
     * @param filepath
     * @param openParameters : to constraint function of input parameter
     * @return the opened data list, or null if nothing could be read
     */
    public XmlNfsFileDataList open(Filepath filepath,NFSFileOpenParameters openParameters)
    throws Exception
    {
    	// Unknown extensions are rejected here, so anything that passes and is not "xml" is read
    	// as an NFS archive.
    	if ( !isAvailableExtension(filepath.getExtension()))
    		throw new IllegalArgumentException("Format not taking into acount in this version (" + filepath.getFile() + ")\n\t" +
    				"Only " + getDescription() +" are available.") ;

    	// The match ignores case, so "XML" also takes the single-file path.
    	if ( filepath.getExtension().toLowerCase().contentEquals("xml"))
    	{
            // A single XML file is wrapped in a one-item list, and a failed read returns null
            // rather than an empty list.
            XmlNfsFileData data = XmlNfsFormat.openFile(filepath,openParameters);
            if ( data != null )
                return new XmlNfsFileDataList(data);
            else
                return null;
    	}
        else
        {
        	return NfsFormat.openFile(filepath,openParameters) ;
        }
    }

    /***********************************/
    /** Save currently loaded file    **/
    /**********************************/
    /**
     * Save the XmlNfsFileDataList
     * @param dataList
     * @return boolean, false if cancel
     */
	public boolean save(XmlNfsFileDataList dataList)
	{
    	SaveNFSFileDialog ui = new SaveNFSFileDialog(dataList.getFilepath());
    	ui.display();

		// Once OK is clicked this returns true even if writing fails; the error is only shown in a
		// box and printed.
		if (ui.isClickOnOk())
		{
            Filepath filepath = ui.getFilepath();
			dataList.setFilepath(filepath);
    		try 
    		{
    	        XmlNfsFormat.saveFile(filepath,dataList);
    		}
    		catch (Exception e)
    		{
                new InfoBox("Error writing file.\n"+e.toString());
    			e.printStackTrace();
    		}
			return true;
		}
		else
			return false;
	}

    /**
     * Function to save a single XmlNfsFileData
	 * @param data the simple data to save
	 * @return boolean, false if cancel
	 */
    public boolean save(XmlNfsFileData data)
	{
		{
        	SaveNFSFileDialog ui = new SaveNFSFileDialog(data.getFilepath());
        	ui.initPanel(data);
        	ui.display();

			if (ui.isClickOnOk())
			{
				// A null selection keeps every frequency; otherwise only the chosen frequencies
				// are copied before saving.
				OrderListFloat freqs = ui.getSelectedFrequencies() ;
				XmlNfsFileData NFSfile ;
				if (freqs == null)
				{
					NFSfile = ui.getData() ;
				}
				else
				{
					NFSfile = ui.getData().CloneResumeFreq(freqs) ;
				}
	    		
	    		try 
	    		{
	    	        XmlNfsFormat.saveFile(ui.getFilepath(),NFSfile);
	    		}
	    		catch (Exception e)
	    		{
	                new InfoBox("Error writing file."+"\n"+e.toString());
	    			e.printStackTrace();
	    		}
				return true;
			}
			else
				return false;
		}
	}

    public boolean save(Filepath filepath, XmlNfsFileDataList file) throws Exception
    {
    	// An empty list writes nothing and still reports success.
    	if ( file.getCount()>0 )
    	{
            Iterator<XmlNfsFileData> iter = file.iterator();

	        // For an XML target the single item gets its path from the target and is written to
	        // that filepath; a list of several items is refused, as one XML file holds one item.
	        if (filepath.getExtension().toLowerCase().contentEquals("xml"))
	        {
	            if ( file.getCount() > 1 )
	                throw new IllegalArgumentException("An xml file holds a single item (" + filepath.getFile() + ")") ;
	            while (iter.hasNext())
	            {
	                XmlNfsFileData field = iter.next();
	                field.setPath(filepath.getPath());
	                XmlNfsFormat.saveFile(filepath,field);
	            }
	            return true ;
	        }
	        else
	        {
	        	// Any other extension writes the whole list as one archive.
	        	NfsFormat.saveFile(filepath, file) ;
	        }
    	}
    	else
    		return true ;
    	
    	return true ;
    }

    public boolean save(Filepath filepath, XmlNfsFileData file) throws Exception
    {
    	return save(filepath, new XmlNfsFileDataList(file)) ;
    }
}
