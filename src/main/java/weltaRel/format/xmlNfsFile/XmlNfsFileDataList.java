package weltaRel.format.xmlNfsFile;

import com.emc.field.data.planar.FieldPlanar;
import com.emc.field.data.planar.FieldPlanarList;
import com.file.manager.Filepath;

import weltaRel.format.FieldFileDataList;
import weltaRel.format.FieldFileFormat;
import weltaRel.format.xmlNfsFile.config.XmlNfsFileListConfig;

/**
 * This class represent an XmlNfsFileDataList.
 * And contain some method to deal with multiples infos in this class include some validity method.
 */
public class XmlNfsFileDataList extends FieldFileDataList
<	 XmlNfsFileDataList						//class wich will extends FieldFileDataList<W,X,Y>
	,XmlNfsFileData   						//class wich will extends FieldFileData
	,FieldPlanarList 						//class wich will extends FieldPlanarList
	,FieldPlanar>
{
	public XmlNfsFileDataList(Filepath filepath)
	{
		// Built with no file format and -1 as the item count.
		super(new XmlNfsFileListConfig(filepath, null),-1) ;
	}
	
	public XmlNfsFileDataList(
		Filepath filepath
		,int nbItem
		,FieldFileFormat<XmlNfsFileDataList> fileFormat
		)
	{
		// nbItem is passed to the base list, for example the number of ".xml" entries found in an
		// archive.
		super(new XmlNfsFileListConfig(filepath,fileFormat),nbItem) ;
	}
	
    public XmlNfsFileDataList(XmlNfsFileData data)
    {
    	// A one-item list wrapping a single data.
    	super(data) ;
    }
    
    public XmlNfsFileData[] toArray()
    {
    	// Returns a new array in list order; an empty list gives a zero-length array.
    	return getFieldData().toArray(new XmlNfsFileData[0]) ;
    }
}
