/*
 * Creates track structures by reflection and derives speed and delay from the field Er.
 * newInstance asks getClass for the nested class of the formula's class whose name matches the
 * structure. It then calls that class's constructor taking four or five doubles. Every instance
 * computes speed and delay from getEreff().
 */
package com.emc.elements.trackStructure;

import com.emc.elements.tools.Structure;
import com.emc.theory.FreeSpace;
import com.emc.theory.formulas.Formula;

import java.lang.reflect.Constructor;

public class TrackStructure {
	/** Find the inner class of the formula whose simple name matches the structure */
	@SuppressWarnings("unchecked")
	private static Class<TrackStructure> getClass(Structure structure, @SuppressWarnings("rawtypes") Formula formula){
		Class<?>[] classes = formula.getClass().getDeclaredClasses();
		for(int i=0; i<classes.length; i++){
			String name = classes[i].getName();
			// Keeps the text after the first '$' of the binary name, so Outer$Micro gives Micro;
			// it is compared with structure.toString(), not getMethodeName().
			name = name.substring(name.indexOf("$")+1);
			if(name.contentEquals(structure.toString())){
				return (Class<TrackStructure>) classes[i];
			}
		}
		return null;
	}
	
	/** Static Constructor Method */
	protected static TrackStructure newInstance(Structure structure, @SuppressWarnings("rawtypes") Formula formula, double[] params){
		Class<TrackStructure> clazz = getClass(structure, formula);
		if(clazz != null){
			try {
				Constructor<TrackStructure> constructor;
				// The parameter count picks the constructor; params must hold at least that many
				// values, and any other count gives null.
				switch(structure.getNbParam()){
				case 4:
					constructor = clazz.getDeclaredConstructor(Double.TYPE,Double.TYPE,Double.TYPE,Double.TYPE);
					return constructor.newInstance(params[0],params[1],params[2],params[3]);
				case 5:
					constructor = clazz.getDeclaredConstructor(Double.TYPE,Double.TYPE,Double.TYPE,Double.TYPE,Double.TYPE);
					return constructor.newInstance(params[0],params[1],params[2],params[3],params[4]);
				default: 
					return null;
				}
			} catch (Exception e) {
				// Reflection failures are printed, and the method then returns null.
				e.printStackTrace();
			}
			
		}
		return null;
	}
	
	
	public double Er = 1.;
	
	public double getEr(){ return Er; }
	public double getEreff(){ return Er; }
	/**
	 * Divides C by the square root of getEreff(); with Er = 4 the speed is C/2.
	 */
	public double getVp(){ return FreeSpace.C / Math.pow(getEreff(),0.5);}
	public double getTp(){ return 1/getVp(); }
	/**
	 * Delay over a length: 1/Vp per unit of length times length.
	 */
	public double getTp(double length){ return getTp() * length;}
}
