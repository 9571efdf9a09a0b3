/*
 * Parameter set named RadiatedDipoleSimu that groups the shapes to use, a ground-plane flag and
 * the chosen field components. The per-component getters delegate to the held ComponentProperties,
 * so that object must be set before they are called.
 */
package com.emc.field.ui;

import com.zenveza.geom.shape.shape3D.shape3D.Shape3D;

import weltaRel.postProcessing.PostProcessingParameters;

public class RadiatedSimuProperties extends PostProcessingParameters {
	
	private Shape3D[] shapes;
	private boolean isGroundPlan;
	private ComponentProperties componentProperties;

	public RadiatedSimuProperties(
			Shape3D[] _shapes,
			boolean _isGroundPlan,
			boolean _isEx, boolean _isEy,boolean _isEz,boolean _isHx, boolean _isHy,boolean _isHz
			) {
		super("RadiatedDipoleSimu");
		setParameters(_shapes, _isGroundPlan, _isEx, _isEy, _isEz, _isHx, _isHy, _isHz);
	}
	
	@Override
	public String toString() {
		// With the ground-plane flag set, only " GND - " follows and the component list is left
		// out. Otherwise " - " and the component text are appended.
		return super.toString()+" - "
				+ (isGroundPlan?" GND - " :
					" - "
					+ componentProperties.toString() );
	}
	
	public void setParameters(
			Shape3D[] _shapes,
			boolean _isGroundPlan,
			boolean _isEx, boolean _isEy,boolean _isEz,boolean _isHx, boolean _isHy,boolean _isHz
			){
		// Wraps the six flags in a new ComponentProperties, which replaces any earlier instance
		// instead of updating it.
		setParameters(_shapes, _isGroundPlan, new ComponentProperties(_isEx, _isEy , _isEz, _isHx, _isHy, _isHz));
	}
	
	public void setParameters(
			Shape3D[] _shapes,
			boolean _isGroundPlan,
			ComponentProperties _componentProperties
			){		
		// The array and the ComponentProperties are kept by reference. Later changes made through
		// them, such as through a selector panel's getProperties object, show up here.
		shapes = _shapes;
		isGroundPlan = _isGroundPlan;
		componentProperties = _componentProperties;
	}

	public Shape3D[] getListShape() {		return shapes;	}
	public boolean isGroundPlan() {		return isGroundPlan;	}
	public boolean isEx() {		return componentProperties.isEx();	}
	public boolean isEy() {		return componentProperties.isEy();	}
	public boolean isEz() {		return componentProperties.isEz();	}
	public boolean isHx() {		return componentProperties.isHx();	}
	public boolean isHy() {		return componentProperties.isHy();	}
	public boolean isHz() {		return componentProperties.isHz();	}
	

	public ComponentProperties getComponentProperties(){
		return componentProperties;
	}
	
}
