package com.cydalio.com.gpib;

import com.valvaNex.InfoBox;
import com.cydalio.com.ComPort;
import com.zenveza.vector.VectorUtility;

import dao.GpibLowLevel;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** La classe GPIB permet la communication via le bus GPIB
 *
 *  @see ComPort
 */
public class GPIB extends ComPort<GPIBParameters> {
	/** Gère l'instance de la carte GPIB */
	protected GpibLowLevel device;
	/** Contient les informations du périphérique */
	protected String infoDevice = "";

/**
 * Construit la communication sur l'interface GPIB
 *
 * @param useOldGPIBBoard
 *            true if the GPIB board is in old version
 * @param address
 *            l'adresse GPIB du périphérique
 * @param name
 *            le nom du périphérique
 * @param useByteMode
 *            true if operations are in byte mode
 * @param separator
 *            specify the data delimiter character (like ';' or ',' .., use a space for default usage)
 * @throws IllegalArgumentException
 *
 */
	public GPIB(boolean useOldGPIBBoard, int address, String name, boolean useByteMode, char separator) {
		this(new GPIBParameters(name, address, separator, useOldGPIBBoard, useByteMode));
	}
/**
 * Construit la communication sur l'interface GPIB
 *
 * @param useOldGPIBBoard
 *            true if the GPIB board is in old version
 * @param address
 *            l'adresse GPIB du périphérique
 * @param name
 *            le nom du périphérique
 * @param useByteMode
 *            true if operations are in byte mode
 * @param separator
 *            specify the data delimiter character (like ';' or ',' .., use a space for default usage)
 * @param mode
 *            Select the desired opretion mode (default is MODE_ESB).
 * @throws IllegalArgumentException
 *
 */
public GPIB(boolean useOldGPIBBoard, int address, String name, boolean useByteMode, char separator, GpibLowLevel.OPMODE mode) {
	this(new GPIBParameters(name, address, separator, useOldGPIBBoard, useByteMode, mode));
}

public GPIB(boolean useOldGPIBBoard, int address, String name) {
	this(useOldGPIBBoard, address, name, false, ' ');
}
public GPIB(boolean useOldGPIBBoard, int address, String name, char separator) {
	this(useOldGPIBBoard, address, name, false, separator);
}
public GPIB(int address, String name, boolean useByteMode){
	this(false, address, name, useByteMode, ' ');
}
public GPIB(int address, String name){
	this(address, name, false);
}

public GPIB(GPIBParameters ParametersGPIB){
	super(PROTOCOL.GPIB,ParametersGPIB);
	testAdresseGPIB(ParametersGPIB.getAddress());
}

public String getDeviceInfo() {
	return infoDevice;
}

/** 
 * Set the operation mode  
 * @param mode
 * 	Choose the operation mode: MODE_SRQ or MODE_ESB.
 * */
public void setOpMode(GpibLowLevel.OPMODE mode) {
	device.setOpMode(mode);
}

@Override
public void connect() throws IOException{
	// Connection is decided in this order: simulation mode only logs and stays connected without
	// creating a device. Logger mode logs too, but the flag is then overwritten by the real
	// connection result.
	isConnected=false;
	GPIBParameters Param=getParameters();
	if (isModeSimu() || isModeLogger())	{
		System.out.println("Log: Connection "+ Param.getName()+ "(@" + Param.getAddress()+")");
		isConnected = true;
	}
	if (!isModeSimu()) {
		device = new GpibLowLevel(Param.getAddress(), Param.isByteMode(), Param.isOldGPIBVersion());
		device.setOpMode(Param.getMode());
		infoDevice = device.getIdn(Param.getName());
		// The device counts as connected only when getIdn returns a non-empty string. Its answer
		// is kept and returned by getDeviceInfo.
		isConnected = infoDevice != null && infoDevice.length()>0;
		isConnected();
	}
}

@Override
public void disconnect() {
	if (device != null) {
		device.disconnect();
		// Dropping the reference makes the next connect build a new GpibLowLevel.
		device=null;
	}
	super.disconnect();
}


public int getAddress() {
	return getParameters().getAddress();
}

@Override
public InputStream getInputStream() {
	return null;
}
@Override
protected OutputStream getOutputStream() {
	return null;
}

public void setDelayTimeOut(int para){
	// In simulation and logger modes the timeout is only logged. The device keeps its own timeout
	// even when it exists.
	if (!isModeSimu() && !isModeLogger())	{
		device.setTimeOut(para);
	}
	else System.out.println("Log: Set TimeOut (@" + getAddress()+")");
}

@Override
public byte[] readByte(int buffer_size){
	if (isConnected()){
		if (isModeSimu() || isModeLogger())	{
			System.out.println("Log: Read(" + buffer_size + ") (@" + getAddress()+")");
		}
		if (!isModeSimu()) {
			try{
			return device.readByte(buffer_size);
			}catch (Exception e){};
		}
	}
	// Not connected, simulation mode and a failed read all give an empty array here.
	return new byte[0];
}

@Override
public String read(){
String strRead = null;
	if (isConnected()){
		if (isModeSimu() || isModeLogger()) System.out.println("Log: Read (@" + getAddress()+")");
		if (!isModeSimu()) {
			try {
				strRead = device.read();
			} catch (Exception exception) {}
		} else {
			// In simulation mode a read always answers "0". It answers null when not connected or
			// when the device read throws.
			strRead = "0";
		}
	}
	return strRead;
}

@Override
public String read(int buffer_size){
String strRead = null;
	if (isConnected()){
	if (isModeSimu() || isModeLogger()) {
		System.out.println("Log: Read(" + buffer_size + ") (@"+ getAddress()+ ")");
	}
	if (!isModeSimu()) {
		try {
			strRead = device.read(buffer_size);
		} catch (Exception exception) {}
	} else {
		strRead = "0";
	}
}
return strRead;
}

/** 
 * Lit les données selon le format demandé.
 * @param dataFormat le format des données à lire
 * @param nbPoint le nombre de points attendus
 * @return les données lues
 * @throws Exception
 */
public double[] readData(DataFormat dataFormat, int nbPoint) throws Exception {
// BINARY ignores nbPoint and takes whatever readBytes returns. The other formats pass nbPoint on.
double[] datas = null;
	switch (dataFormat){
	case ASCII:
		datas = readASCIIdata(nbPoint);
		break;
	case BINARY:
		datas = readBinary();
		break;
	case Float32Bits:
		datas = read32Bits(nbPoint);
		break;
	case Float64Bits:
		datas = read64Bits(nbPoint);
		break;
	default:
		throw new IllegalArgumentException();
	}
	
	return datas;
}

/**
 * Each byte becomes one double with Java's signed conversion, so 0x7F gives 127.0 and 0xFF gives
 * -1.0.
 */
@Override
public double[] readBinary() {
byte[] bDatas = readBytes();
double[] datas = new double[bDatas.length];
	for (int i = 0; i < bDatas.length;i++){
		datas[i] = bDatas[i];
	}
	return datas;
}

public byte[] readBytes() {
	if (isConnected()) {
		if (isModeSimu() || isModeLogger()) {
			System.out.println("Log: Read Bytes\t(@"+ getAddress()+ ")");
		}
		if (!isModeSimu()) {
			try {
				return portReadBytes();
			} catch (Exception e) {
				System.out.println("GPIB error: (readBytes) " + e.getMessage());
			}
		}
	}
	// Not connected, simulation mode and a failed read all give a single zero byte, which
	// readBinary turns into {0.0}.
	return new byte[1];
}

public byte[] portReadBytes() throws Exception{
	return internalReadBytes();
}

public double[] portRead32Bits(int nbPoint) throws Exception{
	return internalRead32Bits(nbPoint);
}

public double[] portRead64Bits(int nbPoint) throws Exception{
	return internalRead64Bits(nbPoint);
}

public double[] portReadAscii(int nbPoint) throws Exception{
	return internalReadAscii(nbPoint);
}

public byte[] internalReadBytes() throws Exception{
	return device.readBinary();
}

public double[] internalRead32Bits (int nbPoint) throws Exception{
	return device.read32Bits(nbPoint);
}

public double[] internalRead64Bits (int nbPoint) throws Exception{
	return device.read64Bits(nbPoint);
}

public double[] internalReadAscii(int nbPoint) throws Exception{
// The read buffer allows 50 characters per point, so 100 points ask for 5000 characters.
String strData = read(50*nbPoint);
	if (strData != null) {
		// Runs of spaces are squeezed to one, then the separator is turned into a space and
		// squeezed again. With ',' the text " 1.0,  2.0,3.0 " becomes "1.0 2.0 3.0" after trim,
		// which is three values.
		while(strData.contains("  ")){
			strData = strData.replaceAll("  ", " ");
		}
		if (getParameters().getDataSeparator() != ' ') {
			strData = strData.replaceAll(getParameters().getDataSeparator() + "", " ");
			while(strData.contains("  ")){
				strData = strData.replaceAll("  ", " ");
			}
		}
		strData = strData.trim();
		return VectorUtility.getVector(strData, " ");
	} else {
		// With no data an error box is shown and null is returned rather than an exception thrown.
		new InfoBox("Error", "No data received. Please check your configuration.");
	}
return null;
}

/** 
 * Réalise une lecture de donnée en 32 bits.
 * @return
 * Retourne un vecteur contenant les données
 * @throws Exception
 * Lance une erreur si une's problème est rencontrée.
 * */
public double[] read32Bits (int nbPoint) throws Exception {
	// The default {0} is returned when not connected or in simulation mode. The log line comes
	// after the read so it reports the real length.
	double[] data = {0};
	if (isConnected()) {
		if (!isModeSimu()) {
			data = portRead32Bits(nbPoint);
		}
		if (isModeSimu() || isModeLogger()) {
			System.out.println("Log: Read_32Bits(" + data.length + ") (@"+ getAddress() + ")");
		}
	}
return data;
}

/** 
 * Réalise une lecture de donnée en 64 bits.
 * @return
 * Retourne un vecteur contenant les données
 * @throws Exception
 * Lance une erreur si une's problème est rencontrée.
 * */
public double[] read64Bits (int nbPoint) throws Exception {
	double[] data = {0};
	if (isConnected()) {
		if (!isModeSimu()){
			data = portRead64Bits(nbPoint);
		}
		if (isModeSimu() || isModeLogger()) {
			System.out.println("Log: Read_64Bits(" + data.length+ ") (@"+ getAddress()+ ")");
		}
	}
return data;
}

/** 
 * Réalise une lecture de donnée en ASCII
 * @param nbPoint
 * @return
 * Retourne un vecteur contenant les données
 * @throws Exception
 * Lance une erreur si une's problème est rencontrée.
 * */
public double[] readASCIIdata (int nbPoint) throws Exception {
	double[] data = {0};
	if (isConnected()) {
		if (!isModeSimu()){
			data = portReadAscii(nbPoint);
		}
		if (isModeSimu() || isModeLogger()) {
			System.out.println("Log: Read_ASCII(" + data.length+ ") (@"+ getAddress()+ ")");
		}
	}
return data;
}

@Override
public void write(String cmd){
	if (isConnected()) {
		if (isModeSimu() || isModeLogger()) {
			System.out.println("Log: Write\t(@" + getAddress() + "): " + cmd);
		}
		if (!isModeSimu()){
			try{
			device.write(cmd);
			} catch (Exception e){};
		}
	}
}

@Override
public void write(byte[] cmd){
	// The bytes are decoded with the platform default charset. A null array sends the text "null".
	write(cmd != null ? new String(cmd) : "null");
}

public void writeLock(String cmd){
	if (isConnected()) {	
		if (isModeSimu() || isModeLogger()) {
			System.out.println("Log: WriteLock\t(@" + getAddress() + "): "+ cmd);
		}
		if (!isModeSimu()){
			try{
			device.writeLock(cmd);
			} catch (Exception e){};
		}
	}
}

@Override	
public String sendCmd(String strCmd){
	// The default reply buffer is 300.
	return 	sendCmd(strCmd, 300);
}

@Override	
public String sendCmd(String strCmd, int buffer_size){
	String strReceive = null;
		if (isConnected()) {
		if (isModeSimu() || isModeLogger()) {
			System.out.println("Log: SendCmd\t(@" + getAddress() + "): "+ strCmd);
		}
		if (!isModeSimu()) {
			try {
				strReceive = device.sendCmd(strCmd, buffer_size);
			} catch (Exception exception) {
				System.out.println(exception.getMessage());
			}
		} else {
			// In simulation mode a command answers an empty string, where read answers "0".
			strReceive = "";
		}
	}
	return strReceive;
}

/** 
 * Vérifie la validité de l'adresse GPIB du périphérique
 * @param adresseGPIB
 * @throws IllegalArgumentException
 */
private void testAdresseGPIB(int adresseGPIB){
	// Only primary addresses 0 to 30 are accepted, as on the IEEE-488 bus. The check runs once,
	// when the object is built.
	if (adresseGPIB < 0 | adresseGPIB > 30)	{
		throw new IllegalArgumentException("GPIB address not available.");
	}
}

public static enum DataFormat {
	ASCII {
		@Override
		public String toString() {
			// Each constant prints the same text as its name.
			return "ASCII";
		}
	},
	BINARY {
		@Override
		public String toString() {
			return "BINARY";
		}
	},
	Float32Bits {
		@Override
		public String toString() {
			return "Float32Bits";
		}
	},
	Float64Bits {
		@Override
		public String toString() {
			return "Float64Bits";
		}
	};
}

}
