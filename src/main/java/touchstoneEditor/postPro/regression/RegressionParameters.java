package touchstoneEditor.postPro.regression;

/**
 * Selects the model of a regression. Each subclass is one model with its own settings;
 * com.zenveza.statistics.regression.Regression.process dispatches on the subclass.
 */
public abstract class RegressionParameters {
}
