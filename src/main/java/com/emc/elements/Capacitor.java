/*
 * Declares an empty public class with no fields or methods.
 */
package com.emc.elements;

public class Capacitor {
}
