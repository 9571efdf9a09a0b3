/*
 * Four shared text block orientations, each named by the class name plus a suffix and carrying the
 * rotation value returned by getValue.
 */
package com.eldavel.layout.misc;

import com.britera.mystring.StringInformation;

public class TextBlocOrientation extends StringInformation{
	public static final TextBlocOrientation R0 = new TextBlocOrientation(TextBlocOrientation.class.getName()+".R0",0.0);
	public static final TextBlocOrientation R90 = new TextBlocOrientation(TextBlocOrientation.class.getName()+".R90",90.0);
	public static final TextBlocOrientation R180 = new TextBlocOrientation(TextBlocOrientation.class.getName()+".R180",180.0);
	public static final TextBlocOrientation R270 = new TextBlocOrientation(TextBlocOrientation.class.getName()+".R270",270.0);
	private double rotation;

	/**
	 * Protected, so subclasses can add orientations with other rotation values.
	 */
	protected TextBlocOrientation(String name,double rotation) {
		super(name);
		this.rotation = rotation;
	}

	public double getValue(){
		return rotation;
	}
}
