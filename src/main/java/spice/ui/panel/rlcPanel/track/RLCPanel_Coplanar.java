/*
 * Sets up the shared track panel for coplanar tracks with two structure variants. Their image
 * paths, Structure constants, label rows and unit rows line up by array index. Four starting field
 * values go with them.
 */
package spice.ui.panel.rlcPanel.track;

import com.emc.elements.Coplanar;
import com.emc.elements.tools.Structure;
import com.zenveza.xyploter.XYChart;

import javax.swing.JDialog;

import spice.ui.panel.rlcPanel.RLCPanelTrack;

public class RLCPanel_Coplanar extends RLCPanelTrack {
	public RLCPanel_Coplanar(JDialog parent, XYChart chart) {
		super(parent, chart,
				"Coplanar",
				Coplanar.class,
				images(),
				structures(),
				labels(),
				new String[][] {
					{"m", "m", "m", "m"},
					{"m", "m", "m", "m"}
				},
				new double[] { 25e-4, 35e-6, 15e-4, 15e-4 }
				);
	}

	private static String[] images() {
		return new String[] {
				"spice/lib/img/layer_coplanar.png",
				"spice/lib/img/layer_coplanar_wgp.png"
				};
	}

	private static Structure[] structures() {
		return new Structure[] {
				Coplanar.STRUCTURE.COPLANAR,
				Coplanar.STRUCTURE.COPLANAR_WGP
				};
	}

	/**
	 * Row order must match structures(); the second variant has no track-thickness label, given as
	 * null.
	 */
	private static String[][] labels() {
		return new String[][] {
			{"Width of track w:", "Thickness of track t:", "Width of gap s:"          , "Thickness of dielectric h:"},
			{"Width of track w:", null                   , "Width of gap s:"          , "Thickness of dielectric h:"}
			};
	}
}
