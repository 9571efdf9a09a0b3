/*
 * Reads and writes near-field scan data kept as an XML header whose root must be EmissionScan,
 * with the measured points either inline in the header or in separate .dat files stored as ASCII
 * or as binary floats. Opening parses the header, checks the probe field component and the data
 * unit (asking the user through GetBox when a value is rejected), builds the probe and setup
 * transfer functions, and returns an XmlNfsFileData with no points yet. The points are loaded
 * later, when checkIfDataLoaded runs openThread. Each decoded value is multiplied by the inverse
 * of the interpolated amplifier-times-probe curve, and saving divides by the same factor unless
 * the factor is kept in the data. Header lookups reopen the source on demand through the
 * overridden findElt, so helpers can read the header after close().
 */
package weltaRel.format.xmlNfsFile;

import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;
import com.emc.field.data.planar.FieldPlanarList;
import com.file.manager.Filepath;
import com.valvaNex.InfoBox;
import com.valvaNex.ProgressBox;
import com.valvaNex.getter.GetBox;
import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.filterProcess.interpolator.curve.InterpolationUtility;
import com.zenveza.geom.geom2D.Point2D;
import com.zenveza.geom.geom3D.Dimension3D;
import com.zenveza.geom.geom3D.OrthogonalReper;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.geom3D.Vector3D;
import com.zenveza.geom.shape.shape3D.shape3D.Shape3D;
import com.zenveza.group.GenericGroup;
import com.zenveza.group.list.order.OrderListFloat;
import com.zenveza.number.Complex;
import com.zenveza.vector.VectorUtility;
import com.britera.Metrics;
import com.britera.MySystem;

import equipments.NfsProbe;

import weltaRel.format.FieldFileFormat;
import weltaRel.format.xmlNfsFile.config.XmlNfsFileConfig;
import weltaRel.format.xmlNfsFile.config.XmlNfsFileInfo;
import weltaRel.format.xmlNfsFile.io.DatFileReader;
import weltaRel.format.xmlNfsFile.io.DatFileReaderFloat;
import weltaRel.format.xmlNfsFile.io.DatFileReaderString;
import weltaRel.format.xmlNfsFile.io.DatFileWriter;
import weltaRel.format.xmlNfsFile.io.DatFileWriterFloat;
import weltaRel.format.xmlNfsFile.io.DatFileWriterString;
import weltaRel.format.xmlNfsFile.io.DataValues;
import weltaRel.format.xmlNfsFile.userData.PCB;
import weltaRel.format.xmlNfsFile.userData.Setup;
import weltaRel.io.NFSFileOpenParameters;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Iterator;

import org.jdom.Element;

public class XmlNfsFormat extends FieldFileFormat<XmlNfsFileData>
{
	//CONSTANTES
	public enum SAVEFORMAT { ASCII, FLOAT; }
	/**
	 * M lines carry one value per frequency after the three coordinates; RI and MA lines carry two
	 * values per frequency.
	 */
	public enum DATAFORMAT { M, RI, MA; }
	/**
	 * XYZ_INV mirrors Y: on reading, the Y unit coefficient is negated, and loadDut builds the
	 * board rectangle on the negative-Y side.
	 */
	public enum COORDINATES { XYZ, XYZ_INV; }

	/**
	 * Suffixes that checkPerfFactorUnit accepts once the unit has been normalised by
	 * Metrics.getLinearUnity.
	 */
	private static final String PERFFACTORUNIT[] = {"ohm.m", "s/m", "ohm/m", "s.m", "a/m2", "m2/a", "v/m2", "m2/v", "v.m", "/v.m", "a.m", "/a.m", "m2", "/m2", "m", "/m"};
	/**
	 * Field component names accepted by checkFieldComponent, compared after lower-casing, so "Hx"
	 * matches "hx".
	 */
	private static final String FIELDCOMPONENT[] = {"e", "ex", "ey", "ez", "exy", "er", "eh", "ea", "eb", "h", "hx", "hy", "hz", "hxy", "hr", "hh", "ha", "hb"};


	/**
	 * With no companion NfsFormat, getFile reads every stream straight from the file system.
	 */
	public static XmlNfsFileData openFile(Filepath filepath, NFSFileOpenParameters parameters) throws Exception
	{ return new XmlNfsFormat(filepath, null, parameters).openFile(); }


	/**
	 * A non-null nfsFile supplies both the open parameters and every stream that getFile returns;
	 * with null the defaults and the file system are used.
	 */
	public static XmlNfsFileData openFile(String filename, NfsFormat nfsFile) throws Exception
	{
		if( nfsFile!=null)
			return new XmlNfsFormat(new Filepath(null,filename), nfsFile, nfsFile.getOpenParameters()).openFile();
		else
			return new XmlNfsFormat(new Filepath(null,filename), nfsFile, null).openFile();
	}



	/**
	 * Reuses the format stored in the data's config, so a header read at opening time is updated
	 * and written back rather than rebuilt. A new format is created and stored only when the
	 * config has none.
	 */
	public static void saveFile(Filepath filepath, XmlNfsFileData data) throws Exception
	{
		FieldFileFormat<XmlNfsFileData> xmlNfsFormat = data.getFileConfig().getFileFormat();
		if( xmlNfsFormat==null)
		{
			xmlNfsFormat = new XmlNfsFormat(filepath, null, null);
			data.getFileConfig().setFileFormat( xmlNfsFormat );
		}
		data.setFilepath(filepath);
		xmlNfsFormat.saveFile(data);
	}


	/**
	 * Saving a list goes entirely through NfsFormat.
	 */
	public static void saveFile(Filepath filepath, XmlNfsFileDataList dataList) throws Exception
	{ NfsFormat.saveFile(filepath, dataList); }



	/**
	 * Parsed header tree; every getText and getValue goes through the overridden findElt below.
	 */
	private XmlHeaderFile file;
	/**
	 * When non-null, getFile delegates every stream to it instead of using the file system.
	 */
	private NfsFormat nfsFile;
	/**
	 * Data being opened or saved; it is set by openFile or saveFile and read by readDUT,
	 * getDatFilename, the read paths and writeData, so one of those two methods must run before
	 * the others are used.
	 */
	private XmlNfsFileData fieldData;
	/**
	 * Cached outcome of lazy point loading; a failed load leaves it false, so the next
	 * checkIfDataLoaded call tries again.
	 */
	private boolean isDataLoaded = false;
	/**
	 * Its fusion-file mode decides whether readDatFiles merges every .dat file into one planar
	 * list.
	 */
	private NFSFileOpenParameters parameters;



	/**
	 * A null parameters argument is replaced by a default instance, so later calls such as
	 * isFusionFileMode never see null.
	 */
	private XmlNfsFormat(Filepath filepath, NfsFormat nfsFile, NFSFileOpenParameters parameters)
	{
		super(60, filepath);
		this.nfsFile = nfsFile;
		if( parameters==null)
			this.parameters = new NFSFileOpenParameters();
		else
        	this.parameters = parameters;
		// Every element lookup first makes sure the source is open (opening it if closed, else
		// calling action()), so header reads keep working after close() has been called.
		file = new XmlHeaderFile("EmissionScan") {
			@Override
			public Element findElt(String Name)
			{
				if( !XmlNfsFormat.this.isOpen())
					XmlNfsFormat.this.open();
				else
					XmlNfsFormat.this.action();
				return super.findElt(Name);
			}
		};
		// These entries give a header with no probe a name, a frequency span and a perf-factor
		// list; setFts writes the same default values when the transfer function is kept in the
		// data.
		file.setText("Probe;Name", "No_probe");
		file.setText("Probe;Field", "");
		file.setText("Probe;Frequencies;Unit", "MHz");
		file.setText("Probe;Frequencies;List", "0.00001 100000");
		file.setText("Probe;Perf_factor;Unit", "ohm.m");
		file.setText("Probe;Perf_factor;List", "0 0");
		file.setText("Setup", "");
	}


	@Override
	public InputStream getFile(String filename) throws Exception
	{
		// Without an nfsFile, a bare name such as "scan0.dat" in directory "/d" becomes "/d" +
		// separator + "scan0.dat". A missing file is rethrown as a plain Exception that carries
		// the name.
		if(nfsFile==null)
		{
			String path = getFilepath().getPath();
			// A name that already starts with the directory is used as is; otherwise it is joined
			// with the platform separator.
			if( !filename.startsWith(path))
				path += File.separator;
			else
				path="";
			try{ return new FileInputStream( new File(path+filename)); }
			catch (FileNotFoundException e){ throw new Exception("File couldn't be read:\n\t"+filename+"\n"+e.toString()); }
		}
		else
			return nfsFile.getFile(filename);
	}



	/**
	 * Binds the data to this format before writeData, because writeData and its helpers read
	 * fieldData instead of taking a parameter.
	 */
	@Override
	public boolean saveFile(XmlNfsFileData data) throws Exception
	{
		fieldData = data;
		fieldData.setFieldFile(this);
		return writeData();
	}



	/**
	 * Loads the points at most once. The reading thread is joined at once, so the caller blocks
	 * until it finishes. Failures inside the thread are only printed there and show up here as a
	 * false return. The thread reads into this.fieldData.
	 */
	@Override
	public boolean checkIfDataLoaded( XmlNfsFileData fieldData)
	{
		if( !isDataLoaded )
		{
			if( !isOpen() )
				open();
			openThread t = new openThread( fieldData);
			try {
				MySystem.tic("XmlNfsFormat : Start read xml file data ("+getFilepath().getFilename()+")...");
				t.start();
				t.join();
				MySystem.tac();
			} catch (InterruptedException e) { e.printStackTrace(); }
			isDataLoaded = t.isDataLoaded();
		}
		return isDataLoaded;
	}




	/**
	 * Try-with-resources closes the stream once the header is parsed. The root name is compared
	 * case-insensitively, so "EMISSIONSCAN" passes and any other root throws. A failed parse
	 * returns false.
	 */
	@Override
	protected boolean internalOpen() throws Exception
	{
		try (InputStream in = getFile( getFilepath().toString()))
		{
			if( file.open( in ) )
			{
				if( !file.getHeadername().toLowerCase().contentEquals("emissionscan"))
					throw new Exception("No available file format.");
				return true;
			}
		}
		return false;
	}


	/**
	 * Closing only drops the parsed header; the next lookup through findElt reopens it.
	 */
	@Override
	protected void internalclose()
	{ file.close(); }



	/**
	 * Reads only the header. Points are loaded later through checkIfDataLoaded. Each validation
	 * loop re-asks the user until the value passes; if the user gives no answer (null), the loop
	 * ends and null is returned.
	 */
	@Override
	protected XmlNfsFileData openFile() throws Exception
	{
		initLogger();
		XmlNfsFileConfig fileConfig = new XmlNfsFileConfig(getFilepath(), this);
		if( open())
		{
			// The Probe element is required; its absence stops the opening.
			if( file.getText("Probe")==null)
				throw new Exception("<Probe> keyword is mandatory. Please check your file.");

			String fieldComponent = getProbeFieldComponent();
			do {
				if( !checkFieldComponent(fieldComponent) )
					fieldComponent = GetBox.getString("Incorrect Field component found ("+fieldComponent+"). "+"Please select available parameter.");
				else
				{
					String dataUnit = getDataUnit();
					do {
						if( !checkDataUnit(dataUnit) )
							dataUnit = GetBox.getString("Incorrect data unity found ("+dataUnit+"). Only volt, ampere and watt unity are available. "+"Please select available parameter.");
						else
						{
							double freqList[] = getFreqList();
							if( freqList==null)
								throw new Exception("List of frequency not found. File is not available.");
							Setup setup = readSetup();
							// The accepted (possibly user-corrected) component is written back
							// before readProbe, which reads Probe;Field from the header.
							file.setText("Probe;Field", fieldComponent);
							NfsProbe probe = readProbe();

							// The field unit comes from the probe applied to the data unit, and
							// the DUT origin from the Data X0/Y0/Z0 entries.
							fieldData = new XmlNfsFileData(fileConfig.getFilepath(), this, probe.getFieldUnity(dataUnit), fieldComponent, null, null, geDutOrigin());
							fieldData.setProbe(probe);
							fieldData.setSetup(setup);
							fieldData.getFileConfig().getFieldInfo().setDataFormat(getDataFormat());
							return fieldData;
						}
					} while( dataUnit != null);
					return null;
				}
			} while( fieldComponent != null);
			return null;
		}
		return null;
	}



	/**
	 * An image path is used only if it has at least five characters after trimming ("a.jpg"
	 * qualifies). For a unit ending in "m", the prefix before the "m" goes to Metrics.getCoef; any
	 * other unit uses factor 1. The image is looked up beside the data file. Otherwise a
	 * placeholder "noDut" board is returned.
	 */
	public PCB readDUT() throws Exception
	{
		String imgFilename = file.getText("Component;Image;Path");
		if( (imgFilename != null) && (imgFilename.trim().length()>=5) )
		{
			String unit = file.getText("Component;Image;Unit");
			double k;
			if( unit.endsWith("m"))
				k = Metrics.getCoef( unit.substring(0, unit.length()-1));
			else
				k = 1;
			Point3D origin = new Point3D(	file.getValue("Component;Image;Xoffset")*k, file.getValue("Component;Image;Yoffset")*k, file.getValue("Component;Image;Zoffset")*k);
			Point2D dim = new Point2D( file.getValue("Component;Image;Xsize")*k, file.getValue("Component;Image;Ysize")*k);
			String name = file.getText("Component;Name");
			Filepath filepath = new Filepath(fieldData.getFilepath().getPath(), imgFilename);
			return loadDut( name, filepath, origin, dim);
		}
		return new PCB("noDut");
	}



	/**
	 * Places the board at the origin.
	 */
	private PCB loadDut( String name, Filepath filename, Point2D dim) throws Exception
	{ return loadDut(name, filename, new Point3D(0, 0, 0), dim); }


	/**
	 * Splits the size point into width and height.
	 */
	private PCB loadDut( String name, Filepath filename, Point3D origin, Point2D dim) throws Exception
	{ return loadDut(name, filename, origin, dim.X, dim.Y); }


	/**
	 * Builds the board outline as four corners at the origin's Z. With origin (0,0,0) and size 10
	 * by 5, XYZ gives (0,5), (10,5), (10,0), (0,0), and XYZ_INV gives (0,0), (10,0), (10,-5),
	 * (0,-5). Any failure in that step, including a missing Coordinates entry, is reported with
	 * the same "not present" message.
	 */
	private PCB loadDut( String name, Filepath filename, Point3D origin, double dimX, double dimY) throws Exception
	{
		Point3D pts[] = new Point3D[4];
		try{
			COORDINATES coordinates = getCoordinates();
			if( coordinates==COORDINATES.XYZ_INV)
			{
				pts[0] = new Point3D(origin.X(),		-origin.Y(),		origin.Z());
				pts[1] = new Point3D(origin.X()+dimX,	-origin.Y(),		origin.Z());
				pts[2] = new Point3D(origin.X()+dimX,	-origin.Y()-dimY,	origin.Z());
				pts[3] = new Point3D(origin.X(),		-origin.Y()-dimY,	origin.Z());
			}
			else if( coordinates==COORDINATES.XYZ)
			{
				pts[0] = new Point3D(origin.X(),		origin.Y()+dimY,	origin.Z());
				pts[1] = new Point3D(origin.X()+dimX,	origin.Y()+dimY,	origin.Z());
				pts[2] = new Point3D(origin.X()+dimX,	origin.Y(),			origin.Z());
				pts[3] = new Point3D(origin.X(),		origin.Y(),			origin.Z());
			}
			else
				throw new Exception("DUT File couldn't be read:\n\t"+filename+"\nCoordinate field is not taking into account ("+coordinates+").\n");
		}
		catch(Exception e1){ throw new Exception("DUT File couldn't be read:\n\t"+filename+"\nCoordinate field is not present in file.\n"+"Please check your file."); }

		Shape3D shapePCB = new Shape3D(pts);
		PCB dut;
		try
		{
			// The image stream is closed by try-with-resources, and the finally block closes the
			// header too; later lookups reopen it through findElt.
			try (InputStream file = getFile(filename.toString()))
			{
				dut = new PCB(name, file, shapePCB);
			}
		}
		catch (IOException e)
		{
			dut = new PCB("noDut");
			throw new Exception("DUT File couldn't be read:\n\t"+filename+"\n"+e.toString());
		}
		finally
		{ close(); }
		return dut;
	}





	/**
	 * A null board clears the image path. Otherwise the image is saved as name + ".jpg" in the
	 * target directory, and the header is filled only when save returns a path. The keys and the
	 * unit "m" written here are the ones readDUT reads back.
	 */
	private void writeDUT( PCB dut) throws Exception
	{
		if( dut==null)
			file.setText("Component;Image;Path", "");
		else
		{
			if( dut.getName()==null || dut.getName().length()==0)
				dut.setName("dut");
			Filepath filepath = new Filepath(getFilepath().getPath(), dut.getName()+".jpg");
			filepath = dut.save(filepath);
			if( filepath!=null)
			{
				Dimension3D dim = dut.getContour();
				file.setText("Component;Name", filepath.getFilename());
				file.setText("Component;Image;Path", filepath.getFile());
				file.setText("Component;Image;Unit", "m");
				file.setValue("Component;Image;Xoffset", dim.getxMin());
				file.setValue("Component;Image;Yoffset", dim.getyMin());
				file.setValue("Component;Image;Zoffset", dim.getzMin());
				file.setValue("Component;Image;Xsize", dim.getWidth());
				file.setValue("Component;Image;Ysize", dim.getHeight());
			}
		}
	}




	/**
	 * Each coordinate defaults to 0 on its own when its entry is missing or unreadable; a null
	 * text makes str2double_withUnit throw, and the empty catch absorbs it.
	 */
	private Point3D geDutOrigin()
	{
		double X0 = 0;
		double Y0 = 0;
		double Z0 = 0;
		try{ X0 = str2double_withUnit( file.getText("Data;X0")); } catch(Exception e){}
		try{ Y0 = str2double_withUnit( file.getText("Data;Y0")); } catch(Exception e){}
		try{ Z0 = str2double_withUnit( file.getText("Data;Z0")); } catch(Exception e){}
		return new Point3D(X0, Y0, Z0);
	}


	/**
	 * writeData calls this with a zero point, so saved files always carry a zero origin.
	 */
	private void setDutOrigin( Point3D o)
	{
		file.setValue("Data;X0", o.X());
		file.setValue("Data;Y0", o.Y());
		file.setValue("Data;Z0", o.Z());
	}




	/**
	 * "-xyz" must be tested first because it also contains "xyz". A missing entry fails at
	 * toLowerCase, so callers see an exception either way.
	 */
	private COORDINATES getCoordinates() throws Exception
	{
		String c = file.getText("Data;Coordinates").toLowerCase();
		if( c.contains("-xyz"))
			return COORDINATES.XYZ_INV;
		else if( c.contains("xyz"))
			return COORDINATES.XYZ;
		else
			throw new Exception("Type Coordinate not taking into acount in this version.");
	}


	/**
	 * Writes the strings that getCoordinates recognises.
	 */
	private void setCoordinates( COORDINATES format) throws Exception
	{
		switch( format)
		{
			case XYZ:			file.setText("Data;Coordinates", "xyz"); break;
			case XYZ_INV:		file.setText("Data;Coordinates", "-xyz"); break;
			default:
				throw new Exception("Type Coordinate not taking into acount in this version.");
		}
	}


	/**
	 * The mere presence of the binary file list selects FLOAT, whatever its content.
	 */
	private SAVEFORMAT getSaveFormat() throws Exception
	{
		String line = file.getText("Data;Measurement;Data_files_bin");
		if( line==null )
		  return SAVEFORMAT.ASCII;
		else
			return SAVEFORMAT.FLOAT;
	}



	private void setNotes( String notes)
	{ file.setNotes(notes); }




	/**
	 * Prefers the binary list and, as a side effect, records the matching save format on
	 * fieldData's info, which readDatFiles later switches on. Tabs and CRs are dropped, blank
	 * lines merged and names trimmed: "\n a.dat\n\n\tb.dat\n" gives ["a.dat", "b.dat"]. It returns
	 * null when neither list exists.
	 */
	public String[] getDatFilename()
	{
		String line = file.getText("Data;Measurement;Data_files_bin");
		if( line==null )
		{
			line = file.getText("Data;Measurement;Data_files");
			fieldData.getFileConfig().getFieldInfo().setSaveFormat( SAVEFORMAT.ASCII);
			if(line==null)
				return null;
		}
		else
			fieldData.getFileConfig().getFieldInfo().setSaveFormat( SAVEFORMAT.FLOAT);

		line = line.replaceAll("\t","");
		line = line.replaceAll("\r","");
		while( line.contains("\n\n"))
			line = line.replaceAll("\n\n","\n");
		String r[] = line.trim().split("\n");
		for(int i=0; i<r.length; i++)
			r[i] = r[i].trim();
		return r;
	}


	/**
	 * Puts one name per line between newlines, a layout that getDatFilename parses back into the
	 * same names.
	 */
	private void setDatFilename( String[] val)
	{
		String v = "\n";
		for(int i=0; i<val.length; i++)
			v += val[i]+"\n";
		setDatFilename(v);
	}


	/**
	 * Raw text of the inline measurement list.
	 */
	public String getData()
	{ return file.getText("Data;Measurement;List"); }


	/**
	 * Writes the list the info's binary flag selects and deletes the other one, so getDatFilename,
	 * which checks the binary list first, reads back the right one.
	 */
	private void setDatFilename( String val)
	{
		if( fieldData.getFileConfig().getFieldInfo().isBinaryFormat())
		{
			file.setText("Data;Measurement;Data_files_bin", val);
			file.delElement("Data;Measurement;Data_files");
		}
		else
		{
			file.setText("Data;Measurement;Data_files", val);
			file.delElement("Data;Measurement;Data_files_bin");
		}
	}


	/**
	 * Returns null when the entry is missing; otherwise the trimmed text.
	 */
	public String getProbeFieldComponent() {
		String fieldComponent = file.getText("Probe;Field");
		if( fieldComponent!=null)
			fieldComponent =fieldComponent.trim();
		return fieldComponent;
	}


	/**
	 * Null or empty input is rejected before the table lookup.
	 */
	private boolean checkFieldComponent( String fieldComponent)
	{
		if( (fieldComponent==null) || (fieldComponent.length()<1) )
			return false;
		fieldComponent = fieldComponent.toLowerCase();
		for(int i=0; i<FIELDCOMPONENT.length; i++)
			if( fieldComponent.contentEquals( FIELDCOMPONENT[i]) )
				return true;
		return false;
	}




	/**
	 * A missing unit is reported as "?" rather than null.
	 */
	private String getDataUnit()
	{
		String unity = file.getText("Data;Measurement;Unit");
		if( unity==null )
			return "?";
		return unity.trim();
	}


	/**
	 * Throws only on null; every other string, "?" included, returns true through one of the
	 * branches.
	 */
	private boolean checkDataUnit( String dataUnit) throws Exception
	{
		if( dataUnit==null)
			throw new Exception("Data unity not find. Please check file.");
		else if( dataUnit.toLowerCase().endsWith("v"))
			return true;
		else if( dataUnit.toLowerCase().endsWith("a"))
			return true;
		else if( dataUnit.toLowerCase().endsWith("w"))
			return true;
		else
			return true;
	}


	/**
	 * The "a/m" suffix is accepted before anything else. The identity test on "?" matches the
	 * literal returned by getPerfFactorUnit. Other units are normalised by Metrics.getLinearUnity
	 * and matched by suffix against PERFFACTORUNIT.
	 */
	private boolean checkPerfFactorUnit( String factor)
	{
		if(factor.toLowerCase().endsWith("a/m"))
			return true;
		else if( (factor==null) || (factor.length()<1) )
			return false;
		else if( factor=="?")
			return true;
		String f = Metrics.getLinearUnity( factor.trim().toLowerCase());
		for(int i=0; i<PERFFACTORUNIT.length; i++)
			if( f.endsWith( PERFFACTORUNIT[i]) )
				return true;
		return false;
	}


	/**
	 * A missing unit is reported as "?", which checkPerfFactorUnit accepts.
	 */
	private String getPerfFactorUnit()
	{
		String factor = file.getText("Probe;Perf_factor;Unit");
		if( factor==null)
			return "?";
		return factor.trim();
	}


	private DATAFORMAT getDataFormat() throws Exception
	{ return getFormat("Data;Measurement;Format"); }


	/**
	 * Writes the lowercase codes that getFormat reads back.
	 */
	private void setDataFormat( DATAFORMAT format)
	{
		String f;
		switch( format)
		{
			case RI: f = "ri"; break;
			case MA: f = "ma"; break;
			default: f = "m"; break;
		}
		file.setText("Data;Measurement;Format", f);
	}




	/**
	 * Returns null when the list is missing; otherwise the values are scaled by getFrequencyCoef
	 * for the unit entry.
	 */
	public double[] getFreqList()
	{ return getList("Data;Frequencies;List", getFrequencyCoef("Data;Frequencies;Unit")); }




	/**
	 * Picks the unit from the last value, so the list is expected to be non-empty and ascending. A
	 * last value of 2.5e9 exceeds 1e9, so the unit becomes GHz and every value is multiplied by
	 * 1e-9.
	 */
	private void setFreqList( double freqList[])
	{
		if( freqList[freqList.length-1]>1e9)
		{
			file.setText("Data;Frequencies;Unit", "GHz");
			file.setText("Data;Frequencies;List", VectorUtility.toString( VectorUtility.mult( freqList, 1e-9) , ' '));
		}
		else if( freqList[freqList.length-1]>1e6)
		{
			file.setText("Data;Frequencies;Unit", "MHz");
			file.setText("Data;Frequencies;List", VectorUtility.toString( VectorUtility.mult( freqList, 1e-6) , ' '));
		}
		else if( freqList[freqList.length-1]>1e3)
		{
			file.setText("Data;Frequencies;Unit", "KHz");
			file.setText("Data;Frequencies;List", VectorUtility.toString( VectorUtility.mult( freqList, 1e-3) , ' '));
		}
		else
		{
			file.setText("Data;Frequencies;Unit", "Hz");
			file.setText("Data;Frequencies;List", VectorUtility.toString( freqList, ' '));
		}
	}



	private boolean isRIFormat() throws Exception
	{ if(getDataFormat()==DATAFORMAT.RI) return true; else return false; }




	/**
	 * Frequencies are scaled by their unit, while perf-factor values are used as written. The unit
	 * loop returns a probe once the unit is accepted, and null when the user gives no answer.
	 */
	private NfsProbe readProbe() throws Exception
	{
		String name = file.getText("Probe;Name");
		String fieldComponent = file.getText("Probe;Field").trim();
		double freq[] = getList("Probe;Frequencies;List", getFrequencyCoef("Probe;Frequencies;Unit"));
		double data[] = getList("Probe;Perf_factor;List", 1);
		DATAFORMAT format = getFormat("Probe;Perf_factor;Format");

		String perfFactorUnity = getPerfFactorUnit();
		do{
			if( checkPerfFactorUnit(perfFactorUnity))
				return new NfsProbe(name, fieldComponent, perfFactorUnity, getFt("Ft Probe", freq, data, format));
			perfFactorUnity = GetBox.getString("Incorrect Performance Factor unity found ("+perfFactorUnity+"). "+"Only following value is available :"+Arrays.toString(PERFFACTORUNIT)+". Please select available parameter.");
		} while(perfFactorUnity != null);
		return null;
	}



	/**
	 * Missing transducer lists end up in getFt's flat curve, so data without a setup section is
	 * unaffected by the amplifier.
	 */
	private Setup readSetup() throws Exception
	{
		double freq[] = getList("Setup;Transducer;Frequencies;List", getFrequencyCoef("Setup;Transducer;Frequencies;Unit"));
		double data[] = getList("Setup;Transducer;Gain", 1);
		DATAFORMAT format = getFormat("Setup;Transducer;Format");
		return new Setup(getFt("Ft Amplifier", freq, data, format));
	}





	/**
	 * For each axis, a unit such as "mm" loses its trailing "m" and the rest goes to
	 * Metrics.getCoef. A missing unit, or one not ending in "m", passes an empty prefix. The
	 * result scales raw file coordinates in the decode methods.
	 */
	private Point3D getkUnitAxes()
	{
		String uX = file.getText("Data;Measurement;Unit_x");
		String uY = file.getText("Data;Measurement;Unit_y");
		String uZ = file.getText("Data;Measurement;Unit_z");

		if( uX==null)
			uX = "";
		else if( !uX.endsWith("m"))
			uX = "";
		else
			uX = uX.substring(0, uX.length()-1);

		if( uY==null)
			uY = "";
		else if( !uY.endsWith("m"))
			uY = "";
		else
			uY = uY.substring(0, uY.length()-1);

		if( uZ==null)
			uZ = "";
		else if( !uZ.endsWith("m"))
			uZ = "";
		else
			uZ = uZ.substring(0, uZ.length()-1);

		return new Point3D(Metrics.getCoef(uX), Metrics.getCoef(uY), Metrics.getCoef(uZ));
	}



	/**
	 * Takes each axis's extent as its unit scale, and gives a zero extent the smallest non-zero
	 * one, or 1 if all are zero. For width 0.2, height 0 and depth 0.01, min becomes 0.01, so X
	 * uses 0.2 and Y and Z use 0.01, each passed through Metrics.format. The same point is
	 * returned to the writers so coordinates and header units agree.
	 */
	private Point3D setkUnitAxes( Dimension3D size3d)
	{
		Point3D ptkUnity = new Point3D();
		double min = size3d.getWidth();
		if( min==0)
		{
			min = size3d.getHeight();
			if( min==0)
				min = size3d.getDeep();
			else if( size3d.getDeep() != 0)
				min = Math.min(min,size3d.getDeep());
		}
		else
		{
			if( size3d.getHeight() != 0)
				min = Math.min(min,size3d.getHeight());
			if( size3d.getDeep() != 0)
				min = Math.min(min,size3d.getDeep());
		}
		if( min==0)
			min = 1;

		if( size3d.getWidth()==0)
			ptkUnity.setX(Metrics.format(min));
		else
			ptkUnity.setX(Metrics.format(size3d.getWidth()));

		if( size3d.getHeight()==0)
			ptkUnity.setY(Metrics.format(min));
		else
			ptkUnity.setY(Metrics.format(size3d.getHeight()));

		if( size3d.getDeep()==0)
			ptkUnity.setZ(Metrics.format(min));
		else
			ptkUnity.setZ(Metrics.format(size3d.getDeep()));

		file.setText("Data;Measurement;Unit_x", Metrics.getFactorReal(ptkUnity.X())+"m");
		file.setText("Data;Measurement;Unit_y", Metrics.getFactorReal(ptkUnity.Y())+"m");
		file.setText("Data;Measurement;Unit_z", Metrics.getFactorReal(ptkUnity.Z())+"m");
		return ptkUnity;
	}

	/**
	 * When the transfer function is kept in the data, the probe entries are reset to the
	 * constructor defaults, the Setup element is removed, and the data unit is rescaled by the
	 * coefficient of the probe's perf-factor unit. Otherwise the probe and setup curves are
	 * written in "ri" form.
	 */
	private void setFts( Setup setup, NfsProbe probe, boolean includeFtInData, String fieldComponent, String dataFtUnit)
	{
		file.setText("Probe;Name", probe.getName());
		file.setText("Probe;Field", fieldComponent);
		if(includeFtInData)
		{
			file.setText("Probe;Frequencies;Unit", "MHz");
			file.setText("Probe;Frequencies;List", "0.00001 100000");
			file.setText("Probe;Perf_factor;Format", "m");
			file.setText("Probe;Perf_factor;List", "0 0");
			// The data's field unit decides: reading the header here would reopen it at the target
			// path, which is not written yet.
			if( dataFtUnit.toLowerCase().endsWith("v/m"))
				file.setText("Probe;Perf_factor;Unit", "m");
			else
				file.setText("Probe;Perf_factor;Unit", "ohm.m");
			String unit = Metrics.scaleUnit( dataFtUnit, Metrics.getCoef(probe.getPerfFactorUnity()));
			file.setText("Data;Measurement;Unit", unit);
		}
		else
		{
			file.setText("Data;Measurement;Unit", dataFtUnit);
			file.setText("Probe;Perf_factor;Unit", probe.getPerfFactorUnity());
			XYCurveComplex ft = probe.getTranferFunction();
			double freqList[] = ft.getXVector();
			// Only MHz or Hz is chosen here: the unit is MHz when the last frequency exceeds 1e6,
			// otherwise Hz.
			if( freqList[freqList.length-1]>1e6)
			{
				file.setText("Probe;Frequencies;Unit", "MHz");
				file.setText("Probe;Frequencies;List", VectorUtility.toString( VectorUtility.mult( freqList, 1e-6) , ' '));
			}
			else
			{
				file.setText("Probe;Frequencies;Unit", "Hz");
				file.setText("Probe;Frequencies;List", VectorUtility.toString( freqList, ' '));
			}
			file.setText("Probe;Perf_factor;Format", "ri");
			file.setText("Probe;Perf_factor;List", VectorUtility.toString( ft.getYVector(), ' '));
		}
		if(includeFtInData)
			file.delElement("Setup");
		else
		{
			file.setText("Setup;Transducer;Format", "ri");
			XYCurveComplex ft = setup.getTranferFunction();
			double freqList[] = ft.getXVector();
			if( freqList[freqList.length-1]>1e6)
			{
				file.setText("Setup;Transducer;Frequencies;Unit", "MHz");
				file.setText("Setup;Transducer;Frequencies;List", VectorUtility.toString( VectorUtility.mult( freqList, 1e-6) , ' '));
			}
			else
			{
				file.setText("Setup;Transducer;Frequencies;Unit", "Hz");
				file.setText("Setup;Transducer;Frequencies;List", VectorUtility.toString( freqList, ' '));
			}
			file.setText("Setup;Transducer;Gain", VectorUtility.toString( ft.getYVector(), ' '));
		}
	}



	/**
	 * Stores the i, j and k axes under the Vx, Vy and Vz keys that getReper reads.
	 */
	private void setRepere( OrthogonalReper orthogonalReper)
	{
		Vector3D vect = orthogonalReper.getIvector();
		file.setText("Data;Measurement;Vx_x",  vect.X());
		file.setText("Data;Measurement;Vx_y",  vect.Y());
		file.setText("Data;Measurement;Vx_z",  vect.Z());

		vect = orthogonalReper.getJvector();
		file.setText("Data;Measurement;Vy_x",  vect.X());
		file.setText("Data;Measurement;Vy_y",  vect.Y());
		file.setText("Data;Measurement;Vy_z",  vect.Z());

		vect = orthogonalReper.getKvector();
		file.setText("Data;Measurement;Vz_x",  vect.X());
		file.setText("Data;Measurement;Vz_y",  vect.Y());
		file.setText("Data;Measurement;Vz_z",  vect.Z());
	}


	/**
	 * Returns null if any of the three vectors is null. The frame is rebuilt from the X and Y
	 * vectors only; Z serves just in that check.
	 */
	private OrthogonalReper getReper()
	{
		Vector3D vX = new Vector3D( file.getValue("Data;Measurement;Vx_x"), file.getValue("Data;Measurement;Vx_y"), file.getValue("Data;Measurement;Vx_z"));
		Vector3D vY = new Vector3D( file.getValue("Data;Measurement;Vy_x"), file.getValue("Data;Measurement;Vy_y"), file.getValue("Data;Measurement;Vy_z"));
		Vector3D vZ = new Vector3D( file.getValue("Data;Measurement;Vz_x"), file.getValue("Data;Measurement;Vz_y"), file.getValue("Data;Measurement;Vz_z"));
		if( vX.IsNull() || vY.IsNull() || vZ.IsNull())
			return null;
		return new OrthogonalReper( vX, vY);
	}



	/**
	 * A missing entry means M. "ri" and "ma" are tested before "m" because contains("m") also
	 * matches "ma". Anything with none of these throws.
	 */
	private DATAFORMAT getFormat( String keyword) throws Exception
	{
		String param = file.getText( keyword);
		if( param==null)
			return DATAFORMAT.M;
		else if( param.toLowerCase().contains("ri"))
			return DATAFORMAT.RI;
		else if( param.toLowerCase().contains("ma"))
			return DATAFORMAT.MA;
		else if( param.toLowerCase().contains("m"))
			return DATAFORMAT.M;
		else
			throw new Exception("Invalid data format found (param). Please check your file.");
	}



	/**
	 * Each inline line holds three coordinates plus one value per frequency for M, or two for RI
	 * and MA; with 4 frequencies in RI that is 3 + 8 = 11 values. Y is negated for XYZ_INV, and
	 * all points go into one planar list. The first bad line throws at once.
	 */
	private void readDataInXml(XmlNfsFileData nfsData) throws Exception
	{
		nfsData = fieldData;
		DATAFORMAT dataFormat = getDataFormat();
		OrderListFloat freqList = new OrderListFloat( getFreqList(), 1e-3);
		FieldPlanarList plans = new FieldPlanarList( fieldData.getFieldComponent(), fieldData.getFieldUnity(), fieldData.getFieldComponent(), freqList, null, fieldData.getOrigin());
		int nbdata;
		if( dataFormat == DATAFORMAT.RI)		nbdata = 3 + freqList.length()*2;
		else  if( dataFormat == DATAFORMAT.MA )	nbdata = 3 + freqList.length()*2;
		else                                    nbdata = 3 + freqList.length();
		Point3D kUnitAxes = getkUnitAxes();
		if ( getCoordinates()==COORDINATES.XYZ_INV)
			kUnitAxes.setY(kUnitAxes.Y()*-1);

		Complex factor[] = getFactor( freqList, fieldData.getProbe(), fieldData.getSetup());

		DataValues fileData = new DataValues( nbdata, this);

		FieldPoint pt;
		if( dataFormat == DATAFORMAT.M)
		{
			while( !fileData.isEmpty())
			{
				pt = decodeLine_M( fileData.getLine(), kUnitAxes, factor);
				if( pt==null)
					throw new Exception( "Invalid data found.\n" );
				else if( pt.getFreqCount() > freqList.length())
					throw new Exception( "Invalid number of data found.\n"+pt.getFreqCount()+" values found for "+freqList.length()+" frequency point.");
				else
					plans.addPt(pt);
			}
		}
		else if( dataFormat == DATAFORMAT.RI)
		{
			while( !fileData.isEmpty())
			{
				pt = decodeLine_RI( fileData.getLine(), kUnitAxes, factor);
				if( pt==null)
					throw new Exception( "Invalid data found.\n" );
				else if( pt.getFreqCount() > freqList.length())
					throw new Exception( "Invalid number of data found.\n"+pt.getFreqCount()+" values found for "+freqList.length()+" frequency point.");
				else
					plans.addPt(pt);
			}
		}
		else if( dataFormat == DATAFORMAT.MA)
		{
			while( !fileData.isEmpty())
			{
				pt = decodeLine_MA( fileData.getLine(), kUnitAxes, factor);
				if( pt==null)
					throw new Exception( "Invalid data found.\n" );
				else if( pt.getFreqCount() > freqList.length())
					throw new Exception( "Invalid number of data found.\n"+pt.getFreqCount()+" values found for "+freqList.length()+" frequency point.");
				else
					plans.addPt(pt);
			}
		}
		else
			throw new Exception("Data format unknown.");
		fieldData.add( plans);
	}


	/**
	 * Unlike the inline path, a bad line does not stop reading: the error is kept, decoding runs
	 * to the end, and the last recorded error is thrown after the finally block has closed the
	 * reader.
	 */
	private void readDatFiles( XmlNfsFileData nfsData, String[] datFilename) throws Exception
	{
		nfsData = fieldData;
		DATAFORMAT dataFormat = getDataFormat();
		OrderListFloat freqList = new OrderListFloat( getFreqList(), 1e-3);
		XmlNfsFileConfig fileConfig = fieldData.getFileConfig();
		int nbdata;
		if( dataFormat == DATAFORMAT.RI)		nbdata = 3 + freqList.length()*2;
		else  if( dataFormat == DATAFORMAT.MA)	nbdata = 3 + freqList.length()*2;
		else                            		nbdata = 3 + freqList.length();
		COORDINATES coordinate = getCoordinates();
		Point3D kUnitAxes = getkUnitAxes();
		if( coordinate==COORDINATES.XYZ_INV)
			kUnitAxes.setY(kUnitAxes.Y()*-1);


		int i; Exception exception = null;
		DatFileReader flux = null;
		double[] line;
		try{
			if(datFilename!=null)
			{
				Complex factor[] = getFactor( freqList, fieldData.getProbe(), fieldData.getSetup());
				FieldPlanarList plans = null;
				for(i=0; i<datFilename.length; i++)
				{
					// The previous reader is closed before the next opens, so only one .dat stream
					// is open at a time.
					if( flux != null)
						flux.close();
					flux = null;
					// The save format was set by getDatFilename; the float reader needs the
					// per-line value count because binary lines carry no separators.
					switch( fileConfig.getFieldInfo().getSaveFormat() )
					{
						case FLOAT:
							fileConfig.getFieldInfo().setSaveFormat( SAVEFORMAT.FLOAT);
							flux = new DatFileReaderFloat(getFile( datFilename[i]), nbdata);
						break;

						default:
							fileConfig.getFieldInfo().setSaveFormat( SAVEFORMAT.ASCII);
							flux = new DatFileReaderString(getFile( datFilename[i]));
					}

					// Without fusion mode each file gets its own planar list; with it, the first
					// list is kept and every file adds its points to it.
					if(  !parameters.isFusionFileMode() || (plans == null) )
						plans = new FieldPlanarList( fieldData.getFieldComponent(), fieldData.getFieldUnity(), fieldData.getFieldComponent(), freqList, null, fieldData.getOrigin());
					if( flux.open())
					{
						FieldPoint pt;
						if( dataFormat == DATAFORMAT.M)
						{
							while( !flux.eof())
							{
								line = flux.getLine();
								pt = decodeLine_M( line, kUnitAxes, factor);
								if( pt==null)
									exception = new Exception( "Invalid number of data found.\n"+(line.length-3)+" data values found for "+freqList.length()+" frequency point.");
								plans.addPt(pt);
							}
						}
						else if( dataFormat == DATAFORMAT.RI)
						{
							while( !flux.eof())
							{
								line = flux.getLine();
								pt = decodeLine_RI( line, kUnitAxes, factor);
								if( pt==null)
									exception = new Exception( "Invalid number of data found.\n"+((line.length-3)/2)+" data values found for "+freqList.length()+" frequency point.");
								plans.addPt(pt);
							}
						}
						else if( dataFormat == DATAFORMAT.MA)
						{
							while( !flux.eof())
							{
								line = flux.getLine();
								pt = decodeLine_MA( line, kUnitAxes, factor);
								if( pt==null)
									exception = new Exception( "Invalid number of data found.\n"+((line.length-3)/2)+" data value found for "+freqList.length()+" frequency point.");
								plans.addPt(pt);
							}
						}
						else
							exception = new Exception("Data format unknown.");
						if(  !parameters.isFusionFileMode() )
							fieldData.add( plans);
					}
					else
						exception = new Exception("File couldn't be open.\n"+fieldData.getFilepath().getPath()+"\\"+datFilename[i]+".\nPlease check file.");
				}
				// In fusion mode the merged list is added only once, after the last file.
				if(  parameters.isFusionFileMode() && (plans != null) )
					fieldData.add( plans);
			}
		}
		finally
		{
			if( flux != null)
				flux.close();
		}
		if(exception !=null)
			throw exception;
	}



	/**
	 * Fills the header from the data, derives the .dat names, then writes one .dat file per planar
	 * list before saving the header. Saved files always use XYZ coordinates and a zero origin.
	 */
	private boolean writeData() throws Exception
	{
		boolean opening = false;
		XmlNfsFileConfig fileConfig = fieldData.getFileConfig();
		DATAFORMAT dataFormat = fileConfig.getFieldInfo().getDataFormat();
		Filepath filepath = fileConfig.getFilepath();
		writeDUT( fieldData.getDut());
		String txt = "Build by NFSEditor by Alex";
		// The contains check keeps repeated saves from appending the build note again.
		if( (file.getNotes()==null) || !file.getNotes().contains(txt))
			file.addNotes("\t\t\t"+txt+".\n\t\t\t");
		setNotes( fileConfig.getFieldInfo().getNotes());
		setCoordinates( COORDINATES.XYZ);
		setDutOrigin( new Point3D());
		setFreqList( fieldData.getFreqVector().toArrayDouble());
		setRepere( fieldData.getReper());
		setDataFormat(dataFormat);

		setFts( fieldData.getSetup(), fieldData.getProbe(), fileConfig.getFieldInfo().isIncludeFtInData(), fieldData.getFieldComponent(), fieldData.getFieldUnity());
		// The unit scales returned here are given to the writer so coordinates are stored in the
		// units the header declares.
		Point3D ptkUnity = setkUnitAxes( fieldData.getSize());

		String datFilenames[];
		// With three lists and file name "scan", the files are scan0.dat, scan1.dat and scan2.dat;
		// a single list gives scan.dat. With zero lists no .dat file is written and only the
		// header is saved.
		if(fieldData.getCount()!=1)
		{
			datFilenames = new String[fieldData.getCount()];
			for(int i=0; i<datFilenames.length; i++)
				datFilenames[i] = filepath.getFilename()+i+".dat";
		}
		else
			datFilenames = new String[]{ filepath.getFilename()+".dat"};
		setDatFilename(datFilenames);

		DatFileWriter outFile;
		switch( fileConfig.getFieldInfo().getSaveFormat())
		{
			case FLOAT:	outFile = new DatFileWriterFloat( dataFormat, ptkUnity); break;
			default:	outFile = new DatFileWriterString( dataFormat, ptkUnity);
		}
		ProgressBox progressBox = new ProgressBox( null, "Saving file", "Please Waiting during progress.");
		try{


			int i=0;
			Iterator<FieldPlanar> iter = fieldData.iterator();
			while( iter.hasNext())
			{
				progressBox.setMsg("Saving file "+(i+1)+"/"+datFilenames.length);

				if( i<datFilenames.length)
				{
					if(outFile.isOpen())
						outFile.close();
					opening = outFile.open(filepath.getPath()+File.separator+datFilenames[i]);
				}

				FieldPlanar component = iter.next();
				// A file that fails to open aborts the save with a message; the finally block
				// still closes everything.
				if( !opening)
				{
					new InfoBox("Error", "Could not be save this file:\n"+datFilenames[i]+"\n"+"Check the filepath.");
					return false;
				}

				// Recomputed per list because each list may have its own frequency vector.
				Complex factor[] = getFactor( component.getFreqVector(), fieldData.getProbe(), fieldData.getSetup());

				progressBox.setBounds(0, component.getCount()-1);
				FieldPoint ptWithFT; int j;
				int nb = 0;
				for( Iterator<FieldPoint> iterPts = component.iterator() ; iterPts.hasNext() ; )
				{
					FieldPoint pt = iterPts.next();
					// Points whose value count differs from the list's frequency count are
					// skipped.
					if( pt.getFreqCount() == component.getFreqCount())
					{
						if( !fileConfig.getFieldInfo().isIncludeFtInData())
						{
							// Dividing by the factor reverses the multiplication applied when
							// reading, so the stored values are the raw ones.
							ptWithFT = pt.cloneWithoutData();
							for(j=0; j< pt.getFreqCount(); j++)
								ptWithFT.addValue( pt.getValue(j).div(factor[j]));
							outFile.write(ptWithFT);
						}
						else
							outFile.write(pt);
					}
					progressBox.setFactor(nb++);
				}
				i++;
			}
			// The writer is closed before the header is saved; the finally block closes it again
			// together with the header and the progress box.
			outFile.close();
			return file.save(filepath);
		}
		finally
		{
			outFile.close();
			file.close();
			progressBox.close();
		}

	}


	/**
	 * Needs exactly 3 + 2n values for n factors; otherwise null. For n = 2, [x, y, z, r0, i0, r1,
	 * i1]: the coordinates are scaled per axis, and value i is the pair at 2i+3 and 2i+4
	 * multiplied by factor[i].
	 */
	private FieldPoint decodeLine_RI( double[] v, Point3D kUnitAxes, Complex[] factor)
	{
		if( (v==null) || (v.length!=3 + factor.length*2) )
			return null;
		FieldPoint pts = new FieldPoint(v[0]*kUnitAxes.X(), v[1]*kUnitAxes.Y(), v[2]*kUnitAxes.Z());
		for( int i=0; i<factor.length; i++)
			pts.addValue( new Complex( v[2*i+3], v[2*i+4]).mult( factor[i]));
		return pts;
	}




	/**
	 * Needs exactly 3 + n values; each value becomes a Complex built with both flags set and is
	 * multiplied by its factor.
	 */
	private FieldPoint decodeLine_M( double[] v, Point3D kUnitAxes, Complex[] factor)
	{
		if( (v==null) || (v.length!=3 + factor.length) )
			return null;
		FieldPoint pts = new FieldPoint(v[0]*kUnitAxes.X(), v[1]*kUnitAxes.Y(), v[2]*kUnitAxes.Z());
		for( int i=0; i<factor.length; i++)
			pts.addValue( new Complex( v[i+3], 0, true, true).mult( factor[i]));
		return pts;
	}



	/**
	 * Same layout as RI, but each pair is built with both Complex flags set.
	 */
	private FieldPoint decodeLine_MA( double[] v, Point3D kUnitAxes, Complex[] factor)
	{
		if( (v==null) || (v.length!=3 + factor.length*2) )
			return null;
		FieldPoint pts = new FieldPoint(v[0]*kUnitAxes.X(), v[1]*kUnitAxes.Y(), v[2]*kUnitAxes.Z());
		for( int i=0; i<factor.length; i++)
			pts.addValue( new Complex( v[2*i+3], v[2*i+4], true, true).mult( factor[i]));
		return pts;
	}





	/**
	 * Interpolates the setup and probe curves onto the frequency list, multiplies them and inverts
	 * the result, so factor[i] = 1 / (amplifier x probe) at frequency i. With amplifier 2 and
	 * probe 5 the factor is 0.1, and a reading of 3 becomes 0.3.
	 */
	private Complex[] getFactor( OrderListFloat freqList, NfsProbe probe, Setup setup)
	{
		XYCurveComplex cAmplifier = (XYCurveComplex) InterpolationUtility.interpol( setup.getTranferFunction(), freqList);
		XYCurveComplex cProbe = (XYCurveComplex) InterpolationUtility.interpol( probe.getTranferFunction(), freqList);
		Complex factor[] = cAmplifier.mult( cProbe).getInv().getYVector();
		return factor;
	}




	/**
	 * A missing unit, or one not ending in "hz" (any case), gives 1. Otherwise the prefix before
	 * the last two characters goes to Metrics.getCoef, so "MHz" passes "M".
	 */
	private double getFrequencyCoef( String keyword)
	{
		String unit = file.getText(keyword);
		if( (unit==null) || !unit.toLowerCase().endsWith("hz"))
			return 1;
		return Metrics.getCoef(unit.substring(0, unit.length()-2));
	}



	/**
	 * Splits on single spaces. An unparsable number gives 0, and a second token multiplies the
	 * value by its Metrics coefficient times 1e3. Null input throws, which geDutOrigin absorbs.
	 */
	private double str2double_withUnit(String txt)
	{
		String p[] = txt.split(" ");
		double v = 0;
		if( p.length>0 )
		{
			try{ v = Double.valueOf(p[0]); } catch(Exception e){}
		}
		if( p.length>1 )
			v *= Metrics.getCoef( p[1]) * 1e3;
		return v;
	}



	/**
	 * Turns tabs, CRs and newlines into spaces, decimal commas into dots, and collapses repeated
	 * spaces. "1,5\t2" with coef 10 gives [15, 20]. Unparsable tokens become 0, and a missing
	 * entry gives null.
	 */
	private double[] getList(String keyword, double coef)
	{
    	String txt = file.getText(keyword);
    	if(txt==null)
    		return null;

		txt = txt.trim();
		txt = txt.replaceAll("\t"," ");
		txt = txt.replaceAll("\r"," ");
		txt = txt.replaceAll("\n"," ");
		txt = txt.replaceAll(",",".");
		while( txt.contains("  "))
			txt = txt.replaceAll("  "," ");
		String vect[] = txt.split(" ");
		double data[] = new double[vect.length];
		for( int i=0; i<vect.length; i++)
		{
			try{ data[i] = coef*Double.valueOf(vect[i]); } catch(Exception e){ data[i] = 0;	}
		}
		return data;
	}


	/**
	 * With fewer than two frequencies or values, returns a flat 1+0j curve at 0 and 1e12. RI and
	 * MA need two values per frequency, M one; a mismatch throws.
	 */
	private XYCurveComplex getFt( String name, double[] freq, double[] ft, DATAFORMAT format) throws Exception
	{
    	XYCurveComplex cFt = new XYCurveComplex(name);
		if( (freq==null) || (freq.length<2) || (ft==null) || (ft.length<2))
		{
	    	Complex c = new Complex( 1.0F, 0.0F);
			cFt.addItem( 0, c);
			cFt.addItem( 1e12, c);
			return cFt;
		}
		switch( format)
		{
			case RI:
				if( freq.length*2 != ft.length)
					throw new Exception("Incompatible format of both vectors frequencies and data for "+name+". Please check your file.");
				for( int i=0; i<freq.length; i++)
					cFt.addItem( freq[i], new Complex( ft[2*i], ft[2*i+1]));
			break;

			case MA:
				if( freq.length*2 != ft.length)
					throw new Exception("Incompatible format of both vectors frequencies and data for "+name+". Please check your file.");
				for( int i=0; i<freq.length; i++)
					cFt.addItem( freq[i], new Complex( ft[2*i], ft[2*i+1], true, true));
			break;

			default:
				if( freq.length != ft.length)
					throw new Exception("Incompatible format of both vectors frequencies and data for "+name+". Please check your file.");
				for( int i=0; i<freq.length; i++)
					cFt.addItem( freq[i], new Complex( ft[i], 0, true, true));
		}

		// Entries with zero absolute value are replaced by 1 and one warning is logged, so the
		// later inversion in getFactor never divides by zero.
		boolean error = false;
		for(int i=0; i<freq.length; i++)
		{
			if( cFt.get(i).getY().getAbs() == 0)
			{
				error = true;
				cFt.get(i).setY(new Complex(1.0F, 0.0F));
			}
		}
		if( error )
			addLog(false, "One or more data are equal zero in "+name+"."+"All zero values are replaced to 1.");
		return cFt;
	}





	/**
	 * Copies the header's metadata into the info and marks the transfer function as kept in the
	 * data.
	 */
	public void initInformation(XmlNfsFileInfo fieldInfo) {
		fieldInfo.setCopyright( 		file.getCopyright() );
		fieldInfo.setDisclaimer( 		file.getDisclaimer() );
		fieldInfo.setRevision( 			file.getNfsVersion() );
		fieldInfo.setSource( 			file.getSource() );
		fieldInfo.setDate( 				file.getDate() );
		fieldInfo.setIncludeFtInData(	true);
	}




	/**
	 * Runs the point reading off the caller's thread; checkIfDataLoaded joins it straight away and
	 * then reads isDataLoaded.
	 */
	private class openThread extends Thread
	{
		private XmlNfsFileData data;
		private boolean isDataLoaded = false;

		public openThread( XmlNfsFileData data ) {
			this.data = data;
			setName("OpenXmlNfsFile Thread");
		}


		@Override
		public void run()
		{
			try {
				// A missing or empty file list means the points are inline in the header.
				String[] datFilename = getDatFilename();
				if( datFilename==null || datFilename.length<1 )
					readDataInXml( data);
				else
					readDatFiles( data, datFilename);
				isDataLoaded=true;
			}
			catch (Exception e)
			{
				// Exceptions stop here: the message is printed, and the flag stays false for
				// checkIfDataLoaded to report.
				System.out.println("\nXmlNfsFormat: Error during file reading :" + e.getMessage() );
				isDataLoaded=false;
			}
		}


		public boolean isDataLoaded()
		{ return isDataLoaded; }
	}




	/**
	 * The copy starts from the constructor's default header with no nfsFile, and is flagged as
	 * loaded so checkIfDataLoaded never reads through it.
	 */
	@Override
	public FieldFileFormat<XmlNfsFileData> clone()
	{
		XmlNfsFormat o = new XmlNfsFormat( getFilepath(), null, parameters.clone());
		o.isDataLoaded = true;
		return o;
	}

}
