/*
 * Holds the settings of one adaptive-sampling run and the enums that describe them: algorithm
 * version, pass count, data format, meshing type, the weighted-mean flag, and optional
 * interpolation/compare parameters. The panel fills one instance from its widgets. The dialog's
 * script loop then changes algoVersion and deepMode in place between runs, so one object serves
 * many runs in turn.
 */
package weltaRel.preProcessing.adaptiveSampling;

import com.zenveza.geom.meshing.MeshingType;

import weltaRel.postProcessing.PostProcessingParameters;
import weltaRel.postProcessing.interpolationSpatial.InterpolationSpatialParameters;

public class AdaptiveSamplingParameters extends PostProcessingParameters {
	/**
	 * Each version carries a class-name string, exposed through getClassName.
	 */
	public static enum ALGO_VERSION {
		ALGO_V0a("ProcessingAlgoV0a"),
		ALGO_V0b("ProcessingAlgoV0b"),
		ALGO_V0c("ProcessingAlgoV0c"),
		ALGO_V0d("ProcessingAlgoV0d"),
		ALGO_V0e("ProcessingAlgoV0e"),
		ALGO_V0f("ProcessingAlgoV0f"),
		ALGO_V0f1("ProcessingAlgoV0f1"),
		ALGO_V0f2("ProcessingAlgoV0f2"),
		ALGO_V0f3("ProcessingAlgoV0f3"),
		ALGO_V0f4("ProcessingAlgoV0f4"),
		ALGO_V0f5("ProcessingAlgoV0f5"),
		ALGO_V0f6("ProcessingAlgoV0f6"),
		ALGO_V0f7("ProcessingAlgoV0f7"),
		ALGO_V0f8("ProcessingAlgoV0f8"),
		ALGO_V0f9("ProcessingAlgoV0f9"),
		ALGO_V0f10("ProcessingAlgoV0f10"),
		ALGO_V0f11("ProcessingAlgoV0f11"),
		ALGO_V0f12("ProcessingAlgoV0f12"),
		ALGO_V1("ProcessingAlgoV1");

		private String className;

		private ALGO_VERSION(String className) {
			this.className = className;
		}

		public String getClassName() {
			return className;
		}
	};

	/**
	 * toString supplies the labels shown in the data-format combo.
	 */
	public static enum DATA_FORMAT {
		MAG {
			@Override
			public String toString() {
				return "Magnitude";
			}
		},
		REAL {
			@Override
			public String toString() {
				return "Real";
			}
		},
		IMAG {
			@Override
			public String toString() {
				return "Imaginary";
			}
		};
	}

	/**
	 * deep runs from 1 to 8 in declaration order, so ordinal + 1 equals deep. The panel's step
	 * estimate relies on this when it selects index k - 1.
	 */
	public static enum DEEP_MODE {
		_3PASS("3 pass", 1), _5PASS("5 pass", 2), _7PASS("7 pass", 3), _9PASS(
				"9 pass", 4), _11PASS("11 pass", 5), _13PASS("13 pass", 6), _15PASS(
				"15 pass", 7), _17PASS("17 pass", 8);
		private String name;
		private int deep;

		private DEEP_MODE(String name, int deep) {
			this.name = name;
			this.deep = deep;
		}

		@Override
		public String toString() {
			return name;
		}

		public int getDeep() {
			return deep;
		}

		/**
		 * Derives the pass count Q from the depth: deep 4 gives 2*4+1 = 9, matching the "9 pass"
		 * label.
		 */
		public int getQ() {
			return 2 * deep + 1;
		}
	}

	private MeshingType meshingType;
	private ALGO_VERSION algoVersion;
	private DEEP_MODE deepMode;
	private boolean meanWeighted;
	/**
	 * Null when the compare option is off; isOption tests this.
	 */
	private InterpolationSpatialParameters interpolationSpatialeParameters;
	private DATA_FORMAT dataFormat;

	public AdaptiveSamplingParameters(ALGO_VERSION algoVersion,
			MeshingType meshingType, DEEP_MODE deepMode, boolean meanWeighted,
			InterpolationSpatialParameters interpolationSpatialeParameters,
			DATA_FORMAT dataFormat) {
		super("SAS Algorithm");
		this.algoVersion = algoVersion;
		this.deepMode = deepMode;
		this.meshingType = meshingType;
		this.meanWeighted = meanWeighted;
		this.interpolationSpatialeParameters = interpolationSpatialeParameters;
		this.dataFormat = dataFormat;
	}

	/**
	 * Needs non-null deepMode and meshingType. For ALGO_V0e with 5 pass, it appends " - ALGO_V0e(5
	 * pass - <meshing>)" to the base text.
	 */
	@Override
	public String toString() {
		return super.toString() + " - " + algoVersion + "("
				+ deepMode.toString() + " - " + meshingType.toString() + ")";
	}

	public MeshingType getMeshingType() {
		return meshingType;
	}

	public void setMeshingType(MeshingType meshingType) {
		this.meshingType = meshingType;
	}

	public ALGO_VERSION getAlgoVersion() {
		return algoVersion;
	}

	public void setAlgoVersion(ALGO_VERSION algoVersion) {
		this.algoVersion = algoVersion;
	}

	public DEEP_MODE getDeepMode() {
		return deepMode;
	}

	public void setDeepMode(DEEP_MODE deepMode) {
		this.deepMode = deepMode;
	}

	public boolean isMeanWeighted() {
		return meanWeighted;
	}

	public void setMeanWeighted(boolean meanWeighted) {
		this.meanWeighted = meanWeighted;
	}

	public InterpolationSpatialParameters getOptionParameters() {
		return interpolationSpatialeParameters;
	}

	/**
	 * True only when interpolation/compare parameters were supplied at construction.
	 */
	public boolean isOption() {
		return (interpolationSpatialeParameters != null);
	}

	public DATA_FORMAT getDataFormat() {
		return dataFormat;
	}
}
