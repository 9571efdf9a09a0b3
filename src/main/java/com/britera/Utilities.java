/*
 * Declares an empty public class named Utilities with no members.
 */
package com.britera;

public class Utilities {
}
