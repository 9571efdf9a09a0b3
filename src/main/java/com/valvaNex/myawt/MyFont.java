/*
 * Converts fonts to and from the family-style-size text that Font.decode reads.
 */
package com.valvaNex.myawt;

import java.awt.Font;

public class MyFont {
	
	public static Font getFont(String nm) {
		return Font.decode(nm);
	}
	
	public static String font2String(Font f) {
		String s = f.toString();
		// Font.toString gives "java.awt.Font[family=…,name=Arial,style=bold,size=18]", so cutting
		// after "name=" and rewriting the separators yields "Arial-bold-18".
		s = s.substring(s.indexOf("name=")+5);
		s = s.replace(",style=","-").replace(",size=","-").replace("]", "");
		return s;
	}

	public static void main(String[] args) {
		
		Font f = Font.decode("Arial-BOLD-18");
		System.out.println(f);
		f = Font.decode("family=SansSerif,name=SansSerif,style=plain,size=10");
		System.out.println(f);
		System.out.println();

	}

}
