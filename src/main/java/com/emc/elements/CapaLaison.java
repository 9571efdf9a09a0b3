/*
 * Returns the product 5·π·Rin·fMin for the given Rin and fMin.
 */
package com.emc.elements;

public class CapaLaison {
	
	public double getCl(double Rin, double fMin) {
		return 5*Math.PI*Rin*fMin;
	}
}
