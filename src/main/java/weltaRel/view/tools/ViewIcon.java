/*
 * Lazily loads five class-path icons through UserActions.openImageIcon and caches each in its own
 * static field, so later calls return the same ImageIcon. If a load returns null, the field stays
 * null and the next call tries again.
 */
package weltaRel.view.tools;

import com.britera.UserActions;

import javax.swing.ImageIcon;

public class ViewIcon {

	private static ImageIcon nfs = null;
	private static ImageIcon xml = null;
	private static ImageIcon planar = null;
	private static ImageIcon dut = null;
	private static ImageIcon dipole = null;

	
	public static ImageIcon getNfsIcon() {
		if(nfs == null) {
			nfs = UserActions.openImageIcon("weltaRel/ui/img/nfs.png");
		}
		return nfs;
	}
	
	public static ImageIcon getXmlIcon() {
		if(xml == null) {
			xml = UserActions.openImageIcon("weltaRel/ui/img/xml.png");
		}
		return xml;
	}

	public static ImageIcon getPlanarIcon() {
		if(planar == null) {
			planar = UserActions.openImageIcon("weltaRel/ui/img/planar.png");
		}
		return planar;
	}

	public static ImageIcon getDutIcon() {
		if(dut == null) {
			dut = UserActions.openImageIcon("weltaRel/ui/img/dut.png");
		}
		return dut;
	}
	
	public static ImageIcon getDipoleIcon() {
		if(dipole == null) {
			dipole = UserActions.openImageIcon("weltaRel/ui/img/dipole.png");
		}
		return dipole;
	}
}
