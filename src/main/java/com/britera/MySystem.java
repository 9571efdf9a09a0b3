/*
 * Static facade over one lazily created instance that holds the JVM's operating-system and thread
 * management beans, used for thread counts, load average and per-thread CPU time. Native libraries
 * are loaded through a fallback chain: the system library path first, then a per-application
 * folder in the OS temp directory, then a copy extracted from classpath resources. tic and tac
 * share one static start timestamp, so each tac measures from the latest tic made on any thread.
 * Class discovery walks classpath directories or plugin jars and keeps the classes assignable to a
 * given type.
 */
package com.britera;

import com.file.manager.FileUtility;
import com.file.manager.Filepath;

import weltaRel.postProcessing.PostProcessingDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.lang.management.ThreadMXBean;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class MySystem {
	private OperatingSystemMXBean osMBean;
	/**
	 * Initialised at declaration, before the constructor body runs, because the constructor uses
	 * it to enable monitoring.
	 */
	private ThreadMXBean tMBean = ManagementFactory.getThreadMXBean();
	/**
	 * The instance is created by class initialisation of this holder on the first getInstance
	 * call, and only once.
	 */
	private static class SingletonHolder {
		private static final MySystem instance = new MySystem();
	}
	
	
	/**
	 * Start of the tic/tac timer in epoch milliseconds; it is zero until the first tic, so an
	 * earlier tac reports the time since the epoch.
	 */
	static long currentTimeMs;
	

	private MySystem() {
		osMBean = ManagementFactory.getOperatingSystemMXBean();
		tMBean.setThreadContentionMonitoringEnabled(true);

		lastTime = System.nanoTime();
		lastThreadTime = tMBean.getCurrentThreadCpuTime();

		// Thread CPU time is enabled only where the JVM supports it; while it is disabled the
		// CPU-time getters return -1.
		if (tMBean.isThreadCpuTimeSupported()) {
			tMBean.setThreadCpuTimeEnabled(true);
		} else {
			System.out.println("CPU Usage monitoring is not available!");
		}
	}

	private static MySystem getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * ------------------------------------------------------------------
	 * Retourne le nombre de Thread vivant
	 * ------------------------------------------------------------------
	 * @return
	 */
	public static int getAliveThreadcount() {
		// Total live threads minus daemon threads, which counts the non-daemon threads that keep
		// the JVM running.
		return getAllThreadcount() - getDaemonThreadCount();
	}
	/**
	 * ------------------------------------------------------------------
	 * Retourne le nombre de Thread Daemon
	 * ------------------------------------------------------------------
	 * @return
	 */
	public static int getDaemonThreadCount() {
		return getInstance().tMBean.getDaemonThreadCount();
	}

	/**
	 * ------------------------------------------------------------------
	 * Retourne le nombre de Thread
	 * ------------------------------------------------------------------
	 * @return
	 */
	public static int getAllThreadcount() {
		return getInstance().tMBean.getThreadCount();
	}

	static long lastTime;
	static long lastThreadTime;
	/**
	 * Reports the system load average over the last minute rather than a percentage; getCpuUsage
	 * returns the same value.
	 */
	public static double getCurrentCpuLoad1() {
		return getInstance().osMBean.getSystemLoadAverage();		// négatif si n/a
	}

	public static long getCurrentThreadCpuTime() {
		return getInstance().tMBean.getCurrentThreadCpuTime();
	}

	public static long getCurrentThreadUserTime() {
		return getInstance().tMBean.getCurrentThreadUserTime();
	}

	public static double getCpuUsage() {
		return getInstance().osMBean.getSystemLoadAverage();
	}

	/**
	 * ------------------------------------------------------------------
	 * Retourne le nombre de processeurs disponibles
	 * ------------------------------------------------------------------
	 * @return
	 */
	public static int getNbProcessors() {
		return Runtime.getRuntime().availableProcessors();
	}
	
	/**
	 * ------------------------------------------------------------------
	 * Essaie de charger une lib depuis le système
	 * sinon, passe par le resources
	 * ------------------------------------------------------------------
	 * @param resourcesPath
	 * @param libname
	 */
	public static void loadLibrary(String resourcesPath, String libname) {
		// System.loadLibrary resolves a bare name through java.library.path and adds the platform
		// prefix and suffix; any failure falls back to the resource copy.
		try {
			// Lib in native system
			System.loadLibrary(libname);
		} catch (UnsatisfiedLinkError e) {
			loadLibraryFromJar(resourcesPath, libname);
		}
	}
	/**
	 * ------------------------------------------------------------------
	 * Essaie de charger une lib depuis le resources
	 * ------------------------------------------------------------------
	 * @param path
	 * @param name
	 */
	private static void loadLibraryFromJar(String path, String name) {
		// One leading and one trailing separator are removed so the parts join cleanly: /natives/
		// becomes natives, giving tmpdir/natives/<software name>/.
		if (path.startsWith("\\") || path.startsWith("/"))
			path = path.substring(1);

		if (path.endsWith("\\") || path.endsWith("/"))
			path = path.substring(0, path.length() - 1);

		// SoftwareConfig.getName creates a default configuration if none was initialised, and the
		// name keeps the extracted libraries of different applications apart.
		String pathTemp = System.getProperty("java.io.tmpdir") + "/" + path
		+ "/" + SoftwareConfig.getName() + "/";

		// Only the .dll extension is appended, so the extracted file name follows Windows library
		// naming.
		if (!name.endsWith(".dll"))
			name += ".dll";

		try {
			// A library left by an earlier extraction is tried first; an UnsatisfiedLinkError
			// leads to copying it from resources.
			System.loadLibrary(pathTemp + name);
		} catch (UnsatisfiedLinkError e) {
			copyAndLoadLibrary(path,name, pathTemp);
		}
	}
	/**
	 * ------------------------------------------------------------------
	 * Fait une copie du fichier présent dans le resources vers un temporary de l'OS 
	 * et charge la lib
	 * ------------------------------------------------------------------
	 * @param path
	 * @param name
	 * @param pathTemp
	 */
	private static void copyAndLoadLibrary(String path,String name, String pathTemp) {
		try {// On copie la lib depuis les resources vers le temp OS

			File fileOut = new File(pathTemp + name);
			// The path has had its leading slash removed, so Class.getResourceAsStream resolves it
			// relative to this class's package folder.
			try (InputStream in = MySystem.class
			.getResourceAsStream(path.length() > 0 ? path + "/" + name : name);
					OutputStream out = FileUtility.openOutputStream(fileOut)) {
				FileUtility.copy(in, out);
			}
			// The try-with-resources block has closed both streams before this load, so the copied
			// file is complete on disk.
			System.load(fileOut.toString());
		} catch (Exception e) {
			System.out
			.println("Failed to load required DLL\n"
					+ e.getLocalizedMessage());
		}
	}
	/**
	 * The label and clock time are printed only when the label is non-empty; the shared timer
	 * restarts in every case.
	 */
	public static void tic(String txt) {
		if (txt != null && txt.length() > 0)
			System.out.print(txt + "(" + getTime() + ")...");
		currentTimeMs = System.currentTimeMillis();

	}
	public static long tac() {
		return tac("");
	}
	public static long tac(String txt) {
		long t = System.currentTimeMillis() - currentTimeMs;
		long tt = t;
		String r = "";
		// Splits the elapsed milliseconds into days, hours, minutes, seconds and a remainder and
		// omits zero units, so 3723456 ms prints 1h2min3s456ms.
		if (t >= 24 * 60 * 60 * 1000) {
			long d = t / (24 * 60 * 60 * 1000);
			t -= d * (24 * 60 * 60 * 1000);
			r += String.valueOf(d) + "d";
		}
		if (t >= 60 * 60 * 1000) {
			long h = t / (60 * 60 * 1000);
			t -= h * (60 * 60 * 1000);
			r += String.valueOf(h) + "h";
		}
		if (t >= 60 * 1000) {
			long m = t / (60 * 1000);
			t -= m * (60 * 1000);
			r += String.valueOf(m) + "min";
		}
		if (t >= 1000) {
			long s = t / 1000;
			t -= s * 1000;
			r += String.valueOf(s) + "s";
		}
		// A zero remainder prints no ms part, so an elapsed time of exactly zero prints only the
		// clock time.
		if (t > 0) {
			System.out.print(r + String.valueOf(t) + "ms");
		} else
			System.out.print(r);

		if (txt != null && txt.length() > 0)
			System.out.println(" (" + getTime() + ") - " + txt);
		else
			System.out.println(" (" + getTime() + ")");

		// Returns the undivided total, not the remainder left in t.
		return tt;
	}

	/**
	 * ------------------------------------------------------------------
	 * Récupère la liste des classes présentes dans le package et ses sous-packages
	 * ------------------------------------------------------------------
	 * @param clazz
	 * @return
	 */
	public static <classType extends Class<?>> List<classType> getClass(classType clazz) {
		// Scans from the package of clazz, so the results cover that package and its sub-packages.
		return getClass(clazz.getPackage().getName(), clazz);
	}

	/**
	 * ------------------------------------------------------------------
	 * Récupère la liste des classes présentes dans le package et ses sous-packages
	 * ------------------------------------------------------------------
	 * @param packageName
	 * @return
	 */
	public static <classType extends Class<?>> List<classType> getClass(String packageName, classType clazz) {
		List<classType> classes = new ArrayList<classType>();
		final ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		assert classLoader != null;
		final String path = packageName.replace('.', '/');
		try {
			// A package can exist in several classpath roots, so every matching resource URL is
			// collected.
			Enumeration<URL> resources = classLoader.getResources(path);
			List<File> dirs = new ArrayList<File>();
			while (resources.hasMoreElements()) {
				URL resource = resources.nextElement();
				// Plus signs are escaped to %2B first because URLDecoder turns + into a space,
				// which would corrupt paths that contain a literal +.
				dirs.add(new File(URLDecoder.decode(resource.getFile().replace("+", "%2B"), "UTF-8")));
			}
			for (File directory : dirs) {
				try {
					// A ClassNotFoundException drops the results of that root only, and the other
					// roots still contribute.
					classes.addAll(getClass(directory, packageName, clazz));
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return classes;
	}

	/**
	 * ------------------------------------------------------------------
	 * Récupère la liste des classes présentes dans le dossier et compatibles avec clazz
	 * ------------------------------------------------------------------
	 * @param directory
	 * @param packageName
	 * @return
	 * @throws ClassNotFoundException
	 */
	@SuppressWarnings("unchecked")
	public static <classType extends Class<?>> List<classType> getClass(File directory, String packageName, classType clazz) throws ClassNotFoundException {
		List<classType> classes = new ArrayList<classType>();
		// A path that does not exist on disk, such as one taken from a resource URL inside a jar,
		// gives an empty list.
		if (!directory.exists()) {
			return classes;
		}
		File[] files = directory.listFiles();
		for (File file : files) {
			if (file.isDirectory()) {
				assert !file.getName().contains(".");
				// Recurses with the folder name appended to the package name.
				classes.addAll(getClass(file, packageName + "." + file.getName(), clazz));
			} else if (file.getName().endsWith(".class") && !file.getName().contains("$")) {
				// Class.forName with one argument initialises the class, so the static
				// initialisers of every scanned class run.
				Class<?> cc = Class.forName(packageName + '.' + file.getName().substring(0, file.getName().length() - 6));
				// isAssignableFrom accepts clazz itself as well as any subclass or implementation.
				if(clazz.isAssignableFrom(cc)) {
					// clazz.getClass() is Class, so this cast only re-types cc to the generic
					// parameter.
					classes.add((classType) clazz.getClass().cast(cc));
				}
			} 
		}
		return classes;
	}

	/**
	 * ------------------------------------------------------------------
	 * Récupère la liste des classes présentes dans les jars du dossier et compatibles avec clazz
	 * ------------------------------------------------------------------
	 * @param directory
	 * @param clazz
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <classType extends Class<?>> List<classType> getJarPlugin(Filepath directory, classType clazz) {
		List<classType> classes = new ArrayList<classType>();
		JarFile jar = null;
		URLClassLoader loader = null;
		try {
			for (Filepath f : FileUtility.getFiles(directory, ".jar", true)) {
				// Each jar gets its own URLClassLoader over that jar alone, with the system class
				// loader as parent, so plugin classes can also see the application classpath.
				loader = new URLClassLoader(new URL[] { f.toURL() });
				jar = new JarFile(f.toString());
				Enumeration<JarEntry> enumeration = jar.entries();
				while (enumeration.hasMoreElements()) {
				    String tmp = enumeration.nextElement().toString();
				    // Entry names that end in .class and are longer than the suffix become binary
				    // names once / is replaced by .; unlike the directory scan, nested classes
				    // with $ are kept.
				    if (tmp.length() > 6 && tmp.substring(tmp.length() - 6).compareTo(".class") == 0) {
				        tmp = tmp.substring(0, tmp.length() - 6);
				        tmp = tmp.replaceAll("/", ".");
				        // Each class is initialised through the jar's loader; a
				        // ClassNotFoundException ends the whole scan and returns the classes found
				        // so far.
				        Class c = Class.forName(tmp, true, loader);
				        if(clazz.isAssignableFrom(c)) {
				        	classes.add((classType) clazz.getClass().cast(c));
				        }
				    }
				} 	
			}
			
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
		    if (jar != null)
				try {
					jar.close();
				} catch (IOException e) {
				}
		}
		
		return classes;
	}

	public static String getTime() {
		Date date = new Date();
		// hh is the 12-hour clock paired with the AM/PM marker a; a new formatter on each call
		// means no SimpleDateFormat instance is shared between threads.
		String strDateFormat = "hh:mm:ss a";
		DateFormat dateFormat = new SimpleDateFormat(strDateFormat);
		return dateFormat.format(date);
	}

	public static String getDate() {
		Date date = new Date();
		// yy gives a two-digit year.
		String strDateFormat = "yy-MM-dd";
		DateFormat dateFormat = new SimpleDateFormat(strDateFormat);
		return dateFormat.format(date);
	}

	/**
	 * ------------------------------------------------------------------
	 * Retourne le dossier Temp OS
	 * ------------------------------------------------------------------
	 * @return
	 */
	public static String getTmpFolderName() {
		return System.getProperty("java.io.tmpdir");
	}
	/**
	 * ------------------------------------------------------------------
	 * Retourne le dossier Temp OS
	 * ------------------------------------------------------------------
	 * @return
	 */
	public static File getTmpFolder() {
		return new File(getTmpFolderName());
	}

	
	public static String getUserDir() {
		return System.getProperty("user.dir");
	}
	
	/**
	 * Prints the processor counts seen by the JVM and by the environment, lists WatchDog types
	 * under com.britera, and scans the plugins folder for PostProcessingDialog implementations.
	 */
	public static void main(String ... args) {
		System.out.println("availableProcessors : " + Runtime.getRuntime().availableProcessors());
		System.out.println("NUMBER_OF_PROCESSORS : " + System.getenv("NUMBER_OF_PROCESSORS"));

		List<Class<WatchDog>> classes = getClass("com.britera", WatchDog.class);
		for(Class<WatchDog> c : classes) {
			System.out.println(c.getName());
		}
		
		Filepath dir = new Filepath("/plugins/");
		getJarPlugin(dir, PostProcessingDialog.class);
	}
}
