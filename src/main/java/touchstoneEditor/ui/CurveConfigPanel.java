package touchstoneEditor.ui;

import com.valvaNex.getter.GetterInt;
import com.valvaNex.getter.GetterRange;
import com.zenveza.Range;
import com.zenveza.curve.data.Curve;
import com.zenveza.curve.data.XYCurve;
import com.zenveza.curve.data.list.Curves;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Sampling grid of a curve to build: x range, number of points and linear or log spacing. The
 * widgets exist from the constructor, so every setter works before getPanel. Defaults are those of
 * InterpolationParameters: 1001 points over [0,1], linear.
 */
public class CurveConfigPanel {
	private JPanel panel;
	private GetterRange xRange;
	private GetterInt nbPoint;
	private JRadioButton linScale, logScale;

	public CurveConfigPanel(String title) {
		this(title, false);
	}

	/**
	 * @param title titled border of the panel, none when null
	 * @param light compact layout on one line
	 */
	public CurveConfigPanel(String title, boolean light) {
		xRange = new GetterRange(light ? "X" : "X Range");
		nbPoint = new GetterInt("Nb Points ", 1, Integer.MAX_VALUE, 1001);
		linScale = new JRadioButton("Linear");
		logScale = new JRadioButton("Log");
		ButtonGroup group = new ButtonGroup();
		group.add(linScale);
		group.add(logScale);
		linScale.setSelected(true);

		JPanel pScale = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		pScale.add(new JLabel("Scale: "));
		pScale.add(linScale);
		pScale.add(logScale);

		if (light) {
			panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		}
		else {
			panel = new JPanel(new GridLayout(0, 1, 0, 5));
		}
		panel.add(xRange.getPanel());
		panel.add(nbPoint.getPanel());
		panel.add(pScale);
		if (title != null) {
			panel.setBorder(BorderFactory.createTitledBorder(" " + title + " "));
		}
	}

	public JPanel getPanel() {
		return panel;
	}

	public void setEditable(boolean state) {
		xRange.setEditable(state);
		nbPoint.setEditable(state);
		linScale.setEnabled(state);
		logScale.setEnabled(state);
	}

	public double getRangeMin() {
		return xRange.getMin();
	}

	public double getRangeMax() {
		return xRange.getMax();
	}

	public void setRangeMin(double min) {
		xRange.setMinValue(min);
	}

	public void setRangeMax(double max) {
		xRange.setMaxValue(max);
	}

	/**
	 * Always lower < upper, see GetterRange.getRange.
	 */
	public Range getRange() {
		return xRange.getRange();
	}

	/**
	 * A null range (e.g. of a curve without points) leaves the fields as they are.
	 */
	public void setRange(Range range) {
		if (range != null) {
			xRange.setRange(range);
		}
	}

	public boolean islinScaleSelected() {
		return linScale.isSelected();
	}

	public void setLinScaleSelected(boolean state) {
		linScale.setSelected(state);
		logScale.setSelected(!state);
	}

	/**
	 * A linear or log sampled curve selects that scale; any other spacing (or null) leaves the
	 * choice as it is.
	 */
	public void setType(XYCurveProperties.CURVE_TYPE type) {
		if (type == XYCurveProperties.CURVE_TYPE.LINEAR) {
			setLinScaleSelected(true);
		}
		else if (type == XYCurveProperties.CURVE_TYPE.LOG) {
			setLinScaleSelected(false);
		}
	}

	public int getNbPoint() {
		return (int) Math.round(nbPoint.getValue());
	}

	/**
	 * Values below 1 give 1.
	 */
	public void setNbPoint(int nb) {
		nbPoint.setValue(nb);
	}

	/**
	 * Takes the grid of the given curves: their whole x range, the point count of the longest one
	 * and the spacing of the first. Null or no curve changes nothing.
	 */
	public void update(Curves curves) {
		if (curves != null && curves.getCount() > 0) {
			int nbMax = 0;
			Iterator<Curve<?, ?>> it = curves.iterator();
			while (it.hasNext()) {
				nbMax = Math.max(nbMax, it.next().getCount());
			}
			setRange(curves.getXRange());
			setNbPoint(nbMax);
			if (curves.get(0) instanceof XYCurve) {
				setType(new XYCurveProperties((XYCurve<?, ?, ?>) curves.get(0)).getType());
			}
		}
	}
}
