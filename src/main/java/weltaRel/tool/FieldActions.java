package weltaRel.tool;

import com.emc.field.data.FieldComponentList;
import com.emc.field.data.planar.FieldPlanar;
import com.emc.field.data.virtual.FieldElt;

import weltaRel.postProcessing.powerDensity.Conv2PowerDensity;
import weltaRel.ui.WeltaRel;
import weltaRel.view.dataField.FieldViewData;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * <p>
 * Description:Class manage special action on field.
 * </p>
 */
public class FieldActions {

	/**
	 * Process actions on field to data view.
	 * 
	 * @param viewer
	 *            : WeltaRel
	 * @param popup
	 *            : JPopupMenu
	 * @param viewData
	 *            : FieldViewData
	 */
	public static void action(final WeltaRel viewer, JPopupMenu popup,
			final FieldViewData<FieldElt<?, ?>> viewData) {
		// Read once, so both menu actions work on the element that was shown when the popup was
		// built.
		final FieldElt<?, ?> data = viewData.getData();

		// Power density conversion for planar fields and component lists
		if ((data instanceof FieldPlanar)
				|| (data instanceof FieldComponentList)) {
			// The menu is added only for planar fields and component lists. Other element types
			// get no entry.
			JMenu menu = new JMenu("Post-Processing");
			JMenuItem mi = new JMenuItem("Convert in Power density");
			mi.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent arg0) {
					// Checked again because one listener serves both types. The converted field is
					// added as a new field and the source is left in place.
					if (data instanceof FieldPlanar)
						viewer.add((FieldPlanar) Conv2PowerDensity
								.process((FieldPlanar) data));
					else
						viewer.add(Conv2PowerDensity
								.process((FieldComponentList) data));
				}
			});
			menu.add(mi);

			// Properties
			mi = new JMenuItem("Properties");
			// This entry lives inside the same menu, so Properties is offered only for these two
			// types.
			mi.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent arg0) {
					viewData.getPropertiesPanel().open(false);
				}
			});
			menu.add(mi);

			popup.add(menu);
		}
	}
}
