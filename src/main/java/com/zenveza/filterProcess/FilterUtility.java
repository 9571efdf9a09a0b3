package com.zenveza.filterProcess;

import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.curve.data.XYCurveSparam;
import com.zenveza.curve.data.list.XYCurvesComplex;
import com.zenveza.curve.data.list.XYCurvesSparam;
import com.zenveza.filterProcess.shiftFilter.ui.FilterPanel;
import com.zenveza.number.Complex;
import com.zenveza.vector.matrix.MatrixC;

import java.util.ArrayList;

/**
 * Moving-average smoothing of complex curves, arrays, lists and matrices. Every meanShift uses the
 * same sliding window.
 */
public class FilterUtility {

	/**
	 * Mean on n point
	 *
	 * @param curve
	 * @param filterPanel
	 * @return filter curve
	 */
	public static XYCurveComplex meanShift(final XYCurveComplex curve, final FilterPanel filterPanel) {
		return FilterUtility.meanShift(curve, filterPanel.getNbPoint());
	}

	/**
	 * Each curve is filtered with the panel's point count, and the results go into a new list.
	 */
	public static XYCurvesComplex meanShift(final XYCurvesComplex curves, final FilterPanel filterPanel) {
		final XYCurvesComplex curvesFilter = new XYCurvesComplex();
		for (int i = 0; i < curves.getCount(); ++i) {
			curvesFilter.add(FilterUtility.meanShift(curves.get(i), filterPanel.getNbPoint()));
		}
		return curvesFilter;
	}

	public static XYCurvesSparam meanShift(final XYCurvesSparam curves, final FilterPanel filterPanel) {
		final XYCurvesSparam curvesFilter = new XYCurvesSparam();
		for (int i = 0; i < curves.getCount(); ++i) {
			curvesFilter.add(FilterUtility.meanShift(curves.get(i), filterPanel.getNbPoint()));
		}
		return curvesFilter;
	}

	/**
	 * The output name gets the suffix _filter(n). An XYCurveSparam keeps its parameter and port
	 * ids.
	 */
	public static XYCurveComplex meanShift(final XYCurveComplex curve, final int nbPoint) {
		XYCurveComplex C;

		if (curve instanceof XYCurveSparam) {
			C = new XYCurveSparam(curve.getName() + "_filter(" + nbPoint + ")"//
					, ((XYCurveSparam) curve).getParameter()//
					, ((XYCurveSparam) curve).getIdPortIn()//
					, ((XYCurveSparam) curve).getIdPortOut());
		} else {
			C = new XYCurveComplex(curve.getName() + "_filter(" + nbPoint + ")");
		}

		int idmin = 0;
		int idmax = -1;
		double real = 0;
		double imag = 0;

		// When nbPoint exceeds the count, the input curve itself is returned, unfiltered and with
		// its original name.
		if (nbPoint > curve.getCount()) {
			return curve;
		}

		// The sums are updated incrementally. While i < nbPoint, two points enter per step, as long
		// as points remain. After that one leaves and one enters, and once the last point is in,
		// two leave. E.g. with count 10 and nbPoint 2: i=0 averages 0..1, i=2 averages 0..4, i=5
		// averages 3..7, i=8 averages 7..9, and i=9 uses 9 alone. nbPoint 0 gives a one-point
		// window.
		for (int i = 0; i < curve.getCount(); ++i) {
			if ((i - nbPoint) < 0 && (idmax + 1) < curve.getCount()) {
				Complex data = curve.getY(++idmax);
				real += data.getReal();
				imag += data.getImag();
			}
			if ((i - nbPoint) > 0) {
				Complex data = curve.getY(idmin++);
				real -= data.getReal();
				imag -= data.getImag();
			}
			if ((idmax + 1) < curve.getCount()) {
				Complex data = curve.getY(++idmax);
				real += data.getReal();
				imag += data.getImag();
			} else {
				Complex data = curve.getY(idmin++);
				real -= data.getReal();
				imag -= data.getImag();
			}

			// The divisor is the current window size, idmax-idmin+1.
			C.addItem(curve.get(i).getX(), new Complex(real / ((idmax - idmin) + 1), imag / ((idmax - idmin) + 1)));

		}
		return C;
	}

	/**
	 * Mean on n point
	 *
	 * @param curve
	 * @param nbPoint
	 * @return filter curve
	 */
	public static Complex[] meanShift(final Complex[] curve, final int nbPoint) {
		// Same window as the curve version. When nbPoint exceeds the length, the input array
		// itself is returned.
		final Complex[] C = new Complex[curve.length];

		int idmin = 0;
		int idmax = -1;
		double real = 0;
		double imag = 0;

		if (nbPoint > curve.length) {
			return curve;
		}

		for (int i = 0; i < curve.length; ++i) {
			if ((i - nbPoint) < 0 && (idmax + 1) < curve.length) {
				Complex data = curve[++idmax];
				real += data.getReal();
				imag += data.getImag();
			}
			if ((i - nbPoint) > 0) {
				Complex data = curve[idmin++];
				real -= data.getReal();
				imag -= data.getImag();
			}
			if ((idmax + 1) < curve.length) {
				Complex data = curve[++idmax];
				real += data.getReal();
				imag += data.getImag();
			} else {
				Complex data = curve[idmin++];
				real -= data.getReal();
				imag -= data.getImag();
			}

			C[i] = new Complex(real / ((idmax - idmin) + 1), imag / ((idmax - idmin) + 1));

		}
		return C;
	}

	/**
	 * Mean on n point where the real part is not bigger than 'absNoiseLevel' in absolute value...
	 *
	 * @param curve
	 * @param nbPoint
	 * @param absNoiseLevel
	 * @return filter curve
	 */
	public static Complex[] meanShift(final Complex[] curve, final int nbPoint, final double absNoiseLevel) {
		final Complex[] C = new Complex[curve.length];

		int idmin = 0;
		int idmax = -1;
		double real = 0;
		double imag = 0;

		if (nbPoint > curve.length) {
			return curve;
		}

		for (int i = 0; i < curve.length; ++i) {
			if ((i - nbPoint) < 0 && (idmax + 1) < curve.length) {
				Complex data = curve[++idmax];
				real += data.getReal();
				imag += data.getImag();
			}
			if ((i - nbPoint) > 0) {
				Complex data = curve[idmin++];
				real -= data.getReal();
				imag -= data.getImag();
			}
			if ((idmax + 1) < curve.length) {
				Complex data = curve[++idmax];
				real += data.getReal();
				imag += data.getImag();
			} else {
				Complex data = curve[idmin++];
				real -= data.getReal();
				imag -= data.getImag();
			}

			// A point whose |real| is above absNoiseLevel is kept as the same object. The window
			// sums still include it, so it still shifts its neighbours' means.
			if (Math.abs(curve[i].getReal()) > absNoiseLevel) {
				C[i] = curve[i];
			} else {
				C[i] = new Complex(real / ((idmax - idmin) + 1), imag / ((idmax - idmin) + 1));
			}

		}
		return C;
	}

	/**
	 * Mean on n point where the real part is not bigger than 'absNoiseLevel' in absolute value...
	 *
	 * @param curve
	 * @param nbPoint
	 * @param absNoiseLevel
	 * @return filter curve
	 */
	public static ArrayList<Complex> meanShift(final ArrayList<Complex> curve, final int nbPoint, final double absNoiseLevel) {
		final ArrayList<Complex> C = new ArrayList<Complex>(curve.size());

		int idmin = 0;
		int idmax = -1;
		double real = 0;
		double imag = 0;

		if (nbPoint > curve.size()) {
			return curve;
		}

		for (int i = 0; i < curve.size(); ++i) {
			if ((i - nbPoint) < 0 && (idmax + 1) < curve.size()) {
				Complex data = curve.get(++idmax);
				real += data.getReal();
				imag += data.getImag();
			}
			if ((i - nbPoint) > 0) {
				Complex data = curve.get(idmin++);
				real -= data.getReal();
				imag -= data.getImag();
			}
			if ((idmax + 1) < curve.size()) {
				Complex data = curve.get(++idmax);
				real += data.getReal();
				imag += data.getImag();
			} else {
				Complex data = curve.get(idmin++);
				real -= data.getReal();
				imag -= data.getImag();
			}

			// Same threshold rule as the array version. The result is a new list, unless nbPoint
			// exceeds the size, in which case the input list is returned.
			if (Math.abs(curve.get(i).getReal()) > absNoiseLevel) {
				C.add(curve.get(i));
			} else {
				C.add(new Complex(real, imag).div((idmax - idmin) + 1));
			}

		}
		return C;
	}

	/**
	 * Mean shift on a complex matrix
	 *
	 * @param mat
	 * @param nbPoint
	 * @return filtered matrix
	 */
	public static MatrixC meanShift(final MatrixC mat, final int nbPoint) {
		// The first pass averages over rows within each column into newMap. When nbPoint exceeds
		// the row count it is skipped, and newMap becomes mat itself.
		MatrixC newMap = new MatrixC(mat.getRows(), mat.getCols());

		int idmin = 0;
		int idmax = -1;
		double real = 0;
		double imag = 0;

		//***************************************
		//             shift on rows
		if (nbPoint <= mat.getRows()) {
			for (int j = 0; j < mat.getCols(); ++j) {
				idmin = 0;
				idmax = -1;
				real = 0;
				imag = 0;

				for (int i = 0; i < mat.getRows(); ++i) {
					if ((i - nbPoint) < 0 && (idmax + 1) < mat.getRows()) {
						Complex data = mat.getCell(++idmax, j);
						real += data.getReal();
						imag += data.getImag();
					}
					if ((i - nbPoint) > 0) {
						Complex data = mat.getCell(idmin++, j);
						real -= data.getReal();
						imag -= data.getImag();
					}
					if ((idmax + 1) < mat.getRows()) {
						Complex data = mat.getCell(++idmax, j);
						real += data.getReal();
						imag += data.getImag();
					} else {
						Complex data = mat.getCell(idmin++, j);
						real -= data.getReal();
						imag -= data.getImag();
					}

					newMap.setCell(i, j, new Complex(real / ((idmax - idmin) + 1), imag / ((idmax - idmin) + 1)));
				}
			}
		} else {
			newMap = mat;
		}

		//***************************************
		//             shift on column
		if (nbPoint >= mat.getCols()) {
			return newMap;
		}

		// The second pass averages along each row of the first pass's result, into a new matrix, so
		// mat itself is never written.
		final MatrixC rowMap = newMap;
		newMap = new MatrixC(mat.getRows(), mat.getCols());
		for (int i = 0; i < mat.getRows(); ++i) {
			idmin = 0;
			idmax = -1;
			real = 0;
			imag = 0;
			for (int j = 0; j < mat.getCols(); ++j) {
				if ((j - nbPoint) < 0 && (idmax + 1) < mat.getCols()) {
					Complex data = rowMap.getCell(i, ++idmax);
					real += data.getReal();
					imag += data.getImag();
				}
				if ((j - nbPoint) > 0) {
					Complex data = rowMap.getCell(i, idmin++);
					real -= data.getReal();
					imag -= data.getImag();
				}
				if ((idmax + 1) < mat.getCols()) {
					Complex data = rowMap.getCell(i, ++idmax);
					real += data.getReal();
					imag += data.getImag();
				} else {
					Complex data = rowMap.getCell(i, idmin++);
					real -= data.getReal();
					imag -= data.getImag();
				}

				newMap.setCell(i, j, new Complex(real / ((idmax - idmin) + 1), imag / ((idmax - idmin) + 1)));
			}
		}
		return newMap;
	}

}
