/*
 * Opens debug plot windows and adds curves to them, keeping every open chart panel in a static map
 * keyed by window title. The convenience overloads wrap arrays or functions into XYCurveDouble or
 * XYZCurveComplex and all end in draw(curve, windowsName, color). Without a name the last window
 * created is reused, a true newWindows flag forgets it so a fresh window opens, and the returned
 * title can be passed back to target that window.
 */
package com.britera.debug;

import com.zenveza.curve.data.Curve;
import com.zenveza.curve.data.XYCurveDouble;
import com.zenveza.curve.data.XYZCurve.XYZCurveComplex;
import com.zenveza.function.Function;
import com.zenveza.number.Complex;
import com.zenveza.xyploter.ui.XYChartPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

public class MyDebug {

	private static Map<String, XYChartPanel> chartPanels = null;

	/**
	 * Set only when a window is created, so drawing into an existing named window leaves it
	 * pointing at the previous new window.
	 */
	private static String lastWindowsName = null;

	public static String draw(double[] x, Function<Double> f) {
		return draw(x, f, MyDebug.lastWindowsName);
	}

	/**
	 * The function's toString text becomes the curve name.
	 */
	public static String draw(double[] x, Function<Double> f, String windowsName) {
		return draw(f.toString(), x, f, windowsName);
	}

	public static String draw(String name, double x[], Function<Double> f) {
		return draw(new XYCurveDouble(name, x, f));
	}

	public static String draw(String name, double x[], Function<Double> f, String windowsName) {
		return draw(new XYCurveDouble(name, x, f), windowsName);
	}

	public static String draw(String name, double x[], Function<Double> f, boolean newWindows) {
		if (newWindows) {
			MyDebug.lastWindowsName = null;
		}
		return draw(new XYCurveDouble(name, x, f), newWindows);
	}

	public static String draw(String name, double x[], double y[]) {
		return draw(new XYCurveDouble(name, x, y));
	}

	public static String draw(String name, double x[], double y[], boolean newWindows) {
		if (newWindows) {
			MyDebug.lastWindowsName = null;
		}
		return draw(new XYCurveDouble(name, x, y), newWindows);
	}

	public static String draw(String name, double x[], double y[], String windowsName) {
		return draw(new XYCurveDouble(name, x, y), windowsName);
	}

	public static String draw(String name, double x[], double y[], Complex[][] z, String x1Unity, String x2Unity,
			String yUnity) {
		return draw(new XYZCurveComplex(name, x, y, z, x1Unity, x2Unity, yUnity), MyDebug.lastWindowsName);
	}

	public static String draw(Curve<?, ?> curve) {
		return draw(curve, MyDebug.lastWindowsName);
	}

	public static String draw(Curve<?, ?> curve, boolean newWindows) {
		if (newWindows) {
			MyDebug.lastWindowsName = null;
		}
		return draw(curve, MyDebug.lastWindowsName);
	}

	public static String draw(Curve<?, ?> curve, String windowsName) {
		return draw(curve, windowsName, null);
	}

	public static String draw(Curve<?, ?> curve, String windowsName, Color color) {

		// A null curve returns null before the map is created or any window is opened.
		if (curve == null) {
			return null;
		} else if (MyDebug.chartPanels == null) {
			MyDebug.chartPanels = new HashMap<String, XYChartPanel>();
		}

		// A null name falls back to the last window. If that is also null, a new window is named
		// from the count of open windows, e.g. "Debug plot n°2" when two are open, or the next
		// number not in use.
		if (windowsName == null) {
			windowsName = MyDebug.lastWindowsName;
		}

		XYChartPanel chartPanel;
		if (windowsName == null) {
			chartPanel = null;
			int n = chartPanels.size();
			while (chartPanels.containsKey("Debug plot n°" + n)) {
				n++;
			}
			windowsName = "Debug plot n°" + n;
		} else {
			chartPanel = chartPanels.get(windowsName);
		}

		if (chartPanel == null) {

			// Also reached for a given name with no open window, which creates a window under that
			// name; a closed window's name still held here leads to a new window with the same
			// title.
			MyDebug.lastWindowsName = windowsName;

			JFrame frame = new JFrame(MyDebug.lastWindowsName);
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			chartPanel = new XYChartPanel("MyGraph", new Dimension(620, 500));
			MyDebug.chartPanels.put(MyDebug.lastWindowsName, chartPanel);

			frame.add(chartPanel);
			frame.pack();
			frame.setVisible(true);
			// Closing the frame removes its panel from the map by title, so a later draw under
			// that title opens a new window instead of adding to the disposed one.
			frame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent evt) {
					MyDebug.chartPanels.remove(((JFrame) evt.getSource()).getTitle());
				}
			});
		}

		chartPanel.getChart().addCurve(curve, color);

		return windowsName;
	}

}
