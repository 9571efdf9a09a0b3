package com.file.manager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * To obtain a data in a file<br>
 * You can read line by line<br>
 * A line can be divide in word with a specify separator
 */
public class ReaderFile {
  
  /**
   * Shared instances are thrown on every failure, so callers can test them by identity.
   */
  public static Exception EOF = new Exception("No data to read");
  public static Exception WordNotFind = new Exception("Word not found");
  private BufferedReader file;
  /**
   * Holds the next line to return, read ahead; it is null once the input is exhausted.
   */
  private String buffer;
  private int numLineReading = 0;
  private String filename;

  /**
   * Create the object with a specified filename
   *
   * @param filename Name of a file to open
   */
  public ReaderFile(String filename) {
	  this.filename = filename;
  }
  
  public ReaderFile(InputStream inputFile) {    
	  this.filename = null;
    // The reader is set here, so open() only primes the buffer and never reopens the stream.
    file = new BufferedReader(new InputStreamReader(inputFile));
  }

  public String getFilename() {
	  return this.filename;
  }
  
  public boolean open() {
	  try{
		  // close() sets file to null, so open() after close() starts again from the first line.
		  if(file == null){
			  file = new BufferedReader(new FileReader(filename));
		  }
		  buffer = file.readLine();
		  // Counts lines returned by getLine since open; the primed line is not counted.
		  numLineReading = 0;
		  return true;
	  }
	  catch(Exception e){
		  return false;
	  }
  }
  
  /**
   * Close the file
   */
  public void close() {
    try {
      if(file!=null){
      file.close();
      file = null;
    }
    }
    catch (Exception e) {
    	e.printStackTrace();
    }
  }

  @Override
protected void finalize() {
    this.close();
  }

  /**
   * Is the end of the file
   *
   * @return End Of File
   */
  public boolean eof() {
    if (buffer == null) {
      return true;
    }
    return false;
  }
  
  public void delete(){
	  if(file != null){
		  this.close();
	  }
	  
	  new File(filename).delete();
  }

  /**
   * Read Line of the file
   *
   * @return line reading
   */
  public String getLine() {
    // Returns the buffered line and reads the next one ahead; at end of input it returns null
    // without reading.
    String Tmp_Buffer = buffer;

    if (!this.eof()) {
      try {
        buffer = file.readLine();
        numLineReading++;
      }
      catch (IOException e) {
        return null;
      }
      return Tmp_Buffer;
    }
    else {
      return null;
    }
  }

  public String[] getLine(String separator){
	  
	  String line = getLine();
	  if (line == null) {
		  return null;
	  }
	  
	  // Tabs, CR and LF become the separator and runs collapse, so empty fields vanish: "a\t\tb"
	  // with "," gives [a, b]. The separator is taken literally, so "|" or "." work too.
	  line = line.replace("\t", separator);
	  line = line.replace("\r", separator);
	  line = line.replace("\n", separator);
	  while(line.contains(separator+separator)){
		  line = line.replace(separator+separator, separator);
	  }
	  return line.split(java.util.regex.Pattern.quote(separator));
  }  
  
  public String[] getLine(char separator) {        
    return getLine(separator+"");
  }
  
  public String getBuffer(){
	  return buffer;
  }
  
  public int getNumLineReading(){
	  return numLineReading;
  }
  
  /**
   * Return the word num of a text
   *
   * @param texte
   * @param num of word to find
   * @return the word find
   *
   * @throws Exception if end of text or if word is not find
   */
  public static String getWord(String texte, int num) throws Exception {
    return ReaderFile.getWord(texte, num, '\t');
  }

  /**
   * Return the word num of a text
   *
   * @param texte
   * @param num of word to find
   * @param separateur separate word
   * @return the word find
   *
   * @throws Exception if end of text or if word is not find
   */
  public static String getWord(String texte, int num, char separateur) throws
      Exception {
    // num is 1-based and each recursion drops the first word, so getWord("a\tb\tc", 2) returns
    // "b". A num below 1 or past the last word ends in WordNotFind.
    int firstId = texte.indexOf(separateur);
    
    if ( (num == 1)) {
      if (firstId >= 0) {
        return texte.substring(0, firstId);
      }
      else {
        return texte.toString();
      }
    }
    else if ( (firstId < 0) | (texte.length() <= 0)) {
      throw WordNotFind;
    }
    else {
      return ReaderFile.getWord(texte.substring(firstId + 1), num - 1,
                                separateur);
    }
  }
  
  
  public static void main(String[] args) throws Exception {

	    ReaderFile Flux = new ReaderFile("castests\\DERNIER.TXT");
	    Flux.open();

	    while (!Flux.eof()) {
	      System.out.println(Flux.getLine());
	    }

	    Flux.close();

	  }

}
