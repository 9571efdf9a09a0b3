package weltaRel.format.icem.ui;

import javax.swing.DefaultListCellRenderer;

/**
 * Renders a wire of the dipole list as its toString, "name (E)" or "name (H)". The selected and
 * focused looks are those of the list.
 */
public class DipoleLabelRenderer extends DefaultListCellRenderer {
	private static final long serialVersionUID = 1L;
}
