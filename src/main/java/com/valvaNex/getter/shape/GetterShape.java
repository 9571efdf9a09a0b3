/*
 * Base for configuration panels that produce one Shape3D through getShape, which may return null.
 */
package com.valvaNex.getter.shape;

import com.eldavel.configPanel.ConfigPanel;
import com.zenveza.geom.shape.shape3D.shape3D.Shape3D;

public abstract class GetterShape extends ConfigPanel{

	public GetterShape() {
	}

	public GetterShape(String name) {
		super(name);
	}

	public abstract Shape3D getShape();
}
