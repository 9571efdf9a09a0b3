/*
 * A File menu whose items are rebuilt each time it opens: on selection it adds a separator and
 * Exit, and on deselection it removes them all again. Until the menu is opened for the first time
 * it is empty.
 */
package com.valvaNex.MainFrame.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class MyMenu_File extends JMenu
{
	private JMenuItem M_New,M_Open,M_Save,M_Exit;
	private static final long serialVersionUID = -2620027275650496885L;
	private MyDesktopPane desktop;
	
	public MyMenu_File(MyDesktopPane desktop)
	{
		super("File");
		this.desktop = desktop;
		
		M_Exit = new JMenuItem("Exit");
		M_Exit.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt){System.exit(0);}
			});
		
		addMenuListener(new MenuListener()
			{
				public void menuCanceled(MenuEvent e){}
				// Clearing on close is needed because every open adds the items again; without it,
				// the separator and Exit would pile up.
				public void menuDeselected(MenuEvent e) {MyMenu_File.this.removeAll();}
				public void menuSelected(MenuEvent e) {MyMenu_File.this.buildChildMenus();}
			});
	}
	
    private void buildChildMenus()
    {
    	addSeparator();
    	add(M_Exit);
    }
}
