/*
 * Sets up the shared track panel for microstrip with three structure variants. Their image paths,
 * Structure constants, label rows and unit rows line up by array index. Four starting field values
 * go with them, in the column order of each label row.
 */
package spice.ui.panel.rlcPanel.track;

import com.emc.elements.Microstrip;
import com.emc.elements.tools.Structure;
import com.zenveza.xyploter.XYChart;

import javax.swing.JDialog;

import spice.ui.panel.rlcPanel.RLCPanelTrack;

public class RLCPanel_Microstrip extends RLCPanelTrack {
	public RLCPanel_Microstrip(JDialog parent, XYChart chart) {
		super(parent, chart,
				"Microstrip",
				Microstrip.class,
				images(),
				structures(),
				labels(),
				units(),
				new double[] { 1e-4, 35e-6, 2e-4, 5e-5 }
				);
	}

	private static String[] images() {
		return new String[] {
				"spice/lib/img/layer_microstrip.png",
				"spice/lib/img/layer_microstrip_embedded.png",
				"spice/lib/img/layer_microstrip_dual.png"
				};
	}

	private static Structure[] structures() {
		return new Structure[] {
				Microstrip.STRUCTURE.MICROSTRIP,
				Microstrip.STRUCTURE.MICROSTRIP_EMBEDED,
				Microstrip.STRUCTURE.MICROSTRIP_DUAL
				};
	}

	/**
	 * The first three columns are shared; the fourth is absent for the plain variant, a second
	 * dielectric thickness for the embedded one and a gap for the dual one.
	 */
	private static String[][] labels() {
		return new String[][] {
				{"Width of track w:", "Thickness of track (1 oz/ft2 = 0.040 mm) t:", "Thickness of dielectric h:", null},
				{"Width of track w:", "Thickness of track (1 oz/ft2 = 0.040 mm) t:", "Thickness of dielectric h:", "Thickness of dielectric h1:"},
				{"Width of track w:", "Thickness of track (1 oz/ft2 = 0.040 mm) t:", "Thickness of dielectric h:", "Width of gap s:"}
			};
	}


	/**
	 * The null in the first row pairs with the null label, so the plain variant has no fourth
	 * unit.
	 */
	private static String[][] units() {
		return new String[][] {
				{"m", "m", "m", null},
				{"m:", "m"  , "m"  , "m"},
				{"m:", "m"  , "m"  , "m"},
			};
	}
}
