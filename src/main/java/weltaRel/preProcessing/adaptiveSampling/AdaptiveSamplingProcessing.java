/*
 * Runs an adaptive-sampling pass over each planar field in a group, with the sampling algorithm
 * chosen by the parameters, and gathers every plane it produces into one returned list. For each
 * input plane, an AnalyzedData record is built and filled with that plane's output planes. The
 * record may also receive a set of hard-coded error readings, and it is printed before the next
 * plane starts. When the parameters' option is on, each sampled plane with at least three entries
 * goes through the option processing, and the plane in its output whose name contains "diff"
 * supplies those readings. The readings come either from fixed cells or from evalErrorPt. The
 * statData array is rebuilt on each group call and read back through getStatData.
 */
package weltaRel.preProcessing.adaptiveSampling;

import com.emc.field.data.FieldDataMinMax;
import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;
import com.emc.field.data.planar.FieldPlanarList;
import com.zenveza.Range;
import com.zenveza.group.AbstractGroup;
import com.zenveza.group.GenericGroup;
import com.zenveza.number.Complex;
import com.britera.MySystem;

import weltaRel.postProcessing.PostProcessingProcessing;

import java.util.Iterator;

public class AdaptiveSamplingProcessing extends PostProcessingProcessing<AdaptiveSamplingParameters> {

	/**
	 * Holds one entry per input plane, in iteration order. It is replaced by each call to the
	 * group overload and is null until that overload first runs.
	 */
	private AnalyzedData[] statData;

	/**
	 * Returns the array from the latest group call, so it is null before any call and is replaced
	 * by the next one.
	 */
	public AnalyzedData[] getStatData() {
		return statData;
	}

	/**
	 * Returns null for any single plane; all sampling happens in the group overload below.
	 */
	@Override
	protected FieldPlanar process(FieldPlanar plan, AdaptiveSamplingParameters parameters)
			throws Exception {
		return null;
	}

	/**
	 * Walks the planes in iterator order, so statData[i] matches the i-th plane the iterator
	 * yields. The returned list holds the option-processing output for planes that went through it
	 * and the raw sampled planes otherwise.
	 */
	@Override
	public GenericGroup<FieldPlanar> process(AbstractGroup<Long, FieldPlanar> inPlans,
			AdaptiveSamplingParameters parameters) {
		// Declared outside the loop but assigned in every switch branch, so one plane's results
		// never carry over into the next.
		FieldPlanar[] plans = null;
		// Single output container for all planes, created with an empty name.
		FieldPlanarList list = new FieldPlanarList("");

		// Sized from getCount, which must equal the number of elements the iterator yields, since
		// i indexes this array.
		statData = new AnalyzedData[inPlans.getCount()];
		System.out
				.println("\n------------------------------------------------------------------------------");
		// Starts a timer labelled with the algorithm version and deep mode; the matching tac call
		// comes after the loop.
		MySystem.tic("AdaptiveSampling " + parameters.getAlgoVersion() + "\t"
				+ parameters.getDeepMode());

		Iterator<FieldPlanar> it = inPlans.iterator();
		int i = 0;
		while (it.hasNext()) {
			FieldPlanar plan = it.next();
			// Built before sampling because the default branch passes this record to the algorithm
			// it loads.
			statData[i] = new AnalyzedData(plan, parameters);

			switch (parameters.getAlgoVersion()) {
			case ALGO_V1:
				// ALGO_V1 is called through a static method and ALGO_V0a through a fresh instance;
				// both receive only the plane and the deep mode.
				plans = ProcessingAlgoV1.process(plan, parameters.getDeepMode());
				break;
			case ALGO_V0a:
				plans = (new ProcessingAlgoV0a()).process(plan, parameters.getDeepMode());
				break;
			// Any other version is loaded by reflection. Its class name is appended to this
			// package name, and a new instance is made with the no-argument constructor and cast
			// to ProcessingAlgoV0b. It is then given the plane, its stat record, the frequencies
			// as doubles and all parameters.
			default:
				try {
					plans = ((ProcessingAlgoV0b) Class
							.forName(
									"weltaRel.preProcessing.adaptiveSampling."
											+ parameters.getAlgoVersion().getClassName())
							.newInstance()).process(plan, statData[i], plan.getFreqVector().toArrayDouble(), parameters);
				} catch (Exception e) {
					// A missing class, a failed cast or an exception inside the algorithm leaves
					// plans null. The plane then adds nothing to the list, but its stat record is
					// still displayed.
					plans = null;
					e.printStackTrace();
				}
				break;
			}
			if (plans != null) {
				for (int j = 0; j < plans.length; j++) {
					// The option path runs only when the option is enabled and the sampled plane
					// has at least three entries; otherwise the plane goes to the list unchanged.
					if (parameters.isOption() && plans[j].getCount() >= 3) {
						// The option parameters carry their own processing. Their whole output
						// group is added to the list and to the stat data before the diff plane is
						// searched.
						GenericGroup<FieldPlanar> planInterp = parameters.getOptionParameters()
								.process(plans[j]);
						list.addAll(planInterp);

						statData[i].addAllOutField(planInterp);
						Iterator<FieldPlanar> itp = planInterp.iterator();
						FieldPlanar planDiff = null;
						// Stops at the first plane in the option output whose lowercased name
						// contains "diff"; planDiff stays null if none does.
						while (itp.hasNext() && planDiff == null) {
							FieldPlanar p = itp.next();
							if (p.getName().toLowerCase().contains("diff")) {
								planDiff = p;
							}
						}
						// ***********************************************
						// evaluate errors for each plane
						// ***********************************************
						double[] val = null;
						// 5 MHz
						if (plan.getFreqVector().getFirstItem().floatValue() == 5e6) {
							// 1.49 mm
							if ((int) (plan.getNormalHeight() * 1e5) == 149) {
								// Readings are chosen by the first frequency, then by height, then
								// by field component, matched as "hx", "hy" or "hz" inside the
								// lowercased component name. At 5 MHz the height test truncates
								// the height in metres times 1e5, so 0.001495 m gives 149 and
								// matches.
								if (plan.getFieldComponent().toLowerCase().contains("hx")) {
									val = new double[4];
									// Each reading is the dB magnitude of the diff plane's value
									// at index 0 in a fixed cell. The two coordinates go to
									// getCell in the order written.
									val[0] = planDiff.get2DPlan().getCell(38, 36).getValue(0)
											.getModdB();
									val[1] = planDiff.get2DPlan().getCell(34, 35).getValue(0)
											.getModdB();
									val[2] = planDiff.get2DPlan().getCell(44, 34).getValue(0)
											.getModdB();
									val[3] = planDiff.get2DPlan().getCell(17, 18).getValue(0)
											.getModdB();
								} else if (plan.getFieldComponent().toLowerCase().contains("hy")) {
									val = new double[4];
									val[0] = planDiff.get2DPlan().getCell(37, 37).getValue(0)
											.getModdB();
									val[1] = planDiff.get2DPlan().getCell(43, 35).getValue(0)
											.getModdB();
									val[2] = planDiff.get2DPlan().getCell(37, 42).getValue(0)
											.getModdB();
									val[3] = planDiff.get2DPlan().getCell(16, 17).getValue(0)
											.getModdB();
								} else if (plan.getFieldComponent().toLowerCase().contains("hz")) {
									val = new double[4];
									val[0] = planDiff.get2DPlan().getCell(37, 36).getValue(0)
											.getModdB();
									val[1] = planDiff.get2DPlan().getCell(42, 36).getValue(0)
											.getModdB();
									val[2] = planDiff.get2DPlan().getCell(37, 40).getValue(0)
											.getModdB();
									val[3] = planDiff.get2DPlan().getCell(19, 17).getValue(0)
											.getModdB();
								}
							}
						}
						// 100 MHz
						else if (plan.getFreqVector().getFirstItem().floatValue() == 100e6) {
							// HZ ************************
							if (plan.getFieldComponent().toLowerCase().contains("hz")) {
								// 2 mm
								if (plan.getNormalHeight() == 2e-3) {
									// At 100 MHz the height is compared with exact double
									// equality. A height of 0.0020000001 m therefore matches none
									// of the 2, 6 or 19 mm lists, and val stays null.
									val = new double[15];
									val[0] = planDiff.get2DPlan().getCell(77, 55).getValue(0)
											.getModdB();
									val[1] = planDiff.get2DPlan().getCell(68, 55).getValue(0)
											.getModdB();
									val[2] = planDiff.get2DPlan().getCell(106, 88).getValue(0)
											.getModdB();
									val[3] = planDiff.get2DPlan().getCell(106, 92).getValue(0)
											.getModdB();
									val[4] = planDiff.get2DPlan().getCell(104, 92).getValue(0)
											.getModdB();
									val[5] = planDiff.get2DPlan().getCell(104, 88).getValue(0)
											.getModdB();
									val[6] = planDiff.get2DPlan().getCell(112, 30).getValue(0)
											.getModdB();
									val[7] = planDiff.get2DPlan().getCell(110, 32).getValue(0)
											.getModdB();
									val[8] = planDiff.get2DPlan().getCell(110, 28).getValue(0)
											.getModdB();
									val[9] = planDiff.get2DPlan().getCell(108, 30).getValue(0)
											.getModdB();
									val[10] = planDiff.get2DPlan().getCell(72, 88).getValue(0)
											.getModdB();
									val[11] = planDiff.get2DPlan().getCell(68, 92).getValue(0)
											.getModdB();
									val[12] = planDiff.get2DPlan().getCell(42, 28).getValue(0)
											.getModdB();
									val[13] = planDiff.get2DPlan().getCell(45, 28).getValue(0)
											.getModdB();
									val[14] = planDiff.get2DPlan().getCell(48, 80).getValue(0)
											.getModdB();
									// 6 mm
								} else if (plan.getNormalHeight() == 6e-3) {
									val = new double[6];
									val[0] = planDiff.get2DPlan().getCell(105, 83).getValue(0)
											.getModdB();
									val[1] = planDiff.get2DPlan().getCell(76, 55).getValue(0)
											.getModdB();
									val[2] = planDiff.get2DPlan().getCell(64, 55).getValue(0)
											.getModdB();
									val[3] = planDiff.get2DPlan().getCell(105, 96).getValue(0)
											.getModdB();
									val[4] = planDiff.get2DPlan().getCell(114, 35).getValue(0)
											.getModdB();
									val[5] = planDiff.get2DPlan().getCell(106, 25).getValue(0)
											.getModdB();
									// 19 mm
								} else if (plan.getNormalHeight() == 19e-3) {
									val = new double[4];
									val[0] = planDiff.get2DPlan().getCell(102, 64).getValue(0)
											.getModdB();
									val[1] = planDiff.get2DPlan().getCell(50, 54).getValue(0)
											.getModdB();
									val[2] = planDiff.get2DPlan().getCell(105, 111).getValue(0)
											.getModdB();
									val[3] = planDiff.get2DPlan().getCell(97, 10).getValue(0)
											.getModdB();
								}
								// HY
								// ************************
							} else if (plan.getFieldComponent().toLowerCase().contains("hy")) {
								// 2 mm
								if (plan.getNormalHeight() == 2e-3) {
									val = new double[5];
									val[0] = planDiff.get2DPlan().getCell(70, 55).getValue(0)
											.getModdB();
									val[1] = planDiff.get2DPlan().getCell(116, 24).getValue(0)
											.getModdB();
									val[2] = planDiff.get2DPlan().getCell(104, 36).getValue(0)
											.getModdB();
									val[3] = planDiff.get2DPlan().getCell(70, 95).getValue(0)
											.getModdB();
									val[4] = planDiff.get2DPlan().getCell(70, 85).getValue(0)
											.getModdB();
									// 6 mm
								} else if (plan.getNormalHeight() == 6e-3) {
									val = new double[3];
									val[0] = planDiff.get2DPlan().getCell(70, 55).getValue(0)
											.getModdB();
									val[1] = planDiff.get2DPlan().getCell(110, 30).getValue(0)
											.getModdB();
									val[2] = planDiff.get2DPlan().getCell(70, 92).getValue(0)
											.getModdB();
									// 19 mm
								} else if (plan.getNormalHeight() == 19e-3) {
									val = new double[2];
									val[0] = planDiff.get2DPlan().getCell(71, 55).getValue(0)
											.getModdB();
									val[1] = planDiff.get2DPlan().getCell(107, 32).getValue(0)
											.getModdB();
								}
								// HX
								// ************************
							} else if (plan.getFieldComponent().toLowerCase().contains("hx")) {
								// 2 mm
								if (plan.getNormalHeight() == 2e-3) {
									val = new double[6];
									val[0] = planDiff.get2DPlan().getCell(106, 90).getValue(0)
											.getModdB();
									val[1] = planDiff.get2DPlan().getCell(116, 24).getValue(0)
											.getModdB();
									val[2] = planDiff.get2DPlan().getCell(104, 36).getValue(0)
											.getModdB();
									val[3] = planDiff.get2DPlan().getCell(45, 30).getValue(0)
											.getModdB();
									val[4] = planDiff.get2DPlan().getCell(35, 30).getValue(0)
											.getModdB();
									val[5] = planDiff.get2DPlan().getCell(46, 84).getValue(0)
											.getModdB();
									// 6 mm
								} else if (plan.getNormalHeight() == 6e-3) {
									val = new double[3];
									val[0] = planDiff.get2DPlan().getCell(105, 90).getValue(0)
											.getModdB();
									val[1] = planDiff.get2DPlan().getCell(110, 30).getValue(0)
											.getModdB();
									val[2] = planDiff.get2DPlan().getCell(39, 30).getValue(0)
											.getModdB();
									// 19 mm
								} else if (plan.getNormalHeight() == 19e-3) {
									val = new double[2];
									val[0] = planDiff.get2DPlan().getCell(105, 90).getValue(0)
											.getModdB();
									val[1] = planDiff.get2DPlan().getCell(110, 30).getValue(0)
											.getModdB();
								}
							}
						}
						// 80.375 MHz
						else if (plan.getFreqVector().getFirstItem().floatValue() == 80.375e6) {
							// Value index read from each cell; it is 0, as in the branches above.
							int id = 0;
							// HX *****************************************************************
							if (plan.getFieldComponent().toLowerCase().contains("hx")) {
								val = new double[9];
								val[0] = planDiff.get2DPlan().getCell(21, 26).getValue(id)
										.getModdB();
								val[1] = planDiff.get2DPlan().getCell(30, 35).getValue(id)
										.getModdB();
								val[2] = planDiff.get2DPlan().getCell(31, 24).getValue(id)
										.getModdB();
								val[3] = planDiff.get2DPlan().getCell(18, 35).getValue(id)
										.getModdB();
								val[4] = planDiff.get2DPlan().getCell(23, 19).getValue(id)
										.getModdB();
								val[5] = planDiff.get2DPlan().getCell(38, 39).getValue(id)
										.getModdB();
								val[6] = planDiff.get2DPlan().getCell(16, 50).getValue(id)
										.getModdB();
								val[7] = planDiff.get2DPlan().getCell(35, 14).getValue(id)
										.getModdB();
								val[8] = planDiff.get2DPlan().getCell(33, 6).getValue(id)
										.getModdB();
								// HZ *****************************************************************
							} else if (plan.getFieldComponent().toLowerCase().contains("hz")) {
								val = new double[7];
								val[0] = planDiff.get2DPlan().getCell(18, 38).getValue(id)
										.getModdB();
								val[1] = planDiff.get2DPlan().getCell(25, 34).getValue(id)
										.getModdB();
								val[2] = planDiff.get2DPlan().getCell(32, 36).getValue(id)
										.getModdB();
								val[3] = planDiff.get2DPlan().getCell(31, 27).getValue(id)
										.getModdB();
								val[4] = planDiff.get2DPlan().getCell(15, 28).getValue(id)
										.getModdB();
								val[5] = planDiff.get2DPlan().getCell(43, 36).getValue(id)
										.getModdB();
								val[6] = planDiff.get2DPlan().getCell(33, 10).getValue(id)
										.getModdB();
								// HY *****************************************************************
							} else if (plan.getFieldComponent().toLowerCase().contains("hy")) {
								val = new double[7];
								val[0] = planDiff.get2DPlan().getCell(18, 23).getValue(id)
										.getModdB();
								val[1] = planDiff.get2DPlan().getCell(30, 36).getValue(id)
										.getModdB();
								val[2] = planDiff.get2DPlan().getCell(24, 40).getValue(id)
										.getModdB();
								val[3] = planDiff.get2DPlan().getCell(27, 24).getValue(id)
										.getModdB();
								val[4] = planDiff.get2DPlan().getCell(40, 40).getValue(id)
										.getModdB();
								val[5] = planDiff.get2DPlan().getCell(47, 36).getValue(id)
										.getModdB();
								val[6] = planDiff.get2DPlan().getCell(4, 41).getValue(id)
										.getModdB();
							}
						}
						// 72.5 MHz
						else if (plan.getFreqVector().getFirstItem().floatValue() == 72.5e6) {
							// Follows the 80.375 MHz pattern, with five cells per component and no
							// height test.
							int id = 0;
							// HX *****************************************************************
							if (plan.getFieldComponent().toLowerCase().contains("hx")) {
								val = new double[5];
								val[0] = planDiff.get2DPlan().getCell(19, 16).getValue(id)
										.getModdB();
								val[1] = planDiff.get2DPlan().getCell(37, 28).getValue(id)
										.getModdB();
								val[2] = planDiff.get2DPlan().getCell(21, 6).getValue(id)
										.getModdB();
								val[3] = planDiff.get2DPlan().getCell(30, 16).getValue(id)
										.getModdB();
								val[4] = planDiff.get2DPlan().getCell(37, 20).getValue(id)
										.getModdB();
								// HY *****************************************************************
							} else if (plan.getFieldComponent().toLowerCase().contains("hy")) {
								val = new double[5];
								val[0] = planDiff.get2DPlan().getCell(20, 22).getValue(id)
										.getModdB();
								val[1] = planDiff.get2DPlan().getCell(15, 12).getValue(id)
										.getModdB();
								val[2] = planDiff.get2DPlan().getCell(30, 32).getValue(id)
										.getModdB();
								val[3] = planDiff.get2DPlan().getCell(31, 12).getValue(id)
										.getModdB();
								val[4] = planDiff.get2DPlan().getCell(47, 33).getValue(id)
										.getModdB();
								// HZ *****************************************************************
							} else if (plan.getFieldComponent().toLowerCase().contains("hz")) {
								val = new double[5];
								val[0] = planDiff.get2DPlan().getCell(19, 20).getValue(id)
										.getModdB();
								val[1] = planDiff.get2DPlan().getCell(19, 12).getValue(id)
										.getModdB();
								val[2] = planDiff.get2DPlan().getCell(35, 31).getValue(id)
										.getModdB();
								val[3] = planDiff.get2DPlan().getCell(38, 25).getValue(id)
										.getModdB();
								val[4] = planDiff.get2DPlan().getCell(9, 12).getValue(id)
										.getModdB();
							}
						}
						// 2 mm: error test points evaluated over all frequencies
						else if ((int) (plan.getNormalHeight() * 1e6) == 2000) {
							// HZ
							if (plan.getFieldComponent().toLowerCase().contains("hz")) {
								// Reached only when the first frequency is none of 5, 100, 80.375
								// or 72.5 MHz and the height, truncated to micrometres, is 2000
								// (e.g. 0.002 m). The sweep must also match both its start
								// frequency and its point count, e.g. 50 MHz with 267 points,
								// before any readings are taken.
								if (plan.getFreqVector().getFirstItem().floatValue() == 5e7
										&& plan.getFreqVector().length() == 267) {
									val = new double[5];
									// evalErrorPt takes the column first and then the row, so this
									// call reads getCell(22, 20), the reverse of the argument
									// order in the direct getCell calls above.
									val[0] = evalErrorPt(20, 22, plan, planDiff);
									val[1] = evalErrorPt(19, 12, plan, planDiff);
									val[2] = evalErrorPt(31, 32, plan, planDiff);
									val[3] = evalErrorPt(31, 18, plan, planDiff);
									val[4] = evalErrorPt(38, 25, plan, planDiff);
								}
								// Written as a separate if rather than else-if, but the two start
								// frequencies exclude each other, so at most one list is built.
								if (plan.getFreqVector().getFirstItem().floatValue() == 1E8
										&& plan.getFreqVector().length() == 236) {
									val = new double[6];
									val[0] = evalErrorPt(20, 19, plan, planDiff);
									val[1] = evalErrorPt(12, 19, plan, planDiff);
									val[2] = evalErrorPt(24, 43, plan, planDiff);
									val[3] = evalErrorPt(22, 20, plan, planDiff);
									val[4] = evalErrorPt(33, 30, plan, planDiff);
									val[5] = evalErrorPt(18, 31, plan, planDiff);
								}
							}
							// HY
							else if (plan.getFieldComponent().toLowerCase().contains("hy")) {
								if (plan.getFreqVector().getFirstItem().floatValue() == 5e7
										&& plan.getFreqVector().length() == 401) {
									val = new double[6];
									val[0] = evalErrorPt(22, 20, plan, planDiff);
									val[1] = evalErrorPt(18, 23, plan, planDiff);
									val[2] = evalErrorPt(25, 22, plan, planDiff);
									val[3] = evalErrorPt(15, 11, plan, planDiff);
									val[4] = evalErrorPt(38, 32, plan, planDiff);
									val[5] = evalErrorPt(47, 22, plan, planDiff);
								}
								if (plan.getFreqVector().getFirstItem().floatValue() == 1E8
										&& plan.getFreqVector().length() == 356) {
									val = new double[7];
									val[0] = evalErrorPt(20, 22, plan, planDiff);
									val[1] = evalErrorPt(11, 15, plan, planDiff);
									val[2] = evalErrorPt(34, 25, plan, planDiff);
									val[3] = evalErrorPt(18, 28, plan, planDiff);
									val[4] = evalErrorPt(32, 38, plan, planDiff);
									val[5] = evalErrorPt(22, 47, plan, planDiff);
									val[6] = evalErrorPt(34, 47, plan, planDiff);
								}
								// HX
							} else if (plan.getFieldComponent().toLowerCase().contains("hx")) {
								if (plan.getFreqVector().getFirstItem().floatValue() == 5e7
										&& plan.getFreqVector().length() == 401) {
									val = new double[4];
									val[0] = evalErrorPt(16, 18, plan, planDiff);
									val[1] = evalErrorPt(26, 21, plan, planDiff);
									val[2] = evalErrorPt(28, 37, plan, planDiff);
									val[3] = evalErrorPt(16, 30, plan, planDiff);
								}
								if (plan.getFreqVector().getFirstItem().floatValue() == 1E8
										&& plan.getFreqVector().length() == 356) {
									val = new double[5];
									val[0] = evalErrorPt(16, 18, plan, planDiff);
									val[1] = evalErrorPt(28, 36, plan, planDiff);
									val[2] = evalErrorPt(29, 32, plan, planDiff);
									val[3] = evalErrorPt(26, 20, plan, planDiff);
									val[4] = evalErrorPt(15, 31, plan, planDiff);
								}
							}
						}
						// Called only when one of the cases above built a list; otherwise the
						// record is not touched here.
						if (val != null) statData[i].setMaxlocalValue(val);
					} else {
						// On the non-option path, the sampled plane itself is both the output and
						// the entry recorded in the stat data.
						list.add(plans[j]);
						statData[i].addAllOutField(plans[j]);
					}
				}
			}
			// Printed for every input plane, including one whose algorithm failed.
			statData[i].displayData();
			i++;
		}
		// Stops the timer started before the loop.
		MySystem.tac();
		return list;
	}

	/**
	 * Returns the largest diff-plane reading at cell (idR, idC) over the frequencies where that
	 * cell is strong in the input plane. It returns negative infinity when no frequency qualifies,
	 * for example when every span is 15 dB or less.
	 */
	private double evalErrorPt(int idC, int idR, FieldPlanar planIn, FieldPlanar planDiff) {
		double error = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < planIn.getFreqCount(); i++) {
			// Each frequency index is judged on the input plane's own dB range at that frequency
			// across all cells.
			Range range = planIn.getMinMaxRange(FieldDataMinMax.MODE_VIEW.FREQUENCY,
					Complex.DISPLAY_FORMAT.MODDB, i);
			// Frequencies whose range length is 15 dB or less are skipped.
			if (range.getLength() > 15) {
				FieldPoint pt = planIn.get2DPlan().getCell(idR, idC);
				// The cell counts only when it lies in the top third of the range. For a range
				// from -60 to -20 dB with length 40, the threshold is -20 - 13.33 = -33.33 dB, so
				// a cell at -30 dB counts and one at -40 dB does not.
				if (pt.getValue(i).getModdB() > range.getUpperBound() - range.getLength() / 3)
					error = Math.max(
							error,
							planDiff.get2DPlan()
									.getCell(idR, idC)
									.getMinMaxValue(FieldDataMinMax.MODE_VIEW.FREQUENCY,
											Complex.DISPLAY_FORMAT.MODDB, i));
			}
		}
		// The maximum is taken over qualifying frequencies only, so one strong frequency is enough
		// to set the result.
		return error;
	}

}
