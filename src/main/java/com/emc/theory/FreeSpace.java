package com.emc.theory;

import com.britera.SoftwareConfig;
import com.britera.debug.jInit.MyJInit;

/**
 * This class implements FreeSpace parameter and derivative.
 * Main use is to define wave length for quasi planar circuit : antennas or microstrip or stripline layout.
 * It also provides Skin Effet (conductor depth and frequency).
 * 
 *
 * @category EMC theory
 * 
 */
public class FreeSpace {
	
	/**
	 * Magnetic Permeability in vacuum (air)
	 */
	public static final double	U0 = 4.0*Math.PI*1.0e-7; 
	/**
	 * Electric Permittivity in vacuum (air)
	 */
	public static final double	E0 = 8.85418781700e-12;
	
	/**
	 * Effective Speed in vacuum (air)
	 */
	public static final double	C = 1/Math.sqrt( U0*E0 ); 
	
	/**
	 * Characteristic impedance (N0)
	 */
	public static final double	N0 = Math.sqrt( U0/E0 ); 

	
	
	/**
	 * Lamda wave length and frequency in vacuum (air)
	 * 
	 * @param freq frequency in Hz
	 * @return length in meter
	 */
	public static double getLanda(double freq){
		// A frequency of 0 gives Infinity rather than an exception. For example, 1e6 Hz gives
		// about 299.79 m.
		return C/freq;
	}
	
	/**
	 * Lamda wave length and frequency is an isotropic material
	 * 
	 * @param freq frequency in Hz
	 * @param Er Electrical Permittivity
	 * @return length in meter
	 */
	public static double getLanda(double freq, double Er){
		// The vacuum wavelength is divided by sqrt(Er). At 1 MHz with Er 4.5: 299.79 / 2.1213 ≈
		// 141.32 m.
		return getLanda(freq)/Math.sqrt(Er);
	}	
	
	/**
	 * Lamda wave length and frequency is an isotropic material
	 * 
	 * @param freq frequency in Hz
	 * @param Er Electrical Permittivity
	 * @param Ur Magnetic Permeability
	 * @return length in meter
	 */
	public static double getLanda(double freq, double Ur, double Er){
		// Ur comes before Er here, unlike the order in the Javadoc. Only their product is used, so
		// swapping them gives the same result.
		return getLanda(freq)/Math.sqrt(Er*Ur);
	}
	
	/**
	 * Characteristic impedance in vacuum (air) : Z0
	 * 
	 * @return impedance in Ohm
	 */
	public static double getZ0(){
		return N0;
	}

	/**
	 * Characteristic impedance in vacuum (air) : Z0
	 * Get as a friendly name to special caracater acces
	 * 
	 * @return impedance in Ohm
	 */
	public static double getCharacteristicImpedance(){
		return getZ0();
	}
	
	/**
	 * Skin Effet. Depth of a material frequency function
	 * 
	 * @param material
	 * @param temperature in Celsius
	 * @param frequency in HZ
	 * @return depth in meter
	 */
	public static double skinEffet(Material material, double temperature, double frequency){
		double k;
		
		// k is the ratio of displacement current to conduction current. Conductivity is read at
		// the given temperature through Material's linear model.
		k = (2*Math.PI*frequency*material.getEr()*E0) / material.getElecConductivity(temperature);
		
		// For a good conductor k ≈ 0, and this reduces to 1/sqrt(pi·f·U0·Ur·sigma). For copper at
		// 1 MHz: 1/sqrt(2.35e8) ≈ 6.52e-5 m. A frequency of 0 gives Infinity.
		return Math.sqrt(Math.sqrt(1+k*k)+k) / Math.sqrt(Math.PI*frequency*U0*material.getUr()*material.getElecConductivity(temperature));
	}
	
	/**
	 * Skin Effet. Depth of a material frequency function
	 * This version uses current internal temperature.
	 * @param material
	 * @param frequency in HZ
	 * @return depth in meter
	 */
	public static double skinEffet(Material material, double frequency){
		// The temperature is read from SoftwareConfig on every call, so results follow its current
		// setting.
		return skinEffet(material, SoftwareConfig.getCurrentTemperature(), frequency);
	}

	/**
	 * Skin Effet. Skin frequency to obtain a material thickness
	 * 
	 * @param material
	 * @param temperature in Celsius
	 * @param frequency thickness in meter
	 * @return frequency in HZ
	 */
	public static double frequencySkinEffet(Material material, double temperature, double frequency){
		// Temperature enters through the conductivity; the thickness is squared in the denominator.
		// A thickness of 0 gives Infinity.
		return 1 / (Math.PI*U0*material.getUr()*material.getElecConductivity(temperature)*frequency*frequency);
	}
	
	/**
	 * Skin Effet. Skin frequency to obtain a material thickness
	 * This version uses current internal temperature.
	 * 
	 * @param material
	 * @param frequency thickness in meter
	 * @return frequency in HZ
	 */
	public static double frequencySkinEffet(Material material, double frequency){
		// The temperature is read from SoftwareConfig on every call.
		return frequencySkinEffet(material, SoftwareConfig.getCurrentTemperature(), frequency);
	}
	
	/**
	 * Convert Celsius to Fahrenheit
	 * 
	 * @param tempCelsius in Celsius
	 * @return temperature in Fahrenheit
	 */
	public static double convCelsius2Fahrenheit(double tempCelsius){
		// tempCelsius*9 is evaluated first as a double, so /5 stays floating point; (9/5) alone
		// would be integer division giving 1. For example, 100 °C gives 212 °F.
		return tempCelsius*9/5 + 32;
	}
	
	/**
	 * Convert Celsius to Kelvin
	 * 
	 * @param tempCelsius in Celsius
	 * @return temperature in Kelvin
	 */
	public static double convCelsius2Kelvin(double tempCelsius){
		// For example, 0 °C gives 273.15 K.
		return tempCelsius + 273.15;
	}
	
	// =========================================================
	
	public static void main(String[] args) {
		
		// The reference is sqrt(U0/E0) ≈ 376.73 ohm, and C ≈ 2.9979e8 m/s.
		MyJInit.test(FreeSpace.getZ0(), 376.7303134749689d);
		
		MyJInit.test(FreeSpace.getLanda(1e3), 299792.45801050286d);
		MyJInit.test(FreeSpace.getLanda(50e3), 5995.849160210058d);
		MyJInit.test(FreeSpace.getLanda(1e6), 299.79245801050286d);
		MyJInit.test(FreeSpace.getLanda(1e9), 0.29979245801050286d);
		MyJInit.test(FreeSpace.getLanda(1e6, 4.5), 141.3235200052066d);
		MyJInit.test(FreeSpace.getLanda(1e6, 2), 211.98528000780988d);

		double 	f2 = 10000000000d, // 10 Ghz
		  		f = 60d; // 60 Hz
		
		// getMaterial returns null for an unknown name, and skinEffet would then throw
		// NullPointerException on material.getEr().
		MyJInit.test(FreeSpace.skinEffet(Material.getMaterial("Aluminium"), 21, f2), 8.196806492635191e-07);
		MyJInit.test(FreeSpace.skinEffet(Material.getMaterial("Gold"), 21, f2), 7.488743274580018e-07);
		MyJInit.test(FreeSpace.skinEffet(Material.getMaterial("Silver"), 21, f2), 6.346335664868352e-07);
		MyJInit.test(FreeSpace.skinEffet(Material.getMaterial("Copper"), 21, f), 0.008416698834472705);
		MyJInit.test(FreeSpace.skinEffet(Material.getMaterial("Copper"), 21, 10e3), 0.0006519546883191261);
		MyJInit.test(FreeSpace.skinEffet(Material.getMaterial("Copper"), 21, 100e3), 0.00020616617463136978);
		MyJInit.test(FreeSpace.skinEffet(Material.getMaterial("Copper"), 21, 1e6), 6.519546883194274e-05);
		MyJInit.test(FreeSpace.skinEffet(Material.getMaterial("Copper"), 21, 10e6), 2.0616617463232248e-05);
		MyJInit.test(FreeSpace.skinEffet(Material.getMaterial("Copper"), 21, 100e6), 6.519546883495535e-06);
		MyJInit.test(FreeSpace.skinEffet(Material.getMaterial("Copper"), 21, 10e9), 6.519546913621653e-07);
	}	
	
}
