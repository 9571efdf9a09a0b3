/*
 * Builds the Plugins menu: a help entry, then one entry per PostProcessingDialog class returned by
 * MySystem.getJarPlugin for the plugins folder under the user directory. That lookup runs once,
 * when the class loads, and every menu built afterwards reuses the same list.
 */
package weltaRel.plugin;

import com.file.manager.Filepath;
import com.britera.MySystem;

import weltaRel.postProcessing.PostProcessingDialog;
import weltaRel.ui.WeltaRel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class PluginMenu extends JMenu
{
	private static List<Class<PostProcessingDialog>> postProPlugin;
	private JMenuItem mHelp = new JMenuItem("Help to add plugin");
	
	static
	{
		Filepath directory = new Filepath(MySystem.getUserDir() + "/plugins/");
		
		postProPlugin = MySystem.getJarPlugin(directory, PostProcessingDialog.class);
	}
	

	
	public PluginMenu(final WeltaRel weltaRel)
	{
		super("Plugins");

		add(mHelp);
		mHelp.addActionListener
			(new ActionListener(){public void actionPerformed(ActionEvent evt){new HelpPluginDialog(weltaRel);}});
		
		Iterator<Class<PostProcessingDialog>> it = postProPlugin.iterator();
		// With no plugins the menu holds only the help entry and no separator.
		if ( !it.hasNext() )
			return;
		addSeparator();
		
		while (it.hasNext()) 
		{
			Class<PostProcessingDialog> clazz = it.next();
			PostProcessingDialog instance;

			// A plugin whose constructor is missing, inaccessible or throws is printed and
			// skipped, and the remaining plugins are still added.
			try {
				Class<?>[] types = {WeltaRel.class};
				// Each plugin must declare a constructor taking exactly a WeltaRel. The dialog
				// is built now, at menu creation, not on click.
				Constructor<PostProcessingDialog> ctor = clazz.getDeclaredConstructor(types);

				instance = ctor.newInstance(weltaRel);
				if(instance != null)
				{
					final PostProcessingDialog instance2 = instance;
					// Each click redisplays this one instance, so the dialog's state carries over
					// between uses.
					JMenuItem mPlugin = new JMenuItem(instance.getTitle());
					add(mPlugin);
					mPlugin.addActionListener
									(new ActionListener(){public void actionPerformed(ActionEvent evt){instance2.display();}});
				}
			}
			 catch(Exception e){e.printStackTrace();}
		}
	}
}
