/*
 * Builds a titled panel where the user assembles an ordered list of doubles, either one value at a
 * time or as a linear or logarithmic series spanning a min and a max. Three GetterDouble fields
 * hold min, max and point count. The buttons read those fields and append to the shared
 * DefaultListModel, which the JList displays and getDataList copies out. Pressing Delete removes
 * the selected rows, and RAZ empties the model.
 */
package com.valvaNex.getter;

import com.valvaNex.InfoBox;
import com.zenveza.vector.VectorUtility;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class GetDataListPanel {

	protected JPanel panel;

	/**
	 * Min, max and point count are all built with the same range passed to the constructor; the
	 * count is read as a double and truncated when it is used.
	 */
	private GetterDouble getMin, getMax, getNbPts;
	private JButton btAdd, btAddLin, btAddLog, btRemoveAll;
	private JList<Double> list;
	private DefaultListModel<Double> listModel;

	/**
	 * Default constructor.
	 */
	public GetDataListPanel(String name) {
		this(name, -Double.MAX_VALUE, Double.MAX_VALUE);
	}

	/**
	 * Default constructor.
	 */
	public GetDataListPanel(String name, double min, double max) {
		this(name, min, max, null);
	}

	/**
	 * Default constructor.
	 */
	public GetDataListPanel(String name, double min, double max, String unity) {

		getMin = new GetterDouble("Min ", min, max, 0d);
		getMax = new GetterDouble("Max", min, max, 1d);
		getNbPts = new GetterDouble("Nb pts", min, max, 1d);
		listModel = new DefaultListModel<>();

		list = new JList<>(listModel);
		list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		list.setLayoutOrientation(JList.VERTICAL);
		list.setFixedCellWidth(3);
		list.setVisibleRowCount(-1);

		JScrollPane listScroller = new JScrollPane(list);

		list.addKeyListener(new KeyListener() {

			@Override
			public void keyTyped(KeyEvent e) {
			}

			@Override
			public void keyReleased(KeyEvent e) {
			}

			@Override
			public void keyPressed(KeyEvent e) {
				switch (e.getKeyCode()) {
				case KeyEvent.VK_DELETE:
					// Selected indices come back in increasing order, and each removal shifts
					// later rows up by one, so the i-th index is reduced by i: selecting rows 2
					// and 5 removes row 2, then row 4, which now holds the old row 5.
					int[] id = list.getSelectedIndices();
					for (int i = 0; i < id.length; i++) {
						listModel.removeElementAt(id[i]-i);
					}
					break;
				default:
				}
			}

		});

		btAdd = new JButton("Add");
		btAdd.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				addValue();
			}
		});

		btAddLin = new JButton("Add Lin");
		btAddLin.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				addList(false);
			}
		});

		btAddLog = new JButton("Add Log");
		btAddLog.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				addList(true);
			}
		});

		btRemoveAll = new JButton("RAZ");
		btRemoveAll.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				listModel.removeAllElements();
			}
		});

		JPanel pParam = new JPanel(new GridLayout(0, 1, 5, 5));

		// With a unit, min and max each get a unit label beside them, while the point count gets
		// none.
		if (unity != null) {

			JPanel pMin = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
			pMin.add(getMin.getPanel());
			pMin.add(new JLabel(unity));
			JPanel pMax = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
			pMax.add(getMax.getPanel());
			pMax.add(new JLabel(unity));
			JPanel pNbPts = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
			pNbPts.add(getNbPts.getPanel());
			pParam.add(pMin);
			pParam.add(pMax);
			pParam.add(pNbPts);
		} else {
			pParam.add(getMin.getPanel());
			pParam.add(getMax.getPanel());
			pParam.add(getNbPts.getPanel());
		}

		JPanel pBt = new JPanel(new FlowLayout(5));
		pBt.add(btAdd);
		pBt.add(btAddLin);
		pBt.add(btAddLog);
		pBt.add(btRemoveAll);

		panel = new JPanel(new BorderLayout(0, 0));
		panel.setBorder(BorderFactory.createTitledBorder(" " + name + " "));
		panel.add(pParam, BorderLayout.WEST);
		panel.add(listScroller, BorderLayout.CENTER);
		panel.add(pBt, BorderLayout.SOUTH);

	}

	/**
	 * Adds only the current Min value as a single entry; Max and the point count are ignored.
	 */
	private void addValue() {
		listModel.addElement(getMin.getValue());
	}

	private void addList(boolean isLog) {

		double min = getMin.getValue(), max = getMax.getValue();
		// intValue truncates, so 3.7 points becomes 3.
		int nbPts = getNbPts.getValue().intValue();

		if (max < min) {
			new InfoBox("Error", "Max value must be upper than min value.");
		} else if (max == min) {
			listModel.addElement(max);
		} else if (nbPts < 1) {
			new InfoBox("Error", "NbPts value must greater than 1.");
		} else if (isLog && nbPts > 1 && min <= 0) {
			new InfoBox("Error", "in Log mod, min value must be greater than 0.");
		} else {

			double[] v;
			if (isLog && nbPts > 1) {
				v = VectorUtility.getLogSpace(min, max, nbPts);
			} else {
				v = VectorUtility.getLinSpace(min, max, nbPts);
			}

			// Generated points are appended after the existing entries rather than replacing them.
			for (int i = 0; i < v.length; i++)
				listModel.addElement(v[i]);
		}
	}

	public JPanel getPanel() {
		return panel;
	}

	public void setValues(double min, double max, double nbPts) {
		getMin.setValue(min);
		getMax.setValue(max);
		getNbPts.setValue(nbPts);
	}

	/**
	 * Copies the model in display order; an empty list gives a zero-length array.
	 */
	public double[] getDataList() {
		double[] data = new double[listModel.size()];
		for (int i = 0; i < data.length; i++)
			data[i] = listModel.elementAt(i);
		return data;
	}
}
