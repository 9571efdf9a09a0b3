/*
 * An info box titled Help that shows a fixed message, with its cancel button hidden.
 */
package weltaRel.plugin;

import com.valvaNex.InfoBox;

import weltaRel.ui.WeltaRel;

public class HelpPluginDialog extends InfoBox
{
	public HelpPluginDialog(final WeltaRel weltaRel)
	{
		super("Help", "Not yet implemented.");
		btAnnuler.setVisible(false);
	}

}
