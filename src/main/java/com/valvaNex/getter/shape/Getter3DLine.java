/*
 * Edits a straight 3D line as a start point, an end point, a radius and a meshing step, all in
 * metres, and builds a new Line3D from the current field values each time getShape is called.
 */
package com.valvaNex.getter.shape;

import com.emc.elements.Line3D;
import com.valvaNex.getter.GetterDouble;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.shape.shape3D.shape3D.Shape3D;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JPanel;

public class Getter3DLine extends GetterShape{

	private Getter3DPoint ptA = new Getter3DPoint("Pt Start", "m");
	private Getter3DPoint ptB = new Getter3DPoint("Pt End", "m");
	private GetterDouble radius;
	private GetterDouble meshingStep = new GetterDouble("Meshing step:", "m");
	
	public Getter3DLine() {
		radius = new GetterDouble("Radius of line:", "m");
		ptA.setPt(new Point3D(0,-0.0001,0.002));
		ptB.setPt(new Point3D(0,0.0001,0.002));
		meshingStep.setValue(0.0001d);
		radius.setValue(0d);
	}
	
	public Getter3DLine(Line3D shape) {
		// Runs the default constructor first so that all four fields exist, then overwrites them
		// with the given line's values.
		this();
		ptA.setPt(shape.getPtIn());
		ptB.setPt(shape.getPtOut());
		meshingStep.setValue(shape.getMeshingStep());
		radius.setValue(shape.getRadius());
	}
	
	@Override
	protected JPanel buildPanel() {
		
		JPanel p1 = new JPanel(new GridLayout(1,0,0,0));
		p1.add(ptA.getPanel());
		p1.add(ptB.getPanel());
		JPanel p2 = new JPanel(new GridLayout(0,1,0,0));
		p2.add(radius.getPanel());
		p2.add(meshingStep.getPanel());
		
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(p1);
		panel.add(p2,"South");
		return panel;
	}

	@Override
	public void refreshPanel() {}

	@Override
	public Shape3D getShape() {
		return new Line3D(ptA.getPt(), ptB.getPt(), radius.getValue(), meshingStep.getValue());
	}

}
