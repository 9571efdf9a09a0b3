/*
 * Message-box dialog with the given title that shows the given panel.
 */
package weltaRel.ui.panel;

import com.valvaNex.MsgBox;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class DisplayPropertiesDialog extends MsgBox {

	public DisplayPropertiesDialog(String name, JPanel frqRange) {
		super(name);

		addPanel(frqRange);
	}

}
