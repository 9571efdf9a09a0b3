/*
 * Declares an empty public class that has no fields or methods.
 */
package spice;

public class SpiceGraph {

}
