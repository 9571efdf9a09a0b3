/*
 * A Windows menu that is rebuilt from the desktop's current frames every time it opens and cleared
 * when it closes, so its list never goes stale. Its fixed items call the shared MyDesktopPane to
 * cascade, tile, close one frame or close all frames. A check item is added for each open frame,
 * and choosing one brings that frame to front.
 */
package com.valvaNex.MainFrame.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Cette classe represente un objet Menu_Window
 */
public class MyMenu_Windows extends JMenu
{
    /**
     * Shared with the main window; all actions and the frame list read from and act on this pane.
     */
    private MyDesktopPane desktop;
	
    private JMenuItem M_cascade, M_tile;
    private JMenu M_Auto;
    private JMenuItem M_Auto_Cascade,M_Auto_Tile;
    private JMenuItem M_Close, M_CloseAll;
	
    private static final long serialVersionUID = -6390180202316584016L;

    /**
     * Constructeur 
     */
    public MyMenu_Windows(MyDesktopPane desktop)
    {
        super("Windows");
        this.desktop = desktop;
		
        M_cascade = new JMenuItem("Cascade");
        M_cascade.addActionListener(new ActionListener()
            {
                // Cascade and Tile pass false, while the same actions in the Auto submenu pass
                // true.
                public void actionPerformed(ActionEvent ae){ MyMenu_Windows.this.desktop.cascadeFrames(false); }
            });
		
        M_tile = new JMenuItem("Tile");
        M_tile.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent ae)
                {   MyMenu_Windows.this.desktop.tileFrames(false);  }
            });
		
        M_Auto = new JMenu("Auto");
        M_Auto_Cascade = new JMenuItem("Cascade");
        M_Auto_Cascade.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt){ MyMenu_Windows.this.desktop.cascadeFrames(true); }
            });
        M_Auto_Tile = new JMenuItem("Tile");
        M_Auto_Tile.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt){ MyMenu_Windows.this.desktop.tileFrames(true); }
            });
        M_Auto.add(M_Auto_Cascade);
        M_Auto.add(M_Auto_Tile);
		
		
        M_Close = new JMenuItem("Close");
        M_Close.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt){ MyMenu_Windows.this.desktop.close(); }
            });
		
        M_CloseAll = new JMenuItem("Close All");
        M_CloseAll.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt){ MyMenu_Windows.this.desktop.closeAll(); }
            });
		
        addMenuListener(new MenuListener()
            {
                public void menuCanceled(MenuEvent e){}
                // Removing everything here lets each open start from an empty menu; otherwise
                // every frame entry and fixed item would be added again on each open.
                public void menuDeselected(MenuEvent e) {removeAll();}
                public void menuSelected(MenuEvent e) {buildChildMenus();}
            });
    }
	
    private void buildChildMenus()
    {
        // The frame array is fetched once, so the enabled states and the list below all come from
        // the same snapshot.
        JInternalFrame[] array = desktop.getAllFrames();
    		
        add(M_cascade);
        add(M_tile);
        add(M_Auto);
        addSeparator();
        add(M_Close);
        add(M_CloseAll);

        // The separator before the frame list appears only when there are frames to list.
        if (array.length > 0) addSeparator();
    			
        // Cascade, Tile, Auto and Close need at least one frame, but Close All needs at least two:
        // with exactly one frame, Close is enabled and Close All is not.
        M_cascade.setEnabled(array.length > 0);
        M_tile.setEnabled(array.length > 0);
        M_Auto.setEnabled(array.length > 0);
        M_Close.setEnabled(array.length > 0);
        M_CloseAll.setEnabled(array.length > 1);

        for (int i = 0; i < array.length; i++)
        {
            ChildMenuItem menu = new ChildMenuItem(array[i]);
            // Only the entry for the first frame in the array is checked; all others are
            // unchecked.
            menu.setState(i == 0);
            menu.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent ae)
                    {   
                        JInternalFrame frame = ((ChildMenuItem)ae.getSource()).getFrame();
                        // The frame is brought to front before it is selected, so if selection is
                        // vetoed, the exception is printed and the frame still stays in front.
                        frame.moveToFront();
                        try {
                            frame.setSelected(true);
                        } catch (PropertyVetoException e) {
                            e.printStackTrace();
                        }
                    }
                });
            // Each entry shows the frame's own icon next to its title.
            menu.setIcon(array[i].getFrameIcon());
            add(menu);
        }
    }	
	
    /**
     * A check item that keeps the frame it was built for, so the shared listener can find its
     * frame from the event source. The title is read only when the item is built, but the menu is
     * rebuilt on every open, so it stays current.
     */
    class ChildMenuItem extends JCheckBoxMenuItem
    {
        private static final long serialVersionUID = 5496892589722702961L;
        private JInternalFrame frame;
		
        public ChildMenuItem(JInternalFrame frame)
        {
            super(frame.getTitle());
            this.frame = frame;
        }
		
        public JInternalFrame getFrame(){   return frame;  }
    }
}
