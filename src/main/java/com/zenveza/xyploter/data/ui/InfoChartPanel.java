/*
 * Side panel that pairs a DataTreeView of the plot's curves with an information box for a picked
 * point. Files dropped on the tree are opened through CurvesFile and added to the plot.
 * pickPointAction shows the point and, for magnitude formats, derives R, L and C, storing them in
 * f, y, l and c. initAction later reads those fields and the check boxes to draw dashed guide
 * curves on the plot's graphics. A zero field suppresses its guide, so nothing is drawn until a
 * pick has stored complete data.
 */
package com.zenveza.xyploter.data.ui;

import com.emc.dipole.Capacitor;
import com.emc.dipole.Inductor;
import com.emc.dipole.Resistor;
import com.file.format.curvesFile.CurvesFile;
import com.file.manager.Filepath;
import com.valvaNex.myawt.MyStroke;
import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.curve.data.list.Curves;
import com.zenveza.number.Complex;
import com.zenveza.number.Complex.DISPLAY_FORMAT;
import com.zenveza.xyploter.axis.Axis;
import com.zenveza.xyploter.data.XYPlot;
import com.zenveza.xyploter.data.renderer.XYLineRenderer;
import com.zenveza.xyploter.data.ui.treeView.DataTreeView;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class InfoChartPanel extends JPanel {
	private XYPlot plot;
	private DataTreeView dataTreeView;
	private DecimalFormat format = new DecimalFormat("#0.000");

	private JLabel X, Y, R, L, C;
	/**
	 * Last picked frequency, linear magnitude, and derived inductance and capacitance; zero means
	 * that guide is not drawn.
	 */
	private double f, y, l, c;
	private JCheckBox opDrawX, opDrawY, opDrawL, opDrawC;

	public InfoChartPanel(XYPlot plot) {
		super(new BorderLayout());
		this.plot = plot;

		JPanel title = new JPanel(new GridLayout(5, 1));
		title.add(new JLabel("X="));
		title.add(new JLabel("Y="));
		title.add(new JLabel("R="));
		title.add(new JLabel("L="));
		title.add(new JLabel("C="));

		X = new JLabel("      ");
		Y = new JLabel("      ");
		R = new JLabel("      ");
		L = new JLabel("      ");
		C = new JLabel("      ");

		JPanel value = new JPanel(new GridLayout(5, 1));
		value.add(X);
		value.add(Y);
		value.add(R);
		value.add(L);
		value.add(C);

		opDrawX = new JCheckBox("draw X line");
		opDrawY = new JCheckBox("draw Y line");
		opDrawL = new JCheckBox("draw jLw");
		opDrawC = new JCheckBox("draw 1/jCw");

		// Only the L and C boxes refresh the plot when toggled; the X and Y boxes register no
		// listener here.
		opDrawL.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				plot.refresh();
			}
		});
		opDrawC.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				plot.refresh();
			}
		});

		JPanel option = new JPanel(new GridLayout(0, 1));
		option.add(opDrawX);
		option.add(opDrawY);
		option.add(opDrawL);
		option.add(opDrawC);

		JPanel pInfo = new JPanel(new BorderLayout(2, 3));
		pInfo.setBorder(BorderFactory.createTitledBorder(" Information "));
		pInfo.add(title, BorderLayout.WEST);
		pInfo.add(value);
		pInfo.add(option, BorderLayout.EAST);

		dataTreeView = new DataTreeView(this.plot);
		JScrollPane scrollPane = new JScrollPane(dataTreeView);

		dataTreeView.setDropTarget(new DropTarget() {
			public synchronized void drop(DropTargetDropEvent evt) {
				try {
					evt.acceptDrop(DnDConstants.ACTION_COPY);
					// If reading or opening fails, addCurves is not reached and the drop is
					// reported as failed.
					List<File> droppedFiles = (List<File>) evt.getTransferable()
							.getTransferData(DataFlavor.javaFileListFlavor);

					// Each dropped File becomes a Filepath built from its path string, in drop
					// order, and all of them are opened in one call.
					Filepath[] filepaths = new Filepath[droppedFiles.size()];
					int i = 0;
					for (File file : droppedFiles) {
						filepaths[i++] = new Filepath(file.toString());
					}
					Curves[] curves = CurvesFile.getInstance().open(filepaths);
					plot.addCurves(curves);
					evt.dropComplete(true);
				} catch (Exception ex) {
					ex.printStackTrace();
					evt.dropComplete(false);
				}
			}
		});

		this.add(scrollPane);
		this.add(pInfo, BorderLayout.SOUTH);
	}

	public void refresh() {
		dataTreeView.refresh();
	}

	/**
	 * A null pt clears all five labels. complete asks for R, L and C, but only the MOD and MODDB
	 * formats can keep it true.
	 */
	public void pickPointAction(Point2D pt, boolean complete, Complex.DISPLAY_FORMAT format) {
		if (pt == null) {
			X.setText("");
			Y.setText("");
			R.setText("");
			L.setText("");
			C.setText("");
		} else {
			double x = pt.getX();
			double y = pt.getY();
			String unit;
			switch (format) {
			case MOD:
				unit = "";
				break;
			case MODDB:
				// Converts dB to a linear magnitude: 20 dB gives 10.
				y = Math.pow(10, y / 20);
				unit = "dB";
				break;
			case REAL:
			case IMAG:
			case PHASE_RAD:
			case PHASE_DEG:
			default:
				unit = "";
				complete = false;
			}

			// The unit choice uses the raw x, so values below 1 are labelled in seconds and all
			// others in hertz.
			if (pt.getX() < 1) {
				X.setText(format(x) + "s");
			} else {
				X.setText(format(x) + "Hz");
			}
			// The Y label shows the raw y, still in dB for MODDB, while R, L and C use the
			// converted y.
			Y.setText(format(pt.getY()) + unit);

			if (complete) {
				// Treats y as an impedance magnitude, taking L from |Z| = 2πfL and C from |Z| =
				// 1/(2πfC); at 1000 Hz and 10 ohm, l is about 1.592 mH and c about 15.915 µF.
				l = y / (6.283185307179586 * x);
				c = 1 / (6.283185307179586 * x * y);
				this.f = x;
				this.y = y;
				R.setText(format(y) + "ohm");
				L.setText(format(l) + "H");
				C.setText(format(c) + "F");
			} else {
				// Zeroing every field stops initAction from drawing any guide for this pick.
				f = 0;
				this.y = 0;
				l = 0;
				c = 0;
				R.setText("");
				L.setText("");
				C.setText("");
			}
		}
	}

	/**
	 * Scales by the largest SI prefix not above |v| and formats to three decimals, keeping the
	 * sign through k, so -0.0047 gives -4.700 m. Zero and values below 1e-12 fall through to
	 * femto, so 0 shows as 0.000 f; infinities get no prefix.
	 */
	private String format(double v) {
		double k = 1;
		if (v < 0) {
			v = -v;
			k = -1;
		}

		if (Double.isInfinite(v)) {
			return format.format(k * v) + " ";
		} else if (v >= 1e12) {
			return format.format(k * v / 1e12) + " T";
		} else if (v >= 1e9) {
			return format.format(k * v / 1e9) + " G";
		} else if (v >= 1e6) {
			return format.format(k * v / 1e6) + " M";
		} else if (v >= 1e3) {
			return format.format(k * v / 1e3) + " K";
		} else if (v >= 1) {
			return format.format(k * v) + " ";
		} else if (v >= 0.001) {
			return format.format(k * v / 1e-3) + " m";
		} else if (v >= 0.000001) {
			return format.format(k * v / 1e-6) + " \u00b5";
		} else if (v >= 1e-9) {
			return format.format(k * v / 1e-9) + " n";
		} else if (v >= 1e-12) {
			return format.format(k * v / 1e-12) + " p";
		} else {
			return format.format(k * v / 1e-15) + " f";
		}
	}

	public void initAction(XYPlot plot, Graphics2D g2) {
		Axis xAxis = plot.getXAxis();
		Axis yAxis = plot.getYAxis();

		// Draws a vertical marker at f from two points at the y-axis bounds. The second point sits
		// at f*(1+1e-15), so the x values stay distinct while the line still looks vertical.
		if (f != 0) {
			if (opDrawX.isSelected()) {
				XYCurveComplex curve = new XYCurveComplex("X");
				// In MODDB the axis bounds are in dB, so they are turned back into linear
				// magnitudes, the same form pickPointAction stores in y.
				if (plot.getRenderer().getFormat() == DISPLAY_FORMAT.MODDB) {
					curve.addItem(f, Math.pow(10, yAxis.getRange().getLowerBound() / 20));
					curve.addItem(f * (1 + 1e-15), Math.pow(10, yAxis.getRange().getUpperBound() / 20));
				} else {
					curve.addItem(f, yAxis.getRange().getLowerBound());
					curve.addItem(f * (1 + 1e-15), yAxis.getRange().getUpperBound());
				}
				XYLineRenderer curveRenderer = new XYLineRenderer(plot, curve, Color.BLACK, new MyStroke(1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 10, new float[] {2,4}, 0));
				plot.drawCurve(g2, curveRenderer);
			}
		}
		if (y != 0) {
			if (opDrawY.isSelected()) {
				// Each guide is the element's impedance sampled at 101 points over the current
				// x-axis range, with the axis's log flag passed on; a null curve is skipped.
				Resistor res = new Resistor(y);
				XYCurveComplex curve = res.getImpedance(xAxis.getRange(), 101, xAxis.isLog());
				if (curve != null) {
					XYLineRenderer curveRenderer = new XYLineRenderer(plot, curve, Color.BLUE,
							new MyStroke(1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 10, new float[] {2,4}, 0));
					plot.drawCurve(g2, curveRenderer);
				}
			}
		}
		if (l != 0) {
			if (opDrawL.isSelected()) {
				Inductor ind = new Inductor(l);
				XYCurveComplex curve = ind.getImpedance(xAxis.getRange(), 101, xAxis.isLog());
				if (curve != null) {
					XYLineRenderer curveRenderer = new XYLineRenderer(plot, curve, Color.RED,
							new MyStroke(1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 10, new float[] {2,4}, 0));
					plot.drawCurve(g2, curveRenderer);
				}
			}
		}
		if (c != 0) {
			if (opDrawC.isSelected()) {
				Capacitor cap = new Capacitor(c);
				XYCurveComplex curve = cap.getImpedance(xAxis.getRange(), 101, xAxis.isLog());
				if (curve != null) {
					XYLineRenderer curveRenderer = new XYLineRenderer(plot, curve, Color.GREEN,
							new MyStroke(1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 10, new float[] {2,4}, 0));
					plot.drawCurve(g2, curveRenderer);
				}
			}
		}
	}
}
