/*
 * Builds a 2x2 plane on a given frequency list, finds the panel's container whose titled border
 * reads " Frequency info " by depth-first search, and collects the text of every text field inside
 * it in component order, so the test can compare count, start, stop, step and spacing kind.
 */
package weltaRel.properties.fieldProperties.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;

import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;
import com.zenveza.group.list.order.OrderListFloat;
import com.zenveza.number.Complex;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.junit.Test;

/**
 * Plane Properties, Information tab. Its "Frequency info" box shows the plane's frequency
 * sampling: number of points, start, stop, step and kind of spacing.
 */
public class FieldPlanarInformationPanelTest
{
	private static String[] frequencyInfo(double[] freq)
	{
		FieldPlanar plane = new FieldPlanar("Hx", "A/m", "Hx", new OrderListFloat(freq, 1e-3));
		// Four points at 0 and 1 cm in x and y, each holding the complex value 1.
		for (int i = 0; i < 2; i++)
			for (int j = 0; j < 2; j++)
				plane.addPt(new FieldPoint(i * 0.01, j * 0.01, 0, new Complex(1)));
		// The title must match exactly, spaces included, or the box is null and the assertion
		// fails.
		Container box = titled(new FieldPlanarInformationPanel(plane), " Frequency info ");
		assertNotNull(box);
		List<String> values = new ArrayList<String>();
		texts(box, values);
		return values.toArray(new String[0]);
	}

	private static Container titled(Container c, String title)
	{
		// The first matching component in depth-first order wins; null means no match anywhere
		// below.
		if (c instanceof JComponent && ((JComponent) c).getBorder() instanceof TitledBorder
				&& title.equals(((TitledBorder) ((JComponent) c).getBorder()).getTitle()))
			return c;
		for (Component child : c.getComponents())
			if (child instanceof Container)
			{
				Container found = titled((Container) child, title);
				if (found != null)
					return found;
			}
		return null;
	}

	private static void texts(Container c, List<String> values)
	{
		// Text fields are collected, not searched inside; other containers are walked recursively,
		// keeping order.
		for (Component child : c.getComponents())
			if (child instanceof JTextField)
				values.add(((JTextField) child).getText());
			else if (child instanceof Container)
				texts((Container) child, values);
	}

	/**
	 * Each frequency is ten times the one before, so the box reads 4 points, 1 M to 1 G, step "-",
	 * spacing LOG.
	 */
	@Test
	public void showsTheFrequencySampling()
	{
		// A constant ratio has no step.
		assertArrayEquals(new String[]{"4", "1 M", "1 G", "-", "LOG"},
				frequencyInfo(new double[]{1e6, 1e7, 1e8, 1e9}));
	}
}
