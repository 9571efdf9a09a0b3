package com.cydalio.com.gpib;

import com.file.format.inifile.IniFile;
import com.cydalio.com.ComParameters;
import com.cydalio.com.gpib.ui.GPIBParametersPanel;
import com.britera.mystring.MyStringUtilities;

import dao.GpibLowLevel;

/** Stocke les paramètres de la carte GPIB
 */
public class GPIBParameters extends ComParameters {
	/** Adresse du périphérique */
	private int address;
	/** Specify if old GPIB version is in use */
	private boolean oldGPIBVersion;
	/** Specify if byte mode is in use */
	private boolean byteMode;
	/** Specify ASCII delimiter */
	private char dataSeparator;
	/** Select the desired operation mode */
	private GpibLowLevel.OPMODE mode;
	
/**
 * Construit les paramètres de la carte GPIB
 * @param name Name for the GPIB device.
 * @param address GPIB address.
 * @param oldGPIBVersion True for old GPIB version.
 * @param byteMode Use byteMode instead of sring mode.
 * @param dataSeparator Specify ASCII delimiter.
 * @param mode Give arg MODE_ESB / MODE_SRQ.
 */
public GPIBParameters(String name, int address, char dataSeparator, boolean oldGPIBVersion ,boolean byteMode, GpibLowLevel.OPMODE mode) {
	super(name);
	this.address = address;
	this.dataSeparator = dataSeparator;
	this.oldGPIBVersion = oldGPIBVersion;
	this.byteMode = byteMode;
	this.mode = mode;
}
/**
 * Construct GPIB Parameters.
 * @param name Name for the GPIB device.
 * @param address GPIB address.
 * @param dataSeparator Specify ASCII delimiter.
 * @param oldGPIBVersion True for old GPIB version.
 * @param byteMode Use byteMode instead of sring mode.
 */
public GPIBParameters(String name, int address, char dataSeparator, boolean oldGPIBVersion ,boolean byteMode) {
	// When not given, the operation mode is MODE_ESB, and byte mode and the old board are off.
	this(name, address, dataSeparator, oldGPIBVersion, byteMode, GpibLowLevel.OPMODE.MODE_ESB);
}
/**
 * Construct GPIB Parameters.
 * @param name Name for the GPIB device.
 * @param address GPIB address.
 * @param dataSeparator Specify ASCII delimiter.
 * @param mode Give arg MODE_ESB / MODE_SRQ.
 */
public GPIBParameters(String name, int address, char dataSeparator, GpibLowLevel.OPMODE mode) {
	this(name, address, dataSeparator, false, false, mode);
}
/**
 * Construit les paramètres de la carte GPIB
 * @param name Name for the GPIB device.
 * @param address GPIB address.
 * @param dataSeparator Specify ASCII delimiter.
 * @param oldGPIBVersion True for old GPIB version.
 */
public GPIBParameters(String name, int address, char dataSeparator, boolean oldGPIBVersion) {
	this(name, address, dataSeparator, oldGPIBVersion, false, GpibLowLevel.OPMODE.MODE_ESB);
}
/**
 * Construit les paramètres de la carte GPIB
 * @param name Nom du périphérique
 * @param address Adresse GPIB du périphérique
 * @param dataSeparator Spécifie le type de séparateur ASCII
 */
public GPIBParameters(String name, int address, char dataSeparator) {
	this(name, address, dataSeparator, GpibLowLevel.OPMODE.MODE_ESB);
}
/**
 * Construit les paramètres de la carte GPIB, sans définir le séparateur de données ASCII
 * @param name Nom du périphérique
 * @param address Adresse GPIB du périphérique
 */
public GPIBParameters(String name, int address) {
	// A space separator means the ASCII data is split on spaces only.
	this(name, address, ' ', false, false);
}
/**
 * Définit l'adresse GPIB du périphérique
 * @param address L'adresse GPIB du périphérique
 */
public void setAddress(int address) {
	this.address = address;
}
/**
 * Retourne l'adresse GPIB du périphérique
 * @return L'adresse GPIB du périphérique
 */
public int getAddress() {
	return address;
}
/**
 * Retourne si l'ancienne version de la carte est utilisée
 * @return true if older board is in use.
 */
public boolean isOldGPIBVersion() {
	return oldGPIBVersion;
}
/**
 * Définit l'ancienne version de la carte est utilisée
 * @param state True to select older board.
 */
public void setOldGPIBVersion (Boolean state) {
	// The parameter is a boxed Boolean, so passing null throws NullPointerException on unboxing.
	// The same holds for setByteMode.
	this.oldGPIBVersion = state;
}
/**
 * Retourne si le mode octet est utilisé
 * @return true if byteMode is in use.
 */
public boolean isByteMode() {
	return byteMode;
}
/**
 * Définit si le mode octet est utilisé
 * @param state True to select byte Mode.
 */
public void setByteMode (Boolean state) {
	this.byteMode = state;
}
/**
 * Définit le séparateur de données ASCII
 * @param dataSeparator Spécifie le type de séparateur ASCII
 */
public void setDataSeparator(char dataSeparator) {
	this.dataSeparator = dataSeparator;
}
/**
 * Retourne le type de séparateur de données ASCII
 * @return le type de séparateur de données ASCII
 */
public char getDataSeparator() {
	return dataSeparator;
}
/**
 * Retourne le mode de traitement des données utilisée
 * @return l'enumeration
 */
public GpibLowLevel.OPMODE getMode() {
	return mode;
}
/**
 * @see ComParameters.clone()
 * {@inheritDoc }
 */
@Override
public GPIBParameters clone() {
	// All six fields are copied, so changing the clone's address or separator leaves this object
	// unchanged.
	return new GPIBParameters(getName(), address, dataSeparator, oldGPIBVersion, byteMode, mode);
}
/**
 * @see ComParameters.getPanel()
 * {@inheritDoc }
 */
@Override
public GPIBParametersPanel getPanel() {
	return new GPIBParametersPanel(this);
}
/**
 * @see ComParameters.saveParameters()
 * {@inheritDoc }
 */
@Override
public void saveParameters(IniFile file) {
	// Only the address is stored, under section "GPIB Interface" with the device name as key.
	// Separator, byte mode, board version and mode are not saved.
	file.set("GPIB Interface", getName(), String.valueOf(getAddress()));
}
/**
 * @see ComParameters.loadParameters()
 * {@inheritDoc }
 */@Override
public void loadParameters(IniFile file) {
String address = file.get("GPIB Interface", getName());
	// A missing key keeps the current address. Only the address is restored, and the value read
	// from the file is not range-checked here.
	if (address != null) {
		setAddress(MyStringUtilities.toInt(address));
	}
}
/**
 * @see ComParameters.toString()
 * {@inheritDoc }
 */
@Override
public String toString(){
// For example a device named "Scope" at address 5 prints "Scope (5)".
return getName() + " (" + this.address + ")";
}
}
