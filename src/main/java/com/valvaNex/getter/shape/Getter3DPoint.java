/*
 * Builds a Swing panel of three number fields for the x, y and z of a 3D point, labelled by an
 * optional name and unit. Values go in through setPt and come out of getPt as a fresh Point3D.
 * When a Point3D object is passed to setPt, the class keeps that object and listens to its own
 * fields. Later field actions then write the edited coordinates back into that kept object.
 */
package com.valvaNex.getter.shape;

import com.valvaNex.getter.GetterDouble;
import com.zenveza.geom.geom3D.Point3D;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Getter3DPoint implements ActionListener{
	
	protected JPanel panel;
	
	protected GetterDouble getX;
	protected GetterDouble getY;
	protected GetterDouble getZ;
		
	private Point3D pt;
		
	public Getter3DPoint() {
		this(null);
	}
	
	public Getter3DPoint(String name) {
		this(name, null);
	}
	
	public Getter3DPoint(String name, String unity) {
		this(name, unity, "X =", "Y =", "Z =");
	}
	
	public Getter3DPoint(String name, String unity, boolean lineMode) {
		this(name, unity, "X =", "Y =", "Z =", lineMode);
	}
	
	public Getter3DPoint(String name, String unity, String xName, String yName, String zName) {
		this(name, unity, xName, yName, zName, false);
	}
	
	/**
	 * Line mode puts the optional name label, the three fields and one unit label in a single
	 * left-aligned row. Otherwise the fields are stacked in a column under a titled border, and
	 * each field is followed by its own unit label when a unit is given. A null or empty name or
	 * unit drops that label or border.
	 */
	public Getter3DPoint(String name, String unity, String xName, String yName, String zName, boolean lineMode) {
		getX = new GetterDouble(xName);
		getY = new GetterDouble(yName);
		getZ = new GetterDouble(zName);
		if(lineMode) {
			panel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
			if(name!=null&&name.length()>0)
				panel.add(new JLabel(name));
			panel.add(getX.getPanel());
			panel.add(getY.getPanel());
			panel.add(getZ.getPanel());
			if(unity!=null&&unity.length()>0) 
				panel.add(new JLabel(unity));
		}
		else {
			panel = new JPanel(new GridLayout(0,1,0,0));
			if(name!=null&&name.length()>0)
				panel.setBorder(BorderFactory.createTitledBorder(" "+name+" "));
			if(unity!=null&&unity.length()>0) {
				JPanel px = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
				px.add(getX.getPanel());
				px.add(new JLabel(unity));
				panel.add(px);
				JPanel py = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
				py.add(getY.getPanel());
				py.add(new JLabel(unity));
				panel.add(py);
				JPanel pz = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
				pz.add(getZ.getPanel());
				pz.add(new JLabel(unity));
				panel.add(pz);
			}
			else {
				panel.add(getX.getPanel());
				panel.add(getY.getPanel());
				panel.add(getZ.getPanel());
			}
		}
	}
	
	public JPanel getPanel() {
		return panel;
	}
	
	public Point3D getPt() {
		// Reads the fields on every call and builds a new object, so the result is not the object
		// kept by setPt.
		return new Point3D(getX.getValue().doubleValue(), getY.getValue().doubleValue(), getZ.getValue().doubleValue());
	}
	
	public void setPt(Point3D pt) {
		// A null point is ignored and leaves both the fields and the kept reference unchanged.
		if(pt!=null) {
			setPt(pt.getX().doubleValue(), pt.getY().doubleValue(), pt.getZ().doubleValue());
			this.pt = pt;
			addActionListener(this);
		}
	}
	
	public void setPt(double x, double y, double z) {
		getX.setValue(x);
		getY.setValue(y);
		getZ.setValue(z);
	}
	
	public void addActionListener( ActionListener actionListener) {
		getX.addActionListener(actionListener);
		getY.addActionListener(actionListener);
		getZ.addActionListener(actionListener);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if(pt!=null) {
			pt.setX(getX.getValue().doubleValue());
			pt.setY(getY.getValue().doubleValue());
			pt.setZ(getZ.getValue().doubleValue());
		}
		
	}
	
	public void setEnabled(boolean state) {
		getX.setEnabled(state);
		getY.setEnabled(state);
		getZ.setEnabled(state);
	}
}
