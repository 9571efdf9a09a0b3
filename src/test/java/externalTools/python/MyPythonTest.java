/*
 * Runs small Python scripts and commands through MyPython and checks what comes back. The first
 * two tests write a script to a temporary folder. The script writes result lines to the path it
 * gets as sys.argv[1]. MyPython.exec runs it and feeds those lines to a PythonDecoder. The third
 * test keeps one interpreter open, reads a command's output from its input buffer, then closes it.
 */
package externalTools.python;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.emc.field.data.FieldPoint;

/**
 * The interpreter is config.ini's [Python] Executable, by default /usr/bin/python3.
 */
public class MyPythonTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The 30 s timeout turns a hang into a failure. This script prints 200000 characters to both
	 * stdout and stderr before writing its result, so exec must end even when a script floods its
	 * console.
	 */
	@Test(timeout = 30000)
	public void aScriptWritingMuchToItsConsoleEndsAndItsResultIsRead() throws Exception
	{
		File script = tmp.newFile("chatty.py");
		Files.write(script.toPath(), ("import sys\nsys.stdout.write('x' * 200000)\nsys.stderr.write('y' * 200000)\n"
				+ "open(sys.argv[1], 'w').write('out= 42\\nend script\\n')\n").getBytes("UTF-8"));
		// The script creates this file itself through sys.argv[1], so the test does not create it.
		String result = new File(tmp.getRoot(), "result.txt").getPath();
		List<String> lines = new ArrayList<String>();
		MyPython.exec(2000, script.getPath(), result, new PythonDecoder() {
			public String getStartKeyword() { return "out= "; }
			public String getStopKeyword() { return "end script"; }
			public void decoding(String line) { lines.add(line); }
			public String getPythonScriptPath() { return script.getPath(); }
		}, result);
		// Only "42" is expected from the line "out= 42". The start keyword is cut off the line,
		// and the "end script" line is not passed to decoding.
		assertEquals(Arrays.asList("42"), lines);
	}

	@Test(timeout = 30000)
	public void theKrigingDecoderStopsAtTheStopLine() throws Exception
	{
		File script = tmp.newFile("values.py");
		// The line "3 4" comes after the stop line, so the decoder must never read it.
		Files.write(script.toPath(), "import sys\nopen(sys.argv[1], 'w').write('1 2\\nend script\\n3 4\\n')\n".getBytes("UTF-8"));
		String result = new File(tmp.getRoot(), "result.txt").getPath();
		ArrayList<FieldPoint> outPts = new ArrayList<FieldPoint>();
		outPts.add(new FieldPoint(0, 0, 0));
		outPts.add(new FieldPoint(1, 0, 0));
		MyPython.exec(2000, script.getPath(), result, new PythonDecoderKriging(outPts), result);
		// "1 2" fills the first output point, with 2 as its imaginary part. The second point stays
		// empty because decoding stops at "end script".
		assertEquals(1, outPts.get(0).getValues().size());
		assertEquals(2.0, outPts.get(0).getValues().get(0).getImag(), 0);
		assertTrue(outPts.get(1).getValues().isEmpty());
	}

	@Test(timeout = 30000)
	public void anInterpreterRunsEachCommandAndEndsOnClose() throws Exception
	{
		MyPython python = new MyPython();
		python.sendCmd("print(6 * 7)");
		assertEquals("42", python.getInputBuffer().readLine());
		assertTrue(python.close());
		// After close returns true, the interpreter's output stream is at its end, so readLine
		// returns null.
		assertNull(python.getInputBuffer().readLine());
	}
}
