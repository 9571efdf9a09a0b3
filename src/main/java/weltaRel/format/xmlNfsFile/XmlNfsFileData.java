/*
 * Holds one measured field item: a set of FieldPlanar planes plus user data for the DUT, probe and
 * setup, with a file config tied to an XmlNfsFormat. The DUT, probe and setup accessors forward to
 * the XmlNfsData user data, and the clone methods copy that user data as well, so a copy can be
 * edited without touching the source. CloneResumeFreq builds a copy whose planes are cut to chosen
 * frequencies, and cloneWithoutData(Filepath) gives an empty copy aimed at a new file, which the
 * archive writer uses.
 */
package weltaRel.format.xmlNfsFile;

import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;
import com.emc.field.data.planar.FieldPlanarList;
import com.file.manager.Filepath;
import com.zenveza.geom.geom3D.BaseInformation;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.group.list.order.OrderListFloat;

import equipments.NfsProbe;

import weltaRel.format.FieldFileData;
import weltaRel.format.xmlNfsFile.config.XmlNfsFileConfig;
import weltaRel.format.xmlNfsFile.userData.PCB;
import weltaRel.format.xmlNfsFile.userData.Setup;
import weltaRel.format.xmlNfsFile.userData.XmlNfsData;

import java.util.Iterator;

/**
 * This class represent an XmlNfsFileData.
 * And contain some method to deal with multiples infos in this class include some validity method.
 */
public class XmlNfsFileData extends FieldFileData
<	 XmlNfsFileData						//class wich will extends FieldFileData<W,X,Y>
	,XmlNfsData   						//class wich will extends FieldFileMetaData
	,FieldPlanar 						//class wich will extends FieldPlanar
	,FieldPoint>
{
	public XmlNfsFileData(Filepath filepath,XmlNfsFormat format,String fieldUnity,String fieldComponent,OrderListFloat freqList,BaseInformation reper,Point3D origin)
	{
        // The item name is the file name part of the given path.
        super(filepath.getFilename(),-1
        	 ,new XmlNfsFileConfig(filepath,format)
        	 ,new XmlNfsData(format)
        	 ,fieldUnity,fieldComponent,freqList,reper,origin);
	}
	
	public XmlNfsFileData(XmlNfsFileConfig fileConfig)
	{
        super(fileConfig,new XmlNfsData((XmlNfsFormat)fileConfig.getFileFormat()));
	}

	public FieldPlanarList getComponentsList()
	{
        // The list is named after the field component and takes this item's unit, component,
        // frequencies and origin, with no base given.
        FieldPlanarList plans = new FieldPlanarList(getFieldComponent(),getCount(),getFieldUnity(),getFieldComponent(),freqList,null,getOrigin());

        Iterator<FieldPlanar> it = getFieldData().iterator();
        while (it.hasNext())
        {
        	plans.add(it.next());
        }

        return plans;
	}
	
	public FieldPlanar[] getComponents()
	{
		return getFieldData().toArray(new FieldPlanar[0]) ;
	}

	public synchronized PCB getDut()
	{
		return getUserData().getDut();
	}
	
	public void setDut(PCB dut)
	{
		getUserData().setDut(dut);
	}

	public NfsProbe getProbe()
	{
		return getUserData().getProbe();
	}

	public void setProbe(NfsProbe probe)
	{
		getUserData().setProbe(probe);
	}

	public Setup getSetup()
	{
		return getUserData().getSetup();
	}

	public void setSetup(Setup setup)
	{
		getUserData().setSetup(setup);
	}
	
	@Override
	public XmlNfsFileData clone()
	{
		XmlNfsFileData data = super.clone();
		// The DUT may be absent and then stays absent in the copy, while probe and setup are
		// cloned directly and so must be set.
		if ( getDut() != null )
			data.setDut(getDut().clone());
		else
			data.setDut(null);
		data.setProbe(getProbe().clone());
		data.setSetup(getSetup().clone());
		return data;
	}

	@Override
    public XmlNfsFileData cloneWithoutData(String name)
	{
		XmlNfsFileData data = super.cloneWithoutData(name);
		if ( getDut() != null )
			data.setDut(getDut().clone());
		else
			data.setDut(null);
		data.setProbe(getProbe().clone());
		data.setSetup(getSetup().clone());
		return data;
	}
	
	/**
	 * Duplicate metadata with a new filepath
	 * 
	 * @param filepath
	 * @return duplicated metadatas.
	 */
	public XmlNfsFileData cloneWithoutData(Filepath filepath)
	{
		// Naming first and setting the path after gives the copy both the new name and the new
		// location, while the source keeps its own path.
		XmlNfsFileData data = cloneWithoutData(filepath.getFilename());
		data.setFilepath(filepath);
		return data;
	}
	
	/**
	 * Return the current fileConfig for this XmlNfsFileData
	 * 
	 * @return fileConfig the Nfs File Configuration
	 */
	@Override
	public XmlNfsFileConfig getFileConfig()
	{
		return (XmlNfsFileConfig)super.getFileConfig();
	}
	
	public XmlNfsFileData CloneResumeFreq(OrderListFloat freqs)
	{
		XmlNfsFileData ans;

		ans = cloneWithoutData() ;
		// Emptied before filling, so the result holds only the cut planes.
		ans.removeAll() ;

	    Iterator<FieldPlanar> it = this.iterator() ;
        while ( it.hasNext() )
        {
           FieldPlanar plan = it.next() ;

           // Each plane is cut to the requested frequencies on its own, so the copy has as many
           // planes as the source.
           FieldPlanar planNew = plan.cloneResumeFreq(freqs);
           ans.add(planNew) ;
        }

        return ans;
	}
}
