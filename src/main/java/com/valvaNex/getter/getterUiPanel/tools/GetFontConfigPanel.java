package com.valvaNex.getter.getterUiPanel.tools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Font chooser: family, style and size, with a preview. The panel keeps its last selection, read
 * by getSelectedFont.
 */
public class GetFontConfigPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private static final String[] STYLES = {"Plain", "Bold", "Italic", "Bold Italic"};

	private JList<String> familyList;
	private JComboBox<String> styleBox;
	private JSpinner sizeSpinner;
	private JLabel preview;
	private Font selectedFont;

	public GetFontConfigPanel(Font font) {
		super(new BorderLayout(5, 5));
		String[] families = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		familyList = new JList<String>(families);
		familyList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		familyList.setVisibleRowCount(10);
		styleBox = new JComboBox<String>(STYLES);
		sizeSpinner = new JSpinner(new SpinnerNumberModel(12, 1, 200, 1));
		preview = new JLabel("AaBbYyZz 0123456789", SwingConstants.CENTER);
		preview.setPreferredSize(new Dimension(300, 60));
		preview.setBorder(BorderFactory.createTitledBorder("Preview"));

		JPanel options = new JPanel(new FlowLayout(FlowLayout.LEFT));
		options.add(new JLabel("Style"));
		options.add(styleBox);
		options.add(new JLabel("Size"));
		options.add(sizeSpinner);

		add(new JScrollPane(familyList), BorderLayout.CENTER);
		add(options, BorderLayout.NORTH);
		add(preview, BorderLayout.SOUTH);

		setSelectedFont(font);

		familyList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (!e.getValueIsAdjusting())
					updateFont();
			}
		});
		styleBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateFont();
			}
		});
		sizeSpinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				updateFont();
			}
		});
	}

	/**
	 * @return the font of the current family, style and size
	 */
	public Font getSelectedFont() {
		return selectedFont;
	}

	/**
	 * Shows the font in the chooser and makes it the selection.
	 */
	public void setSelectedFont(Font font) {
		selectedFont = font;
		// A family missing from the list leaves none selected, and updateFont keeps the font's.
		familyList.clearSelection();
		familyList.setSelectedValue(font.getFamily(), true);
		// Font.PLAIN, BOLD, ITALIC and BOLD|ITALIC are 0 to 3, the order of STYLES.
		styleBox.setSelectedIndex(font.getStyle() & (Font.BOLD | Font.ITALIC));
		sizeSpinner.setValue(font.getSize());
		// The controls' listeners rebuilt the font from them; the given font is kept as is.
		selectedFont = font;
		preview.setFont(font);
	}

	private void updateFont() {
		String family = familyList.getSelectedValue();
		if (family == null)
			family = selectedFont.getFamily();
		selectedFont = new Font(family, styleBox.getSelectedIndex(), (Integer) sizeSpinner.getValue());
		preview.setFont(selectedFont);
	}
}
