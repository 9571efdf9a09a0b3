/*
 * Compiles a small PostProcessingDialog subclass from source at test time and packs it into a jar
 * in a temporary plugins folder. The test then points user.dir at the temporary root so that the
 * plugin lookup and a new PluginMenu both scan that folder. It checks that the lookup finds
 * exactly one class, loaded by a class loader other than the test's. It also checks that the
 * plugin becomes the menu's third item and that clicking that item shows a dialog with the
 * plugin's title. user.dir is restored in finally so that later tests see the real working
 * directory.
 */
package weltaRel.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.file.manager.Filepath;
import com.britera.MySystem;

import weltaRel.postProcessing.PostProcessingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.swing.JMenuItem;
import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A jar in <working dir>/plugins holding a PostProcessingDialog subclass becomes an item of
 * the Plugins menu that opens its dialog.
 */
public class PluginMenuTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Program classes are named by fully qualified names, so the source compiles with no imports;
	 * the title "Hello plugin" passed to super is the text later expected on both the menu item
	 * and the window.
	 */
	private static final String SOURCE = "package demo;\n"
			+ "public class HelloPlugin extends weltaRel.postProcessing.PostProcessingDialog {\n"
			+ "  public HelloPlugin(weltaRel.ui.WeltaRel w) { super(\"Hello plugin\", new Panel(), w); }\n"
			+ "  protected void action() {}\n"
			+ "  protected java.util.ArrayList<weltaRel.format.xmlNfsFile.XmlNfsFileData> process() { return null; }\n"
			+ "  public static class Panel extends weltaRel.postProcessing.PostProcessingPanel {\n"
			+ "    protected javax.swing.JPanel buildConfigPanel() { return new javax.swing.JPanel(); }\n"
			+ "    public void updatePanel(com.emc.field.data.FieldComponent<?>[] c, double[][] f) {}\n"
			+ "  }\n"
			+ "}\n";

	/** Compiles the plugin outside the class path and packs it into plugins/hello.jar. */
	private File writePluginJar() throws Exception
	{
		// The "demo" subfolder matches the source's package declaration.
		File src = tmp.newFolder("src", "demo");
		File classes = tmp.newFolder("classes");
		Files.write(new File(src, "HelloPlugin.java").toPath(), SOURCE.getBytes("UTF-8"));
		// The program's classes are named directly too, in case the class path is a manifest-only jar.
		String cp = System.getProperty("java.class.path") + File.pathSeparator
				+ new File(PostProcessingDialog.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		// Passing null streams lets the compiler write its diagnostics to the console;
		// "-proc:none" turns off annotation processing, and a return code of 0 means the
		// compilation succeeded.
		int rc = ToolProvider.getSystemJavaCompiler().run(null, null, null, "-proc:none", "-cp", cp,
				"-d", classes.getPath(), new File(src, "HelloPlugin.java").getPath());
		assertEquals(0, rc);

		File plugins = tmp.newFolder("plugins");
		JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(plugins, "hello.jar")));
		// Every class file is packed, including the one javac writes for the nested Panel class,
		// because HelloPlugin's constructor needs that class when it runs.
		for (File f : new File(classes, "demo").listFiles())
		{
			// The "demo/" prefix makes each jar path match the class's package.
			jar.putNextEntry(new JarEntry("demo/" + f.getName()));
			jar.write(Files.readAllBytes(f.toPath()));
			jar.closeEntry();
		}
		// Closing the stream writes the jar's central directory; an unclosed jar cannot be read by
		// the lookup.
		jar.close();
		return plugins;
	}

	@Test
	public void pluginJarBecomesAMenuItemThatOpensItsDialog() throws Exception
	{
		writePluginJar();
		String userDir = System.getProperty("user.dir");
		// This redirect is what places the temporary plugins folder in front of both lookups
		// below.
		System.setProperty("user.dir", tmp.getRoot().getPath());
		try
		{
			// The same look-up as PluginMenu's static initialiser.
			List<Class<PostProcessingDialog>> found = MySystem.getJarPlugin(
					new Filepath(MySystem.getUserDir() + "/plugins/"), PostProcessingDialog.class);
			assertEquals(1, found.size());
			assertEquals("demo.HelloPlugin", found.get(0).getName());
			// A different class loader shows that the class came from the jar, since the compiled
			// classes folder is never on the test's class path.
			assertNotSame(getClass().getClassLoader(), found.get(0).getClassLoader());

			// PluginMenu scans the folder when the class is first used, here with user.dir set.
			PluginMenu menu = new PluginMenu(null);
			// Item 1 is not checked by text; only the help item at 0 and the plugin at 2 are.
			assertEquals(3, menu.getItemCount());
			assertEquals("Help to add plugin", menu.getItem(0).getText());
			JMenuItem item = menu.getItem(2);
			assertEquals("Hello plugin", item.getText());

			// doClick fires the item's action synchronously, so a visible dialog should already
			// exist when the window list is scanned.
			item.doClick();
			PostProcessingDialog dialog = null;
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w instanceof PostProcessingDialog && w.isVisible())
					dialog = (PostProcessingDialog) w;
			assertTrue(dialog != null && "Hello plugin".equals(dialog.getTitle()));
			// Disposing the dialog stops it from staying in Window.getWindows() for later tests in
			// the same JVM.
			dialog.dispose();
		} finally
		{
			System.setProperty("user.dir", userDir);
		}
	}
}
