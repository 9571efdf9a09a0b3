/*
 * Base for the option panels of post-processing dialogs. Subclasses build their controls in
 * buildConfigPanel and receive the current selection through updatePanel. In option mode the
 * controls sit under a titled checkbox and are shown only while it is ticked. Toggling the
 * checkbox re-packs the parent dialog and then forwards the event to the single registered
 * listener.
 */
package weltaRel.postProcessing;

import com.eldavel.configPanel.ConfigPanel;
import com.emc.field.data.FieldComponent;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public abstract class PostProcessingPanel extends ConfigPanel
{
	private String title;
	private boolean optionMode;
	private JCheckBox opt;
	private PostProcessingDialog parent;
	private JPanel optPanel;
	private ActionListener actionListener;
	
	public PostProcessingPanel()
	{
		this((String)null);
	}
	
	public PostProcessingPanel(String title)
	{
		this(title, false, null);
	}
	
	public PostProcessingPanel(final PostProcessingDialog parent)
	{
		this (" Parameters ", parent);
	}
	public PostProcessingPanel(String title, final PostProcessingDialog parent)
	{
		this(title, false, parent);
	}
	
	public PostProcessingPanel(String title,boolean optionMode, final PostProcessingDialog parent)
	{
		this.title = title;
		this.optionMode = optionMode;
		this.parent = parent;
		
		// Option mode needs a parent because toggling the checkbox calls parent.pack().
		if(optionMode && this.parent == null)
			throw new IllegalArgumentException ("PostProcessingPanel: please define dialog parent if option mode is actived.");
	}
	
	protected PostProcessingDialog getParent()
	{
		return parent;
	}
	
	/**
	 * Requires buildPanel to have run in option mode, since opt and optPanel are created there.
	 */
	public void setActiveOptMode(boolean state)
	{
		this.opt.setSelected(state);
		update();
	}
	
	public boolean isOptionMode()
	{
		return optionMode;
	}
	
	/**
	 * Returns false outside option mode and before the checkbox exists.
	 */
	public boolean isOptionModeSelected()
	{
		if(this.optionMode && this.opt != null)
		{
			if( this.opt.isSelected())
				return true;
			else
				return false;
		}
		else
				return false;
	}
	
	@Override
	protected JPanel buildPanel() 
	{
		JPanel p;

		if(optionMode)
		{
			optPanel = buildConfigPanel();
			opt = new JCheckBox(title);
			// The checkbox starts unticked, so the parameters start hidden.
			optPanel.setVisible(opt.isSelected());
			optPanel.setBorder(BorderFactory.createTitledBorder(" Parameters "));
			
			p = new JPanel(new BorderLayout());
			p.add(opt, BorderLayout.NORTH);
			p.add(optPanel);
			
			opt.addActionListener
				(new ActionListener(){public void actionPerformed(ActionEvent e){ update();
				if(getActionListener() != null) getActionListener().actionPerformed(e);}});
		}
		else
		{
			p = buildConfigPanel();
			// Outside option mode the title, when given, becomes the border; the no-argument
			// constructor leaves the panel without a border.
			if(title != null) p.setBorder(BorderFactory.createTitledBorder(title));
			
		}
		return p;
	}
	
	
	@Override
	public void refreshPanel(){}

	private void update()
	{
		optPanel.setVisible(opt.isSelected());
		parent.pack();
	}
	
	protected abstract JPanel buildConfigPanel();
	public abstract void updatePanel(FieldComponent<?>[] components, double[][] frequencies) throws Exception;
	
	/**
	 * Holds a single listener, and each new call replaces the previous one.
	 */
	public void addActionListener(ActionListener actionListener)
	{
		this.actionListener = actionListener;
	}
	
	public ActionListener getActionListener()
	{
		return actionListener;
	}
}
