/*
 * Groups the planar views of a FieldPlanarList and places them in the viewer tree, with list-level
 * properties and no properties panel.
 */
package weltaRel.view.dataField;

import com.emc.field.data.planar.FieldPlanar;
import com.emc.field.data.planar.FieldPlanarList;
import com.valvaNex.getter.getterUiPanel.ToolConfigPanel;

import weltaRel.properties.fieldProperties.FieldPropertiesList;
import weltaRel.ui.WeltaRel;
import weltaRel.ui.treeView.ViewerTree;

public class FieldViewPlanarList extends FieldViewList<FieldViewPlanarList, FieldPlanar, FieldPlanarList, FieldViewPlanar> {

	public FieldViewPlanarList(WeltaRel viewer, FieldPlanarList elt) {
		super(viewer, elt);
	}

	@Override
	public ToolConfigPanel getPropertiesPanel() {
		return null;
	}

	@Override
	protected FieldPropertiesList<FieldViewPlanarList> initProperties() {
		return new FieldPropertiesList<FieldViewPlanarList>(this);
	}

	@Override
	public void initTree(String parentName, ViewerTree viewerTree) {
		int c = this.getCount();
		if (c <= 0)
			return;

		if (c > 1) {
			viewerTree.add(parentName, this);
			parentName = this.toString();
		}
		for (FieldViewPlanar elt : this)
			elt.initTree(parentName, viewerTree);
	}
}
