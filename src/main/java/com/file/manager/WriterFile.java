/*
 * Writes text to a file through a buffered writer. open() must be called before print or println,
 * and it replaces any existing content. println ends lines with CR LF, and close() or delete()
 * release the writer.
 */
package com.file.manager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Use to create and write in file
 */
public class WriterFile {
  

	private BufferedWriter idFile;
	private String filename;
	private boolean isOpen;

	public WriterFile(String filename) {
		isOpen = false;
		this.filename = filename;
	}

	public boolean open(){
		try {
			idFile = new BufferedWriter(new FileWriter(filename));
			isOpen = true;
			return true;
		}
		catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Flushes buffered text to the file without closing it.
	 */
	public void erase() {
		try {
			idFile.flush();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
  
  /**
   * Appends CR LF unless the text already ends in '\n', so "a\n" is written unchanged and ""
   * becomes a bare line break.
   */
  public boolean println(String data){
    try {
      if(data.length()<1){
        idFile.write("\r\n");
      }
      else if (data.charAt(data.length()-1) != '\n' ){
    		idFile.write(data+'\r'+'\n');
    	}
    	else{
    		idFile.write(data);
    	}
      return true;
    }
    catch (IOException e) {
      return false;
    }
  }
  
  
  /**
   * Joins the strings with the separator and ends the line, so {"a","b"} with ',' writes
   * "a,b\r\n". An empty array writes nothing.
   */
  public void println(String[] s,char c) {
	    if(s.length>0){
	      print(s[0]);
	      for(int i = 1;i<s.length;i++){
	    	  print(c+s[i]);
	      }
	      this.println("");
	    }
	  }

  public boolean print(String texte) {
    try {
      idFile.write(texte);
      return true;
    }
    catch (IOException e) {
      return false;
    }
  }

  public void close() {
	try{
		// Exceptions are swallowed, including the one thrown when open() never succeeded.
		idFile.close();
		isOpen = false;
	}
	catch(Exception e){
	}
  }
  
  public void delete(){
	  if(isOpen){
		  this.close();
	  }
	  
	  new File(filename).delete();
  }
  
  public boolean isOpen(){
	  return isOpen;
  }

  @Override
protected void finalize() {
    this.close();
  }
}
