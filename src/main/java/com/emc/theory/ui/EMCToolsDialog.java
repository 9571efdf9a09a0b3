/*
 * Builds and immediately shows an ownerless dialog with two calculator tabs, wave length and skin
 * effect, above a right-aligned Exit button. Everything happens in the constructor, so creating an
 * instance is enough to put the window on screen.
 */
package com.emc.theory.ui;

import com.zenveza.xyploter.XYChart;
import com.britera.UserActions;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class EMCToolsDialog extends JDialog {


	private XYChart	chart;

	private JTabbedPane tabbedPane;

	public EMCToolsDialog(XYChart	chart) {
		// Casting null to Frame picks the owner-frame constructor, so the dialog has no parent
		// window.
		super((Frame)null, "EMC Tools"); 
		
		this.tabbedPane = new JTabbedPane();
		this.chart = chart;

		this.tabbedPane.addTab("Wave Length", UserActions.openImageIcon("com/emc/lib/imgs/onde.gif"),new WaveLenghtPanel(), "Wave length calculator");
		this.tabbedPane.addTab("Skin effect", UserActions.openImageIcon("com/emc/lib/imgs/onde.gif"),new SkinEffectPanel(), "Skin effect calculator");    
		// Scroll layout keeps the tabs on one row with arrows instead of wrapping them into extra
		// rows when width runs short.
		tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);


		JButton bt_Exit = new JButton("Exit");
		bt_Exit.addActionListener(new ActionListener() {					   
			public void actionPerformed(ActionEvent evt) {
				// Hiding before dispose takes the window off screen, and dispose then releases its
				// native resources.
				setVisible(false);
				dispose();
			}
		});
		JPanel panelButton = new JPanel(new FlowLayout(FlowLayout.RIGHT,10,5));
		panelButton.add(bt_Exit);

		JPanel desk = new JPanel(new BorderLayout());
		desk.add(this.tabbedPane,BorderLayout.CENTER);
		desk.add(panelButton,BorderLayout.SOUTH);

		add(desk);
		// pack sizes the window to the preferred size of the tabs and button bar; it must run
		// after the content is added and before setVisible.
		pack();
		setVisible(true);
	}


	

}
