package com.file.manager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/************************************************************ Quesaco C'est
 * Une petite classe qui fait du sale simple : lecture d'un fichier ligne par
 * ligne. Le principe de fonctionnement est de lire à l'avance une ligne jusqu'à
 * la fin du fichier que l'on reconnait en testant avec la fonction EOF().
 *************************************************************/
public class BufferedFileReader {

	private BufferedReader idFile;
	/**
	 * Holds the next line, read one ahead; null means end of file.
	 */
	private String buffer;
	/**
	 * 1-based number of the line now in buffer; after the last read it is one past the line count.
	 */
	private long numLine = 1;
	private String filename;

	/*************************************************************
	 * Public Declarations
	 ************************************************************/

	public static Exception Fin_Fichier;
	public static Exception Mot_Inconnue;

	/*************************************************************
	 * Place the name of the file to be opened here
	 * 
	 * @param Name_File
	 *            Nom du Fichier
	 ************************************************************/

	public BufferedFileReader(String Name_File) {
		this.filename = Name_File;
		this.numLine = 1;
	}

	/**
	 * Returns false if the file cannot be opened. Priming buffer with the first line makes an
	 * empty file report EOF at once.
	 */
	public boolean open() {
		try {
			this.idFile = new BufferedReader(new FileReader(this.filename));
			buffer = idFile.readLine();
		} catch (Exception e) {
			return false;
		}
		this.numLine = 1;
		return true;
	}

	public String getFileName() {
		return new File(this.filename).getName();
	}

	public String getPathName() {
		File file = new File(this.filename).getParentFile();
		if (file != null) {
			return file.getAbsolutePath();
		} else {
			// A bare name such as "data.txt" has no parent, so the current directory is returned.
			return "./";
		}
	}

	/**
	 * Errors are swallowed, including when open failed and idFile is null.
	 */
	public void close() {
		try {
			idFile.close();
		} catch (Exception e) {
		}
	}

	protected void finalize() {
		this.close();
	}

	/*************************************************************
	 * Test si l'on est arrive en fin de fichier
	 * 
	 * @return VRAI si l'on est en fin de fichier.
	 ************************************************************/
	public boolean EOF() {
		if (buffer == null) {
			return true;
		} else {
			return false;
		}
	}

	/*************************************************************
	 * Lit une ligne dans le fichier
	 * 
	 * @return rien si une erreur de lecture(en fin de fichier par exemple).
	 ************************************************************/
	public String readLine() {
		// Returns the buffered line and reads the next one; after the end it returns null. A read
		// error ends the file as if EOF were reached.
		String tmpBuffer = buffer;
		if (!this.EOF()) {
			try {
				buffer = idFile.readLine();
				numLine++;
			} catch (IOException e) {
				buffer = null;
			}
		} else {
			buffer = null;
		}
		return tmpBuffer;
	}

	/**
	 * Peeks at the next line without advancing.
	 */
	public String getLine() {
		return buffer;
	}

	public long getNumLine() {
		return numLine;
	}


	/*************************************************************
	 * Gets the specified word starting with the first have Texte the word is
	 * saught and Num represents the position of the word saught Words are
	 * delimited by a Tab #9.
	 * 
	 * @param Texte
	 *            A partir d'ou on cherche le mot
	 * @param Num
	 *            La position du mot
	 * @return le mot demande ou exception
	 * @throws Exception
	 ************************************************************/
	public static String Word(String Texte, int Num) throws Exception {
		return Word(Texte, Num, '\t');
	}

	/**
	 * Num is 1-based: Word("a\tb\tc", 2) gives "b". Empty fields come back as "", and asking past
	 * the last field throws.
	 */
	public static String Word(String Texte, int Num, char Separateur) throws Exception {
		int First_index = Texte.indexOf(Separateur);
		if (Num == 1) {
			if (First_index >= 0) {
				return Texte.substring(0, First_index);
			} else {
				return Texte.toString();
			}
		} else {
			if ((First_index < 0) | (Texte.length() <= 0)) {
				throw Mot_Inconnue;
			} else {
				return Word(Texte.substring(First_index + 1), Num - 1, Separateur);
			}
		}
	}

	/*************************************************************
	 * testdumodule essaiApp est un exemple d'utilisationde la classe.
	 * 
	 * @param args
	 *            Les arguments
	 * @throws Exception
	 ************************************************************/
	public static void main(String args[]) throws Exception {
		BufferedFileReader Flux = new BufferedFileReader("Boitierx.cfg");

		Flux.open();
		while (!Flux.EOF()) {
			System.out.println(Flux.readLine());
		}
		Flux.close();
	}

}
