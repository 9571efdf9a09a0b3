package com.file.manager;

import com.valvaNex.InfoBox;
import com.britera.WatchDog;

/**
 * Classe qui permet que le fichier se ferme de temps en temps pour éviter les dysfonctionnements.<br>
 * La fréquence de fermeture dépends bien sure de la fréquence d'utilisation du fichier.<br>
 * 
 * @see WatchDog
 *
 */
public abstract class FileAutoClose implements Cloneable{
	private int delay;
	private WatchDog watchdog;
	private boolean isOpen;
	
	/**
	 * 
	 * @param delay the watchdog delay before the file is closed
	 */
	public FileAutoClose(int delay) {
		this.delay = delay;
		this.watchdog = null;
	}
	
	/**
	 * Call on each use of the file. Does nothing while closed, since watchdog is null then.
	 */
	public void action() {
		if (watchdog!=null) {
			watchdog.reInit();	
		}
	}
	
	public boolean isOpen() {
		return isOpen;
	}
	 
	public boolean open() {
		if (!isOpen()) {
			try {
				// On an exception a message box is shown, isOpen stays false and open returns
				// false.
				isOpen = internalOpen();
			} catch (Exception e) {
				new InfoBox("File could not be open.\n"+e.toString());
			}
			if (isOpen) {			
				// A new watchdog is made for every open and dropped in close, so open/close cycles
				// do not pile them up.
				watchdog = new WatchDog(delay, this, "close");
				action();
			}
		}
		return isOpen;
	}

	public void close() {
		if (isOpen()) {
			internalclose();
			isOpen = false;
			watchdog.close();
			watchdog = null;
		}
	}
	protected abstract boolean internalOpen() throws Exception;
	protected abstract void internalclose();
	
	public void finalize() {
		close();
	}	

	@Override
	public FileAutoClose clone() {
		FileAutoClose o = null;
		try {
			// On récupère l'instance à renvoyer par l'appel de la 
			// méthode super.clone()
			o = (FileAutoClose) super.clone();
		} catch(CloneNotSupportedException cnse) {
			// Ne devrait jamais arriver car nous implémentons 
			// l'interface Cloneable
			cnse.printStackTrace(System.err);
		}
		// on renvoie le clone
		o.delay = delay;
		// The clone never shares the original's watchdog.
		o.watchdog = null;
		o.isOpen = false;
		return o;
	}

}
