/*
 * Checks that ReaderFile.getLine splits each line at a literal separator, given as a char or a
 * string, dropping the empty field between doubled separators.
 */
package com.file.manager;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReaderFileTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 10000)
	public void separatorsAreTakenLiterally() throws Exception
	{
		File f = tmp.newFile("fields.txt");
		Files.write(f.toPath(), "a|b||c\nx.y..z\n".getBytes("UTF-8"));
		ReaderFile file = new ReaderFile(f.getPath());
		file.open();
		assertArrayEquals(new String[]{"a", "b", "c"}, file.getLine('|'));
		// Read as a regular expression, "." would match every character.
		assertArrayEquals(new String[]{"x", "y", "z"}, file.getLine("."));
	}
}
