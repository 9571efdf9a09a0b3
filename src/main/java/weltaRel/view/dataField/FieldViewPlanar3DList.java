/*
 * Groups the planar list views of a FieldPlanarList3D into one list view with list-level
 * properties and no properties panel of its own.
 */
package weltaRel.view.dataField;

import com.emc.field.data.planar.FieldPlanarList;
import com.emc.field.data.planar.FieldPlanarList3D;
import com.valvaNex.getter.getterUiPanel.ToolConfigPanel;

import weltaRel.properties.fieldProperties.FieldPropertiesList;
import weltaRel.ui.WeltaRel;
import weltaRel.ui.treeView.ViewerTree;

public class FieldViewPlanar3DList
		extends FieldViewList<FieldViewPlanar3DList, FieldPlanarList, FieldPlanarList3D, FieldViewPlanarList> {

	public FieldViewPlanar3DList(WeltaRel viewer, FieldPlanarList3D elt) {
		super(viewer, elt);
	}

	@Override
	public ToolConfigPanel getPropertiesPanel() {
		return null;
	}

	@Override
	protected FieldPropertiesList<FieldViewPlanar3DList> initProperties() {
		return new FieldPropertiesList<FieldViewPlanar3DList>(this);
	}

	@Override
	public void initTree(String parentName, ViewerTree viewerTree) {
		int c = this.getCount();
		if (c <= 0)
			return;

		parentName = this.toString();
		for (FieldViewPlanarList elt : this)
			elt.initTree(parentName, viewerTree);
	}
}
