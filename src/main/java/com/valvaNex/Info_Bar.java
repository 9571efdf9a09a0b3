/*
 * Panel that lays out a single left-aligned row of bordered labels (zones), each found by a string
 * id. The zones are kept in an array that is copied one slot larger on each add and one slot
 * smaller on each removal. After every add or delete, Init rebuilds the panel's children in array
 * order. Ids may repeat: a text change or deletion applies to every zone with that id.
 */
package com.valvaNex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.util.Objects;

/**
*La classe Info_Bar permet d'afficher un panel contenant une barre divis&eacute;e en zones. chacunes de ces zones ayant un nom, un texte &agrave; afficher et une taille rigide.
 */

public class Info_Bar extends Panel{
	private static final long	serialVersionUID	= 7624219141724610321L;
	/**
	 * Stays null until the first zone is added; NbZone, not the array, bounds every loop.
	 */
	private Zone[]Zones;
	private int NbZone=0;
	/**
	 * Pixels per character in width, and the fixed zone height, used for preferred sizes.
	 */
	private int Size_XChar=8;
	private int Size_YChar=25;

	
	public Info_Bar(){
		super(new FlowLayout(FlowLayout.LEFT,2,2));
	}
	/**Ajoute une zone &agrave; la barre d'info.
	 * @param Id_Zone
	 * @param Nb_Charactere
	 */
	public void Add_Zone(String Id_Zone, int Nb_Charactere) {
		Zone[]tmp;
		tmp = new com.valvaNex.Info_Bar.Zone[NbZone+1];
		for (int i=0; i<NbZone;i++){ tmp[i]=Zones[i];		}
		tmp[NbZone]=new Zone(Id_Zone);
		// A 15-character zone gets a preferred size of 15*8 by 25 pixels, i.e. 120x25.
		tmp[NbZone].setPreferredSize(new Dimension(Nb_Charactere*Size_XChar,Size_YChar));
		Zones=tmp;
		NbZone++;
		Init();
	}

	public void Add_Zone(String Id_Zone,String Text) {
		Zone[]tmp;
		tmp = new com.valvaNex.Info_Bar.Zone[NbZone+1];
		for (int i=0; i<NbZone;i++){ tmp[i]=Zones[i];		}
		tmp[NbZone]=new Zone(Id_Zone);
		// The width comes from the initial text's length, so Text must not be null.
		tmp[NbZone].setPreferredSize(new Dimension(Text.length()*Size_XChar,Size_YChar));
		tmp[NbZone].setText(Text);
		Zones=tmp;
		NbZone++;
		Init();
	}
	/**
	* Suprime une zone
	* @param Id_Zone
	*/
	public void Del_Zone(String Id_Zone) {
		// After a removal the next zone shifts into slot i, so i is stepped back to check it too;
		// Objects.equals lets null ids match.
		for (int i=0; i<NbZone;i++){ if (Objects.equals(Zones[i].id_Zone, Id_Zone)){ Del_Zone(i); i--; }		}
		Init();
	}
	/**
	 * Change le texte d'une zone.
	 * @param Id_Zone
	 * @param Text
	 */
	public void Set_text(String Id_Zone,String Text){
		// Here neither the zone id nor Id_Zone may be null, since contentEquals is called on one
		// with the other.
		for (int i=0; i<NbZone;i++){ if (Zones[i].id_Zone.contentEquals(Id_Zone)){ Zones[i].setText(Text); }		}
	}
	private void Init(){
		removeAll();
		for (int i=0; i<NbZone;i++){ add(Zones[i]); }
	}
	/**
	 * Removes by array index; the callers must re-lay out the panel afterwards.
	 */
	private void Del_Zone(int Id_Zone){
		Zone[]tmp;
		tmp = new com.valvaNex.Info_Bar.Zone[NbZone-1];
		for (int i=0; i<Id_Zone;i++){ tmp[i]=Zones[i];		}
		for (int i=Id_Zone+1; i<NbZone;i++){ tmp[i-1]=Zones[i];		}
		Zones=tmp;
		NbZone--;
	}
	private class Zone extends Label{
		private static final long serialVersionUID = 2544464922616330777L;
		String id_Zone;
		public Zone(String id_Zone){
			this.id_Zone=id_Zone;
		}
		/**
		 * Draws a white frame with dark gray top and left edges, giving each zone a sunken border.
		 */
		public void paint(Graphics g){
			g.setColor(Color.WHITE);
			g.drawRect(0, 0, getWidth()-1, getHeight()-1);
			g.setColor(Color.DARK_GRAY);
			g.drawLine(0, 0, getWidth()-2, 0);
			g.drawLine(0, 0, 0, getHeight()-2);
			
			
		}
		
	}
	public static void main(String[] args){

		MyWindows Princ=new MyWindows("Test");
		Info_Bar Info=new Info_Bar();
		Info.Add_Zone("1", 15);
		Info.Add_Zone("5", 6);
		Info.Add_Zone("3",8);

		Info.Set_text("5","Zone2");
		Info.Set_text("3","Zone3");
		Info.Set_text("1","Info_Bar");
		Princ.add(Info);
		Princ.display();
	}
}
