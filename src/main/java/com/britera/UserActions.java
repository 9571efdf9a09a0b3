/*
 * Keeps an ordered array of Swing actions and installs it into a menu, toolbar or popup menu,
 * where each null entry becomes a separator. DemoAction is an inner action whose events all reach
 * the single UserActionManager hook with the action's name, and the static helpers load icons from
 * the classpath, optionally scaled.
 */
package com.britera;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

public class UserActions {

	/**
	 * Must be assigned before any init call; array order is item order, and null marks a
	 * separator.
	 */
	protected Action[] action;

	public void init(JMenu menu) {
		for (int i = 0; i < action.length; i++) {
			if (this.action[i] == null) {
				menu.addSeparator();
			} else {
				menu.add(this.action[i]);
			}
		}
	}

	public void init(JToolBar toolBar) {
		for (int i = 0; i < action.length; i++) {
			if (this.action[i] == null) {
				toolBar.addSeparator();
			} else {
				toolBar.add(this.action[i]);
			}
		}
	}

	public void init(JPopupMenu popupMenuBar) {
		for (int i = 0; i < action.length; i++) {
			if (this.action[i] == null) {
				popupMenuBar.addSeparator();
			} else {
				popupMenuBar.add(this.action[i]);
			}
		}
	}

	/**
	 * Empty here; DemoAction.actionPerformed passes each event and the action name to it, so a
	 * subclass override receives them all.
	 */
	public void UserActionManager(ActionEvent event, String name) {
	}

	/**
	 * The path is resolved through the class loader, relative to the classpath root; a missing
	 * resource is reported on stderr and gives null.
	 */
	public static ImageIcon openImageIcon(String path) {
		final URL imgURL = UserActions.class.getClassLoader()
				.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			System.err.println(UserActions.class.getName()
					+ " : missing file : " + path);
			return null;
		}
	}

	public static ImageIcon openImageIcon(String path, Dimension dim) {
		ImageIcon icon = openImageIcon(path);
		if (icon != null) {
			icon = new ImageIcon(icon.getImage().getScaledInstance(dim.width,
					dim.height, Image.SCALE_DEFAULT));
		}
		return icon;
	}

	public class DemoAction extends AbstractAction {

		private static final long serialVersionUID = -8785245616631770805L;

		public DemoAction(String text, ImageIcon icon) {
			super(text, icon);
			this.putValue(SHORT_DESCRIPTION, text);
		}

		public DemoAction(String text, char shortcutKey, ImageIcon icon) {
			this(text, icon);
			this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(shortcutKey,
					Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			UserActionManager(e, (String) getValue(AbstractAction.NAME));
		}
	}

}
