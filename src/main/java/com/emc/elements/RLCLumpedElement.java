package com.emc.elements;

// *********************************************************************
/**
 * Interface designant une ligne d'interconnexion 
 * entre deux elements simple RLC.
 * <br><br>
 * 
 * interface :
 * <ul>
 * <li> getRperMeter()
 * <li> getLperMeter()
 * <li> getCperMeter()
 * <li> getGperMeter()
 * </ul>
 *
 * @see RLCLumpedTrack
 * 
 */
public interface RLCLumpedElement {

	// *****************************************************************
	// GETTER / SETTER
	
	/**
	 * Obtain impedance in open air.<p>
	 * Value is equal to sqrt ( L/C )
	 * @return Z0
	 */
	double getZ0();
	/**
	 * Obtain Even mode impedance for two aggressor lines.<p>
	 *  
	 * @see RLCCoupledElement
	 * @return ZEven 
	 */
	double getZeven();
	/**
	 * Obtain Odd mode impedance for two aggressor lines.<p>
	 *  
	 * @see RLCCoupledElement
	 * @return ZOdd 
	 */
	double getZodd();
	/**
	 * Obtain differential impedance.<p>
	 *  
	 * @see RLCCoupledElement
	 * @return ZDiff
	 */
	double getZdiff();
	/**
	 * Obtain common mode impedance.<p> 
	 *  
	 * @see RLCCoupledElement
	 * @return ZCom
	 */
	double getZcom();
	
	/**
	 * Obtain the resistance in Ohm per meter.<p>
	 * 
	 * @return R
	 */
	double getRperMeter();
	/**
	 * Obtain the inductance in Henry per meter.<p>
	 * 
	 * @return L
	 */
	double getLperMeter();
	/**
	 * Obtain the capacitance in Farad per meter.<p>
	 * 
	 * @return C
	 */
	double getCperMeter();
	/**
	 * Obtain the conductance in Siemen per meter.<p>
	 * 
	 * @return G
	 */
	double getGperMeter();

}
