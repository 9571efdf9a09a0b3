package weltaRel.postProcessing.electricDipole;

import com.emc.dipole.Wire;
import com.emc.field.ui.ComponentProperties;
import com.zenveza.geom.shape.shape3D.shape3D.Shape3D;
import com.zenveza.number.Complex;

/**
 * Parametres d'un calcul avec dipole electrique
 */
public class ElectricDipoleParameters {

    /** Excitation */
    private Complex current;
	
    /** Frequences a utiliser */
    private double[] frequencies;
	
    /** Dipole electrique */
    private Wire wire;
	
    /** Composante a prendre en compte du champ electrique et magnetique */
    private ComponentProperties properties;
	
    /** Liste des shapes a utiliser pour calculer les champs */
    private Shape3D[] shapeList;
	
    /** Utilisation d'un mirroir infini a z=0 */
    private boolean isGroundPlan;
	
    /**
     * Creation des parametres a utiliser pour un calcul d'un dipole electrique
     *
     * @param current Complex Courant d'excitation
     * @param wire Wire Dipole
     * @param properties ComponentProperties Proprietes des champs a prendre en compte
     * @param frequencies Frequencies to test
     * @param shapeList Shape3D[] List of shape where field is calculated
     * @param isGroundPlan use groundplane at Z=0
     */
    public ElectricDipoleParameters(Complex current, Wire wire, ComponentProperties properties, double[] frequencies, Shape3D[] shapeList, boolean isGroundPlan) {
	// The arrays are kept by reference, not copied. Later changes by the caller show up here.
	this.current=current;
	this.wire=wire;
	this.properties=properties;
	this.frequencies=frequencies;
	this.shapeList = shapeList;
	this.isGroundPlan = isGroundPlan;
    }
	
    /**
     * Donne le courant complexe en excitation
     *
     * @return  Complex
     */
    public Complex getCurrent() {
	return current;
    }

    
    /**
     * get the frequencies to test
     *
     * @return double[]
     */
    public double[] getFrequencies() {
	// This returns the stored array itself, in the order the panel produced it. Both processing
	// paths index results by this order.
	return frequencies;
    }
	
    /**
     * Le dipole electrique a utiliser
     *
     * @return Wire
     */
    public Wire getWire() {
	return wire;
    }
	
    /**
     * Les composantes a utiliser pour le calcul
     *
     * @return ComponentProperties
     */
    public ComponentProperties getProperties() {
	return properties;
    }
	
    /**
     * Liste des shapes a utiliser pour le simulation 
     *
     * @return Shape3D[]
     */
    public Shape3D[] getShapeList() {
	return shapeList;
    }
	
    /**
     * Utilisation d'un mirroir infini  z=0
     *
     * @return boolean
     */
    public boolean isGroundPlan() {
	// When true, the field is computed with an infinite mirror in the plane z=0.
	return isGroundPlan;
    }
}
