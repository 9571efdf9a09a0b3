/*
 * Declares no methods, so it only serves as a shared type that classes can implement.
 */
package com.file.format;

public interface FileFormat
{
}
