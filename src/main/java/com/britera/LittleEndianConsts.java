/*
 * Byte widths of the Java primitive types, each computed as the type's bit SIZE divided by eight.
 */
package com.britera;

public interface LittleEndianConsts
{
    public static final int BYTE_SIZE = java.lang.Byte.SIZE/8;
    public static final int SHORT_SIZE = java.lang.Short.SIZE/8;
    public static final int INT_SIZE = java.lang.Integer.SIZE/8;
    public static final int LONG_SIZE = java.lang.Long.SIZE/8;
    public static final int DOUBLE_SIZE = java.lang.Double.SIZE/8;
}
