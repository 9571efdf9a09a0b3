package weltaRel.format.icem.properties;

import com.emc.field.ui.ComponentProperties;
import com.emc.field.ui.RadiatedSimuProperties;
import com.zenveza.geom.shape.shape3D.shape3D.Shape3D;

import weltaRel.format.icem.userData.IcemData;
import weltaRel.properties.dataUserProperties.UserDataProperties;

/**
 * Display settings for an IcemData. Every field setting is delegated to one
 * RadiatedSimuProperties.
 */
public class IcemDataProperties extends UserDataProperties<IcemData>{
	
	/**
	 * field component to draw
	 */
	private RadiatedSimuProperties properties;


	/**
	 * Create the properties with default parameters.
	 */
	public IcemDataProperties(IcemData data){
		super(data);
		// Defaults are no source shapes, ground plane on, and every E and H component off.
		this.properties = new RadiatedSimuProperties(new Shape3D[0], true, false, false, false, false, false, false);
	}
	
	/**
	 * Create the properties with the given parameters.
	 */
	public IcemDataProperties(IcemData data, Shape3D[] shapes, boolean isGroundPlan, boolean isEx, boolean isEy, boolean isEz, boolean isHx, boolean isHy, boolean isHz){
		super(data);
		// Argument order must match RadiatedSimuProperties: shapes, ground plane, then Ex, Ey, Ez,
		// Hx, Hy, Hz.
		this.properties = new RadiatedSimuProperties(shapes, isGroundPlan, isEx, isEy, isEz, isHx, isHy, isHz);
	}
	
	/**
	 * update the properties according to the given parameters.
	 */
	public void setParameters(Shape3D[] shapes, boolean isGroundPlan, boolean isEx, boolean isEy, boolean isEz, boolean isHx, boolean isHy, boolean isHz){
		// Updates the existing settings object in place, so getComponentProperties reflects the
		// new values.
		this.properties.setParameters(shapes, isGroundPlan, isEx, isEy, isEz, isHx, isHy, isHz);
	}
	
	/**
	 * update the properties according to the given parameters.
	 */
	public void setParameters(Shape3D[] shapes, boolean isGroundPlan, ComponentProperties componentProperties){
		this.properties.setParameters(shapes, isGroundPlan, componentProperties);
	}

	
	/**
	 * then returned list of 3D patches as the source domain.
	 */
	public Shape3D[] getListShape(){
		return properties.getListShape();
	}

	/**
	 * return true if the ground plane is used.
	 */
	public boolean isGroundPlan(){
		return this.properties.isGroundPlan();
	}

	/**
	 * return true if we consider Ex component.
	 */
	public boolean isEx(){
		return properties.isEx();
	}

	/**
	 * return true if we consider Ey component.
	 */
	public boolean isEy(){
		return properties.isEy();
	}
	
	/**
	 * return true if we consider Ez component.
	 */
	public boolean isEz(){
		return properties.isEz();
	}

	/**
	 * return true if we consider Hx component.
	 */
	public boolean isHx(){
		return properties.isHx();
	}

	/**
	 * return true if we consider Hy component.
	 */
	public boolean isHy(){
		return properties.isHy();
	}

	/**
	 * return true if we consider Hz component.
	 */
	public boolean isHz(){
		return properties.isHz();
	}


	/**
	 * Returns the component selection in the form used by the selector panel and by the second
	 * setParameters.
	 */
	public ComponentProperties getComponentProperties() {
		return this.properties.getComponentProperties();
	}
}
