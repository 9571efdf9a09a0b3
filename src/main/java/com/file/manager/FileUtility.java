package com.file.manager;

import com.valvaNex.MsgBox;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers on files and folders: make, rename, delete, list by filter or extension, open and
 * copy streams.<br>
 * Paths given as strings may use '\\' as separator, as the rest of the code does: it is read as
 * the separator of the running system.
 */
public class FileUtility {
	private static final int BUFFER_SIZE = 8192;

	private FileUtility() {
	}

	private static File toFile(String path) {
		return new File(path.replace('\\', File.separatorChar));
	}

	/**
	 * Creates the folder and its missing parents. Nothing is done if it exists.
	 * @param path folder path, may end with a separator
	 * @return true if the folder exists after the call
	 */
	public static boolean makeDir(String path) {
		File dir = toFile(path);
		return dir.isDirectory() || dir.mkdirs();
	}

	/**
	 * Deletes a file, or a folder with all its content. A missing file is not an error.
	 * @return true if nothing is left at this place
	 */
	public static boolean deleteAllR(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children)
				deleteAllR(child);
		}
		return file.delete() || !file.exists();
	}

	/**
	 * Deletes one file; silent if it does not exist.
	 * @return true if the file is gone
	 */
	public static boolean del(String filename) {
		File file = toFile(filename);
		return file.delete() || !file.exists();
	}

	/**
	 * Renames (moves) a file. An existing target is replaced.
	 * @return true on success
	 */
	public static boolean rename(String from, String to) {
		File src = toFile(from);
		File dest = toFile(to);
		if (!src.exists())
			return false;
		if (dest.exists() && !dest.equals(src))
			dest.delete();
		return src.renameTo(dest);
	}

	/**
	 * Opens a resource of the class path, or else a file of this name.
	 * @throws FileNotFoundException if neither exists
	 */
	public static InputStream getResourceAsStream(String name) throws IOException {
		URL url = FileUtility.class.getClassLoader().getResource(name);
		if (url != null)
			return url.openStream();
		File file = toFile(name);
		if (!file.isFile())
			throw new FileNotFoundException(name);
		return new FileInputStream(file);
	}

	/**
	 * Opens the file for writing, creating its parent folder if needed. An existing file is
	 * truncated.
	 */
	public static OutputStream openOutputStream(File file) throws IOException {
		File parent = file.getParentFile();
		if (parent != null && !parent.isDirectory() && !parent.mkdirs())
			throw new IOException("Could not create the folder " + parent);
		return new FileOutputStream(file);
	}

	/**
	 * Copies the whole input stream into the output stream. Neither is closed.
	 * @return number of bytes copied
	 */
	public static long copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[BUFFER_SIZE];
		long count = 0;
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
			count += n;
		}
		out.flush();
		return count;
	}

	/**
	 * Asks whether the file may be written: true if it does not exist, otherwise the user is
	 * asked to confirm the overwrite.
	 */
	public static boolean checkErase(Filepath filepath) {
		File file = new File(filepath.toString());
		if (!file.exists())
			return true;
		MsgBox box = new MsgBox("Overwrite", "The file " + filepath.toString()
				+ " already exists.\nDo you want to replace it?");
		return box.click_Ok();
	}

	/**
	 * Expands a selection of files and folders into the files accepted by the filter. The files of
	 * a folder are listed, and those of its sub folders too if recursive is true.
	 */
	public static ArrayList<File> getFiles(Filepath[] selection, FilenameFilter filter, boolean recursive) {
		ArrayList<File> files = new ArrayList<File>();
		if (selection == null)
			return files;
		for (Filepath filepath : selection) {
			File file = new File(filepath.toString());
			if (file.isDirectory())
				files.addAll(getFiles(file, filter, recursive));
			else if (file.isFile() && (filter == null || filter.accept(file.getParentFile(), file.getName())))
				files.add(file);
		}
		return files;
	}

	/**
	 * Lists the visible files of a folder accepted by the filter (all of them if filter is null),
	 * and those of its sub folders if inSubFolder is true.
	 */
	public static ArrayList<File> getFiles(File folder, FilenameFilter filter, boolean inSubFolder) {
		ArrayList<File> files = new ArrayList<File>();
		File[] children = folder.listFiles();
		if (children == null)
			return files;
		for (File child : children) {
			if (child.isHidden())
				continue;
			if (child.isDirectory()) {
				if (inSubFolder)
					files.addAll(getFiles(child, filter, true));
			}
			else if (filter == null || filter.accept(folder, child.getName()))
				files.add(child);
		}
		return files;
	}

	/**
	 * Lists the files of a folder whose name ends with the extension (e.g. ".jar"), ignoring case,
	 * and those of its sub folders if recursive is true.
	 */
	public static List<Filepath> getFiles(Filepath directory, final String extension, boolean recursive) {
		FilenameFilter filter = new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return name.toLowerCase().endsWith(extension.toLowerCase());
			}
		};
		List<Filepath> list = new ArrayList<Filepath>();
		for (File file : getFiles(new File(directory.toString()), filter, recursive))
			list.add(new Filepath(file));
		return list;
	}
}
