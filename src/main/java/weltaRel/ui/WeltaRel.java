package weltaRel.ui;

import com.emc.field.data.FieldComponentList;
import com.emc.field.data.FieldDataMinMax;
import com.emc.field.data.planar.FieldPlanar;
import com.file.manager.Filepath;
import com.zenveza.geom.shape.shape3D.PrimitiveShape3DItem;
import com.zenveza.number.Complex;

import weltaRel.format.FieldFile;
import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.properties.fieldProperties.MainFieldProperties;
import weltaRel.ui.tools.NfsColorPalette;
import weltaRel.ui.treeView.ViewerTreeView;
import weltaRel.view.MainView;

import java.util.ArrayList;

import javax.swing.JFrame;

/**
 * Ties the data view, 2D chart, 3D renderer, file tree and colour palette together; data changes
 * go through here.
 */
public class WeltaRel {

	private static WeltaRel							instance	= null;

	public static WeltaRel getInstance() {
		return instance;
	}

	private MainView									view				= new MainView(this);
	private WeltaRel2D								viewerRenderer2D;
	private WeltaRel3D								viewerRenderer3D;
	private ViewerTreeView								fileTreeView;
	private NfsColorPalette								colorpalette	= new NfsColorPalette(this);

	public WeltaRel(final JFrame parent) {
		viewerRenderer2D = new WeltaRel2D(this);
		// WeltaRel3D's constructor refreshes the colour palette, which works because the field
		// initializer has already set colorpalette.
		viewerRenderer3D = new WeltaRel3D(this);
		fileTreeView = new ViewerTreeView(parent, this);

		// Only the first viewer constructed becomes the shared instance; getInstance() returns
		// null until then.
		if (instance == null) {
			instance = this;
		}
	}

	public WeltaRel2D getRenderer2D() {
		return viewerRenderer2D;
	}

	public WeltaRel3D getRenderer3D() {
		return viewerRenderer3D;
	}

	public MainFieldProperties getMainFieldProperties() {
		return view.getProperties();
	}

	public MainView getDataView() {
		return view;
	}

	public ViewerTreeView getFileTreeView() {
		return fileTreeView;
	}

	public NfsColorPalette getColorpalette() {
		return colorpalette;
	}

	/**
	 * Selected frequency
	 */
	public double setFrequency(final double freq) {
		// The mode must be FREQUENCY before the views update, otherwise the 2D chart removes its
		// cursor instead of placing it.
		getMainFieldProperties().setDisplayMode(FieldDataMinMax.MODE_VIEW.FREQUENCY);
		getMainFieldProperties().setSelectedFrequency(freq);
		refreshView();
		fileTreeView.updateMinMaxLevel();					// then refresh Min/Max level
		fileTreeView.updateFrequencySelection();
		return freq;
	}
	
	
	public void setDisplayFormat(Complex.DISPLAY_FORMAT format){
		getMainFieldProperties().setDisplayFormat(format);
		refreshView();
	}

	public void refreshView() {
		// Any failure is only printed, so callers never see an exception from a refresh.
		try {
			getMainFieldProperties().updateRefLevel();
			getRenderer3D().refresh();
			if (!getMainFieldProperties().isSelected()) {
				viewerRenderer2D.setSelectedCurve(null);
			}
			viewerRenderer2D.update();
		} catch (final Exception e) {
			System.out.println("WeltaRel : Error during refreshView.\n\t" + e.toString());
		}
	}

	/**
	 * Refresh the view and the file tree
	 */
	public void refresh() {
		refreshView();
		fileTreeView.refresh();
	}

	/**
	 * Return the number of data loaded
	 */
	public int getCountData() {
		return view.getCount();
	}

	/**
	 * Adding the files to the scene for rendering
	 *
	 * @param outFiles
	 */
	public void add(ArrayList<? extends FieldFile<?,?,?> > outFiles) {
		// Each file triggers its own full refresh.
		for (FieldFile<?,?,?> outF : outFiles ) {
			add(outF);
		}
	}
	
	/**
	 * Adding the plan to the scene for rendering
	 *
	 * @param data
	 */
	public void add(final FieldPlanar data) {
		view.add(data);
		refresh();
	}

	/**
	 * Adding the field file to the scene for rendering
	 *
	 * @param data
	 */
	public void add(final FieldFile<?,?,?> data) {
		view.add(data);
		refresh();
	}

	/**
	 * Adding the field component list to the scene for rendering
	 *
	 * @param data
	 */
	public void add(final FieldComponentList<?,?> data) {
		view.add(data);
		refresh();
	}

	/**
	 * Removes the given item from the scene.
	 *
	 * @param data
	 */
	public void remove(final PrimitiveShape3DItem data) {
		view.remove(data.getKey(),true);
		refresh();
	}

	/**
	 * Remove All Files Stored ( Planar and Volumic Field Files )
	 */
	public void removeAllFiles() {
		view.removeAll();
		fileTreeView.refresh();
		refresh();
	}

	/**
	 * Screen Shot associated with the file loaded and specify
	 *
	 */
	public void screenShotFile_Save(XmlNfsFileData file, Filepath filename) {
		// Clearing the scene first leaves only this data in the image.
		removeAllFiles();
		add(file);						// Adding 
		// Selection is set only after the refresh finishes, because WeltaRel3D.refresh() resets
		// it to false whenever data is loaded.
		getRenderer3D().waitRefresh();
		// Selecting the plan to save ( In the Case of Volumic Field )
		getMainFieldProperties().setSelected(true);
		getRenderer3D().askScreenshot(false, filename);
		getRenderer3D().waitScreenshot();
	}

	public void screenShotFile_Save(FieldPlanar plan, Filepath filename) {
		removeAllFiles();
		add(plan);						// Adding 
		// Same order as above: wait for the refresh, then select, then capture.
		getRenderer3D().waitRefresh();
		getMainFieldProperties().setSelected(true);
		getRenderer3D().askScreenshot(false, filename);
		getRenderer3D().waitScreenshot();
	}


	
}
