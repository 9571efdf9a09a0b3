/*
 * Builds the math module's form: an operator selector and one combo box per operator argument.
 * Each box lists the plot's curves followed by "x" and is editable, so a constant can be typed in.
 * An x range getter and interpolation settings sit below them. getExpression turns the selections
 * into text such as "add($1,x)" and shows it in the read-only field. processExpression passes that
 * text, the x range and the interpolation panel to MathModule.process.
 */
package com.zenveza.xyploter.ui.tools;

import com.file.manager.Filepath;
import com.file.manager.ui.ProcessUtilityDialog;
import com.valvaNex.getter.GetterRange;
import com.zenveza.curve.data.Curve;
import com.zenveza.curve.data.list.Curves;
import com.zenveza.filterProcess.interpolator.curve.ui.InterpolationPanel;
import com.zenveza.number.Complex;
import com.zenveza.xyploter.XYChart;
import com.britera.mystring.MyStringUtilities;

import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Iterator;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import touchstoneEditor.ui.CurveUtilityConfigPanel;

/**
 * @category UI
 *           <p>
 *           Panel of the math module
 */
public class MathModule_Panel extends CurveUtilityConfigPanel {

	/** Pnael for interpolation parameter **/
	private InterpolationPanel interpolationPanel;

	/** Panel with variable **/
	private JPanel pVar;

	/** Selection for variables **/
	private JComboBox<String>[] selVar;

	/** Selection for operator **/
	private JComboBox selOp;

	/** Panel for variable **/
	private JPanel[] pVarSelection;

	/** Textfield with expression **/
	private JTextField txtExpression;

	/** X range getter **/
	private GetterRange xRange;

	/** Math module **/
	private MathModule mathModule;

	/** Parent chart **/
	private XYChart chart;

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            : parent
	 * @param chart
	 *            : chart
	 */
	public MathModule_Panel(ProcessUtilityDialog parent, XYChart chart) {
		super(parent, 2);

		interpolationPanel = new InterpolationPanel(parent);
		mathModule = new MathModule(chart);

		this.chart = chart;

		// Text expression
		txtExpression = new JTextField("");
		txtExpression.setEditable(false);

		// Selection of parameter
		pVar = new JPanel();
		pVar.setLayout(new BoxLayout(pVar, BoxLayout.Y_AXIS));
		// Sized to the largest argument count among the operators, which is 2 with MathModule's
		// table, so one row serves every operator.
		selVar = new JComboBox[mathModule.getMaxNbParam()];
		// This must run before the operator items are added. The first addItem selects that item
		// and fires the listener, and updateOpView then reads pVarSelection.
		initVarSelection();

		// Selection of operator
		selOp = new JComboBox();
		selOp.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				updateOpView();
			}
		});
		selOp.setToolTipText("Select Operator");
		String[] listOp = mathModule.getEnableOperator();

		for (int i = 0; i < listOp.length; i++) {
			selOp.addItem(listOp[i]);
		}

		// Panel of operator
		JPanel pOp = new JPanel();
		pOp.setLayout(new BoxLayout(pOp, BoxLayout.X_AXIS));
		pOp.add(new JLabel("Operator :  ", javax.swing.SwingConstants.RIGHT));
		pOp.add(selOp);

		// Operator and var selection
		JPanel p1 = new JPanel(new FlowLayout());
		p1.add(pVar);
		p1.add(pOp);

		// Setting of x range
		xRange = new GetterRange("X Range");
		xRange.setRange(chart.getPlot().getXRange());
		interpolationPanel.setRange(chart.getPlot().getXRange());
		// Default sampling is the largest point count among the plot's curves, or 0 when the plot
		// is empty.
		interpolationPanel.setNbSamplingPoint(getMaxNbPoint());

		// Global panel
		JPanel desk = new JPanel();
		desk.setLayout(new BoxLayout(desk, BoxLayout.Y_AXIS));
		desk.add(txtExpression);
		desk.add(p1);
		desk.add(xRange.getPanel());
		desk.add(interpolationPanel.getPanel());

		setPanel(desk);
	}

	/**
	 * @return Generate expression
	 */
	public String getExpression() {
		String exp = "";

		// The argument count comes from the selected operator, for example one for "sin" and two
		// for "div".
		for (int i = 0; i < mathModule.getNbParamForOperation(selOp.getSelectedIndex()); i++) {
			if (exp != "") {
				exp += ",";
			}

			int id = selVar[i].getSelectedIndex();
			// "x" is the last item, so the last index means x. Lower indexes name plot curves in
			// order and become "$" plus index + 1, which MathModule.convVar2id turns back into the
			// index.
			if (id == selVar[i].getItemCount() - 1) {
				// Variable x
				exp += "x";
			} else if (id >= 0) {
				// Variable
				exp += "$" + (id + 1);
			} else {
				// Constant
				String str = (String) selVar[i].getSelectedItem();
				// Index -1 means text typed into the box, read as a complex constant. Text
				// containing "db" in any case is rewritten as the modulus in dB; other text uses
				// the complex number's own string.
				Complex c = MyStringUtilities.str2Complex(str);

				if (str.toLowerCase().contains("db")) {
					str = c.getModdB() + "dB";
				} else {
					str = c.toString();
				}
				exp += str;
			}
		}

		// For example, "mult" with the second curve and x gives "mult($2,x)".
		if (exp != "") {
			String expression = selOp.getSelectedItem().toString() + "(" + exp + ")";
			txtExpression.setText(expression);
			return expression;
		}
		return null;
	}

	/**
	 * Update view
	 */
	private void updateOpView() {
		int nbParam = mathModule.getNbParamForOperation(selOp.getSelectedIndex());
		for (int i = 0; i < pVarSelection.length; i++) {
			// Only the rows the operator uses stay visible, so "sin" hides Var 2. pack then
			// resizes the dialog.
			pVarSelection[i].setVisible(i < nbParam);
		}

		if (parent != null) {
			parent.pack();
		}
	}

	/**
	 * Build the variable selection
	 */
	private void initVarSelection() {
		String[] listVar = getNamesList();
		pVar.removeAll();

		pVarSelection = new JPanel[selVar.length];

		for (int i = 0; i < selVar.length; i++) {
			selVar[i] = new JComboBox();
			selVar[i].setToolTipText("Select Var " + (i + 1));
			selVar[i].setEditable(true);

			for (int j = 0; j < listVar.length; j++) {
				selVar[i].addItem(listVar[j]);
			}

			// Add x
			selVar[i].addItem("x");

			// Select the default value
			if (i < selVar[i].getItemCount()) {
				selVar[i].setSelectedIndex(i);
			}

			JPanel pVarX = new JPanel();
			pVarX.setLayout(new BoxLayout(pVarX, BoxLayout.X_AXIS));
			pVarX.add(new JLabel("Var " + (i + 1) + " :  ", javax.swing.SwingConstants.RIGHT));
			pVarX.add(selVar[i]);
			pVarSelection[i] = pVarX;
			pVar.add(pVarX);
		}
		if (parent != null) {
			parent.pack();
		}
	}

	/**
	 * @return Maximum of point
	 */
	private int getMaxNbPoint() {
		int nbMax = 0;
		Iterator<Curve<?, ?>> it = chart.getPlot().getCurves().iterator();
		while (it.hasNext()) {
			nbMax = Math.max(nbMax, it.next().getCount());
		}
		return nbMax;
	}

	/**
	 * @return List of name
	 */
	private String[] getNamesList() {
		Curves curves = chart.getPlot().getCurves();
		// Names follow plot order, so a combo index equals the curve index used by "$n".
		String[] list = new String[curves.getCount()];
		for (int i = 0; i < list.length; i++) {
			list[i] = curves.get(i).getName();
		}
		return list;
	}

	/**
	 * Process the expression
	 * 
	 * @return Curves
	 */
	public Curves processExpression() {
		String expression = getExpression();
		// MathModule.process can itself return null, for a log x axis whose lower bound is not
		// above zero.
		if (expression != null) {
			return mathModule.process(expression, xRange.getRange(), interpolationPanel);
		}
		return null;
	}

	/**
	 * Left empty, so the curve lists built in the constructor are not refreshed here.
	 */
	public void update(int idCurve, Curves curves, Filepath[] filepaths) {}
}
