/*
 * Looks up a key in a plain-text file of key=value lines. search reads the file line by line and
 * returns the text after the first '=' of the first line that starts with the key. It returns null
 * when no line matches or reading fails.
 */
package com.file.format;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class ConfigFile
{
	private File file;

	private ConfigFile(File file)
	{
		this.file = file;
	}

	public ConfigFile(String pathfile)
	{
		this(new File(pathfile));
	}

	public String search(String keyword)
	{
		String res;
		String line;

		BufferedReader in = null;

		// The reader is opened inside the try, so a missing or unreadable file lands in the
		// IOException branch, which prints a message and returns null.
		try
		{
			in = new BufferedReader(new FileReader(file));
			line = "";
			do
			{
				if ((line = in.readLine()) != null)
				{
					res = analyser(line, keyword);
					if (res != null)
					{
						try
						{
							in.close();
						}
						catch (IOException ioe)
						{}
						return res;
					}
				}
				else
				{
					try
					{
						in.close();
					}
					catch (IOException ioe)
					{}
					return null;
				}
			} while(true);
		}
		catch (IOException ioe)
		{
			System.out
					.println("Erreur d'entr\u00e9e sortie pour le fichier de configuration !");
		}
		finally
		{
			try
			{
				if (in != null) in.close();
			}
			catch (IOException ioe)
			{}
		}
		return null;
	}

	// Returns the text after '=' when the line starts with the key
	private String analyser(String line, String key)
	{
		// Matching is by prefix, so key "port" also accepts "portal=1". The split is at the first
		// '=', so "a=b=c" gives "b=c", and spaces around the value are kept.
		if (line.startsWith(key))
		{
			int id = line.indexOf('=');
			if (id > 0) return line.substring(id + 1);
		}
		return null;
	}
}
