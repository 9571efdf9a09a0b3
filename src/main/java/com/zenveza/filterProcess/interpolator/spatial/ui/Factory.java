/*
 * Maps an interpolator name to a new option panel by comparing it with each interpolator's
 * getName() in turn.
 */
package com.zenveza.filterProcess.interpolator.spatial.ui;

import com.zenveza.filterProcess.interpolator.spatial.InterpolatorIDW;
import com.zenveza.filterProcess.interpolator.spatial.InterpolatorKriging;
import com.zenveza.filterProcess.interpolator.spatial.InterpolatorKrigingPython;
import com.zenveza.filterProcess.interpolator.spatial.InterpolatorPolynomial;

public class Factory {

	/**
	 * Each call returns a fresh panel. A name matching none of the four throws
	 * IllegalArgumentException, and a null name throws NullPointerException at the first equals
	 * call.
	 */
	public static ConfigPanelInterpolatorSpatial getConfigPanel(String interpolatorSpatialName) {
		
		if (interpolatorSpatialName.equals(InterpolatorIDW.getName()))
			{ return new ConfigPanelIDW(); }
		else
		if (interpolatorSpatialName.equals(InterpolatorKriging.getName()))
			{ return new ConfigPanelKriging(); }
		else
		if (interpolatorSpatialName.equals(InterpolatorKrigingPython.getName()))
			{ return new ConfigPanelKrigingPython(); }
		else
		if (interpolatorSpatialName.equals(InterpolatorPolynomial.getName()))
			{ return new ConfigPanelPolynomial();	}
		else
			throw new IllegalArgumentException("Interplator name unknow.");
	}
	

}
