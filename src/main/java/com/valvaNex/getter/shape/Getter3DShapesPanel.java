/*
 * Keeps an editable list of 3D shapes under a titled border. The shape chooser on top feeds new
 * shapes into the list, and double-clicking an entry reopens its editor and replaces the entry in
 * place. The Delete key removes the selected entry, and the bottom button clears the list. The
 * list and the chooser are created in buildPanel, so setShapeList, addShape and getShapeList need
 * that method to have run first.
 */
package com.valvaNex.getter.shape;

import com.eldavel.configPanel.ConfigPanel;
import com.zenveza.geom.shape.shape3D.shape3D.Shape3D;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Getter3DShapesPanel extends ConfigPanel{

	private Getter3DShape getShape3D;
	private JList<Shape3D> listShape;
	
	private String title;
	
	public Getter3DShapesPanel() {
		this("Shape List");
	}
	
	public Getter3DShapesPanel(String title) {
		this.title = title;
	}
	
	@Override
	protected JPanel buildPanel() {
		getShape3D = new Getter3DShape();
		// Runs after the chooser's Add button. addShapeAction then appends whatever getShape
		// returns, skipping the null that the chooser yields when no editor produced a shape.
		getShape3D.setActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				addShapeAction();
			}
		});
		listShape = new JList(new DefaultListModel<Shape3D>());
		listShape.setLayoutOrientation(JList.VERTICAL);
		listShape.addKeyListener(new KeyListener() {

			@Override
			public void keyPressed(KeyEvent e) {
				if(e.getKeyCode()==KeyEvent.VK_DELETE)
					removeAction();
			}

			@Override
			public void keyReleased(KeyEvent e) {
			}

			@Override
			public void keyTyped(KeyEvent e) {
			}
			
		});
		listShape.addMouseListener(new MouseListener() {
			
			@Override
			public void mouseReleased(MouseEvent e) {
			}
			
			@Override
			public void mousePressed(MouseEvent e) {
			}
			
			@Override
			public void mouseExited(MouseEvent e) {
			}
			
			@Override
			public void mouseEntered(MouseEvent e) {
			}
			
			@Override
			public void mouseClicked(MouseEvent event) {
				// With nothing selected the index is -1 and the value is null. edit(null) returns
				// null, so the list is left alone.
				if (event.getClickCount() == 2) {
					int id =listShape.getSelectedIndex();
					Shape3D shape = getShape3D.edit(listShape.getSelectedValue());
					// Removing and then inserting at the same index keeps the edited shape in its
					// original position.
					if(shape!=null) {
						((DefaultListModel<Shape3D>) listShape.getModel()).remove(id);
						((DefaultListModel<Shape3D>) listShape.getModel()).add(id, shape);
					}
				}
			}
		});
		
		JButton btRemoveAll = new JButton("Remove All");
		btRemoveAll.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				removeAllAction();
			}
		});
		
		JScrollPane listShapeScroller = new JScrollPane(listShape);
		listShapeScroller.setPreferredSize(new Dimension(100, 40));
		
		JPanel panel = new JPanel(new BorderLayout());
		if(title!=null)
			panel.setBorder(BorderFactory.createTitledBorder(title));
		panel.add(getShape3D.getPanel(),BorderLayout.NORTH);
		panel.add(listShapeScroller);
		panel.add(btRemoveAll, BorderLayout.SOUTH);
		return panel;
	}
	
	private void removeAllAction() {
		((DefaultListModel<Shape3D>)listShape.getModel()).removeAllElements();
	}
	
	private void removeAction() {
		// getSelectedIndex returns -1 when no entry is selected, and the inner check skips that
		// case.
		if(listShape.getModel().getSize()>0) {
			int index = listShape.getSelectedIndex();
			if(index>=0)
				((DefaultListModel<Shape3D>)listShape.getModel()).removeElementAt(index);
		}
	}
	
	private void addShapeAction() {
		Shape3D shape = getShape3D.getShape();
		if(shape!=null)
			((DefaultListModel<Shape3D>)listShape.getModel()).addElement(shape);
	}
	
	@Override
	public void refreshPanel() {}
	
	/**
	 * Clears the list first, so afterwards it holds exactly the given shapes in array order.
	 */
	public void setShapeList(Shape3D[] shapes) {
		((DefaultListModel<Shape3D>)listShape.getModel()).removeAllElements();
		for(int i=0; i<shapes.length; i++) {
			addShape(shapes[i]);
		}
	}
	
	public void addShape(Shape3D shape) {
		((DefaultListModel<Shape3D>)listShape.getModel()).addElement(shape);
	}
	
	public Shape3D[] getShapeList() {
		// Copies the entries into a new array in list order; an empty list gives a zero-length
		// array.
		Shape3D[] shapes = new Shape3D[listShape.getModel().getSize()];
		for(int i=0; i<shapes.length; i++) {
			shapes[i] = listShape.getModel().getElementAt(i);
		}
		return shapes;
	}

}
