/*
 * Converts a Color to and from its packed RGB integer in decimal text, for example BLACK to
 * "-16777216"; parseInt accepts the minus sign.
 */
package com.valvaNex.myawt;

import java.awt.Color;

public class MyColor {

	public static Color getColor(String nm) {
		return new Color(Integer.parseInt(nm));
	}
	
	public static String color2String(Color c) {
		return Integer.toString(c.getRGB());
	}

	public static void main(String[] args) {
		String s = color2String(Color.BLACK);
		getColor(s);
	}

}
