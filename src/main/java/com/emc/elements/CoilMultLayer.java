package com.emc.elements;

import com.emc.theory.Material;
import com.emc.theory.Maxwell;

/**
 * Winding of nbLayer coaxial layers, each layer radialPitch further out than the previous one.
 */
public class CoilMultLayer extends Coil {
	private int nbLayer;
	private double radialPitch;
	
	/**
	 * 
	 * @param r1 : wire loop internal radius (not coil's radius!)
	 * @param r2 : wire loop external radius (not coil's radius!)
	 * @param d : wire + insulator diameter
	 * @param s : axial pitch.
	 * @param nbTurn : number of turn.
	 * @param nbLayer : nb of layer, must be positive.
	 * @param radialPitch : radial pitch, must be positive.
	 */
	public CoilMultLayer(double r1, double r2, double d,double s, int nbTurn,int nbLayer, double radialPitch,Material material) {
		// Coil validates d and s first; the layer checks run only after that.
		super(r1,r2,d,s,nbTurn, material);
		this.nbLayer = nbLayer;
		this.radialPitch = radialPitch;
		if ( nbLayer <= 0 || radialPitch <= 0)
			throw new IllegalArgumentException(); 
	}

	public CoilMultLayer(double r1, double r2, double d, double s, int nbTurn, int nbLayer, double radialPitch) {
		this(r1,r2,d,s,nbTurn, nbLayer, radialPitch,Material.getMaterial("Copper"));
	}
	public int getNbLayer() {
		return nbLayer;
	}
	
	/**
	 * return Radial pitch in meter
	 */
	public double getRadialPitch() {
		return radialPitch;
	}
	
	public double getWindingThickness() {
		return getWireInsulatorDiameter() + nbLayer*getRadialPitch();
	}

	@Override
	public double getL() {
		double d = getWireDiameter();
		double nl = getNbLayer();
		double r0 = getInternalRadius();
		double kx = getAxialPitch();
		double ky = getRadialPitch();
		int n = getNbTurn();

		// Mutually coupling:
		double m = 0;

		// With ny=0, offset nx=0 is the turn itself, which the self loop below handles, so that
		// layer starts at 1.
		int nxMin = 1;
		for (int ny = 0; ny <= nl-1; ny++) {
			for (int nx = nxMin; nx <= n-1; nx++) {
				// Pairs offset along one axis only are counted twice; offsets along both axes have
				// four mirror-image placements.
				int mf = ny == 0 || nx == 0 ? 2 : 4;
				double x = nx*kx;
				// n-nx pairs of turns exist at axial offset nx.
				double mult = mf*(n-nx);
				for (int y = 0; y <= nl-ny-1; y++) {
					double r1 = r0 + y*ky;
					// Inner layer y paired with layer y+ny further out.
					double r2 = r0 + (y+ny)*ky;
					m +=  mult* Maxwell.coaxialCircularLoops_mutualInductanceNear(r1,r2,x);
				}
			}
			nxMin = 0;
		}
		
		// Self:
		double g = Math.exp(-1/4.) * d/2;
		for (int y = 0; y <= nl-1; y++) {
			double r1 = r0 + y*ky;
			// Each of the n turns in layer y has the same self term.
			m +=  n*Maxwell.coaxialCircularLoops_mutualInductanceNear(r1,r1,g);
		}
		return m;
	}
	/**
	 * Empirical multi layer inductance formula.
	 */
	@Override
	public double getL1() {
		double n = getNbTurn();
		double c =  getWindingThickness();
		double r = getInternalRadius()  + c/2; // on the middle of the winding
		double l = getLength();

		return 2e-11* r*r * n*n/(6*r+9*l+10*c);
	}


	
	@Override
	public double getC() {
		return 0;
	}

	
	public static void main(String[] args) {
		test(new CoilMultLayer(0.003, 0.00325, 0.00025,0.003,3,1,0.003).getL(), 1.69E-8);
		test(new CoilMultLayer(0.003, 0.00325, 0.00025,0.003,3,1,0.003).getWireLength(), 0.05726); 
		// Expected 0.009 is pitch 0.003 times 3 turns.
		test(new CoilMultLayer(0.003, 0.00325, 0.00025,0.003,3,1,0.003).getLength(), 0.009); 
	}
	
	private static void test(double a, double res) {
	   System.out.println((a==res?"Ok":"KO")+" _ "+a+" = "+res);
	}
}
