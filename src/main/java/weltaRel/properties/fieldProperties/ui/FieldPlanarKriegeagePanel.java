/*
 * Builds the kriging tab for a planar field. The user sets a distance tolerance and a noise level,
 * and Add computes two experimental variograms (Variogram and Variogram2) on a worker thread, from
 * the whole 2D plane or from the picked points, then plots them with the pair counts. Modeling
 * fits a chosen variogram model to each stored variogram and overlays the fitted curves. Editing
 * tolerance or noise, or pressing Remove All, clears the charts and disables Remove and Modeling,
 * so Modeling only becomes usable after a successful Add. The variogram fields are written by
 * worker threads and read on the event thread.
 */
package weltaRel.properties.fieldProperties.ui;

import com.eldavel.configPanel.ConfigPanel;
import com.emc.field.data.FieldDataMinMax;
import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;
import com.valvaNex.MsgBox;
import com.valvaNex.getter.GetterDouble;
import com.zenveza.curve.data.XYCurveDouble;
import com.zenveza.geom.geom2D.Point2D;
import com.zenveza.number.Complex;
import com.zenveza.statistics.variogram.Variogram;
import com.zenveza.statistics.variogram.Variogram2;
import com.zenveza.statistics.variogram.model.VariogramModel;
import com.zenveza.statistics.variogram.ui.VariogramGetterPanel;
import com.zenveza.xyploter.ui.XYChartPanel;

import weltaRel.ui.WeltaRel;
import weltaRel.view.dataField.FieldViewPlanar;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class FieldPlanarKriegeagePanel extends ConfigPanel {

	private GetterDouble getNoiseLevel;
	private GetterDouble getHTolerance;
	private XYChartPanel chartVario;
	private XYChartPanel chartNb;
	private FieldPlanar field;
	private JButton btModel, btAdd, btRemove;
	private JCheckBox isxAxisWeighting;
	/**
	 * Last result of update(); set to null when the selection has 1 to 3 points, and read by
	 * varioModeling().
	 */
	private Variogram variogram;
	private Variogram2 variogram2;

	/**
	 * Constructor
	 * 
	 * @param field :
	 *            FieldPlanar
	 */
	public FieldPlanarKriegeagePanel(FieldPlanar field) {
		super();
		this.field = field;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.eldavel.configPanel.ConfigPanel#buildPanel()
	 */
	@Override
	protected JPanel buildPanel() {
		// The default of 1E-5 stays until refreshPanel() replaces it with half the smaller grid
		// step.
		getHTolerance = new GetterDouble("Tolerance", 1E-5);
		// Entered in dB and converted to a linear amplitude before use; -350 dB becomes 10^-17.5.
		getNoiseLevel = new GetterDouble("Noise Level", "dB", -350.0);

		chartVario = new XYChartPanel("Variogram", new Dimension(600, 200),
				false);
		chartVario.getChart().setDisplayLegendPanel(true);
		chartVario.setOpenMenuVisible(false);
		chartVario.getPlot().setYAxisLabel("Variogram");
		chartVario.getPlot().setXAxisLabel("h (Distance)");
		chartVario.getChart().getPlot().setXAxisInLog(false);
		chartVario.getChart().getPlot().setYAxisInLog(false);
		chartNb = new XYChartPanel("Nb of pairs", new Dimension(600, 200),
				false);
		chartNb.getChart().setDisplayLegendPanel(true);
		chartNb.setOpenMenuVisible(false);
		chartNb.getPlot().setYAxisLabel("Nb of pairs");
		chartNb.getPlot().setXAxisLabel("h (Distance)");
		chartNb.getChart().getPlot().setXAxisInLog(false);
		chartNb.getChart().getPlot().setYAxisInLog(false);

		btModel = new JButton("Modeling variogram");
		btAdd = new JButton("Add variogram");
		btRemove = new JButton("Remove All");

		isxAxisWeighting = new JCheckBox("x Axis Weighting");

		// The field's range in modulus dB is only shown as a hint beside the noise level, to help
		// pick a threshold.
		double max = field
				.getMinMaxRange(FieldDataMinMax.MODE_VIEW.MAX, Complex.DISPLAY_FORMAT.MODDB)
				.getUpperBound();
		double min = field
				.getMinMaxRange(FieldDataMinMax.MODE_VIEW.MIN, Complex.DISPLAY_FORMAT.MODDB)
				.getLowerBound();

		JPanel p1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p1.add(getNoiseLevel.getPanel());
		p1.add(new JLabel("  (Max=" + max + "dB; Min=" + min + "dB)"));

		JPanel parametersPanel = new JPanel(new GridLayout(0, 1));
		parametersPanel.add(getHTolerance.getPanel());
		parametersPanel.add(p1);
		parametersPanel
				.add(new JLabel(
						"\tBy defaut, variogram is defined for full matrix.\n"
								+ "Used picking selection to reduce variogram to sub matrix."));

		JPanel chartPanel = new JPanel(new GridLayout(0, 1));
		chartPanel.add(chartNb);
		chartPanel.add(chartVario);

		JPanel btPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		btPanel.add(isxAxisWeighting);
		btPanel.add(btModel);
		btPanel.add(btAdd);
		btPanel.add(btRemove);

		JPanel desk = new JPanel(new BorderLayout());
		desk.add(parametersPanel, BorderLayout.NORTH);
		desk.add(chartPanel, BorderLayout.CENTER);
		desk.add(btPanel, BorderLayout.SOUTH);

		// Action on tolerance, noise level, model, add & remove button
		{
			// Curves already plotted were computed with the old parameters, so any change of
			// tolerance or noise clears them.
			getHTolerance.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent arg0) {
					raz();
				}
			});

			getNoiseLevel.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent arg0) {
					raz();
				}
			});

			btModel.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent event) {
					varioModeling();
				}
			});

			btAdd.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent arg0) {
					update();
				}
			});

			btRemove.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent arg0) {
					raz();
				}
			});
		}

		// Starts with empty charts and disabled Remove and Modeling buttons until the first Add.
		raz();
		return desk;
	}

	/*
	 * Modeling variogram
	 */
	private void varioModeling() {
		// Both variograms and the checkbox state are captured here, so a later Add or checkbox
		// change does not alter the inputs of this fit.
		final VariogramModel varioModel = new VariogramGetterPanel().display();

		// Fitting runs off the event thread on the variograms current at the click, so a later
		// Add does not change the data being fitted.
		final Variogram vario = variogram;
		final Variogram2 vario2 = variogram2;
		final boolean weighting = isxAxisWeighting.isSelected();
		new Thread() {
			public void run() {
				varioModel.optimize(vario, weighting);

				// Cloning gives the second fit its own model object, so fitting vario2 does not
				// change the model already fitted to vario.
				final VariogramModel varioModel2 = varioModel.clone();
				
				varioModel2.optimize(vario2, weighting);
				// Chart changes are handed back to the Swing event thread rather than made from
				// the worker thread.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// Each fitted model is drawn over the distance lags of its own
						// experimental variogram; the second curve is suffixed "_2".
						chartVario
								.getChart()
								.getPlot()
								.addCurve(
										new XYCurveDouble(varioModel.toString(),
												vario.getVariogram().getXVector(),
												varioModel));
						chartVario
								.getChart()
								.getPlot()
								.addCurve(
										new XYCurveDouble(varioModel2.toString() + "_2",
												vario2.getVariogram().getXVector(),
												varioModel2));
					}
				});
			}
		}.start();
	}

	/*
	 * Erase all curves of variogramm and number of couple
	 */
	private void raz() {
		chartVario.getChart().getPlot().removeCurves();
		chartNb.getChart().getPlot().removeCurves();

		btRemove.setEnabled(false);
		btModel.setEnabled(false);
	}

	/*
	 * Add variogram and number of couple
	 */
	private void update() {
		// The picked points come from the planar view registered under this field's key.
		final FieldViewPlanar fieldView = (FieldViewPlanar) WeltaRel
				.getInstance().getDataView().get(field.getKey());

		new Thread() {
			public void run() {
				ArrayList<FieldPoint> selection = fieldView.getSelectedPoint();
				// An empty selection uses the whole plane, more than 3 points uses only them, and
				// 1 to 3 points are rejected; e.g. 3 picks show the message, 4 are accepted.
				if (selection.size() == 0) {
					// Noise is converted with 10^(dB/20); for example -40 dB gives an amplitude of
					// 0.01.
					variogram = new Variogram(field.get2DPlan(),
							getHTolerance.getValue(), Math.pow(10,
									getNoiseLevel.getValue() / 20.));
					variogram2 = new Variogram2(field.get2DPlan(),
							getHTolerance.getValue(), Math.pow(10,
									getNoiseLevel.getValue() / 20.));
				} else if (selection.size() > 3) {
					variogram = new Variogram(selection, getHTolerance
							.getValue(), Math.pow(10,
							getNoiseLevel.getValue() / 20.));
					variogram2 = new Variogram2(selection, getHTolerance
							.getValue(), Math.pow(10,
							getNoiseLevel.getValue() / 20.));
				} else {
					new MsgBox("Number of point must be upper than 3.");
					// Nulling both variograms makes the check below skip plotting for this Add.
					variogram = null;
					variogram2 = null;
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							btModel.setEnabled(false);
						}
					});
				}

				// Only variogram is tested because variogram2 is assigned in the same branches, so
				// both are null or both are set.
				if (variogram != null) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							// Add appends curves without clearing, so repeated Adds overlay; the
							// pair-count chart shows only the first variogram's counts.
							chartVario.getChart().getPlot().addCurve(
									variogram.getVariogram());
							chartNb.getChart().getPlot().addCurve(
									variogram.getNbPairVector());

							chartVario.getChart().getPlot().addCurve(
									variogram2.getVariogram());

							btRemove.setEnabled(true);
							btModel.setEnabled(true);
						}
					});
				}
			}
		}.start();
	}

	public void refreshPanel() {
		Point2D step = field.getStep2D();
		// The tolerance is half the smaller grid step; for a step of 0.2 by 0.5 it becomes 0.1.
		double dh = Math.min(step.X, step.Y) / 2;
		getHTolerance.setValue(dh);
	}
}
