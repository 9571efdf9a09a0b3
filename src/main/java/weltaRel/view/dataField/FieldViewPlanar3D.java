/*
 * Groups the planar views of a FieldPlanar3D as a list with list-level properties and no
 * properties panel of its own.
 */
package weltaRel.view.dataField;

import com.emc.field.data.planar.FieldPlanar;
import com.emc.field.data.planar.FieldPlanar3D;
import com.valvaNex.getter.getterUiPanel.ToolConfigPanel;

import weltaRel.properties.fieldProperties.FieldPropertiesList;
import weltaRel.ui.WeltaRel;
import weltaRel.ui.treeView.ViewerTree;

public class FieldViewPlanar3D extends FieldViewList<FieldViewPlanar3D, FieldPlanar, FieldPlanar3D, FieldViewPlanar> {

	public FieldViewPlanar3D(WeltaRel viewer, FieldPlanar3D elt) {
		super(viewer, elt);
	}

	@Override
	public ToolConfigPanel getPropertiesPanel() {
		return null;
	}

	@Override
	protected FieldPropertiesList<FieldViewPlanar3D> initProperties() {
		return new FieldPropertiesList<FieldViewPlanar3D>(this);
	}

	@Override
	public void initTree(String parentName, ViewerTree viewerTree) {
		int c = this.getCount();
		if (c <= 0)
			return;

		parentName = this.toString();
		for (FieldViewPlanar elt : this)
			elt.initTree(parentName, viewerTree);
	}
}
