package weltaRel.format.xmlNfsFile.config;

import weltaRel.io.config.FileFieldSaveConfig;

/**
 * Save options for an XML near-field file, stored as int codes rather than enums.
 */
public class XmlNfsFileSaveConfig extends FileFieldSaveConfig
{
	/**
	 * Perf Factor Unit possibility
	 */
	private final static String PERFFACTORUNIT[] = {"ohm.m", "s/m", "ohm/m", "s.m", "a/m2", "m2/a", "v/m2", "m2/v", "v.m", "/v.m", "a.m", "/a.m", "m2", "/m2", "m", "/m"};
	
	/**
	 * Field Component possibilty
	 */
	private final static String FIELDCOMPONENT[] = {"e","ex","ey","ez","exy","er","eh","ea","eb","h","hx","hy","hz","hxy","hr","hh","ha","hb"};
	
	/**
	 * Data Format = Magnitude
	 */
	public static final int DATAFORMAT_M = 0;
	/**
	 * Data Format = Real and Imaginary part
	 */
	public static final int DATAFORMAT_RI = 1;
	/**
	 * Data Format = Magnitude and Phase
	 */
	public static final int DATAFORMAT_MA = 2;
	/**
	 * Coordinates format = X, Y, Z
	 */
	public static final int COORDINATES_XYZ = 0;
	/**
	 * Coordinates format = X, Y ,-Z
	 */
	public static final int COORDINATES_XYZ_INV = 1;
	/**
	 * Saving Format = Ascii
	 */
	public static final int SAVEFORMAT_ASCII = 0;
	/**
	 * Saving Format = Double
	 */
	public static final int SAVEFORMAT_DOUBLE = 1;
	/**
	 * Saving Format = Float
	 */
	public static final int SAVEFORMAT_FLOAT = 2;

	/**
	 * Data Unit
	 */
	private String dataUnit;
	/**
	 * Data Format
	 */
	private int dataFormat;
	
	/**
	 * Include freq value
	 */
	private boolean includeFtInData = true;
	/**
	 * SaveFormat
	 */
	private int saveFormat;
}
