package com.emc.elements;

import com.emc.elements.tools.Structure;
import com.emc.theory.FreeSpace;
import com.emc.theory.formulas.Formula;

// *********************************************************************
/**
 * Interface designant une piste RLC globale 
 * (⚠️ Cet objet n'est pas statique)<p>
 * Permet la gestion d'une piste d'un systeme.<p>
 * 
 * If the Zeven value is equal to Zodd value then RLCLumpedTrack is single trace.<p>
 * If the Zeven value not equal to Zodd value RLCLumpedTrack is a couple trace.<p>
 * 
 * <pre>
 * Exemple : Resistance
 * 	Stripline : perMeter = 0
 * 	Microstripline : perMeter = 2*Os_per_square/W
 *        
 * Description        R       L           C
 * --------------------------------------------
 * Basic              0  | LMic1 / inch  C = 1/L*Z0^2 |  Z0 (50)
 * Upper attenuation  0  | LMic2 / inch    1 / Z0^2   |  Z0
 * --------------------------------------------              / (50+ZLeftUp)
 * LeftLoad           0  | LMic2 / inch  1.18/ L*Z0^2 |  Z0 
 * --------------------------------------------              / (50+ZIntLoad)
 * InterLoad          0  | LMic2 / inch  2.16 / L*Z0^2|  Z0
 * --------------------------------------------              / (50+ZRightUp)
 * 
 * LMic1 = 1.5875831e-8 * ( 0.94*height + 0.5842 + T/(2.8284*W+1.87*T) )
 * LMic2 = 1.5875831e-8 * ( 0.67*height + 0.5842 + T/(2.8284*W+1.87*T) )
 * 
 * Z0coupler = Z0*sqrt( C/(C+2Cm) )
 * k = 1 / sqrt( 1+(Z0/ZLink)^2 )
 * </pre>
 * 
 * <ul> 
 * <p>
 * 		Dynamic creation pattern.
 *  </ul>	<p>
 *
 * @see RLCLumpedElement
 * 
 */
public abstract class RLCLumpedTrack implements RLCLumpedElement {

	// *****************************************************************
	// VARIABLE
	protected double Er = 1; 			// Voir surcouger

	// *****************************************************************
	// GETTER / SETTER

	@Override public double getRperMeter() {
		// Lossless defaults: with R = G = 0, getAlfa returns 0 unless overridden.
		return 0;
	}
	@Override public double getGperMeter() {
		return 0;
	}
	/**
	 * getLperMeter and getZ0 are defined through each other, so a subclass must override at least
	 * one of them or the calls never end.
	 */
	@Override
    public double getLperMeter() {
    	return getZ0() / getVp();
    }	
	@Override
    public double getCperMeter() {
    	return 1 / ( getZ0() * getVp() );
    }
	
    
    @Override
    public double getZ0() {
		return Math.sqrt( getLperMeter() / getCperMeter() );
    }
	/**
	 * Both default to 0; equal Zeven and Zodd marks a single trace.
	 */
	@Override public double getZeven() {
		return 0;
	}
	@Override public double getZodd() {
		return 0;
	}
	@Override public double getZdiff() {
		// Example: Zodd 50 gives Zdiff 100, and Zeven 60 gives Zcom 30.
		return getZodd()*2;
	}
	@Override public double getZcom() {
		return getZeven()/2;
	}
    
    /**
     * Obtain Attenuation in nepers per meter
     * @param freq
     * @param length
     * @return alpha
     */
    public double getAlfa( double freq, double length) {
    	// freq and length are unused. The result is (G·Z0 + R/Z0)/2 per meter, with Z0 =
    	// sqrt(L/C).
    	return 0.5*(getGperMeter()*Math.sqrt(getLperMeter()/getCperMeter())
    				+getRperMeter()*Math.sqrt(getCperMeter()/getLperMeter()));
    }
    /**
     * Obtain the phase shift in radian
     * @param freq
     * @param length
     * @return beta
     */
    public double getBeta( double freq, double length ) {
    	// Total phase over length. Example: 1 GHz with a 1 ns delay gives 2π rad.
    	return 2*Math.PI*freq * getTp(length);
    }
    /**
     * Obtain the relative permittivity of a material.<p>
     * 
     * <pre>
     * Substrat		Er	
     * -----------------
     * Air		1	
     * FR4		4.4	
     * Teflon	2	
     * G10		4	
     * </pre>	
     * 
     * @return Er
     */
    public double getEr() { return Er; }
    
    /**
     * Obtain the effective relative permittivity of a material.<p>
     * 
     * effEr is equal to (Er+1)/2 for microstrip only.
     * 
     * @return Er
     */
    public double getEreff() { return Er; }
    
    /**
	 * Obtain the speed of the wave on track.<p>
	 * 
	 * @return In m/s.
	 */
	public double getVp() {
		// getEreff defaults to Er, so Er 4 gives half the free-space speed.
		return FreeSpace.C / Math.sqrt( getEreff() );
	}
	/**
	 * Obtain the delay in second per meter.<p>
	 *  
	 * @return Tp
	 */
	public double getTp() {	return 1/getVp(); }
	
	/**
	 * Obtain the delay in second for the overall length.<p>
	 *  
	 * @return Tp
	 */
	public double getTp(double length) {	return getTp()*length; }
	
	// *****************************************************************
	// STATIC METHODS

    /**
     * Creation d'une nouvelle piste RLC à partir d'un tableau de parametre.<p>
     * 
     * <pre>
     * Stripline		[height_bot_plane, t, W, height]
     * Dual Stripline	[height_bot_plane, W, height_bot_side, S, height]
     * Microstrip		[height_bot_plane, W, T, height, Er]
     * Dual Microstrip	[height_bot_plane, W, T, height, S, Er]
     * </pre>
     *
     * @param struct Structure de la piste
     * @param formula Formule RLC a appliquer
     * @param param Tableau de parametre
     * 
     * @return Instance de RLCLumpedTrack
     * 
     * @see Formula
     */
    public static RLCLumpedTrack newInstance(   
            		final Structure struct, 
            		Formula formula, 
            		final double param[] ) {
    	// Extra values are allowed and ignored; only the first getNbParam are passed.
    	if( param.length < struct.getNbParam() )
            throw new IllegalArgumentException(
            		"Number of input parameters must be equal to nb prameter defined in the input structure."
            		);
    	if( formula==null ) return null;
    	
    	Class clazz = formula.getClass( struct );
    	if( clazz==null ) return null;
    	
    	try {
    		RLCLumpedTrack  dp = null;
    		// Only 4 or 5 parameters are handled, and any other count returns null. The class must
    		// declare a constructor taking exactly that many doubles.
    		switch( struct.getNbParam() ) {
				case 4: 
					dp = (RLCLumpedTrack)clazz.
						getDeclaredConstructor( 
								new Class[] {  	double.class, double.class, double.class, double.class }).
						newInstance( param[0], param[1], param[2], param[3] );
					break;
					
				case 5: 
					dp = (RLCLumpedTrack)clazz.
						getDeclaredConstructor( 
								new Class[] {  	double.class, double.class, double.class, double.class, double.class }).
						newInstance( param[0], param[1], param[2], param[3], param[4] );
					break;
			}
    		
    		return dp;
            
    	} catch (Exception e) {
    		// Reflection failures are printed and null is returned.
    		e.printStackTrace();
    	}
    	return null;        
    }

}
