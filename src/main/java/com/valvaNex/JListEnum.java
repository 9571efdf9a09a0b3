package com.valvaNex;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * The JListEnum Class allows to easily manage the sélection of Enum contain in a JList.
 */
public class JListEnum<T extends Enum<T>> {
	
	/**
	 * Exemple of list enum
	 */
	public enum ALGO_VERSION {
		a,b,c
	}
	
	private JPanel panel = null;
	private DefaultListModel<T> defaultListModel;
	private JList<T> jlist;
	private String name;
	/**
	 * Constructor
	 * @param name : Name off the list
	 * @param enums : Default selection
	 * @param multiSelection : True if the selection can be a multiple selection
	 */
	public JListEnum(String name, T enums, boolean multiSelection) {
		this.name = name;
		// The constants come from the declaring enum class of the default value, so the default must not
		// be null.
		T[] listE = enums.getDeclaringClass().getEnumConstants();
		defaultListModel = new DefaultListModel<>();
		for(T e : listE) {
			defaultListModel.addElement(e);
		}
		
		jlist = new JList<>(defaultListModel);
		jlist.setLayoutOrientation(JList.VERTICAL);
		if(multiSelection) {
			jlist.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		}
		else {
			jlist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		// Selects the default and scrolls it into view.
		jlist.setSelectedValue(enums, true);
	}
	
	/**
	 * Return the list of selected elements
	 * @return List<T> of the selected elements
	 */
	public List<T> getSelectedItem() {
		// Returned in list order; empty when nothing is selected.
		return jlist.getSelectedValuesList();
	}
	
	/**
	 * Return the JPanel with the JList inside
	 * @return The JPanel
	 */
	public JPanel getPanel() {
		// Built once on first call; later calls return the same panel and scroll pane.
		if(panel == null) {
			JScrollPane scrollPane = new JScrollPane(jlist);
			scrollPane.setPreferredSize(new Dimension(120, 71));
			JLabel pName = new JLabel(name);
			panel = new JPanel(new BorderLayout());
			panel.add(pName, BorderLayout.NORTH);
			panel.add(scrollPane);
		}
		return panel;
	}
}
