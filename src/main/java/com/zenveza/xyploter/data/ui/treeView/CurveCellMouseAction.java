/*
 * Builds the right-click popup menus for a data tree that lists the curves of an XYPlot, and
 * carries out the menu actions on that plot. mouseAction(MouseEvent, nodes) first clears the
 * renderer selection. It then either gathers the CurveRenderers under the first selected node and
 * builds a menu for that selection, or, with nothing selected, builds a plot-wide menu: display
 * and hide by S-parameter type, close all and save all. The selection menu groups curves with
 * sortCurves and offers SparamUtility conversions, FFT/iFFT, save and close. Most computing
 * actions run on a new Thread and add their result curves to the plot. Visibility changes go
 * through displayCurves and then post plot.refresh to the Swing event thread.
 */
package com.zenveza.xyploter.data.ui.treeView;

import com.file.format.curvesFile.CurvesFile;
import com.file.format.curvesFile.ui.SaveCurveFileDialog;
import com.file.format.touchstone.SparamUtility;
import com.file.format.touchstone.TouchstoneFile;
import com.file.manager.Filepath;
import com.valvaNex.MsgBox;
import com.valvaNex.projectTemplate.tree.MyTreeCellMouseAction;
import com.zenveza.curve.data.Curve;
import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.curve.data.XYCurveComplexRaw;
import com.zenveza.curve.data.XYCurveDouble;
import com.zenveza.curve.data.XYCurveSparam;
import com.zenveza.curve.data.list.Curves;
import com.zenveza.curve.data.list.XYCurvesComplex;
import com.zenveza.curve.data.list.XYCurvesDouble;
import com.zenveza.curve.data.list.XYCurvesSparam;
import com.zenveza.fourier.Fourier;
import com.zenveza.number.tools.ComplexFormat;
import com.zenveza.vector.VectorUtility;
import com.zenveza.xyploter.data.XYPlot;
import com.zenveza.xyploter.data.renderer.CurveRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

public class CurveCellMouseAction extends MyTreeCellMouseAction {

	/**
	 * The plot whose curves, renderers and view every menu action reads and changes; set once by
	 * the constructor.
	 */
	private XYPlot plot;

	public CurveCellMouseAction(DataTreeView dataTreeView, XYPlot plot) {
		super(dataTreeView);
		this.plot = plot;
	}

	/**
	 * Remove All Curves from the list
	 * @return true/false if action sucess
	 */
	protected boolean removeAllElt() {
		// Always returns true, since the outcome of removeCurves is not checked.
		plot.removeCurves();
		plot.refresh();
		return true;
	}

	/**
	 * Remove a node from the tree with all curves
	 * @return true/false if action sucess
	 */
	protected boolean removeElt(Object obj) { return removeElt(obj,true); }
	/**
	 * Curve and Curves ask for confirmation when msg is true and stop with false if it is refused.
	 * A CurveRenderer is removed through its curve without asking. A String, or any other type,
	 * removes nothing and returns false. Otherwise the result is the one plot.removeCurve returns.
	 */
	public boolean removeElt(Object obj, boolean msg) {
		if (obj instanceof Curve){
			if (msg){ MsgBox msgbox = new MsgBox("Information", "Would you like realy remove selected data ?\n" + obj.toString()); //$NON-NLS-1$ //$NON-NLS-2$
			if (!msgbox.click_Ok()){
				return false;}
			}
			return plot.removeCurve((Curve<?, ?>)obj);
		}
		else if (obj instanceof Curves){
			if (msg){ MsgBox msgbox = new MsgBox("Information", "Would you like realy remove selected data ?\n" + obj.toString()); //$NON-NLS-1$ //$NON-NLS-2$
			if (!msgbox.click_Ok()){
				return false;}
			}
			return plot.removeCurve((Curves)obj);
		}
		else if (obj instanceof CurveRenderer<?>){
			return plot.removeCurve(((CurveRenderer<?>)obj).getCurve());
		}
		else if (obj instanceof String){
		}
		return false;
	}

	/**
	 * Action when the user click with the mouse on the tree
	 * @param e Mouse event
	 */	
	public void mouseAction(MouseEvent e, DefaultMutableTreeNode[] nodeSelected) {

		// Menu items added below go through the base class helpers popupAddItem and
		// popupAddSeparator.
		super.mouseAction(e, nodeSelected);

		// Clearing every renderer's selection first means that only renderers under the newly
		// selected node stay highlighted once collectCurveRendererSelected has marked them.
		unSelectAll();

		// Only the first selected node is walked; other selected nodes do not affect the menu.
		// Example: a group node with three curve children yields a list of three renderers.
		if (nodeSelected.length > 0){

			// collect CurveRenderer from Selected nodes 

			DefaultMutableTreeNode node = nodeSelected[0];
			ArrayList<CurveRenderer<?>> list = new ArrayList<CurveRenderer<?>>();
			collectCurveRendererSelected(node, list);

			// selection

			if (e.getButton() == MouseEvent.BUTTON1){
			}
			else if (e.getButton() == MouseEvent.BUTTON3){

				mouseAction(list);

			}
		}
		else{

			// With no node selected, a right click builds a menu that acts on all curves of the
			// plot.
			if (e.getButton() == MouseEvent.BUTTON3) {

				JMenuItem popupDisplay = null;
				JMenuItem popupHide = null;
				JMenuItem popupOnlyHide = null;
				JMenuItem popupOnlyDisplay = null;

				// types[0] holds the distinct S-parameter types of visible curves and types[1]
				// those of hidden curves; non-S-parameter curves are not counted.
				String[][] types = getAllTypes();

				// When some types are hidden, Display offers All curves, a Selected submenu that
				// shows each hidden type, and an Only submenu that is filled further down.
				if (types[1].length > 0){

					popupDisplay = new JMenu("Display"); //$NON-NLS-1$

					JMenuItem mi = new JMenuItem("All curves"); //$NON-NLS-1$
					mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {
						setVisibleAllCurves(true);
					} }); popupDisplay.add(mi);

					JMenuItem popupSelectedDisplay = new JMenu("Selected"); //$NON-NLS-1$
					popupDisplay.add(popupSelectedDisplay);

					for (int i = 0; i < types[1].length; i++) {

						final String type = types[1][i];

						mi = new JMenuItem(type);
						mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {
							displayCurves(type);
						} }); popupSelectedDisplay.add(mi);
					}

					popupOnlyDisplay = new JMenu("Only"); //$NON-NLS-1$
					popupDisplay.add(popupOnlyDisplay);

				}
				else if (types[0].length > 0){
					// Nothing is hidden here. "Display only" replaces the full menu and also
					// serves as the Only target when the plot has no curves, when all curves are
					// visible, or when the distinct visible types equal the curve count. Example:
					// four visible curves S11, S21, S12 and S22 give 4 == 4.
					if ((types[0].length == plot.getCurves().getCount()) || (plot.getCurves().getCount() == 0) || plot.getCurvesRenderer().isAllCurveVisible() ){
						popupDisplay = new JMenu("Display only"); //$NON-NLS-1$
						popupOnlyDisplay = popupDisplay ;
					}
					else{

						popupDisplay = new JMenu("Display"); //$NON-NLS-1$
						JMenuItem mi = new JMenuItem("All curves"); //$NON-NLS-1$
						mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {
							setVisibleAllCurves(true);
						} }); popupDisplay.add(mi);

						popupOnlyDisplay = new JMenu("Only"); //$NON-NLS-1$
						popupDisplay.add(popupOnlyDisplay);
					}
				}
				else{
					// No S-parameter types exist, so there is a single plain item that shows
					// everything, offered only when the plot is empty or not all curves are
					// visible.
					if ((plot.getCurves().getCount() == 0) || !plot.getCurvesRenderer().isAllCurveVisible() ){
						popupDisplay = new JMenuItem("Display all curves"); //$NON-NLS-1$
						popupDisplay.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {
							setVisibleAllCurves(true);
						} });
					}
				}

				// One Only entry per S-parameter curve, in plot order; unlike getAllTypes, this
				// does not skip duplicates, so two curves of the same type give two entries.
				if (popupOnlyDisplay != null){
					Iterator<Curve<?, ?>> it = plot.getCurves().iterator();
					while (it.hasNext()) {
						Curve<?, ?> curve = it.next();
						if (curve instanceof XYCurveSparam){
							final String type = ((XYCurveSparam) curve).getType();

							JMenuItem mi = new JMenuItem(type);
							mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {
								displayOnlyCurves(type);
							} }); popupOnlyDisplay.add(mi);
						}
					}
				}

				// The Hide menu mirrors the Display logic with visible and hidden swapped: visible
				// types fill Selected, and Only is filled further down.
				if (types[0].length > 0){

					popupHide = new JMenu("Hide"); //$NON-NLS-1$

					JMenuItem mi = new JMenuItem("All curves"); //$NON-NLS-1$
					mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {
						setVisibleAllCurves(false);
					} }); popupHide.add(mi);

					JMenuItem popupSelectedHide = new JMenu("Selected"); //$NON-NLS-1$
					popupHide.add(popupSelectedHide);

					for (int i = 0; i < types[0].length; i++) {

						final String type = types[0][i];

						mi = new JMenuItem(type);
						mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {
							hideCurves(type);
						} }); popupSelectedHide.add(mi);
					}

					popupOnlyHide = new JMenu("Only"); //$NON-NLS-1$
					popupHide.add(popupOnlyHide);

				}
				else if (types[1].length > 0){
					// Nothing is visible here. "Hide only" doubles as the Only target when the
					// plot is empty, when all curves are hidden, or when the distinct hidden types
					// equal the curve count.
					if ((types[1].length == plot.getCurves().getCount()) || (plot.getCurves().getCount() == 0) || plot.getCurvesRenderer().isAllCurveHide() ){
						popupHide = new JMenu("Hide only"); //$NON-NLS-1$
						popupOnlyHide = popupHide ;
					}
					else{

						popupHide = new JMenu("Hide"); //$NON-NLS-1$
						JMenuItem mi = new JMenuItem("All curves"); //$NON-NLS-1$
						mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {
							setVisibleAllCurves(false);
						} }); popupHide.add(mi);

						popupOnlyHide = new JMenu("Only"); //$NON-NLS-1$
						popupHide.add(popupOnlyHide);
					}
				}
				else{
					// Plain hide-all item, offered only when the plot is empty or not every curve
					// is already hidden.
					if ((plot.getCurves().getCount() == 0) || !plot.getCurvesRenderer().isAllCurveHide() ){
						popupHide = new JMenuItem("Hide all curves"); //$NON-NLS-1$
						popupHide.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {
							setVisibleAllCurves(false);
						} });
					}
				}

				// Same filling as the Only display submenu, but each entry calls hideOnlyCurves.
				if (popupOnlyHide != null){
					Iterator<Curve<?, ?>> it = plot.getCurves().iterator();
					while (it.hasNext()) {
						Curve<?, ?> curve = it.next();
						if (curve instanceof XYCurveSparam){
							final String type = ((XYCurveSparam) curve).getType();

							JMenuItem mi = new JMenuItem(type);
							mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {
								hideOnlyCurves(type);
							} }); popupOnlyHide.add(mi);
						}
					}
				}

				if (popupDisplay != null){
					popupAddItem(popupDisplay);
				}

				if (popupHide != null){
					popupAddItem(popupHide);
				}

				// The separator is added only when at least one of the two menus was built.
				if ((popupDisplay != null) || (popupHide != null)){
					popupAddSeparator();
				}
				
				// Removal is posted to the event thread with invokeLater. The try/catch covers
				// only the scheduling, not the removal itself. The item is disabled when the plot
				// has no curves.
				JMenuItem mi = new JMenuItem("Close all curves"); //$NON-NLS-1$
				mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {
					try {
						SwingUtilities.invokeLater(new Runnable() { public void run() {
							removeAllElt();
						} });
					}
					catch (Exception e1) {
						e1.printStackTrace();
					}
				} });
				if (plot.getCurves().getCount() == 0)
					mi.setEnabled(false);
				popupAddItem(mi);
				
				// The dialog is shown on the event thread. Only when OK is clicked are all plot
				// curves written to the chosen path, tab-separated, with complex values in
				// ComplexFormat.RI. The item is disabled on an empty plot.
				mi = new JMenuItem("Save all curves"); //$NON-NLS-1$
				mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {
					try {
						SwingUtilities.invokeLater(new Runnable() { public void run() {
							SaveCurveFileDialog saver = new SaveCurveFileDialog(null);
							saver.display();
							if (saver.isClickOnOk()){
								Filepath filepath = saver.getSelectedFilepath();
								CurvesFile.getInstance().save(filepath, "\t", plot.getCurves(), new ComplexFormat.RI()); //$NON-NLS-1$
							}
						} });
					}
					catch (Exception e1) {
						e1.printStackTrace();
					}
				} });
				if (plot.getCurves().getCount() == 0)
					mi.setEnabled(false);
				popupAddItem(mi);
			}
		}
	}

	/**
	 * Depth-first walk. A node whose user object is a CurveRenderer is treated as a leaf: it is
	 * marked selected, appended, and its children are not visited. Any other node recurses into
	 * every child, so the list follows tree order.
	 */
	private void collectCurveRendererSelected(DefaultMutableTreeNode node, ArrayList<CurveRenderer<?>> list) {
		if (!(node.getUserObject() instanceof CurveRenderer<?>)){
			for (int i = 0; i < node.getChildCount(); i++) {
				DefaultMutableTreeNode n = (DefaultMutableTreeNode) node.getChildAt(i);
				collectCurveRendererSelected(n, list);
			}
		}else{
			CurveRenderer<?> curveRenderer = (CurveRenderer<?>) node.getUserObject();
			setSelected(curveRenderer);
			list.add(curveRenderer); 
		}
	}

	/**
	 * Returns exactly three arrays. Index 0 holds the S-parameter groups, index 1 holds zero or
	 * one XYCurvesComplex, and index 2 holds zero or one XYCurvesDouble. S-parameter curves share
	 * a group when their name matches the group's first curve by contentEquals and their parameter
	 * letter is equal. Example: S11 and S21 of "a" with 'S', plus S11 of "b", give two groups of
	 * sizes 2 and 1.
	 */
	private ArrayList<Curves[]> sortCurves(Curves list) {

		ArrayList<XYCurvesSparam> listSxy = new ArrayList<XYCurvesSparam>();
		XYCurvesComplex listCxy = new XYCurvesComplex();
		XYCurvesDouble listDxy = new XYCurvesDouble();

		Iterator<Curve<?, ?>> it = list.iterator();
		while (it.hasNext()) {
			Curve<?, ?> curve = it.next();

			if (curve instanceof XYCurveSparam){
				boolean found = false;

				Iterator<XYCurvesSparam> it1 = listSxy.iterator();
				while (it1.hasNext() && !found) {
					XYCurvesSparam l = it1.next();
					// Empty groups are skipped, because get(0) is needed for the comparison.
					if (l.getCount() > 0){
						XYCurveSparam c = l.get(0);
						if (c.getName().contentEquals(curve.getName())){
							if (c.getParameter() == ((XYCurveSparam)curve).getParameter()){
								// found takes the result of add, so if a group refuses the curve
								// the search goes on and may end by starting a new group.
								found = l.add(curve);
							}
						}
					}
				}

				// A curve not placed in any group starts a new group seeded with it.
				if (!found){ listSxy.add(new XYCurvesSparam((XYCurveSparam)curve)); }
			}
			else if (curve instanceof XYCurveComplex){
				// Complex curves that are not XYCurveSparam all share one list; every remaining
				// curve goes to the double list.
				listCxy.add(curve);
			}
			else
				listDxy.add(curve);
		}

		ArrayList<Curves[]> lists = new ArrayList<Curves[]>();
		// Index 0 is always present, as an empty array when there are no S-parameter curves, so
		// callers can test its length.
		lists.add(listSxy.toArray(new XYCurvesSparam[0]));

		if (listCxy.getCount() > 0)
			lists.add(new XYCurvesComplex[]{listCxy});
		else
			lists.add(new XYCurvesComplex[0]);

		if (listDxy.getCount() > 0)
			lists.add(new XYCurvesDouble[]{listDxy});
		else
			lists.add(new XYCurvesDouble[0]);

		return lists;
	}

	/**
	 * Builds a menu for the selected renderers. Hide appears if any is visible and Display if any
	 * is hidden, so a mixed selection gets both. cs gathers the underlying curves used by the
	 * type-specific items, Save and Close.
	 */
	private void mouseAction(ArrayList<CurveRenderer<?>> list) {
		boolean visible = false;
		boolean nonVisible = false;

		Curves cs = new Curves();
		Iterator<CurveRenderer<?>> it = list.iterator();
		while (it.hasNext()) {
			CurveRenderer<?> cr = it.next();

			cs.add(cr.getCurve());
			if (cr.isVisible())
				visible = true;
			else
				nonVisible = true;
		}

		it = null;

		if (visible){
			JMenuItem mi = new JMenuItem("Hide"); //$NON-NLS-1$
			mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {

				// The visibility change runs on a new thread, and only the refresh is posted to
				// the event thread.
				Thread t = new Thread(){ public void run(){

					Iterator<CurveRenderer<?>> it = list.iterator();
					while (it.hasNext()) {
						CurveRenderer<?> cr = it.next();
						cr.setVisible(false);
					}

					SwingUtilities.invokeLater(new Runnable() { public void run() {
						plot.refresh();
					} });

				} }; t.start();

			} }); popupAddItem(mi);
		}

		if (nonVisible){
			JMenuItem mi = new JMenuItem("Display"); //$NON-NLS-1$
			mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {

				Thread t = new Thread(){ public void run(){

					Iterator<CurveRenderer<?>> it = list.iterator();
					while (it.hasNext()) {
						CurveRenderer<?> cr = it.next();
						cr.setVisible(true);
					}

					SwingUtilities.invokeLater(new Runnable() { public void run() {
						plot.refresh();
					} });
				} }; t.start();

			} }); popupAddItem(mi);
		}

		popupAddSeparator();

		// The type-specific items built from cs sit between two separators.
		mouseAction(cs);

		popupAddSeparator();

		// Touchstone saving is offered only when cs reports, through isAllXYCurveSParameter, that
		// all its curves are S-parameter curves.
		if (cs.isAllXYCurveSParameter()){
			JMenuItem mi = new JMenuItem("Save Touchstone File"); //$NON-NLS-1$
			mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {

				Thread t = new Thread(){ public void run(){
					TouchstoneFile.getInstance().save(cs);
				} }; t.start();

			} }); popupAddItem(mi);
		}

		JMenuItem mi = new JMenuItem("Save"); //$NON-NLS-1$
		mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {

			Thread t = new Thread(){ public void run(){
				CurvesFile.getInstance().save(cs);
			} }; t.start();

		} }); popupAddItem(mi);

		mi = new JMenuItem("Close"); //$NON-NLS-1$
		mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {

			Thread t = new Thread(){ public void run(){
				// Runs removeElt with msg true, so the Curves branch asks for confirmation before
				// anything is removed from the plot.
				removeElt(cs);
			} }; t.start();

		} }); popupAddItem(mi);
	}

	/**
	 * A single curve gets the single-curve menu. Several curves are grouped, and only the
	 * S-parameter groups at index 0 produce items here; the complex and double groups add nothing.
	 */
	private void mouseAction(Curves list) {

		if (list.getCount() == 1)
			mouseAction(list.get(0));

		else{

			ArrayList<Curves[]> lists = sortCurves(list) ;

			if (lists.get(0).length > 0){

				// For each parameter letter, the plain flag is set if any group uses it, and the
				// Mat flag is set if such a group has more than 3 curves. Example: a group S11,
				// S21, S12, S22 (4 curves) sets sParamMat; a group S11, S21 sets only sParam.
				boolean sParam =false, sParamMat = false, zParam = false, zParamMat = false;
				boolean tParam =false, tParamMat = false, aParam = false, aParamMat = false;

				XYCurvesSparam[] curvesXparam = (XYCurvesSparam[])lists.get(0);

				for (int i = 0; i < curvesXparam.length; i++) {
					// get(0) relies on every group holding at least one curve, which sortCurves
					// gives by seeding each group with a curve.
					if (curvesXparam[i].get(0).getParameter() == 'S'){
						sParam = true;

						if (curvesXparam[i].getCount() > 3) sParamMat = true;
					}
					if (curvesXparam[i].get(0).getParameter() == 'Z'){
						zParam = true;

						if (curvesXparam[i].getCount() > 3) zParamMat = true;
					}
					if (curvesXparam[i].get(0).getParameter() == 'T'){
						tParam = true;

						if (curvesXparam[i].getCount() > 3) tParamMat = true;
					}
					if (curvesXparam[i].get(0).getParameter() == 'A'){
						aParam = true;

						if (curvesXparam[i].getCount() > 3) aParamMat = true;
					}
				}

				// With any S group, Zc and RLC are offered; the matrix conversions also need a
				// group of more than 3 curves. Each action loops over every group in curvesXparam,
				// whatever its letter.
				if (sParam){
						JMenuItem mi = new JMenuItem("Calculate Zc"); //$NON-NLS-1$
						mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {

							Thread t = new Thread(){ public void run(){
								for (int i = 0; i < curvesXparam.length; i++) {
									XYCurveComplex Zc = SparamUtility.conv2Zc(curvesXparam[i]);
									plot.addCurve(Zc);
								}
							} }; t.start();

						} }); popupAddItem(mi);

						mi = new JMenuItem("Calculate RLC"); //$NON-NLS-1$
						mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {

							Thread t = new Thread(){ public void run(){
								for (int i = 0; i < curvesXparam.length; i++) {
									XYCurvesComplex rlc = SparamUtility.extractRLC(curvesXparam[i]);
									plot.addCurves(rlc);
								}
							} }; t.start();

						} }); popupAddItem(mi);

						if (sParamMat){
							mi = new JMenuItem("Calculate Z-Parameters"); //$NON-NLS-1$
							mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {

								Thread t = new Thread(){ public void run(){
									for (int i = 0; i < curvesXparam.length; i++) {
										XYCurvesSparam convZX2P = SparamUtility.convS2P_Z2P(curvesXparam[i]);
										plot.addCurves(convZX2P);
									}
								} }; t.start();

							} }); popupAddItem(mi);

							mi = new JMenuItem("Calculate ABCD Matrix"); //$NON-NLS-1$
							mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {

								Thread t = new Thread(){ public void run(){
									for (int i = 0; i < curvesXparam.length; i++) {
										XYCurvesSparam convABCDmatX2P = SparamUtility.convS2P_ABCDmat(curvesXparam[i]);
										plot.addCurves(convABCDmatX2P);
									}
								} }; t.start();

							} }); popupAddItem(mi);

							mi = new JMenuItem("Calculate T-Parameters"); //$NON-NLS-1$
							mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {

								Thread t = new Thread(){ public void run(){
									for (int i = 0; i < curvesXparam.length; i++) {
										XYCurvesSparam convTX2P = SparamUtility.convS2P_T2P(curvesXparam[i]);
										plot.addCurves(convTX2P);
									}
								} }; t.start();

							} }); popupAddItem(mi);

							mi = new JMenuItem("Calculate T Network"); //$NON-NLS-1$
							mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {

								Thread t = new Thread(){ public void run(){
									for (int i = 0; i < curvesXparam.length; i++) {
										XYCurvesComplex convTX2P = SparamUtility.convS2P_Tnetwork(curvesXparam[i]);
										plot.addCurves(convTX2P);
									}
								} }; t.start();

							} }); popupAddItem(mi);
						}
				}

				// Z, T and A groups are offered conversion back to S-parameters only when the
				// group is matrix-sized, that is more than 3 curves.
				if (zParam){
					if (zParamMat){

						JMenuItem mi = new JMenuItem("Calculate S-Parameters"); //$NON-NLS-1$
						mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {

							Thread t = new Thread(){ public void run(){
								for (int i = 0; i < curvesXparam.length; i++) {
									XYCurvesSparam convSX2P = SparamUtility.convZ2P_S2P(curvesXparam[i]);
									plot.addCurves(convSX2P);
								}
							} }; t.start();

						} }); popupAddItem(mi);
					}
				}
				if (tParam){
					if (tParamMat){

						JMenuItem mi = new JMenuItem("Calculate S-Parameters"); //$NON-NLS-1$
						mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {

							Thread t = new Thread(){ public void run(){
								for (int i = 0; i < curvesXparam.length; i++) {
									XYCurvesSparam convSX2P = SparamUtility.convT2P_S2P(curvesXparam[i]);
									plot.addCurves(convSX2P);
								}
							} }; t.start();

						} }); popupAddItem(mi);
					}
				}
				if (aParam){
					if (aParamMat){

						JMenuItem mi = new JMenuItem("Calculate S-Parameters"); //$NON-NLS-1$
						mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {

							Thread t = new Thread(){ public void run(){
								for (int i = 0; i < curvesXparam.length; i++) {
									XYCurvesSparam convSX2P = SparamUtility.convABCDmat_S2P(curvesXparam[i]);
									plot.addCurves(convSX2P);
								}
							} }; t.start();

						} }); popupAddItem(mi);

						mi = new JMenuItem("Calculate T Network"); //$NON-NLS-1$
						mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {

							Thread t = new Thread(){ public void run(){
								for (int i = 0; i < curvesXparam.length; i++) {
									XYCurvesComplex convTX2P = SparamUtility.convABCDmat_Tnetwork(curvesXparam[i]);
									plot.addCurves(convTX2P);
								}
							} }; t.start();

						} }); popupAddItem(mi);
					}
				}

				
					// Offered whenever there is at least one S-parameter group, whatever its
					// letter or size.
					JMenuItem mi = new JMenuItem("Extract Sub-Matrix"); //$NON-NLS-1$
					mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {

						Thread t = new Thread(){ public void run(){
							for (int i = 0; i < curvesXparam.length; i++) {
								XYCurvesSparam convTX2P = SparamUtility.extract(curvesXparam[i]);
								plot.addCurves(convTX2P);
							}
						} }; t.start();

					} }); popupAddItem(mi);
			}

		}
	}

	/**
	 * Complex curves get conversions chosen by the prefix of getType. One chain tests S11, S22,
	 * S21 and S12; a separate chain tests Z11 and Z22, so a type matches at most one item set in
	 * each chain. Then comes iFFT. Any other curve gets FFT through an XYCurveDouble cast.
	 * Properties is always added.
	 */
	private void mouseAction(final Curve<?, ?> curve) {

		if (curve instanceof XYCurveComplex){
			String type = (((XYCurveComplex)curve).getType()) ;

			if (type.startsWith("S11")){ //$NON-NLS-1$
				JMenuItem mi = new JMenuItem("Calculate Z11"); //$NON-NLS-1$
				mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {

					Thread t = new Thread(){ public void run(){
						XYCurveComplex Z11 = SparamUtility.convSaa_Zaa((XYCurveSparam)curve);
						plot.addCurve(Z11);
					} }; t.start();

				} }); popupAddItem(mi);

				mi = new JMenuItem("Calculate VSWR"); //$NON-NLS-1$
				mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {

					Thread t = new Thread(){ public void run(){
						XYCurveComplex VSWR = SparamUtility.convSaa_Vswr((XYCurveSparam)curve);
						plot.addCurve(VSWR);
					} }; t.start();

				} }); popupAddItem(mi);

				mi = new JMenuItem("Convert to S2P"); //$NON-NLS-1$
				mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {

					Thread t = new Thread(){ public void run(){
						XYCurvesSparam X2P = SparamUtility.convX1P_S2P((XYCurveSparam)curve);
						plot.addCurves(X2P);
					} }; t.start();

				} }); popupAddItem(mi);

			}
			else if (type.startsWith("S22")){ //$NON-NLS-1$
				JMenuItem mi = new JMenuItem("Calculate Z22"); //$NON-NLS-1$
				mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {

					Thread t = new Thread(){ public void run(){
						XYCurveComplex Z22 = SparamUtility.convSaa_Zaa((XYCurveSparam)curve);
						plot.addCurve(Z22);
					} }; t.start();

				} }); popupAddItem(mi);

				mi = new JMenuItem("Calculate VSWR"); //$NON-NLS-1$
				mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {

					Thread t = new Thread(){ public void run(){
						XYCurveComplex VSWR = SparamUtility.convSaa_Vswr((XYCurveSparam)curve);
						plot.addCurve(VSWR);
					} }; t.start();

				} }); popupAddItem(mi);

				mi = new JMenuItem("Convert to S2P"); //$NON-NLS-1$
				mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {

					Thread t = new Thread(){ public void run(){
						XYCurvesSparam X2P = SparamUtility.convX1P_S2P((XYCurveSparam)curve);
						plot.addCurves(X2P);
					} }; t.start();

				} }); popupAddItem(mi);
			}
			else if (type.startsWith("S21")){ //$NON-NLS-1$
				JMenuItem mi = new JMenuItem("Calculate Z21 shunt"); //$NON-NLS-1$
				mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {

					Thread t = new Thread(){ public void run(){
						XYCurveComplex Z = SparamUtility.convS2P_Z21shunt((XYCurveSparam)curve);
						plot.addCurve(Z);
					} }; t.start();

				} }); popupAddItem(mi);

				mi = new JMenuItem("Calculate Z21 serie"); //$NON-NLS-1$
				mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {

					Thread t = new Thread(){ public void run(){
						XYCurveComplex Z = SparamUtility.convS2P_Z21serie((XYCurveSparam)curve);
						plot.addCurve(Z);
					} }; t.start();

				} }); popupAddItem(mi);
			}
			else if (type.startsWith("S12")){ //$NON-NLS-1$
				JMenuItem mi = new JMenuItem("Calculate Z12 shunt"); //$NON-NLS-1$
				mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {

					Thread t = new Thread(){ public void run(){
						// S12 reuses the same shunt and serie converters as S21.
						XYCurveComplex Z = SparamUtility.convS2P_Z21shunt((XYCurveSparam)curve);
						plot.addCurve(Z);
					} }; t.start();

				} }); popupAddItem(mi);

				mi = new JMenuItem("Calculate Z12 serie"); //$NON-NLS-1$
				mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {

					Thread t = new Thread(){ public void run(){
						XYCurveComplex Z = SparamUtility.convS2P_Z21serie((XYCurveSparam)curve);
						plot.addCurve(Z);
					} }; t.start();

				} }); popupAddItem(mi);
			}

			if (type.startsWith("Z11")){ //$NON-NLS-1$
				JMenuItem mi = new JMenuItem("Calculate S11"); //$NON-NLS-1$
				mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {

					Thread t = new Thread(){ public void run(){
						XYCurveComplex S11 = SparamUtility.convZaa_Saa((XYCurveSparam)curve);
						plot.addCurve(S11);
					} }; t.start();

				} }); popupAddItem(mi);
			}
			else if (type.startsWith("Z22")){ //$NON-NLS-1$
				JMenuItem mi = new JMenuItem("Calculate S22"); //$NON-NLS-1$
				mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {

					Thread t = new Thread(){ public void run(){
						XYCurveComplex S22 = SparamUtility.convZaa_Saa((XYCurveSparam)curve);
						plot.addCurve(S22);
					} }; t.start();

				} }); popupAddItem(mi);
			}

			JMenuItem mi = new JMenuItem("iFFT()"); //$NON-NLS-1$
			mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {

				Thread t = new Thread(){ public void run(){
					XYCurveComplex curveC = (XYCurveComplex)curve;
					// The result is a new complex curve named iFFT(name). Fourier.iFFT takes the x
					// and y vectors and returns raw x/y data, which is added in one addItem call.
					XYCurveComplex curveFFT = new XYCurveComplex("iFFT(" + curve.getName() + ")"); //$NON-NLS-1$ //$NON-NLS-2$
					XYCurveComplexRaw c = Fourier.iFFT(curveC.getXVector(), curveC.getYVector());
					curveFFT.addItem(c.x, c.y);
					plot.addCurve(curveFFT);
				} }; t.start();

			} }); popupAddItem(mi);

			// This separator appears only after the complex-curve items.
			popupAddSeparator();

		}
		else{
			JMenuItem mi = new JMenuItem("FFT()"); //$NON-NLS-1$
			mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {

				Thread t = new Thread(){ public void run(){
					XYCurveDouble curveD = (XYCurveDouble)curve;
					XYCurveComplex curveFFT = new XYCurveComplex("FFT(" + curve.getName() + ")"); //$NON-NLS-1$ //$NON-NLS-2$
					// FFT is fed the real y values from getYVectorD, and the result is stored as a
					// complex curve named FFT(name).
					XYCurveComplexRaw c = Fourier.FFT(curveD.getXVector(), curveD.getYVectorD());
					curveFFT.addItem(c.x, c.y);
					plot.addCurve(curveFFT);
				} }; t.start();

			} }); popupAddItem(mi);
		}

		JMenuItem mi = new JMenuItem("Properties"); //$NON-NLS-1$
		mi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent arg0) {
			displayProperties(curve);
		} }); popupAddItem(mi);
	}

	private void unSelectAll(){

		// The selection is cleared on all renderers at once; only the repaint is deferred to the
		// event thread.
		plot.getCurvesRenderer().setSelected(false);

		try {
			SwingUtilities.invokeLater(new Runnable() { public void run() {
				plot.repaint();
			} });
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	private void setSelected(CurveRenderer<?> curveRenderer){

		// The renderer is marked immediately; the repaint is posted to the event thread.
		curveRenderer.setSelected(true);

		try {
			SwingUtilities.invokeLater(new Runnable() { public void run() {
				plot.repaint();
			} });
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	protected void setVisibleAllCurves(boolean visible){

		plot.getCurvesRenderer().setVisible(visible);
		// The range is reset to automatic only when showing curves; hiding keeps the current axes.
		if (visible) plot.setRangeAuto();

		try {
			SwingUtilities.invokeLater(new Runnable() { public void run() {
				plot.refresh();
			} });
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	private void displayProperties(Curve<?, ?> curve) {
		CurveRenderer<?> curveRenderer = plot.getCurveRenderer(curve);
		// Only if open returns true are the renderer, the plot and the tree refreshed; otherwise
		// nothing changes.
		if (curveRenderer.getConfigPanel().open(false)){
			curveRenderer.refresh();
			plot.refresh();
			tree.reload();
		}
	}

	protected void displayCurves(String type) {
		displayCurves(type,plot.getCurves());
	}

	private void displayCurves(String type, Curves curves) {
		displayCurves(type, curves, true, false);
	}

	@SuppressWarnings("unchecked")
	private void displayCurves(String type, Curves curves, boolean state, boolean exclusif) {

		Iterator<Curve<?, ?>> it = curves.iterator();
		while (it.hasNext()) {
			Curve<?, ?> c = it.next() ;

			// The renderer is looked up for every curve, even when no branch below uses it.
			CurveRenderer<?> curveRenderer = plot.getCurveRenderer(c);

			if ((c instanceof XYCurveSparam)){
				if (((XYCurveSparam)c).getType().equals(type)){
					curveRenderer.setVisible(state);
				}
				else if (exclusif)
					curveRenderer.setVisible(!state);
			}
			else if (exclusif)
				curveRenderer.setVisible(!state);
		}

		// The renderers change on the calling thread; only the refresh is posted to the event
		// thread.
		try {
			SwingUtilities.invokeLater(new Runnable() { public void run() {
				plot.refresh();
			} });
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	protected void displayOnlyCurves(String type) {
		displayOnlyCurves(type,plot.getCurves());
	}

	protected void displayOnlyCurves(String type, Curves curves) {
		displayCurves(type, curves, true, true);
	}

	protected void hideCurves(String type) {
		hideCurves(type, plot.getCurves());
	}
	protected void hideCurves(String type, Curves curves) {
		displayCurves(type, curves, false, false);
	}

	protected void hideOnlyCurves(String type) {
		hideOnlyCurves(type,plot.getCurves());
	}

	protected void hideOnlyCurves(String type, Curves curves) {
		displayCurves(type, curves, false, true);
	}

	/**
	 * The lists are sized to the curve count, an upper bound on distinct types. addWithoutDoublon
	 * keeps each type once per list, but a type can appear in both arrays when one curve of that
	 * type is visible and another is hidden.
	 */
	private String[][] getAllTypes() {
		
		/* RETURN : list[2][] 
		 	  [0][]: list of k curve visible
		 	  [1][]: list of k curve unvisible */
		
		Iterator<Curve<?, ?>> it = plot.getCurves().iterator();

		ArrayList<String> listVisible = new ArrayList<String>(plot.getCurves().getCount());
		ArrayList<String> listNoVisible = new ArrayList<String>(plot.getCurves().getCount());

		while (it.hasNext()) {
			Curve<?, ?> curve = it.next();

			if (curve instanceof XYCurveSparam){
				String elt = ((XYCurveSparam) curve).getType();

				if (plot.getCurveRenderer(curve).isVisible())
					VectorUtility.addWithoutDoublon(listVisible, elt);
				else
					VectorUtility.addWithoutDoublon(listNoVisible, elt);
			}
		}

		// Copies the two lists into fixed arrays with one shared index reset between them; an
		// empty list gives a zero-length array, never null.
		String[][] list = new String[2][];
		list[0]= new String[listVisible.size()];
		list[1]= new String[listNoVisible.size()];

		int i = 0;
		Iterator<String> iter = listVisible.iterator();
		while (iter.hasNext()) {
			list[0][i++] = iter.next();
		}	
		i = 0;
		iter = listNoVisible.iterator();
		while (iter.hasNext()) {
			list[1][i++] = iter.next();
		}	

		return list;
	}
}
