/*
 * Displays an IcemData in the 3D viewer. Its properties are built from the data, and its fields
 * come from passing those properties to IcemData.getFields. draw renders every wire as a solid
 * orange cylinder through OpenGL, but only while the properties report visible. The properties
 * panel is created on the first request and reused after that.
 */
package weltaRel.format.icem.view;

import com.emc.field.data.planar.FieldEM3DPlanar;
import com.jogamp.opengl.GL2;
import com.zenveza.geom.geom3D.Point3D;

import weltaRel.format.icem.properties.IcemDataProperties;
import weltaRel.format.icem.ui.IcemDataPropertiesPanel;
import weltaRel.format.icem.userData.IcemData;
import weltaRel.format.icem.userData.WireCurrent;
import weltaRel.ui.WeltaRel;
import weltaRel.view.dataUser.UserViewItem;

import java.awt.Color;
import java.util.Iterator;

public class IcemDataView extends UserViewItem<IcemData, FieldEM3DPlanar, IcemDataProperties> {
	/***************************
	 * Attributes
	 **************************/
	private IcemDataPropertiesPanel propertiesPanel;

	/***************************
	 * Constructors
	 **************************/

	public IcemDataView(WeltaRel viewer, IcemData data) {
		super(viewer, data);
	}

	/***************************
	 * Properties
	 **************************/
	@Override
	protected IcemDataProperties initProperties() {
		return new IcemDataProperties(getData());
	}

	@Override
	public IcemDataPropertiesPanel getPropertiesPanel() {
		// Created on the first request and reused, so every caller shares one panel bound to this
		// view.
		if (propertiesPanel == null) {
			propertiesPanel = new IcemDataPropertiesPanel(this);
		}
		return propertiesPanel;
	}

	/***************************
	 * Field
	 **************************/
	@Override
	public FieldEM3DPlanar[] initFields() {
		return getData().getFields(getProperties());
	}

	/***************************
	 * OpenGL Display
	 **************************/
	@Override
	public void draw(GL2 gl, WeltaRel viewer) {
		IcemDataProperties properties = getProperties();
		WireCurrent wire;
		// When not visible nothing is drawn at all, including the wires.
		if (properties.isVisible().isTrue()) {
			Iterator<WireCurrent> it = getData().iterator();
			while (it.hasNext()) {
				wire = it.next();
				draw(gl, wire);
			}
		} else {
			return;
		}
	}

	private void draw(GL2 gl, WireCurrent wire) {
		Point3D pt;
		// pts[0] is fanned around ptIn and pts[1] around ptOut, and the quad strip walks both
		// rings by the same index, so the two rings must be the same length.
		Point3D[][] pts = wire.getCircle();
		Color color = Color.ORANGE;

		gl.glBegin(GL2.GL_TRIANGLE_FAN);
		// Maps 0–255 AWT components to 0–1 floats; ORANGE (255, 200, 0, 255) becomes (1, 0.784, 0,
		// 1).
		gl.glColor4f(color.getRed() / 255.f, color.getGreen() / 255.f, color.getBlue() / 255.f, color.getAlpha() / 255.f);
		pt = wire.getPtIn();
		gl.glVertex3d(pt.X(), pt.Y(), pt.Z());
		for (int i = 0; i < pts[0].length; i++) {
			gl.glVertex3d(pts[0][i].X(), pts[0][i].Y(), pts[0][i].Z());
		}
		// Repeating the first ring point closes the cap, so the last triangle meets the first.
		gl.glVertex3d(pts[0][0].X(), pts[0][0].Y(), pts[0][0].Z());
		gl.glEnd();

		gl.glBegin(GL2.GL_TRIANGLE_FAN);
		gl.glColor4f(color.getRed() / 255.f, color.getGreen() / 255.f, color.getBlue() / 255.f, color.getAlpha() / 255.f);
		pt = wire.getPtOut();
		gl.glVertex3d(pt.X(), pt.Y(), pt.Z());
		for (int i = 0; i < pts[1].length; i++) {
			gl.glVertex3d(pts[1][i].X(), pts[1][i].Y(), pts[1][i].Z());
		}
		gl.glVertex3d(pts[1][0].X(), pts[1][0].Y(), pts[1][0].Z());
		gl.glEnd();

		gl.glBegin(GL2.GL_QUAD_STRIP);
		gl.glColor4f(color.getRed() / 255.f, color.getGreen() / 255.f, color.getBlue() / 255.f, color.getAlpha() / 255.f);
		for (int i = 0; i < pts[0].length; i++) {
			gl.glVertex3d(pts[0][i].X(), pts[0][i].Y(), pts[0][i].Z());
			gl.glVertex3d(pts[1][i].X(), pts[1][i].Y(), pts[1][i].Z());
		}
		// Repeating the first pair closes the side wall; without it a gap would stay between the
		// last and first ring points.
		gl.glVertex3d(pts[0][0].X(), pts[0][0].Y(), pts[0][0].Z());
		gl.glVertex3d(pts[1][0].X(), pts[1][0].Y(), pts[1][0].Z());
		gl.glEnd();
	}

}
