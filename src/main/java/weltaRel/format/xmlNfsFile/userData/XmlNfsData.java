package weltaRel.format.xmlNfsFile.userData;

import com.zenveza.geom.geom3D.Dimension3D;

import equipments.NfsProbe;

import weltaRel.format.xmlNfsFile.XmlNfsFormat;
import weltaRel.view.dataUser.UserData;

/**
 * XmlNfsData is the user data of an XML NFS file.
 * 
 * <p>
 * It holds :
 * <li>the DUT ({@link PCB}), read lazily from the file format
 * <li>the probe
 * <li>the setup.
 * </p>
 * 
 */
public class XmlNfsData extends UserData{
	
	/** associated NfsFile*/
	private XmlNfsFormat fileFormat;

    /** a PCB object*/
    private PCB dut;
    
    private NfsProbe probe;
    
    private Setup setup;

    /**
     * Construct a new Nfs DATA.
     *
     */
    public XmlNfsData(XmlNfsFormat fieldFormat) {
        super();
        this.fileFormat = fieldFormat;
    }
    
    /**Return contour of <code>this</code>*/
    @Override
    public Dimension3D getSize(){
    	// Null when the DUT has no texture, see PCB.getContour.
    	return getDut().getContour();
    }
    
    @Override
    public String toString() {
        return getDut().toString();
    }

    /**
     * Reads the DUT from the file format on the first call. On failure it stores a PCB named
     * noDut, so the read is not retried and the result is never null. Synchronized so that
     * concurrent first calls read only once.
     */
    public synchronized PCB getDut() {
    	if(dut==null){
	    	try {
				this.dut = fileFormat.readDUT();
			} catch (Exception e) {
				System.out.println(getClass().getName()+".getDUT() :\n\t"+e.getMessage());
				dut = new PCB("noDut");
			}
    	}
		return dut; 
	}

	public void setDut(PCB dut) {
		this.dut = dut;
	}
	
	public NfsProbe getProbe() {
		return probe;
	}

	public void setProbe(NfsProbe probe) {
		this.probe = probe;
	}

	public Setup getSetup() {
		return setup;
	}

	public void setSetup(Setup setup) {
		this.setup = setup;
	}

	@Override
	public XmlNfsData clone() {
		// getDut may read the file here, and probe and setup are cloned through their getters, so
		// both must be set before cloning.
		XmlNfsData o = (XmlNfsData) super.clone();
		
		o.setDut(getDut().clone());
		o.setProbe(getProbe().clone());
		o.setSetup(getSetup().clone());
		return o;
	}
}
