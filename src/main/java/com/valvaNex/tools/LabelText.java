/*
 * Word-wraps a message into stacked labels of about nbCaractInLine characters each, breaking at
 * newlines or spaces. setText splits the text with spacePosition, builds a one-column grid of
 * labels in the optional font and replaces the panel's content.
 */
package com.valvaNex.tools;

import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class LabelText extends JPanel
{
  private int nbCaractInLine;
  private Font font;

  /**
   * Only reserves space with blank labels; font stays null and no text is set.
   */
  public LabelText(int P_NbCaractere, int P_NbLigne)
  {

    nbCaractInLine = P_NbCaractere;
    JPanel ZoneTexte = new JPanel(new GridLayout(P_NbLigne,1,-4,-4));
    for (int i = 0; i < P_NbLigne; i++)
      ZoneTexte.add(new JLabel("                                                                         "));

    add(ZoneTexte);
  }

  public LabelText(String msg, int P_NbCaractere)
  {
    this(msg,P_NbCaractere,null);
  }
  public LabelText(String msg, int P_NbCaractere,Font pfont){
	    nbCaractInLine = P_NbCaractere;
	    font=pfont;
	    setText(msg);
  }

  public void setText(String msg){
    removeAll();

    // At most 20 lines are kept; any text past the twentieth line is dropped.
    String Txt[] = new String[20];
    int Pos_Fin,
             Pos_Deb,
             i = 0;

    Pos_Deb = 0;
    if (msg != null)
      while ((Pos_Deb < msg.length()) & (i < Txt.length))
      {
         Pos_Fin = spacePosition(msg, Pos_Deb , Pos_Deb + nbCaractInLine);
         Txt[i] = new String(msg.substring(Pos_Deb , Pos_Fin));
         // Skips the space or newline at the break, so that character appears in neither line.
         Pos_Deb = Pos_Fin + 1;
         i++;
      };

      JPanel zonetext = new JPanel(new GridLayout(i,1,-4,-4));
      for (int I=0; I<i; I++) {
    	  JLabel label=new JLabel(Txt[I], JLabel.LEFT);
    	  if(font!=null)
    		  label.setFont(font);
        zonetext.add(label);
      };
      add(zonetext);
      revalidate();

      paintAll(getGraphics());

  }

  /**
   * Returns the end index of the line that starts at indexDeb. If the rest fits and has no
   * newline, that is the end of the text; otherwise it is the first newline within the width, else
   * the last space at or before indexFin, else the first space after it. A word longer than the
   * width therefore stays whole. With "aaa bbb ccc" and width 5, the lines are aaa, bbb and ccc.
   */
  private int spacePosition(String msg, int indexDeb,int indexFin){

    if(indexFin>=msg.length() && msg.indexOf('\n', indexDeb)<0)
      return msg.length();

    for (int id = indexDeb; id < indexFin; id++){

      if(id>=msg.length())
        return msg.length();

      if(msg.charAt(id)=='\n'){
        return id;
      }
    }

    for (int id = indexFin; id > indexDeb; id--){
      if(msg.charAt(id)==' '){
        return id;
      }
    }

    for (int id = indexFin+1; id < msg.length(); id++){
      if(msg.charAt(id)==' ')
        return id;
    }

    return msg.length();
  }

  public static void main(String[] argv){
    javax.swing.JFrame W = new javax.swing.JFrame("Test");
    LabelText L=new LabelText("0123456789 abcdef ghijk lmnopqrstuvwxyz ABCDEFGHIJKL MNOPQ RSTUVWXYZ",67);
    W.add(L);
    W.pack();
    W.setVisible(true);
  }
}
