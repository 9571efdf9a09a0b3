/*
 * Reads an ICEM XML description into IcemFileData. openFile first reads the header keys Unit,
 * Coordinate_system and Radius into fields, then builds straight wire segments from the Pdn;Wire
 * elements. Last, it hands the data to the external current reader named by the File element. The
 * header fields are shared state, so the unit coefficient must be set before any length is read.
 */
package weltaRel.format.icem;

import com.emc.dipole.Wire;
import com.file.format.XML.XmlFile;
import com.file.manager.Filepath;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.vector.VectorUtility;
import com.britera.Metrics;
import com.britera.mystring.MyStringUtilities;

import weltaRel.format.FieldFileFormat;
import weltaRel.format.icem.io.IcEmc_File;
import weltaRel.format.icem.userData.IcemData;
import weltaRel.format.icem.userData.WireCurrent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.jdom.Element;

public class IcemFileFormat extends FieldFileFormat<IcemFileData>
{
	/******************************************************************************/

	public static IcemFileData openFile(Filepath filepath) throws Exception
	{
		// Each call builds a new format, so header values read from one file never carry over to
		// another.
		return new IcemFileFormat(filepath).openFile();
	}

	public IcemFileFormat(Filepath filepath)
	{
		super(500, filepath);
		coordinateSystem = COORDINATE_SYSTEM.CARTESIAN;
		file = new XmlFile("ICEM", "icem");
	}

	/**
	 * to open a file, relative to the directory of the current filepath
	 * 
	 * @param fileNamePath
	 *            the filepath of the file you want to open
	 */
	@Override
	public InputStream getFile(String fileNamePath) throws Exception
	{
		// A name that does not already start with the current path is treated as relative and
		// joined to it with the platform separator. Otherwise it is used as given.
		String path = getFilepath().getPath();
		if (!fileNamePath.startsWith(path))
			path = path + File.separator;
		else
			path = "";
		try
		{
			return new FileInputStream(new File(path + fileNamePath));
		} catch (FileNotFoundException e)
		{
			// The lower-level error is wrapped into a plain Exception whose message carries the
			// requested name.
			throw new Exception("File couldn't be read:\n\t" + fileNamePath + "\n" + e.toString());
		}
	}

	private XmlFile file;

	/******************************************************************************/

	public enum COORDINATE_SYSTEM
	{
		POLAR
		{
			@Override
			public String toString()
			{
				return "Polar";
			}
		},
		CARTESIAN
		{
			@Override
			public String toString()
			{
				return "Cartesian";
			}
		},
	}

	/**
	 * Cartesian until openFile replaces it with the header value.
	 */
	private COORDINATE_SYSTEM coordinateSystem;

	public enum EXTERNAL_FILE_FORMAT
	{ IC_EMC
	{
		@Override
		public String toString()
		{
			return "IC-EMC";
		}
	};
	/**
	 * Joins every constant's text with a leading "; ", giving "; IC-EMC". IC_EMC overrides
	 * toString, so this applies only to constants without their own body.
	 */
	@Override
	public String toString()
	{
		String s = "";
		for (EXTERNAL_FILE_FORMAT f : EXTERNAL_FILE_FORMAT.values())
			s += "; " + f.toString();
		return s;
	}
	}

	/**
	 * Multiplies every length read from the file: the header radius, each wire radius and each
	 * point. It stays 1 until the header is read.
	 */
	private double unityCoef = 1;
	private IcemFileData fileData;
	/**
	 * Fallback wire radius, used when neither the header nor a wire gives one.
	 */
	private double radius = 5e-05;

	@Override
	protected IcemFileData openFile() throws Exception
	{
		initLogger();
		IcemFileData fileData = null;
		if (open())
		{
			// getRadius scales by unityCoef, so the unit must be read before the radius.
			unityCoef = getUnityCoef();
			coordinateSystem = getCoordonateSystem();
			radius = getRadius();
			IcemFileConfig fileConfig = new IcemFileConfig(getFilepath(), this);
			fileData = new IcemFileData(fileConfig);
			readWires(fileData.getUserData());
			readWireCurrent(fileData);
		}
		// Stays null when open() reports failure.
		return fileData;
	}

	@Override
	public boolean saveFile(IcemFileData data) throws Exception
	{
		return false;
	}

	@Override
	public boolean checkIfDataLoaded(IcemFileData data)
	{
		return true;
	}

	@Override
	protected boolean internalOpen() throws Exception
	{
		// The stream is closed as soon as file.open returns, so XmlFile must finish reading it
		// within that call.
		try (InputStream in = getFile(getFilepath().toString())) {
			return file.open(in);
		}
	}

	@Override
	protected void internalclose()
	{
		file.close();
	}

	@Override
	public FieldFileFormat<IcemFileData> clone()
	{
		// Header values are copied, but the clone shares the same XmlFile and fileData objects as
		// this format.
		IcemFileFormat o = new IcemFileFormat(getFilepath());
		o.coordinateSystem = coordinateSystem;
		o.unityCoef = unityCoef;
		o.fileData = fileData;
		o.radius = radius;
		o.file = file;
		return o;
	}

	private COORDINATE_SYSTEM getCoordonateSystem() throws Exception
	{
		String param = file.getText("Header;Coordinate_system");
		// Matches by suffix and case, so "Cartesian" or "Polar" are accepted. Any other value
		// throws and aborts openFile.
		for (COORDINATE_SYSTEM c : COORDINATE_SYSTEM.values())
			if (param.endsWith(c.toString()))
				return c;
		throw new Exception("Unkown value of the folowing keyword:\n" + "<Header><Coordinate_system>");
	}

	private double getUnityCoef()
	{
		String param = file.getText("Header;Unit");
		// Only a unit ending in "m" is read: "mm" drops its last character, and the prefix "m"
		// goes to Metrics.getCoef. A missing or other unit passes "".
		if (param == null)
			param = "";
		else if (!param.endsWith("m"))
			param = "";
		else
			param = param.substring(0, param.length() - 1);
		return Metrics.getCoef(param);
	}

	private double getRadius()
	{
		String param = file.getText("Header;Radius");
		if (param != null)
			return unityCoef * MyStringUtilities.toDouble(param);
		else
			return radius;
	}

	@SuppressWarnings("unused")
	private double[] getFrequencyList()
	{
		return getList("Pdn;Frequency;List", getFrequencyCoef("Pdn;Frequency;Unit"));
	}

	@SuppressWarnings("unused")
	private void setFreqList(double freqList[])
	{
		if (freqList[freqList.length - 1] > 1e9)
		{
			file.setText("Pdn;Frequency;Unit", "GHz");
			file.setText("Pdn;Frequency;List", VectorUtility.toString(VectorUtility.mult(freqList, 1E-9), ' '));
		} else if (freqList[freqList.length - 1] > 1e6)
		{
			file.setText("Pdn;Frequency;Unit", "MHz");
			file.setText("Pdn;Frequency;List", VectorUtility.toString(VectorUtility.mult(freqList, 1E-6), ' '));
		} else if (freqList[freqList.length - 1] > 1e3)
		{
			file.setText("Pdn;Frequency;Unit", "KHz");
			file.setText("Pdn;Frequency;List", VectorUtility.toString(VectorUtility.mult(freqList, 1E-3), ' '));
		} else
		{
			file.setText("Pdn;Frequency;Unit", "Hz");
			file.setText("Pdn;Frequency;List", VectorUtility.toString(freqList, ' '));
		}
	}

	private double getFrequencyCoef(String keyword)
	{
		String unit = file.getText(keyword);
		// "MHz" passes the prefix "M" to Metrics.getCoef. A missing unit, or one not ending in
		// "hz" in any case, gives a coefficient of 1.
		if (unit != null && unit.toLowerCase().endsWith("hz"))
			return Metrics.getCoef(unit.substring(0, unit.length() - 2));
		else
			return 1;
	}

	private double[] getList(String keyword, double coef)
	{
		String txt = file.getText(keyword);
		if (txt == null)
			return null;
		// Tabs and line breaks become spaces, commas become decimal points, and runs of spaces
		// collapse. For example, "1,5\t2" becomes "1.5 2", which gives {1.5*coef, 2*coef}.
		txt = txt.trim();
		txt = txt.replaceAll("\t", " ");
		txt = txt.replaceAll("\r", " ");
		txt = txt.replaceAll("\n", " ");
		txt = txt.replaceAll(",", ".");
		while (txt.contains("  "))
			txt = txt.replaceAll("  ", " ");
		String[] vect = txt.split(" ");
		double[] data = new double[vect.length];
		for (int i = 0; i < vect.length; i++)
		{
			try
			{
				data[i] = coef * MyStringUtilities.toDouble(vect[i]);
			} catch (Exception e)
			{
				// A token that cannot be parsed yields 0 instead of failing the whole list.
				data[i] = 0;
			}
		}
		return data;
	}

	private void readWires(IcemData data)
	{
		String name, param;
		double rad;
		Wire.TYPE type;

		// Wire data
		ArrayList<Element> elts = file.findElts("Pdn;Wire");
		// Without any Pdn;Wire element, no wire is added.
		if (elts != null)
		{
			for (Iterator<Element> it = elts.iterator(); it.hasNext();)
			{
				Element elt = it.next();
				name = elt.getAttributeValue("Name");
				if (name == null || name.length() < 1)
					name = "" + data.getWireCount();
				param = elt.getAttributeValue("Type");
				// A Type attribute containing "magnetic" in any case gives MAGNETIC. A missing or
				// other Type gives ELECTRIC.
				if (param != null && param.toLowerCase().contains("magnetic"))
					type = Wire.TYPE.MAGNETIC;
				else
					type = Wire.TYPE.ELECTRIC;
				param = elt.getChildText("Radius");
				// A wire's own Radius is scaled by the unit coefficient. Without one, the header
				// or default radius applies.
				if (param != null)
					rad = unityCoef * MyStringUtilities.toDouble(param);
				else
					rad = radius;
				param = elt.getChildText("Pts");

				// Create wire
				// TODO Coordinate_system conversion is to do
				if (param != null)
				{
					// Points are one per line, with their coordinates separated by spaces.
					String[] strPts = param.trim().split("\n");
					if (strPts.length > 1)
					{
						Point3D[] pts = new Point3D[strPts.length];
						for (int i = 0; i < pts.length; i++)
							try
						{
								// A point that fails to parse stays null and is logged, and both
								// segments touching it are skipped. With points 0, 1, bad 2 and 3,
								// only segment 0-1 is added.
								pts[i] = new Point3D(strPts[i], ' ').mult(unityCoef);
						} catch (Exception e)
						{
							addLog(false, "Error : check Wire(" + name + ").pt(" + i + ")");
						}
						// Each pair of consecutive points becomes its own WireCurrent sharing the
						// wire's name, radius and type, so n points give at most n-1 segments.
						for (int i = 1; i < pts.length; i++)
							if (pts[i - 1] != null && pts[i] != null)
								data.addWire(new WireCurrent(name, pts[i - 1], pts[i], rad, type));
					} else
						addLog(false, "Error : Min 2 points is necessary for Wire(" + name + ")");
				}
			}
		}
	}

	private void readWireCurrent(IcemFileData data)
	{
		EXTERNAL_FILE_FORMAT format = null;
		try
		{
			Element elt = file.findElt("File");
			String attribute = elt.getAttributeValue("Type");
			// Matches the File element's Type attribute by suffix against "IC-EMC"; if several
			// constants matched, the last would win.
			for (EXTERNAL_FILE_FORMAT f : EXTERNAL_FILE_FORMAT.values())
				if (attribute.endsWith(f.toString()))
					format = f;
			// TODO : when implementing data reading, replace specific exception
			switch (format)
			{
			case IC_EMC:
				// The data file name is the element's text, resolved against the ICEM file's path.
				IcEmc_File.read(data, new Filepath(data.getFilepath().getPath(), elt.getText()));
				break;
			default:
				throw new Exception("No data file available found.");
			}
		} catch (IllegalArgumentException e)
		{
			addLog(false, "Error : " + e.getMessage());
		} catch (Exception e)
		{
			addLog(true, "Error : " + e.getMessage());
		}
	}
}
