/*
 * Declares an empty public class with no fields or methods.
 */
package com.cydalio.socket;

public class MySocketServeur {
}
