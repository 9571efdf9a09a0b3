package com.emc.theory;

import com.emc.theory.ui.UiGetMaterial;
import com.zenveza.number.Complex;
import com.britera.SoftwareConfig;
import com.britera.debug.jInit.MyJInit;

import java.awt.Font;
import java.awt.FontMetrics;
import java.text.DecimalFormat;

import javax.swing.JFrame;

/**
 * This class is to provide description of Electric conductors or insulators and a list of them (ferretes also).<br>
 * This is a model for conductivity and permittivity.<br>
 * Material is defined by conductivity, relative Permittivity, relative magnetic permeability.<br>
 * Only conductivity is dependant from temperature, up to a linear function.<br>
 * Permittivity and permeability are complex.<br>
 */
public class Material{
	// --------------------------------------------------------------------------------------------------------------------------------
	/*
	 * Sont selectionnes ici les materiaux qui seront proposes
	 * -------------------------------------------------------------------------------------------------------------------------------
	 */
	// Les isolants
	public static Material listInsulators[] = {
		// nom				permitivity (Conductor: nom, permability, conductivite, permitivity, kt)
		Insulator("Vacuum", 1.000d),
		Conductor("Air", 1.00000037d, 5e-15d, 1.000589860d, 0.0d),
		Insulator("Wood", 1.00000043d),
		Insulator("Rogers RT/DUROID 5880LZ", 1.96d),
		Insulator("PTFE", 2.08d),
		Insulator("PTFE/Glass", 2.20d),
		Insulator("Arlon AD250C", 2.50d),
		Insulator("RO2800", 2.90d),
		Insulator("CE/Custom ply", 3.d),
		Insulator("Mylar", 3.d),
		Insulator("Arlon", 3.050d),
		Insulator("Beta-Triazine(BT)/Custom ply", 3.30d),

		Insulator("Polysulfone", 3.60d),
		Insulator("ROGERS(4350/4320)", 3.60d),
		Insulator("Cyanate Ester(CE)/Glass", 3.70d),
		Insulator("Glass(Low)", 3.70d),
		
		Insulator("SiO2", 4),
		Insulator("GETEK", 4),
		Insulator("Paper(Low)", 4),
		Insulator("Polyimide", 4.1d),
		Insulator("FR4/Glass", 4.1d),
		Insulator("FR4", 4.3d),

		Insulator("Paper(High)", 6),
		Insulator("Glass Cloth", 6),
		Insulator("Arlon AR 600", 6),

		Insulator("Si3N4", 7),
		Insulator("Alumina", 9.9d),
		Insulator("Ceramic(Low)", 10),
		
		Insulator("Glass(High)", 19d),
		Insulator("Ceramic(High)", 10000d),
	};

	// Les conducteurs electriques
	public static Material listConductors[] = {
		// nom				permability 	conductivite	kt
		Conductor("Aluminium", 1.000022d, 3.77e7, 0.003900d),
		Conductor("Copper", 0.999994d, 5.9594755661501795E7, 0.003900d),
		Conductor("Gold", 1.000000d, 4.516711833785005E7, 0.003400d),
		Conductor("Iron", 10000d, 1.00e7, 0.005d),
		Conductor("Lead", 0.999983d, 4.55e6, 0.0039d),
		Conductor("Lithium", 1.400d, 1.080e7, 0.006d),
		Conductor("Nickel", 600d, 1.43e7, 0.006d),
		Conductor("Platinum", 1.000265d, 9.43e6, 0.00392d),
		Conductor("Water (Drinking)", 0.999992d, 0.005d),
		Conductor("Water (Sea)", 0.999992d, 4.8d),
		Conductor("Silver", 0.999980d, 6.289308176100629e7, 0.003800d),
		Conductor("Steel", 100d, 1.45e6), // unknown kt
		new Material("Tungsten", 6.8d, 1.79e7, 1, 0.0045d, 0.23d, "ur=1-7"),
	};

	// Les ferrites
	public static Material listFerrites[] = {
		// name // perm	note
		Ferrite("3D8", 68.0d, "F=0,2 \u00e0 2 MHz"),
		Ferrite("3E1", 2500.d),
		Ferrite("3E2", 5000.d, "\u00b5r>5000"),
		Ferrite("3H1", 220.0d, "F=1 \u00e0 700 kHz"),
		Ferrite("3H2", 2300.d),
		Ferrite("4C6", 100.d, "\u00b5r>100"),
		Ferrite("#33", 850.0d, "Mg-Zn; F=1 kHz \u00e0 1 MHz"),
		Ferrite("#43", 850.0d, "Ni-Zn; F=30 MHz \u00e0 400 MHz; tore et perles ferrites"),
		Ferrite("#61", 125.0d, "Ni-Zn; F=0,2 \u00e0 200 MHz; tore, b\u00e2tonnet, baluns \u00e0 2 trous"),
		Ferrite("#63", 40.0d, "F=15 MHz \u00e0 25 MHz;\ttore"),
		Ferrite("#64", 250.d, "Ni-Zn; jusque 4 MHz; perle"),
		Ferrite("#67", 40.0d, "Ni-Zn; F=10 MHz \u00e0 80 MHz"),
		Ferrite("#68", 20.00d, "F=80 MHz \u00e0 180 MHz; tore"),
		Ferrite("#72", 2000., "F=0,5 MHz \u00e0 50 MHz; tore"),
		Ferrite("#73", 2500., "F=0,5 MHz \u00e0 50 MHz; perle"),
		Ferrite("#75", 5000., "F=1 kHz \u00e0 1 MHz; transfo, tore et perle"),
		Ferrite("#77", 2000., "F=0,5 MHz \u00e0 50 MHz; tore , pot, perle"),
		Ferrite("Fe", 100.0d, "Iron Powder/ Superflux: \u00b5r = 50 ~ 150; F=0-300kHz"),
		Ferrite("MnZn", 5000.0d, "Manganese Zinc: \u00b5r = 300 ~ 20000: F=300kHz-10MHz"),
		Ferrite("NiZn", 600.0d, "Nickel Zinc: \u00b5r = 10 ~ 1500; F=10MHz-100MHz"),
	};

	/**
	 * This name is what getMaterial matches against, case-insensitively, and what toString
	 * returns. Renaming a list entry changes the lookups.
	 */
	public String name;									// nom du materiau
	/**
	 * Electric conductivity
	 */
	private double conductivity_E;						// conductivite electrique
	private Complex permittivity,						// permittivité parfois reel, parfois complexe
				permeability;
	private double lossTangent, kTemp;					// coefficient de temperature de la conductivite
	private double conductivity_T;
	private String comments;


	/**
	 * Create a conductor
	 * @param innName name of conductor
	 * @param inPermeability magnetic permeability
	 * @param inConductivity electric conductivity
	 * @return new Material corresponding to a conductor
	 */
	public static Material Conductor(String innName, double inPermeability, double inConductivity){
		// Permittivity defaults to 1 and kt to 0, so the conductivity does not vary with
		// temperature.
		return new Material(innName, inPermeability, inConductivity, 1.d, 0.d);
	}
	public static Material Conductor(String innName, double inPermeability, double inConductivity, double inPermitivity, double inKt){
		return new Material(innName, inPermeability, inConductivity, inPermitivity, inKt);
	}
	/**
	 * Four doubles pick this overload, where the last one is kt. In the five-double overload,
	 * permittivity comes before kt.
	 */
	public static Material Conductor(String innName, double inPermeability, double inConductivity, double inKt){
		return new Material(innName, inPermeability, inConductivity, 1.d, inKt);
	}

	/**
	 * Insulators are stored with permeability 1 and conductivity 0. kt is 0, so the
	 * conductivity stays 0 at every temperature.
	 */
	public static Material Insulator(String innName, double inPermitivity){
		return new Material(innName, 1d, 0d, inPermitivity);
	}

	/**
	 * Ferrites get +Infinity for both conductivity and permittivity, and 0 for kt and
	 * conductivityCte.
	 */
	public static Material Ferrite(String innName, double innPermeability){
		return new Material(innName, innPermeability, "");
	}
	public static Material Ferrite(String innName, double innPermeability, String innComment){
		return new Material(innName, innPermeability, innComment);
	}


	public static UiGetMaterial getConfigPanel(boolean isInsulator){
		return new UiGetMaterial(isInsulator);
	}
	public static UiGetMaterial getConfigPanel(boolean isInsulator, boolean withUrConfigurable){
		return new UiGetMaterial(isInsulator, withUrConfigurable);
	}
	/**
	 * A String as the third argument selects this ferrite constructor; a double selects the
	 * conductor one below.
	 */
	public Material(String innName, double innPermeability, String comments){
		this(innName, innPermeability, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, 0, 0,comments);
	}

	/**
	 * Permittivity defaults to +Infinity here, while the Conductor factories pass 1.
	 */
	public Material(String innName, double innPermeability, double innConductivity){
		this(innName, innPermeability, innConductivity, Double.POSITIVE_INFINITY, 0);
	}

	public Material(String innName, double inPermeability, double innConductivity, double inPermitivity){
		this(innName, inPermeability, innConductivity, inPermitivity, 0);
	}

	public Material(String innName, double inPermeability, double innConductivity, double inPermittivity, double inKt){
		this(innName, inPermeability, innConductivity, inPermittivity, inKt, 0);
	}

	public Material(String innName, double inPermeability, double innConductivity, double inPermittivity, double inKt, double conductivityCte){
		this(innName, inPermeability, innConductivity, inPermittivity, inKt, conductivityCte, "");
	}

	/**
	 * All shorter constructors end here. conductivityCte is kept in conductivity_T, and the
	 * comment string in comments.
	 */
	public Material(String inName, double inPermeability, double innConductivity, double inPermittivity, double inKt, double conductivityCte, String innComments){
		name = inName;
		permeability = new Complex(inPermeability);
		conductivity_E = innConductivity;
		permittivity = new Complex(inPermittivity);
		kTemp = inKt;
		conductivity_T = conductivityCte;
		comments = innComments;
	}


	/**
	 * Fournit la liste des Conducteur.
	 * @return Liste des materiaux de classe Conducteur
	 */
	public static String[] getListMetals(){
		String[] list = new String[listConductors.length];
		for (int i = 0; i < listConductors.length; ++i){
			list[i] = listConductors[i].name;
		}
		return list;
	}

	public static String[] getListInsulators(){
		String[] list = new String[listInsulators.length];
		for (int i = 0; i < listInsulators.length; ++i){
			list[i] = listInsulators[i].name;
		}
		return list;
	}

	public static String[] getListFerrites(){
		String[] list = new String[listFerrites.length];
		for (int i = 0; i < listFerrites.length; ++i){
			list[i] = listFerrites[i].name;
		}
		return list;
	}

	/**
	 * Recherche un materiau par son nom, sans tenir compte de la casse.
	 * @param name nom du materiau
	 * @return le materiau, ou null s'il est inconnu
	 */
	public static Material getMaterial(String name){
		// A null name throws NullPointerException. Conductors are searched first, then insulators,
		// then ferrites, so if a name appears in two lists only the first match is returned.
		name = name.toLowerCase();
		for (int i = 0; i < listConductors.length; ++i){
			if (listConductors[i].name.toLowerCase().contentEquals(name))
				return listConductors[i] ;
		}
		for (int i = 0; i < listInsulators.length; ++i){
			if (listInsulators[i].name.toLowerCase().contentEquals(name))
				return listInsulators[i] ;
		}
		for (int i = 0; i < listFerrites.length; ++i){
			if (listFerrites[i].name.toLowerCase().contentEquals(name))
				return listFerrites[i] ;
		}

		// The lowercased name is printed, not the caller's spelling. Callers must check for null.
		System.out.println("Material.getMaterial(" + name + ") is unknown." );
		return null;
	}


	/**
	 * Fournit la conductiviter electric
	 * @return conductiviter dans le materiau
	 */
	public double getElecConductivity(double temp){
		// Linear resistivity model around 20 °C: rho(T) = rho·(1 + kt·(T - 20)), so copper at
		// 120 °C conducts 1.39 times less than its table value.
		return conductivity_E / (1 + kTemp*(temp - 20));
	}
	
	/**
	 * Fournit la conductiviter electrique du material au temperature courrante dans le software
	 * @return conductiviter dans le materiau
	 */
	public double getElecConductivity(){
		return getElecConductivity(SoftwareConfig.getCurrentTemperature());
	}
	
	/**
	 * Fournit la resistance electricitique du material au temperature designe
	 * 
	 * @param temperature
	 * @return resistant électrique
	 */
	public double getElecResistivity(double temperature){
		// A conductivity of zero gives Infinity instead of an exception.
		return 1/getElecConductivity(temperature);
	}
	
	public double getElecResistivity(){
		return getElecResistivity(SoftwareConfig.getCurrentTemperature());
	}
	
	/**
	 * Fournit la Permittivite relative
	 * @return Permittivite relative dans le materiau
	 */
	public double getEr(){
		// This returns the magnitude of the stored Complex, not only its real part.
		return permittivity.getAbs();
	}

	/**
	 * Fournit la Permeabilite relative
	 * @return Permeabilite relative dans le materiau
	 */
	public double getUr(){
		return permeability.getAbs();
	}

	/**
	 * Fournit le coefficient de temperature de la conductivite
	 * @return coefficient de temperature
	 */
	public double getKt(){
		return kTemp;
	}

	/**
	 * fournit la notion des futies, pertes dans les materials.
	 */
	public double getLossTangent(double freq, double temp){
		/*
		 * Materiau parfait : tan_delta = 0
		 * conductivite parfaite: tan_delta = inf
		 */
		double w = 2*Math.PI*freq;
		// (w·eps0·imag + sigma) / (w·eps0·real). A frequency of 0 makes the conductivity term
		// Infinity.
		return permittivity.getImag() / permittivity.getReal() + getElecConductivity(temp) / (w * FreeSpace.E0 * permittivity.getReal());
	}


	public double getLossTangent_Electric(double freq){
		return permeability.getImag() / permeability.getReal();
	}

	public double getLossTangent_Magnetic(double freq){
		return permittivity.getImag() / permittivity.getReal();
	}

	public String toString(){
		String s = name;
		return s;
	}

	public static void main(String[] args) {

		Material m = Material.getMaterial("PTFE");
		// PTFE is built by Insulator, so its conductivity here is 0.
		MyJInit.test(m.getLossTangent( 1e6, 20d), 1e-3);
		
	}
	
	// formats for display
	protected DecimalFormat formatExp = new DecimalFormat("###E0");
	/**
	 * Keeps at least one integer digit and up to six decimals, dropping trailing zeros: 1.5 gives
	 * "1.5".
	 */
	protected DecimalFormat format = new DecimalFormat("0.######");
	/**
	 * This initializer runs for every Material, including each static list entry. new JFrame()
	 * throws HeadlessException when AWT is headless.
	 */
	protected FontMetrics fm = new JFrame().getFontMetrics(new Font(Font.SERIF, Font.ITALIC, 12));

} // fin classe Materials
