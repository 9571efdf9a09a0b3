package com.emc.dipole;

import com.emc.theory.FreeSpace;
import com.zenveza.MyMath;
import com.zenveza.function.FctDerivableDouble;

public class Diode extends FctDerivableDouble {
	private double tempK;

	public Diode(double Is,double N,double tempC){
		super(Is,N);
		// Kept in Kelvin because the thermal voltage in eval needs absolute temperature.
		tempK = FreeSpace.convCelsius2Kelvin(tempC);
	}
	@Override
	public double eval(double vd,double...parameters) {		
		// parameters[0] is Is and parameters[1] is N. The constants are the elementary charge and
		// the Boltzmann constant, so N*kT/q is about 25.9 mV for N=1 at 300 K.
		return parameters[0]*
				(Math.exp(MyMath.e * vd / (parameters[1] * MyMath.kboltz * tempK)) - 1);
	}

	/**
	 * return the value of the Is parameter that represent the saturation current.
	 * @return
	 */
	public double getIs(){
		return getParameter(0);
	}

	/**
	 * return the value of the N parameter that represent an emission coefficient.
	 * N=1 means constraint diffusion
	 * N=2 means constraint R=G
	 * else if is an intermediate state
	 * @return
	 */
	public double getN(){
		return getParameter(1);
	}
}
