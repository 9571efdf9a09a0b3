package com.zenveza.xyploter.ui.tools;

import com.valvaNex.InfoBox;
import com.zenveza.Range;
import com.zenveza.curve.data.Curve;
import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.curve.data.XYCurveDouble;
import com.zenveza.curve.data.list.Curves;
import com.zenveza.filterProcess.interpolator.curve.InterpolationParameters;
import com.zenveza.filterProcess.interpolator.curve.ui.InterpolationPanel;
import com.zenveza.number.Complex;
import com.zenveza.vector.VectorUtility;
import com.zenveza.xyploter.XYChart;
import com.britera.mystring.MyStringUtilities;

/**
 * @name Math Module
 */
public class MathModule {

	/** Parent chart **/
	private XYChart chart;

	/** Available operator in the filter **/
	private static final String[] EnableOperator = new String[] { "add", "sub", "mult", "div", "sin", "cos", "tan", "exp", "log", "ln" };

	/** Nb param for operation **/
	private static final int[] NbParamOperator = new int[] { 2, 2, 2, 2, 1, 1, 1, 1, 1, 1 };

	/**
	 * Constructor
	 * 
	 * @param chart (XYChart) Chart
	 */
	public MathModule(XYChart chart) {
		this.chart = chart;
	}

	/**
	 * Process the expression
	 * 
	 * @param expression
	 *            (String) Expression
	 * @param xRange
	 *            (Range) X range
	 * @param interpolationPanel
	 *            (InterpolationPanel)
	 * @return Curves
	 */
	public Curves process(String expression, Range xRange, InterpolationPanel interpolationPanel) {
		Curves curves = new Curves();
		int nbPts;

		Curve cOut = null;
		// Test if semicolon
		if (expression.endsWith(";")) {
			expression.substring(0, expression.length() - 2);
		}

		// Parse each operation
		String[] exp = expression.replaceAll(" ", "").split(";");

		boolean isLinear;

		// Get interpolation parameter
		if (interpolationPanel != null && interpolationPanel.isSelected()) {
			InterpolationParameters parameters = interpolationPanel.getParameters();
			nbPts = parameters.getNbPoint();
			isLinear = parameters.islinScale();
			@SuppressWarnings("unused")
			InterpolationParameters.INTERPOLATION_MODE interpolationMethod = parameters.getModeInterpol();
		} else {
			nbPts = 1001;
			isLinear = true;
			InterpolationParameters.INTERPOLATION_MODE interpolationMethod = InterpolationParameters.INTERPOLATION_MODE.LINEAR;
		}

		if (!isLinear && xRange.getLowerBound() <= 0) {
			new InfoBox("Error", "Xmin could be upper or equal than zero to use log axis.");
			return null;
		}

		for (int i = 0; i < exp.length; i++) {
			// Remove name operator
			int idExp = exp[i].indexOf("(");
			if (idExp == -1) {
				continue;
			}
			String op = exp[i].substring(0, idExp);

			// Remove parenthesis right
			if (exp[i].endsWith(")")) {
				exp[i] = exp[i].substring(0, exp[i].length() - 1);
			}

			String[] var = exp[i].substring(idExp + 1).split(",");

			int idList = contains(op, EnableOperator);

			if (idList != -1 && var.length == NbParamOperator[idList]) {
				if (var.length == 1) {
					// Operation with only one parameter
					Curve cIn = getCurve(var[0], curves, xRange, nbPts, isLinear);
					switch (idList) {
						case 4: {
							cOut = cIn.sin();
							break;
						}
						case 5: {
							cOut = cIn.cos();
							break;
						}
						case 6: {
							cOut = cIn.tan();
							break;
						}
						case 7: {
							cOut = cIn.exp();
							break;
						}
						case 8: {
							cOut = cIn.log10();
							break;
						}
						case 9: {
							cOut = cIn.ln();
							break;
						}
					}
				} else {
					Curve cIn1 = getCurve(var[0], curves, xRange, nbPts, isLinear);
					Curve cIn2 = getCurve(var[1], curves, xRange, nbPts, isLinear);

					switch (idList) {
						case 0: {
							cOut = cIn1.add(cIn2);
							break;
						}
						case 1: {
							cOut = cIn1.sub(cIn2);
							break;
						}
						case 2: {
							cOut = cIn1.mult(cIn2);
							break;
						}
						case 3: {
							cOut = cIn1.div(cIn2);
							break;
						}
					}
				}
				curves.add(cOut);
			}
		}
		return curves;
	}

	/**
	 * Get the curve from name
	 * 
	 * @param var
	 *            (String) Variable name
	 * @param curves
	 *            (Curves) Curves
	 * @param xRange
	 *            (Range) X range
	 * @param nbPts
	 *            (int) Nb points
	 * @param isLinear
	 *            (boolean) X linear
	 * @return Curve
	 */
	@SuppressWarnings("unchecked")
	private Curve getCurve(String var, Curves curves, Range xRange, int nbPts, boolean isLinear) {
		// Is curve
		Curve curve = curves.get(var);

		if (curve != null) {
			// Remove to avoid multiple apparition
			curves.remove(curve.getKey());
			return curve;
		} else {
			// Is curve of the plot
			int id = convVar2id(var);
			if (id >= 0) {
				curve = chart.getPlot().getCurves().get(id);
				return curve;
			} else {
				// Is variable
				if (var.toLowerCase().contentEquals("x")) {
					double[] x;
					if (isLinear) {
						x = VectorUtility.getLinSpace(xRange.getLowerBound(), xRange.getUpperBound(), nbPts);
					} else {
						x = VectorUtility.getLogSpace(xRange.getLowerBound(), xRange.getUpperBound(), nbPts);
					}
					curve = new XYCurveDouble("x", x, x);
					return curve;
				}
				// Is Constant
				else {
					Complex c = MyStringUtilities.str2Complex(var);
					if (c.getImag() == 0) {

						curve = new XYCurveDouble("cont(" + c + ")", xRange, nbPts, isLinear, c.getReal());
					} else {
						curve = new XYCurveComplex("cont(" + c + ")", xRange, nbPts, isLinear, c);
					}
					return curve;
				}
			}
		}
	}

	/**
	 * Convert variable name to variable id
	 * 
	 * @param var
	 *            Variable name (exemple $5)
	 * @return Id (>=0) or invalid format (-1) or too high (-2)
	 */
	private int convVar2id(String var) {
		try {
			if (!var.startsWith("$")) {
				return -1;
			}
			int id = Integer.valueOf(var.substring(1)) - 1;
			if (id >= chart.getPlot().getCurves().getCount()) {
				return -2;
			} else {
				return id;
			}
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Test if String present in list
	 * 
	 * @param elt
	 *            (String) Elemnt
	 * @param list
	 *            (String[]) List
	 * @return Position in list (-1 : not present)
	 */
	private int contains(String elt, String[] list) {
		for (int i = 0; i < list.length; i++) {
			if (elt.contentEquals(list[i])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * @return List of enable operator
	 */
	public String[] getEnableOperator() {
		return EnableOperator;
	}

	/**
	 * @param idOp
	 *            (int) Id operator
	 * @return Nb param to this operator
	 */
	public int getNbParamForOperation(int idOp) {
		return NbParamOperator[idOp];
	}

	/**
	 * @return Maximum number of param to be show
	 */
	public int getMaxNbParam() {
		int max = 0;
		for (int i = 0; i < NbParamOperator.length; i++) {
			max = Math.max(max, NbParamOperator[i]);
		}
		return max;
	}
}
