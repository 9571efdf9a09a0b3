package touchstoneEditor.ui;

import com.britera.mystring.MyStringUtilities;
import com.eldavel.configPanel.ConfigPanel;
import com.valvaNex.tools.DataDisplay;
import com.zenveza.group.list.order.OrderListFloat;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Read-only display of the x sampling of a curve (XYCurveProperties): number of points, first and
 * last x, step and kind of spacing. The panel is built on the first getPanel; update may come
 * before or after.
 */
public class XYCurveInfoPanel extends ConfigPanel {
	private XYCurveProperties properties;

	/** Title in a titled border when true, as a label above the values otherwise. */
	private boolean isBorder;

	private DataDisplay nbPts, xMin, xMax, step, type;

	public XYCurveInfoPanel(String title) {
		this(title, false);
	}

	public XYCurveInfoPanel(String title, boolean isBorder) {
		this(title, null, isBorder);
	}

	public XYCurveInfoPanel(String title, XYCurveProperties properties, boolean isBorder) {
		super(title);
		this.properties = properties;
		this.isBorder = isBorder;
	}

	@Override
	protected JPanel buildPanel() {
		int l1 = 12, l2 = 10;
		nbPts = new DataDisplay("Nb Points", "", l1, l2);
		xMin = new DataDisplay("Start", "", l1, l2);
		xMax = new DataDisplay("Stop", "", l1, l2);
		step = new DataDisplay("Step", "", l1, l2);
		type = new DataDisplay("Sampling", "", l1, l2);

		JPanel pValues = new JPanel(new GridLayout(0, 1));
		pValues.add(nbPts.getPanel());
		pValues.add(xMin.getPanel());
		pValues.add(xMax.getPanel());
		pValues.add(step.getPanel());
		pValues.add(type.getPanel());

		JPanel desk = new JPanel(new BorderLayout());
		if (getName() != null) {
			if (isBorder) {
				desk.setBorder(BorderFactory.createTitledBorder(" " + getName() + " "));
			}
			else {
				desk.add(new JLabel(getName()), BorderLayout.NORTH);
			}
		}
		desk.add(pValues);
		return desk;
	}

	/**
	 * Shows the stored properties; every value is "-" while there are none. Values take a metric
	 * prefix and the x unit, e.g. "1.5 MHz".
	 */
	@Override
	public void refreshPanel() {
		nbPts.setValue(properties == null ? "-" : properties.getNbPts() + "");
		if (properties == null || properties.getXrange() == null) {
			xMin.setValue("-");
			xMax.setValue("-");
			step.setValue("-");
			type.setValue("-");
		}
		else {
			xMin.setValue(toText(properties.getXrange().getLowerBound()));
			xMax.setValue(toText(properties.getXrange().getUpperBound()));
			step.setValue(Double.isNaN(properties.getStep()) ? "-" : toText(properties.getStep()));
			type.setValue(properties.getType().toString());
		}
	}

	private String toText(double value) {
		String text = MyStringUtilities.value2String(value, " ", 3);
		if (properties.getXUnity() == null || properties.getXUnity().length() == 0) {
			return text;
		}
		// Without a prefix the separator is missing: "5" gives "5 Hz", "1 M" gives "1 MHz".
		return text.contains(" ") ? text + properties.getXUnity() : text + " " + properties.getXUnity();
	}

	/**
	 * Null until properties are given, by the constructor or by update.
	 */
	public XYCurveProperties getProperties() {
		return properties;
	}

	public void update(XYCurveProperties properties) {
		this.properties = properties;
		if (isInit()) {
			refreshPanel();
		}
	}

	public void update(OrderListFloat list) {
		update(new XYCurveProperties(list));
	}
}
