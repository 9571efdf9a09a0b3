package com.file.manager.ui;

import com.file.manager.FileUtility;
import com.file.manager.Filepath;
import com.file.manager.MyFilter;
import com.britera.MySystem;
import com.britera.SoftwareConfig;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

/**
 * Wraps a JFileChooser. It adds a recent-folder history row to the chooser and keeps the approved
 * selection as a Filepath array.
 */
public class Chooser {

	public static enum Mode {

		/**
		 * The two _REC values, 102 and 101, are not JFileChooser constants. setMode turns them
		 * into the base mode plus the recursive flag, so the chooser itself only ever holds base
		 * modes.
		 */
		DIRECTORIES_ONLY(JFileChooser.DIRECTORIES_ONLY), DIRECTORIES_ONLY_REC(102), FILES_ONLY(JFileChooser.FILES_ONLY), FILES_AND_DIRECTORIES(
				JFileChooser.FILES_AND_DIRECTORIES), FILES_AND_DIRECTORIES_REC(101);
		public int value;

		Mode(int value) {
			this.value = value;
		}

		/**
		 * Recursive modes never come back from here, because the chooser stores only base modes.
		 * Any other value falls to FILES_AND_DIRECTORIES.
		 */
		public static Mode getMode(int mode) {
			switch (mode) {
			case JFileChooser.DIRECTORIES_ONLY:
				return DIRECTORIES_ONLY;
			case JFileChooser.FILES_ONLY:
				return FILES_ONLY;
			default:
				return FILES_AND_DIRECTORIES;
			}
		}
	}

	protected JFileChooser chooser;
	/**
	 * Set only by setMode. It is true for the _REC modes, and getSelectedFilePaths passes it on to
	 * FileUtility.getFiles.
	 */
	private boolean recusifMode = false;
	private JPanel optionPanel;
	private JPanel pHistory;
	private JComboBox<String> pathHistory;
	/**
	 * Null until an approved dialog or setSelectedFile fills it.
	 */
	private Filepath[] filepath;
	/**
	 * True only when the last dialog was closed with approve.
	 */
	private boolean okClicked = false;

	/**
	 * Create a chooser
	 */
	public Chooser() {
		this(null, Mode.FILES_AND_DIRECTORIES, false);
	}

	/**
	 * Create a chooser
	 * 
	 * @param extention
	 *            a list of extention, ex: {".abc",".def"....}
	 */
	public Chooser(String[] extention) {
		this(null, extention);
	}

	/**
	 * Create a chooser
	 * 
	 * @param mode
	 *            can be FILE_ONLY or FOLDER_ONLY, FOLDER and FILE
	 */
	public Chooser(Mode mode) {
		this(null, mode, false);
	}

	/**
	 * Create a chooser
	 * 
	 * @param filepath
	 *            the default path
	 * 
	 * 
	 */
	public Chooser(Filepath filepath) {
		this(filepath, Mode.FILES_AND_DIRECTORIES, false);
	}

	/**
	 * Create a chooser
	 * 
	 * @param filepath
	 *            the default path
	 * @param mode
	 *            can be FILE_ONLY or FOLDER_ONLY, FOLDER and FILE
	 */
	public Chooser(Filepath filepath, Mode mode) {
		this(filepath, mode, false);
	}

	public Chooser(Filepath filepath, Mode mode, String[] extention) {
		this(filepath, mode, false);
		setFileFilter(extention);
	}

	/**
	 * Create a chooser
	 * 
	 * @param filepath
	 *            the default path
	 * @param extention
	 *            a list of extention, ex: {".abc",".def"....}
	 */
	public Chooser(Filepath filepath, String[] extention) {
		this(filepath, Mode.FILES_AND_DIRECTORIES, false);
		setFileFilter(extention);
	}

	/**
	 * Create a chooser
	 * 
	 * @param fileFilter
	 *            a fileFilter
	 */
	public Chooser(MyFilter fileFilter) {
		this(null, new MyFilter[] { fileFilter }, Mode.FILES_AND_DIRECTORIES, false);
	}

	/**
	 * Create a chooser
	 * 
	 * @param fileFilter
	 *            a new filter extention
	 */
	public Chooser(MyFilter fileFilter, boolean multiSelection) {
		this(null, new MyFilter[] { fileFilter }, Mode.FILES_AND_DIRECTORIES, multiSelection);
	}

	/**
	 * Create a chooser
	 * 
	 * @param filepath
	 *            the default path
	 * @param fileFilter
	 *            a file filter
	 */
	public Chooser(Filepath filepath, MyFilter fileFilter) {
		this(filepath, new MyFilter[] { fileFilter }, Mode.FILES_AND_DIRECTORIES, false);

	}

	/**
	 * Create a chooser
	 * 
	 * @param filepath
	 *            the default path
	 * @param fileFilter
	 *            the new file filter
	 */
	public Chooser(Filepath filepath, MyFilter fileFilter, Mode mode, boolean multiSelection) {
		this(filepath, mode, multiSelection);
		setFileFilter(fileFilter);
	}

	/**
	 * Create a chooser
	 * 
	 * @param filepath
	 *            the default path
	 * @param fileFilter
	 *            a list of file filters
	 */
	public Chooser(Filepath filepath, MyFilter[] fileFilter, Mode mode, boolean multiSelection) {
		this(filepath, mode, multiSelection);
		setFileFilter(fileFilter);

	}

	public Chooser(Filepath filepath, String[] extention, Mode mode, boolean multiSelection) {
		this(filepath, mode, multiSelection);
		setFileFilter(extention);
	}

	public Chooser(Filepath filepath, String extention, Mode mode, boolean multiSelection) {
		this(filepath, mode, multiSelection);
		setFileFilter(extention);
	}

	/**
	 * 
	 * @param filepath
	 *            the default path
	 * @param mode
	 *            can be FILE_ONLY or FOLDER_ONLY, FOLDER and FILE
	 * @param multiSelection
	 *            true for multi file selection
	 */
	public Chooser(Filepath filepath, Mode mode, boolean multiSelection) {
		// Create a file chooser
		if (filepath != null && !"".equals(filepath.toString())) {
			// An empty path counts as none, so the folder saved in SoftwareConfig is used instead.
			chooser = new JFileChooser(filepath.toString());
		} else {
			chooser = new JFileChooser();
			loadCurrentPathFolder();
		}
		setMode(mode);
		chooser.setMultiSelectionEnabled(multiSelection); // could select multiple files
		
		pathHistory = new JComboBox<>();
		
		// Picking an entry moves the chooser to that folder and resets the combo to its prompt
		// item. The combo is disabled around the reset so this listener ignores the event the
		// reset fires.
		pathHistory.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if (pathHistory.isEnabled()) {
					Object item = pathHistory.getSelectedItem();
					if (item != null) {
						setCurrentDirectory(item.toString());
						pathHistory.setEnabled(false);
						pathHistory.setSelectedIndex(0); // selectFirst
						pathHistory.setEnabled(true);
					}
				}
			}
		});
		pHistory = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pHistory.add(new JLabel("History :"));
		pHistory.add(pathHistory);

		optionPanel = new JPanel(new BorderLayout(0, 0));
		// Moves the chooser's child at index 2 into the centre of optionPanel, then puts
		// optionPanel back at index 2. This relies on the child order built by the installed look
		// and feel.
		optionPanel.add(chooser.getComponent(2), BorderLayout.CENTER);
		chooser.add(optionPanel, 2);
		optionPanel.add(pHistory, BorderLayout.NORTH);
	}

	/**
	 * Directory mode expects a stored selection, because it reads filepath.length.
	 */
	public String getName() {
		if (getMode() == Mode.DIRECTORIES_ONLY) {
			Filepath p = new Filepath(getSelectedPath());
			return p.getPathname() + " (" + filepath.length + " founded)";
		} else
			return getSelectedFilepath().toString();
	}

	/**
	 * changer la fenêtre de saisie:: FileOpen
	 * 
	 * @param state
	 *            true: MultifileSelection
	 */
	public void setMultiFileSelection(boolean state) {
		chooser.setMultiSelectionEnabled(state);
	}

	public boolean isMultiFileSelection() {
		return chooser.isMultiSelectionEnabled();
	}

	/**
	 * mode : FILES_ONLY, DIRECTORIES_ONLY, FILES_AND_DIRECTORIES
	 * 
	 * @param mode
	 *            {@link Mode}
	 */
	public void setMode(Mode mode) {
		// Recursive modes set the base chooser mode and raise recusifMode. FILES_ONLY has no case
		// of its own and is handled by default.
		switch (mode) {
		case DIRECTORIES_ONLY:
			chooser.setFileSelectionMode(Mode.DIRECTORIES_ONLY.value);
			recusifMode = false;
			break;
		case DIRECTORIES_ONLY_REC:
			chooser.setFileSelectionMode(Mode.DIRECTORIES_ONLY.value);
			recusifMode = true;
			break;
		case FILES_AND_DIRECTORIES:
			chooser.setFileSelectionMode(Mode.FILES_AND_DIRECTORIES.value);
			recusifMode = false;
			break;
		case FILES_AND_DIRECTORIES_REC:
			chooser.setFileSelectionMode(Mode.FILES_AND_DIRECTORIES.value);
			recusifMode = true;
			break;

		default:
			chooser.setFileSelectionMode(Mode.FILES_ONLY.value);
			recusifMode = false;
			break;
		}
	}

	public Mode getMode() {
		return Mode.getMode(chooser.getFileSelectionMode());
	}

	public void setModeFileOnly() {
		setMode(Mode.FILES_ONLY);
	}

	public void setModeFolderOnly() {
		setMode(Mode.DIRECTORIES_ONLY);
	}

	/**
	 * Set the FileFilterUsed: allow users to choose from multiple filters
	 * 
	 * @param enable
	 */
	public void setAcceptAllFileFilterUsed(boolean enable) {
		chooser.setAcceptAllFileFilterUsed(enable);
	}

	/**
	 * Children 0 and 1 are the chooser content and the history row. Anything at index 2 is removed
	 * before the new panel goes south, so passing null only clears it.
	 */
	public void setOptionPanel(JPanel panel) {
		if (optionPanel.getComponentCount() > 2)
			optionPanel.remove(2);
		if (optionPanel != null && panel != null)
			optionPanel.add(panel, BorderLayout.SOUTH);
		chooser.revalidate();
		chooser.repaint();
	}

	public void setInfoPanel(JPanel panel) {
		// Unlike setOptionPanel, this removes nothing first.
		if (optionPanel != null)
			optionPanel.add(panel, BorderLayout.EAST);
		chooser.revalidate();
		chooser.repaint();
	}

	/**
	 * display dialog
	 */
	public void showOpenDialog() {
		showOpenDialog(null);
	}

	/**
	 * 
	 * @param parent
	 *            java frame parent
	 */
	public void showOpenDialog(Frame parent) {
		showDialog(parent, true);
	}

	/**
	 * display save dialog
	 */
	public void showSaveDialog() {
		showSaveDialog(null);
	}

	/**
	 * 
	 * @param parent
	 *            java frame parent
	 */
	public void showSaveDialog(Frame parent) {
		showDialog(parent, false);
	}

	/**
	 * display open or save dialog
	 * 
	 * @param parent
	 *            java frame parent
	 * @param open
	 *            true for the open dialog, false for the save dialog
	 */
	private void showDialog(Frame parent, boolean open) {
		MySystem.tac("Chooser.showDialog");
		pathHistory.removeAllItems();
		MySystem.tac("Chooser.showDialog.getFilePathHistory...");
		String[] listPath = SoftwareConfig.getFilePathHistory();
		MySystem.tac("Chooser.showDialog.getFilePathHistory.end");
		// addItem on the emptied combo selects and fires. Keeping it disabled stops the listener
		// from changing directory during the rebuild.
		pathHistory.setEnabled(false);
		pathHistory.addItem("Select recent folder");
		// Entry 0 of the history is never offered; listing starts at index 1.
		for (int i = 1; i < listPath.length; i++) {
			pathHistory.addItem(listPath[i]);
		}
		pathHistory.setEnabled(true);
		// The prompt item is always there, so the row is visible only when at least one real
		// folder follows it.
		if (pathHistory.getItemCount() > 0) {
			pHistory.setVisible(pathHistory.getItemCount() > 1);
		}

		if (open)
			okClicked = this.chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION;
		else
			okClicked = this.chooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION;
		// Selection and saved folder change only on approval. Cancel leaves the previous filepath
		// array as it was.
		if (okClicked) {
			initSelectedFile(chooser.isMultiSelectionEnabled());
			saveCurrentPathFolder();
		}
	}

	/**
	 * Trims the last separator segment until an existing directory is found. Example:
	 * "/home/x/missing" becomes "/home/x". A path such as "/missing" gives index 0, so it returns
	 * without changing the directory.
	 */
	public void setCurrentDirectory(String path) {
		if (path == null)
			return;
		File f = new File(path);
		while (!f.isDirectory()) {
			int id = path.lastIndexOf(File.separatorChar);
			if (id <= 0)
				return;
			path = path.substring(0, id);
			f = new File(path);
		}
		chooser.setCurrentDirectory(f);
	}

	/**
	 * set directory and initial filename
	 * 
	 * @param filepath
	 *            path and filename
	 */
	public void setSelectedFile(Filepath filepath) {
		// Null clears the chooser's selection with an empty File but keeps the stored filepath
		// array.
		if (filepath == null)
			chooser.setSelectedFile(new File(""));
		else {
			File f = new File(filepath.toString());
			this.filepath = new Filepath[] { filepath };
			chooser.setSelectedFile(f);
		}
	}

	public void setSelectedName(String filename) {
		setSelectedFile(new Filepath(chooser.getCurrentDirectory().getAbsolutePath(), filename));
	}

	/**
	 * set full filename
	 */
	private void initSelectedFile(boolean inSubFolder) {
		// change la liste des paths
		if (chooser.isMultiSelectionEnabled()) {
			File[] files = chooser.getSelectedFiles();
			filepath = new Filepath[files.length];
			for (int i = 0; i < files.length; i++) {
				filepath[i] = new Filepath(files[i].getAbsolutePath());
			}

		} else {
			File file = chooser.getSelectedFile();
			// A folder is stored with an empty file name.
			if (file.isDirectory())
				filepath = new Filepath[] { new Filepath(chooser.getSelectedFile().getAbsolutePath(), "") };
			else {
				String extension = getSelectedFileExtension();
				String path = chooser.getSelectedFile().getAbsolutePath();
				// The path is kept when it ends with the filter extension or a separator, or when
				// it has a dot four characters from the end, as in "a.txt". Otherwise "." and the
				// extension are appended, e.g. "report" with "txt" gives "report.txt". An empty
				// extension always matches endsWith, so the path is kept.
				if (path.endsWith(extension) || path.endsWith(Filepath.pathSeparator + "")
						|| (path.length() > 4 && path.charAt(path.length() - 4) == '.'))
					filepath = new Filepath[] { new Filepath(path) };
				else
					filepath = new Filepath[] { new Filepath(path + "." + extension) };
			}
		}
	}

	/**
	 * load last selected folder
	 */
	private void loadCurrentPathFolder() {
		setCurrentDirectory(SoftwareConfig.getFilePath());
	}

	/**
	 * save last selected folder
	 */
	private void saveCurrentPathFolder() {
		SoftwareConfig.setFilePath(getSelectedPath());
	}

	/**
	 * verifie si l'utilisateur a clique sur ok
	 * 
	 * @return true si selection ok
	 */
	public boolean isClickOnOk() {
		return okClicked;
	}

	/**
	 * return path contenant le path, et éventuellemnt le filename
	 * 
	 * @return null si ni fichier selectionne ni repertoire courant. Sinon la
	 *         fonction retourne le path de destination et eventuellement le nom
	 *         de fichier
	 */
	public String getSelectedPath() {
		// Falls back to the current directory. It returns null only when both the selection and
		// the current directory are null.
		File f = chooser.getSelectedFile();
		if (f == null)
			f = chooser.getCurrentDirectory();
		// Si rien selectionné, alors je prends le repertoire courant
		if (f != null) {
			if (f.isDirectory())
				return f.getAbsolutePath();
			Filepath filepath = new Filepath(f);
			return filepath.getPath();
		}
		return null;
	}

	/**
	 * return le premier filepath selectionne, sinon le repertoire courant
	 * 
	 * @return le filepath selectionne ou le repertoire courant
	 */
	public Filepath getSelectedFilepath() {
		// Without a stored selection, returns the current directory with a backslash appended.
		if (filepath != null && filepath.length > 0)
			return filepath[0];
		else
			return new Filepath(chooser.getCurrentDirectory().getAbsolutePath() + "\\");
	}

	/**
	 * Return la liste des fichiers sélectionnés dans le chooser.
	 */
	public File[] getSelectedFiles() {
		return chooser.getSelectedFiles();
	}

	/**
	 * Return liste des Filepath sélectionnés. <br>
	 * si l'option FILES_AND_DIRECTORIES est selectionnée La fonction cherche les
	 * fichier des FileFilter courant.
	 * 
	 * @return une liste de fichier
	 */
	public Filepath[] getSelectedFilePaths() {
		// Only FILES_AND_DIRECTORIES expands the stored selection into files, and recusifMode
		// decides whether subfolders are searched. Other modes return the stored array itself,
		// which is null before any selection.
		if (chooser.getFileSelectionMode() == Mode.FILES_AND_DIRECTORIES.value) {
			FilenameFilter fileFilter = new FilenameFilter() {
				FileFilter filefilter;
				{
					// The filter is captured once, so later filter changes do not reach this
					// instance.
					filefilter = chooser.getFileFilter();
				}

				@Override
				public boolean accept(java.io.File dir, java.lang.String name) {
					return filefilter.accept(new File(dir, name));
				}
			};
			ArrayList<File> l = FileUtility.getFiles(filepath, fileFilter, recusifMode);
			Filepath[] list = new Filepath[l.size()];
			int i = 0;
			for (File file : l) {
				list[i++] = new Filepath(file.getAbsolutePath());
			}
			return list;
		} else
			return filepath;
	}

	/**
	 * liste les fichiers du path selectionne
	 * 
	 * @param inSubFolder
	 *            fouile tous les sous repertoire si cette variable est a true
	 * @return une liste des fichiers des fichiers visibles de ce repertoire
	 */
	public ArrayList<File> getFiles(boolean inSubFolder) {
		File folder = new File(getSelectedPath());
		FilenameFilter fileFilter = new FilenameFilter() {
			FileFilter filefilter;

			{
				filefilter = chooser.getFileFilter();
			}

			@Override
			public boolean accept(java.io.File dir, java.lang.String name) {
				return filefilter.accept(new File(dir, name));
			}
		};
		return FileUtility.getFiles(folder, fileFilter, inSubFolder);
	}

	/**
	 * same that getFiles but returns Filepath
	 * 
	 * @param inSubFolder
	 *            fouile tous les sous repertoire si cette variable est a true
	 * @return une liste des fichiers des fichiers visibles de ce repertoire
	 */
	public Filepath[] getFilepaths(boolean inSubFolder) {
		ArrayList<File> files = getFiles(inSubFolder);
		Filepath[] filepath = new Filepath[files.size()];
		int i = 0;
		for (File file : files)
			filepath[i++] = new Filepath(file.getAbsolutePath());
		return filepath;
	}

	/**
	 * Delete all file filter
	 */
	public void delAllFileFilter() {
		chooser.resetChoosableFileFilters();
	}

	/**
	 * Replace the file filters with one file filter per extension
	 * 
	 * @param extention
	 *            a list of extention, ex: {".abc",".def",...}
	 */
	public void addFileFilter(String[] extention) {
		// The first extension replaces the current filters and the rest are added. Null or an
		// empty array adds nothing.
		if (extention != null) {
			if (extention.length > 0)
				setFileFilter(extention[0]);
			for (int i = 1; i < extention.length; i++) {
				addFileFilter(extention[i]);
			}
		}
	}

	/**
	 * build one file filter with one extension example: *.extention
	 * 
	 * @param extention
	 */
	public void addFileFilter(String extention) {
		addFileFilter(new MyFilter(extention));
	}

	public void addFileFilter(FileFilter fileFilter) {
		chooser.addChoosableFileFilter(fileFilter);
	}

	public void setFileFilter(FileFilter[] fileFilter) {
		if (fileFilter != null) {
			if (fileFilter.length > 0)
				setFileFilter(fileFilter[0]);
			for (int i = 1; i < fileFilter.length; i++) {
				addFileFilter(fileFilter[i]);
			}
		}
	}

	public void setFileFilter(FileFilter fileFilter) {
		// Every choosable filter is reset first. With null, only what the reset leaves
		// (accept-all, if enabled) remains.
		chooser.resetChoosableFileFilters();
		if (fileFilter != null)
			chooser.setFileFilter(fileFilter);
	}

	/**
	 * remplace les filtres par un filtre sur cette extention
	 */
	public void setFileFilter(String extention) {
		setFileFilter(new MyFilter(extention));
	}

	/**
	 * Get if filter selectionné
	 */
	public FileFilter getSelectedFileFilter() {
		return chooser.getFileFilter();
	}

	/**
	 * Return file extension Return an empty string if no file extension (.*)
	 */
	public String getSelectedFileExtension() {
		// Takes the three characters before a closing parenthesis, e.g. "Text (*.txt)" gives
		// "txt". A description that does not end with ")", or is three characters or fewer, gives
		// "".
		FileFilter fileFilter = chooser.getFileFilter(); // Finfo le menu deroulant
		if (fileFilter != null) {
			String description = chooser.getFileFilter().getDescription();
			return (description.endsWith(")") && description.length() > 3)
					? description.substring(description.length() - 4, description.length() - 1)
					: ""; // Prends le + pres de la parenthese
		} else
			return "";
	}

	/**
	 * Remplace les filtres par un filtre par extention. Si
	 * <code>extention</code> vaut null, aucun filtre n'est ajoute
	 * 
	 * @param extention
	 *            PNG, JPG, JPEG, GIF, MAEL ...
	 */
	public void setFileFilter(String[] extention) {
		chooser.resetChoosableFileFilters();
		addFileFilter(extention);
	}

	/**
	 * @return MouseListenner associe au filelist::filepane
	 */
	public MouseListener getFileListMouseListener() {
		// The first JList found is taken as the file list. Returns null when none of its listeners
		// has "FilePane" in its class name.
		JList<?> list = findFileList(chooser);
		for (MouseListener l : list.getMouseListeners())
			if (l.getClass().getName().indexOf("FilePane") >= 0)
				return l;
		return (null);
	}

	/**
	 * bind a filemouselistenner
	 * 
	 * @param mouseListener
	 */
	public void addFileListMouseListener(MouseListener mouseListener) {
		// Removes the FilePane listeners so the given listener replaces the default mouse
		// handling.
		JList<?> list = findFileList(chooser);
		for (MouseListener l : list.getMouseListeners())
			if (l.getClass().getName().indexOf("FilePane") >= 0)
				list.removeMouseListener(l);
		list.addMouseListener(mouseListener);
	}

	public void addPropertyChangeListener(String fileFilterChangedProperty,
			PropertyChangeListener propertyChangeListener) {
		chooser.addPropertyChangeListener(fileFilterChangedProperty, propertyChangeListener);
	}

	/**
	 * Depth-first search; returns the first JList met, or null.
	 */
	private JList<?> findFileList(Component comp) {
		if (comp instanceof JList)
			return (JList<?>) comp;
		if (comp instanceof Container) {
			for (Component child : ((Container) comp).getComponents()) {
				JList<?> list = findFileList(child);
				if (list != null)
					return (list);
			}
		}
		return null;
	}

	public static void main(String[] args) {
		try {
			// Set System L&F
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} catch (Exception e) {
		}
		Chooser p = new Chooser(new String[] { "txt", "doc" });

		System.out.println(p.getSelectedPath());
	}
}
