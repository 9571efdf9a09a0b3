/*
 * Shows the user data of an XML NFS file in the viewer: properties come from an
 * XmlNfsUserProperties built on that data, and drawing hands the GL context to the object returned
 * by getDut.
 */
package weltaRel.format.xmlNfsFile.view;

import com.emc.field.data.planar.FieldPlanar;
import com.valvaNex.getter.getterUiPanel.ToolConfigPanel;
import com.jogamp.opengl.GL2;

import weltaRel.format.xmlNfsFile.properties.XmlNfsUserProperties;
import weltaRel.format.xmlNfsFile.userData.XmlNfsData;
import weltaRel.ui.WeltaRel;
import weltaRel.view.dataUser.UserViewItem;

public class NfsUserDataView extends UserViewItem<XmlNfsData, FieldPlanar, XmlNfsUserProperties>{

	public NfsUserDataView(WeltaRel viewer, XmlNfsData data) {
		super(viewer, data);
	}	
	
	@Override
	protected XmlNfsUserProperties initProperties() {
		return new XmlNfsUserProperties(getData());
	}
	
	@Override
	public void draw(GL2 gl, WeltaRel viewer) {
		// Visibility is read on every draw call, so a hidden item draws nothing until it is made
		// visible again.
		if(isVisible().isTrue()){
			getData().getDut().draw(gl);
		}
	}
	
	@Override 
	public FieldPlanar[] initFields(){ 
		return null;
	}

	@Override
	public ToolConfigPanel getPropertiesPanel() {
		return null;
	}
}
