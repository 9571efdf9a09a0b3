/*
 * Holds the Z0, RLCG and differential-impedance formulas used for one track class, and lets the
 * user change each through a combo box. Defaults come from static methods on the given class,
 * called by reflection. Each structure change refills the three lists, resets the choices to the
 * defaults and keeps whatever the combo really selects. The log area exists only after buildPanel
 * runs; until then update skips processing and refreshLog cannot be used. Picking a formula clears
 * the log and asks the parent RLCPanel to recompute.
 */
package spice.ui.panel.rlcPanel.tools;

import com.eldavel.configPanel.ConfigPanel;
import com.emc.elements.RLCLumpedTrack;
import com.emc.elements.tools.Structure;
import com.emc.theory.formulas.Formula;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import spice.ui.panel.rlcPanel.RLCPanel;

public class FormulaOptionPanel<T extends RLCLumpedTrack> extends ConfigPanel {
	/**
	 * Track class whose static getDefault…Formula methods are asked for defaults, in the
	 * constructor and again on every update.
	 */
	private Class<? extends RLCLumpedTrack> clazz;

	/**
	 * Current selections; null if the reflective lookup failed, which is why the log methods check
	 * each one.
	 */
	private Formula zoFormula;
	private Formula lcFormula;
	private Formula zDiffFormula;
	private Structure structure;

	/**
	 * Created in buildPanel; a null here makes update skip clearing the log and calling process.
	 */
	private JTextArea log;

	private JComboBox<Formula> listZoFormula;
	private JComboBox<Formula> listLcFormula;
	private JComboBox<Formula> listZDiffFormula;
	private RLCPanel rlcPanel;

	public FormulaOptionPanel(Class<? extends RLCLumpedTrack> clazz, RLCPanel rlcPanel) {
		this.clazz = clazz;
		this.rlcPanel = rlcPanel;

		try {
			// The methods are static with no arguments, so the target and the argument array are
			// both null; the first call that throws skips the remaining lookups.
			zoFormula = (Formula) clazz.getMethod("getDefaultZ0Formula").invoke(null, (Object[]) null);
			lcFormula = (Formula) clazz.getMethod("getDefaultRlcgFormula").invoke(null, (Object[]) null);
			zDiffFormula = (Formula) clazz.getMethod("getDefaultZDiffFormula").invoke(null, (Object[]) null);
		} catch (Exception e) {
			e.printStackTrace(); }

		listZoFormula = new JComboBox<>();
		listLcFormula = new JComboBox<>();
		listZDiffFormula = new JComboBox<>();
	}



	// ----- get
	public Formula getZoFormula() { return zoFormula; }
	public Formula getLcFormula() { return lcFormula; }
	public Formula getZDiffFormula() { return zDiffFormula; }

	// ----- logs
	public void initLog() {
		// Resets the log of each formula that is set.
		if (zoFormula != null) zoFormula.initLog();
		if (lcFormula != null) lcFormula.initLog();
		if (zDiffFormula != null) zDiffFormula.initLog();
	}
	public void refreshLog() {
		String text = "";

		if (zoFormula != null) text = zoFormula.getFullLog();
		// Compares references so that a formula already appended is skipped; if zDiffFormula is
		// the same object as zoFormula, only two logs are joined instead of three.
		if (zoFormula != lcFormula && lcFormula != null) {
			if (text != "") text = text+"\n"+lcFormula.getFullLog();
			else            text = lcFormula.getFullLog();
		}
		if (zoFormula != zDiffFormula && lcFormula != zDiffFormula && zDiffFormula != null) {
			if (text != "") text = text+"\n"+zDiffFormula.getFullLog();
			else            text = zDiffFormula.getFullLog();
		}
		log.setText(text);
	}

	// ----- structure
	public void setStructure(Structure structure) {
		this.structure = structure;
		update();
	}
	public Structure getStructure() {
		return structure;
	}

	// ----- update lists
	private void update() {
		// Disabled while the lists are rebuilt, so the listeners ignore the action events fired by
		// removeAllItems, addItem and setSelectedItem.
		listZoFormula .setEnabled(false);
		listLcFormula .setEnabled(false);
		listZDiffFormula.setEnabled(false);

		listZoFormula.removeAllItems();
		for (Formula f : Formula.getZoFormulas(structure)) {
			listZoFormula.addItem(f);
		}

		listLcFormula.removeAllItems();
		for (Formula f : Formula.getRlcgFormulas(structure)) {
			listLcFormula.addItem(f);
		}

		listZDiffFormula.removeAllItems();
		for (Formula f : Formula.getZDiffFormulas(structure)) {
			listZDiffFormula.addItem(f);
		}

		try {
			// Fetching the defaults again means a structure change discards the previous choices.
			zoFormula = (Formula) clazz.getMethod("getDefaultZ0Formula").invoke(null, (Object[]) null);
			lcFormula = (Formula) clazz.getMethod("getDefaultRlcgFormula").invoke(null, (Object[]) null);
			zDiffFormula = (Formula) clazz.getMethod("getDefaultZDiffFormula").invoke(null, (Object[]) null);
		} catch (Exception e) {
			e.printStackTrace(); }

		listZoFormula.setSelectedItem(zoFormula);
		// Reads back the real selection: if the default is not in this structure's list,
		// setSelectedItem leaves the first added item selected and that item becomes current; an
		// empty list gives null.
		zoFormula = (Formula) listZoFormula.getSelectedItem();

		listLcFormula.setSelectedItem(lcFormula);
		lcFormula = (Formula) listLcFormula.getSelectedItem();

		listZDiffFormula.setSelectedItem(zDiffFormula);
		zDiffFormula = (Formula) listZDiffFormula.getSelectedItem();

		listZoFormula .setEnabled(true);
		listLcFormula .setEnabled(true);
		listZDiffFormula.setEnabled(true);

		// Runs only after buildPanel; the stale log is cleared and the parent recomputes with the
		// new formulas.
		if (log != null) {
			log.setText("");
			rlcPanel.process();
		}
	}

	// --------------------------------------------------------------------
	// full panel

	@Override
	protected JPanel buildPanel() {
		JPanel pZoFormula = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		pZoFormula.add(new JLabel("Zo formulation: "));
		pZoFormula.add(listZoFormula);

		JPanel pLcFormula = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		pLcFormula.add(new JLabel("LC formulation: "));
		pLcFormula.add(listLcFormula);

		JPanel pZDiffFormula = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		pZDiffFormula.add(new JLabel("ZDiff formulation: "));
		pZDiffFormula.add(listZDiffFormula);

		JPanel pNorth = new JPanel(new BorderLayout(5, 5));
		pNorth.add(pZoFormula   , BorderLayout.WEST);
		pNorth.add(pLcFormula   , BorderLayout.CENTER);
		pNorth.add(pZDiffFormula, BorderLayout.SOUTH);

		log = new JTextArea(6, 29);
		log.setEditable(false);
		log.setFont(new Font("TimesRoman", Font.PLAIN, 11));
		log.setLineWrap(true);
		JScrollPane sp = new JScrollPane(log);

		JPanel pOptions = new JPanel(new BorderLayout(5, 5));
		pOptions.add(pNorth, BorderLayout.NORTH);
		pOptions.add(sp);

		// Fills the lists before the listeners are attached; because log already exists, this also
		// triggers one process call.
		update();

		listZoFormula.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Skips events raised while update repopulates the list.
				if (listZoFormula.isEnabled()) {
					zoFormula = (Formula) listZoFormula.getSelectedItem();
					log.setText("");
					rlcPanel.process();
				}
			}
		});
		listLcFormula.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (listLcFormula.isEnabled()) {
					lcFormula = (Formula) listLcFormula.getSelectedItem();
					log.setText("");
					rlcPanel.process();
				}
			}
		});
		listZDiffFormula.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (listZDiffFormula.isEnabled()) {
					zDiffFormula = (Formula) listZDiffFormula.getSelectedItem();
					log.setText("");
					rlcPanel.process();
				}
			}
		});

		return pOptions;
	}

	@Override
	public void refreshPanel() {}
}
