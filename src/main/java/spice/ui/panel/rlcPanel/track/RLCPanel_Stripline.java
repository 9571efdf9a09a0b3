/*
 * Sets up the shared track panel for stripline with four structure variants. Their image paths,
 * Structure constants, label rows and unit rows line up by array index. Four starting field values
 * go with them.
 */
package spice.ui.panel.rlcPanel.track;

import com.emc.elements.Stripline;
import com.emc.elements.tools.Structure;
import com.zenveza.xyploter.XYChart;

import javax.swing.JDialog;

import spice.ui.panel.rlcPanel.RLCPanelTrack;

public class RLCPanel_Stripline extends RLCPanelTrack {
	public RLCPanel_Stripline(JDialog parent, XYChart chart) {
		super(parent, chart,
				"Stripline",
				Stripline.class,
				images(),
				structures(),
				labels(),
				units(),
				new double[] { 1e-4, 35e-6, 2e-4, 5e-5 }
				);
	}

	private static String[] images() {
		return new String[] {
				"spice/lib/img/layer_stripline.png",
				"spice/lib/img/layer_stripline_asymetric.png",
				"spice/lib/img/layer_stripline_dual.png",
				"spice/lib/img/layer_stripline_superposed.png"
				};
	}

	/**
	 * The index of each constant must match its image in images() and its rows in labels() and
	 * units().
	 */
	private static Structure[] structures() {
		return new Structure[] {
				Stripline.STRUCTURE.STRIPLINE,
				Stripline.STRUCTURE.STRIPLINE_ASYM,
				Stripline.STRUCTURE.STRIPLINE_DUAL,
				Stripline.STRUCTURE.STRIPLINE_SUPERPOSED
				};
	}

	/**
	 * Width, track thickness and dielectric thickness are common to all variants. The fourth
	 * column is unused for the plain stripline, a second dielectric thickness for the asymmetric
	 * one, track spacing for the dual one and the dielectric between the tracks for the superposed
	 * one.
	 */
	private static String[][] labels() {
		return new String[][] {
				{"Width of track w:", "Thickness of track (1 oz/ft2 = 0.040 mm) t:", "Thickness of dielectric h:", null},
				{"Width of track w:", "Thickness of track (1 oz/ft2 = 0.040 mm) t:", "Thickness of dielectric h:", "Thickness of dielectric h1:"},
				{"Width of track w:", "Thickness of track (1 oz/ft2 = 0.040 mm) t:", "Thickness of dielectric h:", "Space between both track s:"},
				{"Width of track w:", "Thickness of track (1 oz/ft2 = 0.040 mm) t:", "Thickness of dielectric h:", "Thickness of dielectric between both track s:"},
			};
	}

	/**
	 * The first row's null fourth unit matches its null label; the other rows supply a unit for
	 * their extra dimension.
	 */
	private static String[][] units() {
		return new String[][] {
				{"m", "m", "m", null},
				{"m:", "m"  , "m"  , "m"},
				{"m:", "m"  , "m"  , "m"},
				{"m:", "m"  , "m"  , "m"},
			};
	}
}
