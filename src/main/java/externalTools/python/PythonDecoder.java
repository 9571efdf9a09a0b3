/*
 * Callback contract for MyPython.exec: script path, start and stop keywords, and per-line result
 * decoding.
 */
package externalTools.python;

public interface PythonDecoder {
    public String getStartKeyword();
    public String getStopKeyword();

    void decoding(String line);

    public String getPythonScriptPath();
}
