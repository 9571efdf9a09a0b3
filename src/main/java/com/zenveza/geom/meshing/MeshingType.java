package com.zenveza.geom.meshing;

import com.eldavel.configPanel.ConfigPanel;

/**
 * A meshing strategy reports its kind and supplies its own settings panel.
 */
public interface MeshingType {

	public static enum MESHING_TYPE{
		/**
		 * Regular meshing
		 */
		REGULAR,
		/**
		 * Sukharev grid construction method
		 */
		SUKHAREV
	}
	
	public MESHING_TYPE getType();
	public ConfigPanel getConfigPanel();
}
