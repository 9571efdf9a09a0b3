/*
 * Three shared text alignment values, each named by this class's fully qualified name plus a
 * suffix.
 */
package com.eldavel.layout.misc;

import com.britera.mystring.StringInformation;

public class TextAligment extends StringInformation{
	public static final TextAligment RIGHT = new TextAligment(TextAligment.class.getName()+".RIGHT");
	public static final TextAligment CENTER = new TextAligment(TextAligment.class.getName()+".CENTER");
	public static final TextAligment LEFT = new TextAligment(TextAligment.class.getName()+".LEFT");
	
	/**
	 * Private, so RIGHT, CENTER and LEFT are the only instances.
	 */
	private TextAligment(String name) {
		super(name);
	}

}
