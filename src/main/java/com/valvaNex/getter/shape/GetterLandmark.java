/*
 * Edits a coordinate base as three vector rows labelled Vx, Vy and Vz, each row holding three
 * unlabelled fields. getLanmark builds a new BaseInformation from the current rows on every call.
 * setLanmark fills the rows from a base or from three vectors. setEnabled and addActionListener
 * apply to all nine fields at once.
 */
package com.valvaNex.getter.shape;

import com.zenveza.geom.geom3D.BaseInformation;
import com.zenveza.geom.geom3D.Vector3D;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class GetterLandmark implements ActionListener{

	protected JPanel panel;
	
	private Getter3DVector getX;
	private Getter3DVector getY;
	private Getter3DVector getZ;
	
	public GetterLandmark(String name) {
		this(name, null);
	}
	
	public GetterLandmark(String name, String unity) {
		
		getX = new Getter3DVector("Vx", unity, null, null, null, true);
		getY = new Getter3DVector("Vy", unity, null, null, null, true);
		getZ = new Getter3DVector("Vz", unity, null, null, null, true);
		panel = new JPanel(new GridLayout(0,1,0,0));
		// The three rows are placed in the panel only when a non-empty name is given; otherwise
		// the panel stays empty.
		if(name!=null&&name.length()>0) {
			panel.setBorder(BorderFactory.createTitledBorder(" "+name+" "));
			panel.add(getX.getPanel());
			panel.add(getY.getPanel());
			panel.add(getZ.getPanel());
		}
	}
	
	public JPanel getPanel() {
		return panel;
	}
	
	public BaseInformation getLanmark() {
		return new BaseInformation(getX.getVector(), getY.getVector(), getZ.getVector());
	}
	
	public void setLanmark(BaseInformation base) {
		setLanmark(base.getIvector(), base.getJvector(), base.getKvector());
		addActionListener(this);
	}
	
	/**
	 * Each vector is only read through its getX, getY and getZ, so the argument objects are not
	 * kept.
	 */
	public void setLanmark(Vector3D x, Vector3D y, Vector3D z) {
		getX.setVector(x);
		getY.setVector(y);
		getZ.setVector(z);
	}
	
	public void addActionListener( ActionListener actionListener) {
		getX.addActionListener(actionListener);
		getY.addActionListener(actionListener);
		getZ.addActionListener(actionListener);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
	}
	
	public void setEnabled(boolean state) {
		getX.setEnabled(state);
		getY.setEnabled(state);
		getZ.setEnabled(state);
	}
	
}
