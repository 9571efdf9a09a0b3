/*
 * Binds an IcemFileData to the viewer by giving the base field view an IcemDataView built over the
 * file's IcemData. It has no properties panel of its own, and it widens the base bounds with the
 * wires' size.
 */
package weltaRel.format.icem.view;

import com.emc.field.data.planar.FieldEM3DPlanar;
import com.emc.field.data.planar.FieldPlanar3D;
import com.valvaNex.getter.getterUiPanel.ToolConfigPanel;
import com.zenveza.geom.geom3D.Dimension3D;

import weltaRel.format.icem.IcemFileData;
import weltaRel.format.icem.userData.IcemData;
import weltaRel.ui.WeltaRel;
import weltaRel.view.FieldViewFileData;

public class IcemViewFileData
		extends
		FieldViewFileData<IcemData, IcemFileData, FieldEM3DPlanar, FieldPlanar3D> {

	public IcemViewFileData(WeltaRel viewer, IcemFileData elt) {
		super(viewer, elt, new IcemDataView(viewer, elt.getUserData()));
	}

	@Override
	public ToolConfigPanel getPropertiesPanel() {
		return null;
	}

	@Override
	public Dimension3D getSize() {
		// The wires count in the bounds too, so they are in view before any field is computed.
		Dimension3D size = super.getSize();
		size.add(getUserView().getSize());
		return size;
	}

	@Override
	public IcemDataView getUserView() {
		// The cast holds because the constructor hands the base class an IcemDataView.
		return (IcemDataView) super.getUserView();
	}
}
