/*
 * A button that opens its own popup menu just below itself when clicked. The menu is filled with
 * Action objects or handed to UserActions.init, either in a constructor or later through
 * initActionsList. The button listens to its own clicks, and to the menu's visibility events only
 * while the menu is open.
 */
package com.valvaNex.tools;

import com.britera.UserActions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class DropDownButton  extends JButton implements  PopupMenuListener , ActionListener{
	
	private static final long serialVersionUID = 7017327272225832458L;
	JPopupMenu popUpMenu;
	
	public DropDownButton(ImageIcon imageIcon) {
		
		setIcon(imageIcon);
		
		addActionListener(this);
		
		popUpMenu = new JPopupMenu();
	}
	
	public DropDownButton(ImageIcon imageIcon ,UserActions userActions) {
		this(imageIcon);
		
    	userActions.init(popUpMenu);
	}
	
	public DropDownButton(ImageIcon imageIcon , Action[] actions) {
		this(imageIcon);
		
    	for(int i=0 ; i<actions.length ; i++)
    		popUpMenu.add(actions[i]);
	}
	
	public void actionPerformed(ActionEvent ae) {
  
		// Attached on each click and detached again when the menu hides, so one opening registers
		// it once.
		popUpMenu.addPopupMenuListener(this);
		
        // The origin (0, getHeight()) puts the menu's top-left corner at the button's bottom-left
        // corner.
        popUpMenu.show(this, 0, getHeight());
    }

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
	}

	public void popupMenuCanceled(PopupMenuEvent e) {
	}
	
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		
		popUpMenu.removePopupMenuListener(this);
	}
	
    public void initActionsList(UserActions userActions) {
    	userActions.init(popUpMenu);
	}
    
    /**
     * Appends to whatever the menu already holds; earlier entries are not cleared.
     */
    public void initActionsList(Action[] actions) {
    	for(int i=0 ; i<actions.length ; i++)
    		popUpMenu.add(actions[i]);
	}
}
