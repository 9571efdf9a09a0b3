/*
 * A desktop-style main window: a menu bar with a File menu and a Windows menu sits above a scroll
 * pane that holds a MyDesktopPane, where internal frames are placed. The constructor builds
 * everything and then calls display(). Other code adds top-level menus through addMenu, adds File
 * entries through addSubFileMenu, and adds frames through addFrame. Each of these insertions keeps
 * a fixed item last: the Windows menu stays last in the bar, and Exit stays last in File.
 */
package com.valvaNex.MainFrame;

import com.valvaNex.MainFrame.tools.MyDesktopPane;
import com.valvaNex.MainFrame.tools.MyMenu_Windows;
import com.valvaNex.MyWindows;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;

public class MyMainWindows extends MyWindows
{
    private static final long serialVersionUID = 8676734558083717995L;
    
    /**
     * Shared with the Windows menu, so its frame list and its Cascade, Tile and Close actions work
     * on the same frames that addFrame adds.
     */
    private MyDesktopPane desktop;
    private JMenuBar menuBar = new JMenuBar();
    private JMenu FileMenu;

    public MyMainWindows(String Nom, int X, int Y)
    {
        super(Nom,X,Y);
        desktop = new MyDesktopPane();

        JMenuItem M_Exit = new JMenuItem("Exit");
        M_Exit.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt){System.exit(0);}
            });

        FileMenu = new JMenu("File");
        // File starts with only a separator and Exit, so the item count is 2; the index arithmetic
        // in addSubFileMenu depends on these two items staying at the end.
        FileMenu.addSeparator();
        FileMenu.add(M_Exit);
        menuBar = new JMenuBar();
        
        menuBar.add(FileMenu);
        menuBar.add(new MyMenu_Windows(desktop));
        this.setJMenuBar(menuBar);

        //Put the desktop in a scroll pane.
        JScrollPane scrollPane = new JScrollPane();
        // Adding the desktop to the viewport makes it the scrolled view, so frames placed beyond
        // the visible area can be reached by scrolling.
        scrollPane.getViewport().add(desktop);
        this.add(scrollPane,BorderLayout.CENTER);
        
        display();
    }
    
    @Override
    public void addMenu(JMenu menu)
    {
        // Inserts before the last menu so that Windows stays rightmost: with File and Windows
        // present, getMenuCount() is 2 and the new menu goes to index 1.
        menuBar.add(menu, menuBar.getMenuCount()-1);
    }
    
    public void addSubFileMenu(JMenu menu)
    {
        // Inserts above the trailing separator and Exit; getItemCount() counts the separator, so
        // with 2 items the menu goes to index 0, and with 3 items to index 1.
        FileMenu.add(menu, FileMenu.getItemCount()-2);
    }
    
    public void addSubFileMenu(JMenuItem menuItem)
    {
        FileMenu.add(menuItem, FileMenu.getItemCount()-2);
    }
    
    /**
     * Delegates to the desktop, which creates the frame and returns what it adds.
     */
    public Component addFrame(String name, Component component, boolean scrollable)
    {   return desktop.addFrame(name, component, scrollable);    }
    
    public Component addFrame(JInternalFrame frame)
    {   return desktop.addFrame(frame);   }

    
    public static void main(String[] args)
    {
        new MyMainWindows("Main Windows", 500, 500);
    }

}
