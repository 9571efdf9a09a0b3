package weltaRel.format.icem.ui;

import weltaRel.format.icem.userData.WireCurrent;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders a wire of the dipole list as its name and type, "name (E)" or "name (H)", with the type
 * in full as tool tip. The selected and focused looks are those of the list.
 */
public class DipoleLabelRenderer extends DefaultListCellRenderer
{
	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index,
			boolean isSelected, boolean cellHasFocus)
	{
		// The text is the wire's toString, "name (E)" or "name (H)".
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof WireCurrent)
		{
			WireCurrent wire = (WireCurrent) value;
			setToolTipText(wire.getName() + ": " + wire.getType() + " dipole");
		}
		return this;
	}
}
