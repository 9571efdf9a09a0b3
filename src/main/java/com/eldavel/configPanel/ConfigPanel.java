package com.eldavel.configPanel;

import com.valvaNex.MsgBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Configuration panel used to set user parameters. The class is not
 * a JComponent and is not extended from JPanel. Its link to JPanel
 * is just through the getPanel() method.
 *
 * @see MsgBox
 */
public abstract class ConfigPanel {

    /** Name of <code>this</code> */
    private String name;

    /** Panel to display */
    private JPanel panel = null;

    /** Button list. */
    protected List<JButton> bts;

    /** Listener */
    private ActionListener actionListener = null;

    /**
     *
     */
    public ConfigPanel() {
        // The name is null, so open() titles the frame "Config Panel".
        this(null);
    }

    /**
     * @param name [String] to set.
     */
    public ConfigPanel(String name) {
        this.name = name;
        bts = new ArrayList<JButton>();
    }

    /**
     * Accessor.
     * @return [String] name of <code>this</code>.  Default
     * retrun <code>this.name</code>.
     */
    public String getName() {
        return name;
    }

    /**
     * Add a button to the bottom of the panel.
     *
     * @param bt [JButton] button. Some are allready set,
     * but you can add it new one using this method.
     */
    public void addButton(JButton bt) {
        // Buttons added here are handed to MsgBox each time open() runs.
        bts.add(bt);
    }

    /**
     * Build and return the panel to display. Called by
     * <code>getPanel</code> while isInit returns false.
     *
     * @return [JPanel].
     */
    protected abstract JPanel buildPanel();

    /**
     * @return [boolean] true is the panel is built.
     */
    protected boolean isInit() {
        // "Built" means buildPanel has returned a non-null panel. A null result leaves the panel
        // unbuilt, so the next getPanel calls buildPanel again.
        if (panel != null)
            return true;
        else
            return false;
    }

    /**
     * Accessor
     *
     * If le panel n'a pas encore √©t√© construit,
     * appel de la m√©thode <code>buildPanel</code>.
     * @return [JPanel].
     */
    public JPanel getPanel() {
        if (! isInit()) {
            // The panel is built once, then refreshPanel fills it from the current configuration.
            // refreshPanel must come second, since it works on the components that buildPanel
            // creates.
            panel = buildPanel();
            refreshPanel();
        }
        return panel;
    }

    /**
     * Permet de r√©initialiser le panel pour correspondre
     * avec la configuration courante.
     */
    public abstract void refreshPanel();

    /**
     * @param state [boolean] visibility state to set.
     * visibility of the panel returned by <code>getPanel</code>.
     */
    public void setVisible(boolean state) {
        // Like setEnabled and setToolTipText, this builds the panel first if needed.
        getPanel().setVisible(state);
    }

    /**
     * @param state [boolean] enable state to set
     * on the panel returned by <code>getPanel</code>.
     */
    public void setEnabled(boolean state) {
        getPanel().setEnabled(state);
    }

    /**
     * @param actionListener [ActionListener] to call back
     * when event on components of <code>this</code> are detected.
     */
    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Appel du listener si n√©cessaire.
     *
     * @param ae [ActionEvent]
     */
    public void actionPerformed(ActionEvent ae) {
        // Without a listener, events are dropped.
        if (actionListener != null)
            actionListener.actionPerformed(ae);
    }

    /**
     * @param txt [String] to use for Tooltip of <code>this</code>.
     */
    public void setToolTipText(String txt) {
        getPanel().setToolTipText(txt);
    }

    /**
     * Open the panel in a frame.
     */
    public boolean open() {
        // Modal by default.
        return open(true);
    }

    /**
     * Open the panel in a frame.
     *
     * @param modal [boolean] modal state of the frame.
     */
    public boolean open(boolean modal) {
        String name = getName();
        // A null or empty name falls back to the title "Config Panel".
        if( (name  == null) || (name.length() < 1))
            name = "Config Panel";

        MsgBox msgBox = new MsgBox(name, getPanel(), modal, bts);
        return msgBox.click_Ok();
    }
}
