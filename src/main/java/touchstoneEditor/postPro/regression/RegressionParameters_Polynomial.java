package touchstoneEditor.postPro.regression;

/**
 * Least-squares polynomial regression of a given degree.
 */
public class RegressionParameters_Polynomial extends RegressionParameters {
	private int degree;

	public RegressionParameters_Polynomial(int degree) {
		this.degree = degree;
	}

	public int getDegree() {
		return degree;
	}
}
