/*
 * Edits a flat surface mesh from a surface type, three landmark vectors, a 3D origin and a 2D size
 * and resolution. getShape reads the landmark vectors into a new BaseInformation, gives it the
 * origin and builds a PlanSurfaceMesh with the size and resolution. Choosing a type in the combo
 * box runs refreshPanel, which fills and locks the landmark for fixed types or unlocks it for hand
 * entry. The refresh methods load an existing mesh or base into every field.
 */
package com.valvaNex.getter.shape;

import com.emc.elements.PlanSurfaceMesh;
import com.valvaNex.getter.Getter2DPoint;
import com.zenveza.geom.geom2D.Point2D;
import com.zenveza.geom.geom3D.BaseInformation;
import com.zenveza.geom.geom3D.BaseInformation.SURFACE_TYPE;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.geom3D.Vector3D;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Getter3DSurface extends GetterShape{

	private JComboBox<SURFACE_TYPE> typeChoice;
	private GetterLandmark getLandmark;

	private Getter3DPoint getM1Origin;
	private Getter2DPoint getM1Dim;
	private Getter2DPoint getM1Res;

	public Getter3DSurface() {
		super("Surface Config Panel");
		getLandmark = new GetterLandmark("Landmark", null);
		typeChoice = new JComboBox<SURFACE_TYPE>(BaseInformation.SURFACE_TYPE.values());

		getM1Origin = new Getter3DPoint("Origin", "m");

		getM1Dim = new Getter2DPoint("Dimension","m");
		getM1Res = new Getter2DPoint("Resolution", "m");

		// The defaults are a size of 10 by 5 and a resolution of 1 by 1.
		getM1Dim.setPoint(new Point2D(10,5));
		getM1Res.setPoint(new Point2D(1,1));
	}

	public Getter3DSurface(PlanSurfaceMesh plan) {
		this();
		refresh(plan);
	}


	@Override
	protected JPanel buildPanel() {

		JPanel p0 = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
		p0.add(new JLabel("Type: "));
		p0.add(typeChoice);

		JPanel p1 = new JPanel(new BorderLayout(0,0));
		p1.add(p0,BorderLayout.NORTH);
		p1.add(getLandmark.getPanel());
		p1.add(getM1Origin.getPanel(),BorderLayout.EAST);

		JPanel p2 = new JPanel(new BorderLayout(0,0));
		p2.add(getM1Dim.getPanel());
		p2.add(getM1Res.getPanel(),BorderLayout.EAST);

		JPanel panel = new JPanel(new BorderLayout(0,0));
		panel.add(p1);
		panel.add(p2,BorderLayout.SOUTH);

		typeChoice.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				refreshPanel();
			}
		});
		
		getLandmark.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {}
		});

		return panel;
	}

	@Override
	public void refreshPanel() {
		// Indices 0 to 2 load fixed axis triples and lock the vectors; for example, index 1 sets
		// Vx = (1,0,0), Vy = (0,0,1) and Vz = (0,1,0). Index 3 unlocks the vectors. Any higher
		// index locks them but leaves their values as they are.
		if(typeChoice.getSelectedIndex()!=3) {
			getLandmark.setEnabled(false);
			switch(typeChoice.getSelectedIndex()) {
			case 0:
				getLandmark.setLanmark(new Vector3D(1,0,0),new Vector3D(0,1,0),new Vector3D(0,0,1));
				break;
			case 1:
				getLandmark.setLanmark(new Vector3D(1,0,0),new Vector3D(0,0,1),new Vector3D(0,1,0));
				break;
			case 2:
				getLandmark.setLanmark(new Vector3D(0,1,0),new Vector3D(0,0,1),new Vector3D(1,0,0));
				break;
			default:
				break;
			}
		}
		else
			getLandmark.setEnabled(true);
	}

	public void refresh(PlanSurfaceMesh plan) {
		setOrigin(plan.getOrigin());
		getM1Dim.setPoint(plan.getSize2D());
		getM1Res.setPoint(plan.getStep2D());
		getLandmark.setLanmark(plan.getReper());
		typeChoice.setSelectedItem(plan.getReper().getType());
	}

	public void refresh(BaseInformation base) {
		setOrigin(base.getOrigin());
		getM1Dim.setPoint(base.getSize2D());
		getM1Res.setPoint(base.getStep2D());
		getLandmark.setLanmark(base);
		refreshType();
	}

	public void setOrigin(Point3D origin) {
		// The field listener writes edits back into the object returned by clone, not into the
		// caller's origin.
		getM1Origin.setPt(origin.clone());
	}

	private void refreshType() {
		SURFACE_TYPE type = getLandmark.getLanmark().getType();
		// A USER type leaves the combo box as it is and unlocks the vectors. Other types lock the
		// vectors and select that type, which also runs refreshPanel once buildPanel has
		// registered its listener and the selection actually changes.
		if(type == SURFACE_TYPE.USER)
			getLandmark.setEnabled(true);
		else{
			getLandmark.setEnabled(false);
			typeChoice.setSelectedItem(type);
		}
	}

	@Override
	public PlanSurfaceMesh getShape() {
		BaseInformation landMark = getLandmark.getLanmark();
		landMark.setOrigin(getM1Origin.getPt());
		return new PlanSurfaceMesh(landMark, getM1Dim.getPt(), getM1Res.getPt());
	}
}
