package touchstoneEditor.postPro.regression;

/**
 * Straight-line regression y = a*x + b. The model has no setting.
 */
public class RegressionParameters_Linear extends RegressionParameters {
}
