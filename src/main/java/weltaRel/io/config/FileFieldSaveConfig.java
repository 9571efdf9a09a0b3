/*
 * Declares an empty class with no fields, constructors or methods.
 */
package weltaRel.io.config;

public class FileFieldSaveConfig
{
}
