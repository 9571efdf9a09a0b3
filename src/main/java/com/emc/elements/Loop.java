package com.emc.elements;

import com.emc.theory.FreeSpace;
import com.emc.theory.Material;
import com.emc.theory.Maxwell;
import com.zenveza.Range;
import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.curve.data.XYCurveSparam;
import com.zenveza.number.Complex;
import com.zenveza.vector.VectorUtility;
import com.britera.SoftwareConfig;
import com.britera.debug.jInit.MyJInit;
import com.britera.mystring.MyStringUtilities;

/**
 * Circular loop model using a round wire (default material copper).<p>
 *     <DD>Browse following class members list for details.
 *     <p>
 *     <b>Basic example</b>
 *     <code>
 *	<pre>
 *Loop loop = new Loop( 0.011, 0.009 );
 *test( loop.getL(), 2.9933249303272044e-08 );
 *
 *loop = new Loop( 0.02, 0.002 );
 *test( loop.getL(), 3.871970294428681e-09 );
 *	</pre>      
 *</code>
 */
public class Loop implements RLCElement {
	/**
	 * r1 and r2 are the outer and inner radii of the wire ring. The constructor keeps r1 > r2 > 0,
	 * so every derived size stays positive.
	 */
	protected double r1, r2;
	protected int    n;
	protected Material material;
	
	/**
	 * Loop constructor
	 * 
	 * @param r1
	 *            external radius
	 * @param r2
	 *            internal radius
	 * @param nbTurn
	 *            number of turn
	 * @param material
	 *            wire material
	 */
	public Loop( double r1, double r2, int nbTurn, Material material ) { 
		// Rejecting r1 <= r2 keeps the wire diameter r1 - r2 above zero. That keeps the wire
		// surface, the resistance divisions and log(8D/d) finite.
		if ( (r1 <= 0) || (r2 <= 0) || (nbTurn <= 0) 
				|| (r1 <= r2 ) || (material == null) )
			throw new IllegalArgumentException();
		this.r1 = r1;
		this.r2 = r2;
		this.n = nbTurn;
		this.material = material;
	}
	
	/**
	 * Loop constructor (default Material = COPPER)
	 * 
	 * @param r1
	 *            external radius
	 * @param r2
	 *            internal radius
	 * @param nbTurn
	 *            number of turn
	 */
	public Loop( double r1, double r2, int nbTurn ) { 
		// If this lookup returns null, the main constructor throws IllegalArgumentException.
		this( r1, r2, nbTurn, Material.getMaterial("Copper") );
	}	
	
	/**
	 * Loop constructor (single turn)
	 * 
	 * @param r1
	 *            external radius
	 * @param r2
	 *            internal radius
	 * @param material
	 *            wire material
	 */
	public Loop( double r1, double r2, Material material ) { 
		this( r1, r2, 1, material );
	}

	/**
	 * Loop constructor (single turn) (default Material = COPPER)
	 * 
	 * @param r1
	 *            external radius
	 * @param r2
	 *            internal radius
	 */
	public Loop( double r1, double r2 ) { 
		this( r1, r2, 1 );
	}	
	
	/** getter */
	public double getInternalRadius() {
		return this.r2;
	}
	
	/** getter */
	public double getExternalRadius() {
		return this.r1;
	}
	
	/** get the full loop diameter */
	public double getLoopDiameter() {
		// The sum of the outer and inner radius is the diameter through the wire centre line. For
		// example, 0.011 + 0.009 = 0.020 m.
		return this.r1 + this.r2;
	}

	/** get the loop radius */
	public double getLoopRadius() {
		return this.getLoopDiameter() / 2;
	}

	/** get the wire diameter */
	public double getWireDiameter() {
		// For example, 0.011 - 0.009 = 0.002 m of wire thickness.
		return this.r1 - this.r2;
	}

	/** get the wire radius */
	public double getWireRadius() {
		return this.getWireDiameter() / 2;
	}
	
	/** Get number of turns */
	public int getNbTurn() { 
		return this.n;
	}

	/** get loop perimeter with one turn */
	public double getPerimeter() {
		// we used the radius
		return Math.PI * getLoopDiameter();
	}

	/** get total loop wire length */
	public double getWireLength() {
		// we used the radius
		return getNbTurn() * getPerimeter();
	}
	
	/** get total loop wire metal surface */
	public double getWireSurface() {
		// WARNING we used the radius
		// one turn only
		return Math.PI * ( getWireDiameter() / 2 * ( getWireDiameter() / 2 ) );
	}
	

	/** get total surface viewed by the loop. */
	public double getSurface() {
		// we used the radius
		return Math.PI * ( getLoopDiameter() / 2 * ( getLoopDiameter() / 2 ) );
	}

	
	/** get the self inductance of the loop for magnetic field */
	public double getSelfMutualInductance() {
		// This scales linearly with the turn count, while getL() and getL2() scale with its
		// square.
		double n = getNbTurn();
		double dl = getLoopDiameter();
		double dw = getWireDiameter();
		// WARNING we are using radius too
		return n * Maxwell.coaxialCircularLoop_selfInductance( dl/2, dw/2 );
	}
	
	/** get the DC resistance value */
	@Override
	public double getR() {
		// Resistivity times the wire length of all turns over one wire cross-section.
		return material.getElecResistivity() * getWireLength() / getWireSurface();
	}

	/**
	 * get the AC resistance due to skin effect
	 * 
	 * @param frequency
	 *            operating frequency
	 * @param temperature
	 *            operating temperature
	 */
	public double getRi( double frequency, double temperature ) { 
		double d = this.getWireDiameter();
		double D = this.getLoopDiameter();
		double Nt = this.getNbTurn();
		// D/d equals the loop circumference pi*D over the wire circumference pi*d. For example,
		// new Loop(0.02, 0.002) gives 0.022/0.018, about 1.22.
		return Nt * ( D / d ) * FreeSpace.skinEffet( material, temperature, frequency );
	}

	/** getter for the loop total inductance under loop axis */	
	@Override
	public double getL() {
		double n = this.getNbTurn();
		// This is n squared times the single-turn Kanda value. For new Loop(0.011, 0.009), mu0 *
		// 0.01 * (ln 80 - 2) gives about 2.993e-8 H.
		return n * n * this.getL_Kanda();
	}

	/** getter for the loop total capacity by multiplying interwire capacitance by the number of turn */	
	@Override
	public double getC() {
		// C is linear in n while getL() is quadratic, so 1/sqrt(getL()*getC()) equals w0_Kanda()
		// divided by n^1.5.
		return this.getNbTurn() * this.getC_Kanda();
	}

	/**
	 * Get curve for Power Factor (PF) at the current software temperature
	 * 
	 * @param zR
	 *            impedance curve [ohm]
	 */
	public XYCurveComplex getPF(XYCurveComplex zR) {
		return getPF( zR, SoftwareConfig.getCurrentTemperature() );
	}

	/**
	 * Get curve for Power Factor (PF)
	 * 
	 * @param zR
	 *            impedance curve [ohm]
	 * @param temperature
	 *            operating temperature
	 */
	public XYCurveComplex getPF(XYCurveComplex zR, double temperature) {
		// The frequencies come from zR's x values, so index i must address the same point in f and
		// in zR.
		double[] f = zR.getXVector();
		
		double ur = material.getUr(); 
		double dw = getWireDiameter();
		double dl = getLoopDiameter();
		
		double S = getSurface();
		double c = getC();
		double l = getL();
		int nb = getNbTurn();

		String name = "PF loop (Dw=" + MyStringUtilities.value2String( dw );
		name += "m - D=" + MyStringUtilities.value2String( dl ) + "m";
		if ( nb > 1 ) { name += " - " + nb + "Turns)"; } else { name += ")"; }
		XYCurveComplex curve = new XYCurveComplex( name );
		
		for (int i = 0; i < f.length; i++) {
			
			// A 0 Hz point makes this reactance infinite, so the curve should start above zero.
			Complex zCi   = new Complex( 0, - 1 / ( c * 2 * Math.PI * f[i] ) );
			Complex zli   = new Complex( 0,     ( l * 2 * Math.PI * f[i] ) );
			
			// The load impedance in parallel with the loop capacitance.
			Complex zOut  = ( zR.getY(i).mult( zCi ) ).div( zR.getY(i).add( zCi ) );
			
			// This is the divider ratio between the parallel load and the loop inductance, to
			// which the DC and skin resistances are then added.
			Complex zTot  = zOut.div( zOut.add( zli ) ).add( getR() ).add( getRi(f[i],temperature) );
			
			// mu0 * ur * omega * S * n. For a 0.01 m loop radius at 1 MHz with ur = 1, this gives
			// about 2.48e-3.
			double vInd = FreeSpace.U0 * ur * 2 * Math.PI * f[i] * S * nb;
			Complex y = zTot.mult( vInd );
			
			curve.addItem(f[i], y);
		}
		
		return curve;		
	}
	
	/** 
	 * Get curve for Z11 impedance 
	 * 
	 * @param xRange  
	 * 				spectrum
	 * @param nbPts
	 * 				number of point to calculate
	 * @param logMode
	 *            use logarithm scale
	 */
	public XYCurveSparam getZ11(Range xRange, int nbPts, boolean logMode) {
		double[] f = null;
		
		if ( logMode ) {
			// Logarithmic scale
			f = VectorUtility.getLogSpace(xRange.getLowerBound(), xRange.getUpperBound(), nbPts);
		} else {
			// linear scale
			f = VectorUtility.getLinSpace(xRange.getLowerBound(), xRange.getUpperBound(), nbPts);
		}
		
		double c = getC();
		double l = getL();
		double dw = getWireDiameter();
		double dl = getLoopDiameter();

		
		XYCurveSparam curve = new XYCurveSparam( "Z11 Loop (Dw=" + MyStringUtilities.value2String( dw ) + "m - D=" + MyStringUtilities.value2String( dl ) + "m)",
												 'Z', 1, 1 );
		
		for (int i = 0; i < f.length; i++) {
			Complex zCi  = new Complex( 0, - 1 / ( c * 2 * Math.PI * f[i] ) );
			Complex zLi  = new Complex( 0,       ( l * 2 * Math.PI * f[i] ) );
			// This is a parallel LC without resistance. It becomes infinite where zLi + zCi = 0,
			// at f = 1/(2*pi*sqrt(l*c)).
			Complex z11i = ( zLi.mult(zCi) ).div( zLi.add(zCi) ) ;
			
			curve.addItem(f[i], z11i);
		}
		
		return curve;
	}
	
	/** 
	 * Get curves for Power Factor (PF) 
	 * 
	 * a curve must be in impedance [ohm]
	 * 
	 * @param xRange  
	 * 				spectrum
	 * @param nbPts
	 * 				number of point to calculate
	 * @param logMode
	 *            use logarithm scale
	 */
	public XYCurveComplex getPF(Range xRange, int nbPts, boolean logMode) {
		// The load is a constant 50 over the whole range. The boolean is passed negated relative
		// to logMode.
		return this.getPF( new XYCurveComplex("Rw", xRange, nbPts, !logMode, new Complex(50.0F) ) );
	}
	
	/**
	 * Get formulation
	 * 
	 * @return
	 */
	public String getInfo() {
		String sRes  = "The inductance formulation by";
		sRes        += "\rformulation F.E. Terman, \"Radio Engineers' Handbook\",";
		sRes        += " London, McGraw-Hill, 1st ed., Sep. 1950.";
		sRes        += "\r\tL2 = " + MyStringUtilities.value2String( getL2() ) + "H";
		sRes        += "\r";
		sRes        += "\rThe inductance formulation of a multiturn single layer circular coil by ";
		sRes        += "\rR. Lundin, \"A Handbook Formula for the Inductance of a Single-Layer Circular Coil\",";
		sRes        += "\rProc. IEEE, vol. 73, no. 9, pp. 1428-1429, Sep. 1985.";
		sRes        += "\r\tL3 = " + MyStringUtilities.value2String( getL3() ) + "H";
		sRes        += "\r";
		sRes        += "\rThe self-inductance formulation of single-turn loops by";
		sRes        += "\rF.E. Terman, \"Radio Engineers' Handbook\", p66,";
		sRes        += " London, McGraw-Hill, 1st ed., Sep. 1950.";
		sRes        += "\r\tL4 = " + MyStringUtilities.value2String( getL4(1E6) ) + "H (@1MHz)";
		sRes        += "\r\tL4bis = " + MyStringUtilities.value2String( getL4bis() ) + "H";
		
		return sRes;
	}
	
	/**
	 * name: Terman
	 * 
	 * @return
	 *			loop inductance
	 */
	protected double getL2() {
		// id 0 selects theta = 2.451 in RegLoopInd.
		int id = 0;// spefically for Terman equation
		double n = getNbTurn();
		return n * n * RegLoopInd( getPerimeter(), getWireDiameter(), id );
	}
	
	/**
	 * Name: Lundin
	 * 
	 * @return
	 * 				loop inductance
	 */
	protected double getL3() {
		// The wire radius and the perimeter are passed as coil radius and length, so shape_ratio
		// is d / (pi*D). That is normally below 1, which takes the first branch.
		return IndCalc( getWireDiameter()/2, getPerimeter(), getNbTurn() );
	}

	/**
	 * name formula: single-turn loop...  frequency dependant.
	 *
	 * @param frequency
	 * 				frequency at which we calculate the inductance
	 * 
	 * @return
	 * 				loop inductance
	 */
	protected double getL4(double frequency) {
		double d = getWireDiameter();
		double D = getLoopDiameter();
		double nb = getNbTurn();
		return nb * nb  * selfInd_SingleTurnLoop( D, d, material, frequency );
	}

	/**
	 * name formula : single-turn loop... but not frequency dependant.
	 *
	 * @return
	 * 				loop inductance
	 */
	protected double getL4bis() {
		double d = getWireDiameter();
		double D = getLoopDiameter();
		double ur = material.getUr();
		double l =  1e-3;
		double nb = getNbTurn();
		// The mu0*ur*l term is about 1.3e-9, against 2.303*log10(8D/d) of order one, so the
		// result barely depends on l.
		return nb * nb * 0.01595 * D * ( 2.303 * Math.log10( 8 * D / d )
				- 2 + FreeSpace.U0  *  ur* l ) * 1e-6;
	}
	
	/**
	 * Inductance of a single-layer circular coil (Lundin formula)
	 * 
	 * @param a coil radius (half of the wire diameter here)
	 * @param b coil length (loop perimeter here)
	 * @param n number of turn
	 * @return inductance 
	 */
	private static double IndCalc(double a, double b, double n)
	{
	    // 2a/b is diameter over length. At or below 1 the first form applies. Above 1 the second
	    // form uses f1 and f2 of 1/ratio squared. A zero b gives an infinite ratio.
	    double shape_ratio = 2*a/b;
	    if (shape_ratio <= 1) 
	    	return FreeSpace.U0*n*n*a*a*Math.PI*(f1(shape_ratio*shape_ratio)
	    					- 0.4244131815783876*shape_ratio)/b;
	    return FreeSpace.U0*n*n*a*(
	       (Math.log(4*shape_ratio) - 0.5)*f1(1/(shape_ratio*shape_ratio)) +
	       f2(1/(shape_ratio*shape_ratio)));
	}

	/**
	 * helper function f1(x) for  g41(x)
	 * 
	 * g41(x) = f1(x) - 0.424413*x
	 * 
	 * @param x
	 * @return f1(x)
	 */
	private static double f1(double x)
	{
	    // f1(0) = 1.
	    return (1 + x*(0.383901 + 0.017108 * x))/(1 + 0.258952 * x);
	}

	/**
	 * helper function for g42(x)
	 * 
	 *  g42(x) = f2(x)
	 *  
	 * @param x
	 * @return f2(x)
	 */
	private static double f2(double x)
	{
	    // f2(0) = 0.
	    return x*(0.093842 + x*( 0.002029 - 0.000801*x));
	}
	
	/**
	 * Self-inductance of a single-turn loop (Terman), frequency dependant
	 * through the skin effect at the current software temperature.
	 *   
	 * @param D loop diameter
	 * @param d wire diameter
	 * @param material wire material
	 * @param frequency operating frequency
	 * @return inductance
	 */
	private static double selfInd_SingleTurnLoop(double D, double d, 
												 Material material, double frequency) { 
		// The temperature comes from SoftwareConfig, not from a parameter, so getL4 follows the
		// global setting.
		double skin = FreeSpace.skinEffet( material, SoftwareConfig.getCurrentTemperature(), frequency );
		return 0.01595 * D * ( 2.303 * Math.log10( 8 * D / d )
				- 2 + FreeSpace.U0  *  material.getUr() * skin ) * 1e-6;
	}

	/**
	 * Mutual inductance of two concentric coils
	 * 
	 * @param a1 radius of one coil
	 * @param a2 radius of the other coil
	 * @param b1 thickness of a1 (assuming coil is a ring with a1 being the radius)
	 * @param b2 thickness of a2 (assuming coil is a ring with a2 being the radius)
	 * @param n1  number of turn a1
	 * @param n2 number of turn a2
	 * 
	 * @return
	 */
	private static double MutIndConc(double a1, double a2, double b1, double b2,
			  						 double n1, double n2) {	// Force coil 2 smaller than coil 1
			// Only the thicknesses are swapped. a1, a2, n1 and n2 keep their order.
			if (b2 > b1) { double b_tmp = b1; b1 = b2; b2 = b_tmp; };


			// This is the distance from the centre to the edge of a ring of radius a1 and
			// thickness b1.
			double g = Math.sqrt(a1*a1 + b1*b1/4);
		  
			double M = 1.972441e-6*a2*a2*n1*n2*(1 + a1*a1*a2*a2/(8*g*g*g*g)*
		  		(3 - b2*b2/(a2*a2)) + a1*a1*a1*a1*a2*a2*a2*a2*(3 - b1*b1/(a1*a1))*
		  		(2.5 - 2.5*b2*b2/(a2*a2) + b2*b2*b2*b2/(4*a2*a2*a2*a2))/
		  		(32*g*g*g*g*g*g*g*g))/g;

			return M;
	}


	/**
	 * 
	 * Mutual inductance of two coaxial coils
	 * 
	 * This similar to that for concentric coils, as is the equation in this case.
	 * 
	 * @param a1  datas of two coils
	 * @param a2  datas of two coils
	 * @param b1  datas of two coils
	 * @param b2  datas of two coils
	 * @param n1  number of turn coils n1 & n2
	 * @param n2  number of turn coils n1 & n2
	 * @param D distance between the 2 coaxial loops
	 * 
	 * @return Mutual inductance of two coaxial coils
	 */

	private static double MutIndCoax(double a1, double a2, double b1, double b2,
									 double n1, double n2, double D) {
		// Force coil 2 smaller than coil 1
		if (b2 > b1) { double b_tmp = b1; b1 = b2; b2 = b_tmp; };

		double x1 = (D - b1/2);	// x1 is always the smaller of the two
		double x2 = (D + b1/2);	// x2 is always the larger of the two

		//inner and outer radius of the two coils
		double r1 = Math.sqrt(x1*x1 + a1*a1);
		double r2 = Math.sqrt(x2*x2 + a1*a1);

		double K1 = 2/(a1*a1)*(x2/r2-x1/r1);
		double k1 = b2;

		double K3 = -0.5*(x1/(r1*r1*r1*r1*r1)-x2/(r2*r2*r2*r2*r2));
		double k3 = 0.5*a2*a2*b2*(3-b2*b2/(a2*a2));

		double K5 = -0.125*a1*a1*(x1/(r1*r1*r1*r1*r1*r1*r1*r1*r1)*
		    (3-4*x1*x1/(a1*a1)) - x2/(r2*r2*r2*r2*r2*r2*r2*r2*r2)*
		    (3-4*x2*x2/(a1*a1)));
		double k5 = 0.5*a2*a2*a2*a2*b2*(2.5-2.5*b2*b2/(a2*a2) +
		    b2*b2*b2*b2/(4*a2*a2*a2*a2));

		// This divides by b1*b2, so a zero thickness gives an infinite or NaN result.
		double M = 9.862205e-7*a1*a1*a2*a2*n1*n2*(K1*k1+K3*k3+K5*k5)/(b1*b2);

		return M;
	}

	/**
	 * Quality factor estimate of a circular PCB coil (regression formula)
	 * 
	 * @param a
	 * @param b
	 * @param f
	 * @return
	 */
	 private double CoilQ(double a, double b, double f) {
		 // Q grows with the square root of f.
		 double Q = Math.sqrt(f)/(0.069/a + 0.054/b);
		 return Q;
	 }
	
	/**
	 *  Rectangular Loop With Round Conductor
	 *
	 * @param a
	 * @param b
	 * @param d
	 * @return
	 */
	private static double RectLoopIndRoundWire(double a, double b, double d) {
		double g = Math.sqrt(a*a + b*b);
		
		double l = 0.4*((a+b)*Math.log(4*a*b/d)-a*Math.log(a+g)-b*Math.log(b+g))
		            +0.4*(2*g+d-2*(a+b));
		return l;
	}

	/**
	 * Rectangular Loop With Rectangle Conductor
	 * the rectangle thickness is x whereas the width is y
	 * 
	 * @param a
	 * @param b
	 * @param s1
	 * @param s2
	 * @return
	 */
	 private static double RectLoopIndRectWire(double a, double b, double s1, double s2) {
		    double g = Math.sqrt(a*a + b*b);

		    double l = 0.4*((a+b)*Math.log(2*a*b/(s1+s2))-a*Math.log(a+g)-b*Math.log(b+g))
		            +0.4*(2*g+0.447*(s1+s2)-(a+b)/2);
		    return l;
	 }

	/**
	 * Regular Polygon Loop with round conductor
	 * 
	 * @param p
	 * @param d
	 * @param idShape
	 * @return
	 */
	private static double RegLoopInd(double p, double d, int idShape) {
		double theta;

		// Any id outside 0..6 gives theta 100. That makes the result negative for any realistic
		// perimeter-to-wire ratio.
		switch (idShape) {
		case 0:
			theta = 2.451;
			break; // triangle

		case 1:
			theta = 2.561;
			break; // square

		case 2:
			theta = 2.636;
			break; // pentagon

		case 3:
			theta = 2.712;
			break; // hexagon

		case 4:
			theta = 2.853;
			break; // octagon

		case 5:
			theta = 3.197;
			break; // dodecagon

		case 6:
			theta = 3.332;
			break; // circle

		default:
			theta = 100;
			break; // error
		}

		// For new Loop(0.02, 0.002) with id 0: p = 0.06912 and ln(4p/d) = 2.732. Then 2e-7 * p *
		// 0.281 gives about 3.88e-9 H.
		return 2e-7 * p * (Math.log(4 * p / d) - theta);
	}

	/**
	 * Numeric test
	 * 
	 * @param args
	 */
	static public void main(String[] args) {
		 Loop loop = new Loop( 0.011, 0.009 );
		 MyJInit.test( loop.getL(), 2.9933249303272044e-08 );
		 
		 loop = new Loop( 0.02, 0.002 );
		 MyJInit.test( loop.getL(), 3.871970294428681e-09 );
		 MyJInit.test( loop.getL2(), 3.880048343786674E-9 );
		 MyJInit.test( loop.getL3(), 4.154200615119909E-9 );
		 MyJInit.test( loop.getL4(1E8), 7.995337539383291E-7 );
		 MyJInit.test( loop.getL4bis(), 7.995337539387671E-7 );
		 
		 // DC resistance
		 MyJInit.test(loop.getR(), 0.0);
		 
		 // Ac resistance
		 MyJInit.test(loop.getRi(100000000, 20), 0.0031457537242494654);
	}

	
	
	/**
	 * Resonance angular frequency of the loop (Kanda formula)
	 * 
	 * @return angular frequency in rad/s
	 */
	public double w0_Kanda() {
		// This uses single-turn L and C, so it does not change with the turn count.
		return 1 / Math.sqrt( getL_Kanda() * getC_Kanda() );
	}
	
	/**
	 * Another author formula for loop inductance 
	 * Kanda formula for Loop inductance. Unit: H
	 *
	 * @return inductance in H
	 */
	public double getL_Kanda() {
		double a = this.getWireRadius();
		double b = this.getLoopRadius();
		
		// With r1 > r2 > 0, b/a = (r1+r2)/(r1-r2) > 1. So ln(8b/a) - 2 > ln 8 - 2, about 0.079,
		// and L stays positive.
		return FreeSpace.U0 * material.getUr()  * b * ( Math.log(  8 * b / a ) - 2 );
	}

	/**
	 * Another author formula for loop capacity 
	 * Kanda formula for Loop capacity. Unit: F.
	 *
	 * @return Capacity in F.
	 */	
	public double getC_Kanda() {
		double a = this.getWireRadius();
		double b = this.getLoopRadius();

		// The same log term as getL_Kanda, placed in the denominator, so C is positive under the
		// same condition.
		return FreeSpace.E0 * material.getEr() * b / ( Math.log( 8 * b / a ) - 2 );
	}

	
	/**
	 * Another author formula for loop PF 
	 * 
	 * @param freq
	 * 			current freq
	 * @param r
	 * 			freq response at current freq
	 * 
	 * @return
	 */
	public Complex getPF_Kanda(double freq,  double r) {
		double w0 = w0_Kanda();
		// delta is f over the resonance frequency. At f = 0, 1/delta is infinite.
		double delta = 2 * Math.PI * freq / w0;
		double x0 = w0 * getL_Kanda();
		// r = 0 makes q zero and 1/q infinite.
		double q = r / x0;

		return new Complex( w0 * getNbTurn() * getSurface() * FreeSpace.U0 * material.getUr() ).
							div( new Complex( 1/q, delta - 1/delta ) );
	}

	/**
	 * Another author formula for loop PF 
	 * 
	 * @param zR
	 * 			frequency transfer curve   [curve Ohm]
	 * 
	 * @return
	 */	
	public XYCurveComplex getPF_Kanda(XYCurveComplex zR) {
		double[] f = zR.getXVector();
		
		String name = "PF loop (@Kanda) (Dw=" + MyStringUtilities.value2String( getWireDiameter() );
		name += "m - D=" + MyStringUtilities.value2String( getLoopDiameter() ) + "m";
		if ( getNbTurn() > 1 ) { name += " - " + getNbTurn() + "Turns)"; } else { name += ")"; }
		XYCurveComplex curve = new XYCurveComplex( name );
		
		for (int i = 0; i < f.length; i++) {
			// Only the magnitude of each load value is used. Its phase is dropped.
			Complex y = getPF_Kanda( f[i], zR.getY(i).getAbs() );
			
			curve.addItem(f[i], y);
		}
		
		return curve;
	}
}
