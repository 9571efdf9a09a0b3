package com.emc.elements;

import com.emc.theory.FreeSpace;

/**
 * PCB plane model.<p>
 *     <DD>Browse following class members list for details.
 */
public class PCB_Plan extends RLCCoupledElement implements RLCElement {
	
	private double l,w;
	private double t;
	private double h;
	private double Er;
	
	public PCB_Plan( double l, double w, double t, double h, double Er ) {
		this.l=l;
		this.w=w;
		this.t=t;
		this.h=h;
		this.Er=Er;
	}
	
	/**
	 * PCB metal plate resistivity [Ohm]
	 * (assumed to be zero)
	 */
	@Override
	public double getR() {
		return 0;
	}
	
	/**
	 * PCB metal plate inductance
	 * (assumed to be zero)
	 */
	@Override
	public double getL() {
		return 0;
	}
	
	/**
	 * PCB metal plate capacity
	 */
	@Override
	public double getC() {
		double p;
		// For tracks at least 1/100 of the length wide, a fixed t/8 fringe factor is used.
		// Narrower ones use the log form, which needs w > 0.
		if (w>=(l/100))
			p=t/8;
		else
			p=(1+Math.log10((2*Math.PI*w)/t))*t/(Math.PI*w);
		// This is the parallel-plate value eps0*Er*w*l/h widened by 1+p. A zero h gives infinity.
		return FreeSpace.E0*Er*w*l*(1+p)/h;
	}

	/**
	 * C12 of the PCB metal plate
	 * 
	 * @param freq
	 * 			- operating frequency
	 */
	@Override
	public double getC12(double freq) {
		double s = l*w;
		// The frequency is not used. The result depends only on the plate area, h and Er.
		return FreeSpace.E0 * ( 1.1*Er*s/h + 15.7*Math.sqrt(s)/ ( (Math.PI)+Math.sqrt(s) ) );
	}
	
	/**
	 * L12 of the PCB metal plate
	 * 
	 * @param freq
	 * 			- operating frequency
	 * 
	 * @return mu0 * h
	 */
	@Override
	public double getL12(double freq) {
		return FreeSpace.U0 * h;
	}

	/**
	 * R12 of the PCB metal plate
	 * 
	 * @param freq
	 * 		- operating frequency
	 * 
	 * @return 1580 * h / wavelength
	 */
	@Override
	public double getR12(double freq) {
		// The wavelength shrinks as frequency grows, so R12 rises linearly with frequency.
		return 1580 * h / FreeSpace.getLanda(freq,Er);
	}

	/**
	 * G12 of the PCB metal plate
	 * 
	 * @param freq
	 * 		- operating frequency
	 * @return
	 * 		- 0
	 */
	@Override
	public double getG12(double freq) {	
		return 0;
	}

}
