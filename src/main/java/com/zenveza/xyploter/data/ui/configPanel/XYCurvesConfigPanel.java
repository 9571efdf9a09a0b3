/*
 * Lists the plot's curves and, for the selected one, shows that renderer's own config panel beside
 * the list. Selecting another curve first commits the edits of the previously shown renderer
 * through initElt, then swaps in the new panel. Right-clicking offers to save the selected curve
 * on a background thread. refreshPanel must follow buildPanel, which creates the list.
 */
package com.zenveza.xyploter.data.ui.configPanel;

import com.file.format.curvesFile.CurvesFile;
import com.valvaNex.getter.getterUiPanel.UiConfigPanel;
import com.zenveza.curve.data.Curve;
import com.zenveza.curve.data.list.Curves;
import com.zenveza.xyploter.data.XYPlot;
import com.zenveza.xyploter.data.renderer.CurveRenderer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class XYCurvesConfigPanel extends UiConfigPanel<Curves> {


	private JList<Curve<?, ?>> listCurves;

	private JPanel parameterPanel;

	/**
	 * Renderer whose panel is currently shown. It is null until the first selection, and initElt
	 * does nothing while it is null.
	 */
	private CurveRenderer<?> curveRenderer;

	private XYPlot plot;

	public XYCurvesConfigPanel(XYPlot plot) {
		super("Curves Config", plot.getCurves());
		this.plot=plot;
		this.curveRenderer=null;
	}

	public void initElt(){
		// Commits the shown renderer's panel, then redraws that renderer and the whole plot.
		if(curveRenderer!=null){
			curveRenderer.getConfigPanel().initElt();			
			curveRenderer.refresh();
			plot.refresh();
		}
	}

	@Override
	protected JPanel buildPanel() {

		listCurves= new JList<>(new DefaultListModel());
		listCurves.setLayoutOrientation(JList.VERTICAL);
		listCurves.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				refreshParameters();
			}});
		listCurves.addMouseListener(new MouseListener(){
			@Override
			public void mouseClicked(MouseEvent ae) {
				// BUTTON3 is usually the right mouse button. The popup acts on the current
				// selection, not on the row under the cursor, and nothing appears when no curve is
				// selected.
				if(ae.getButton() == MouseEvent.BUTTON3){
					final Curve<?,?> c= listCurves.getSelectedValue();
					if(c!=null){
						JPopupMenu popup= new JPopupMenu();
						popup.setOpaque(true);
						popup.setLightWeightPopupEnabled(true);

						JMenuItem mi= new JMenuItem("Save");
						mi.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								// Saving runs on a new thread, so file writing does not block the
								// Swing event thread.
								new Thread() {
									@Override
									public void run() {
										CurvesFile.getInstance().save(c);
									}
								}.start();
							}

						});
						popup.add(mi);
						popup.show((JComponent)ae.getSource(),ae.getX(),ae.getY());
					}
				}
			}
			@Override
			public void mouseEntered(MouseEvent e) {}
			@Override
			public void mouseExited(MouseEvent e) {}
			@Override
			public void mousePressed(MouseEvent e) {}
			@Override
			public void mouseReleased(MouseEvent e) {}
		});


		JScrollPane listScroller = new JScrollPane(listCurves);
		listScroller.setPreferredSize(new Dimension(100, 50));

		parameterPanel= new JPanel();

		JPanel desk= new JPanel(new BorderLayout(0, 15));
		desk.add(listScroller,BorderLayout.WEST);
		desk.add(parameterPanel,BorderLayout.CENTER);


		return desk;
	}

	@Override
	public void refreshPanel() {
		((DefaultListModel<Curve<?,?>>)listCurves.getModel()).removeAllElements();
		Iterator<Curve<?,?>> it=getElt().iterator();
		while (it.hasNext()) {
			((DefaultListModel<Curve<?,?>>)listCurves.getModel()).addElement(it.next());
		}		
	}

	private void refreshParameters() {

		Curve<?, ?> c= listCurves.getSelectedValue();

		// Called before curveRenderer is replaced, so pending edits are written to the curve that
		// was shown, not to the newly selected one.
		initElt();

		if(c!=null){
			// The old parameter panel is removed and the new renderer's panel is added. The
			// container is hidden during the swap and revalidated so the layout picks up the new
			// component.
			getPanel().setVisible(false);
			getPanel().remove(parameterPanel);
			curveRenderer=plot.getCurveRenderer(c);
			parameterPanel= curveRenderer.getConfigPanel().getPanel();
			getPanel().add(parameterPanel);
			getPanel().revalidate();
			getPanel().setVisible(true);
			listCurves.grabFocus();
		}

	}

}
