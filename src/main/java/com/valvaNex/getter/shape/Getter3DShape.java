/*
 * Offers a combo box of shape kinds and an Add button. Pressing Add opens the matching shape
 * editor, stores the shape it returns and then passes the event on. getShape hands back that
 * stored shape until refreshPanel clears it. edit reopens an editor filled from an existing line
 * or plane surface.
 */
package com.valvaNex.getter.shape;

import com.emc.elements.Line3D;
import com.emc.elements.PlanSurfaceMesh;
import com.valvaNex.InfoBox;
import com.zenveza.geom.shape.shape3D.shape3D.Shape3D;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public class Getter3DShape extends GetterShape{

	public enum SHAPES{
		LINE {
			public String toString() {
				return "Line";
			}
		},SURFACE {
			public String toString() {
				return "Surface";
			}
		},SPHERE {
			public String toString() {
				return "Sphere";
			}
		}
	}
	
	private JComboBox<SHAPES> shapeChoice;
	private Shape3D shape = null;
	
	@Override
	protected JPanel buildPanel() {
		shapeChoice = new JComboBox<Getter3DShape.SHAPES>(SHAPES.values());
		
		JButton btAddShape = new JButton("Add");
		btAddShape.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The shape is stored before the inherited actionPerformed runs, so code reacting
				// to the event reads the new value through getShape.
				shape = configShape();
				Getter3DShape.this.actionPerformed(e);
			}
		});
		
		JPanel desk = new JPanel(new FlowLayout(FlowLayout.LEFT,5,5));
		desk.add(btAddShape);
		desk.add(shapeChoice);
		return desk;
	}
	
	@Override
	public void refreshPanel() {
		shape = null;
	}

	@Override
	public Shape3D getShape() {
		return shape;
	}
	
	private Shape3D configShape() {
		GetterShape getter = null;
		switch((SHAPES)shapeChoice.getSelectedItem()) {
		case LINE:
			getter = new Getter3DLine();
			break;
		case SURFACE:
			getter = new Getter3DSurface();
			break;
		// Sphere has no editor here, so it shows a message and yields null.
		default:
			new InfoBox("Shape not yet available in this version.");
			break;
		}
		if(getter!=null&&getter.open())
			return getter.getShape();
		return null;
	}
	
	public Shape3D edit(Shape3D shape) {
		GetterShape getter = null;
		if(shape instanceof Line3D) {
			getter = new Getter3DLine((Line3D)shape);
		}
		else if(shape instanceof PlanSurfaceMesh) {
			getter = new Getter3DSurface((PlanSurfaceMesh)shape);
		}
		// Null comes back for any other shape type, including null, and whenever open returns
		// false.
		if(getter!=null&&getter.open())
			return getter.getShape();
		return null;
	}

}
