package com.cydalio.ui;

import com.cydalio.com.ComParameters;

import javax.swing.JPanel;

/**
 * Class used to create Interface parameters panel
 *
 * @param <T> class that defined parameter I/O
 */
public abstract class ComParametersPanel<T extends ComParameters> {
    /**
     * Built on the first getPanel() call; parameters must be set before that call.
     */
    protected JPanel panel = null;
    protected T parameters = null;

    public ComParametersPanel() {
    }

    public ComParametersPanel(T param) {
        setConfig(param);
    }

    /**
     * convert a set of config in the panel
     */
    protected abstract void updatePanel();

    /**
     * extract the selected value to config object
     */
    protected abstract void updateParameters();

    /**
     * Create the parameter panel
     *
     * @return created panel
     */
    public abstract JPanel buildPanel();

    /**
     * enable/disable the panel
     *
     * @param state of the panel
     */
    public abstract void setEnabled(boolean state);

    /**
     * @return the interface parameter panel
     */
    public JPanel getPanel() {
        // Widgets are built, stored values loaded into parameters, then copied into the widgets.
        if (panel == null) {
            panel = buildPanel();
            parameters.loadParameters();
            updatePanel();
        }
        return panel;
    }

    /**
     * @param config parameters displayed by the panel
     */
    public void setConfig(T config) {
        this.parameters = config;
        // Without a panel there are no widgets yet; getPanel() fills them later.
        if (panel != null) updatePanel();
    }

    /**
     * @return selected config
     */
    public T getConfig() {
        // Widget values are copied into parameters first, so the result matches the panel.
        updateParameters();
        return parameters;
    }
}
