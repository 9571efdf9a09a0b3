/*
 * Shows a read-only summary of loaded near-field data: field component and unit, frequencies,
 * origin and size in millimetres, save format, dat file names, number of planes and total number
 * of points. buildPanel creates the disabled text fields, and refreshPanel fills them from the
 * XmlNfsFileData given at construction. refreshPanel writes into the fields that buildPanel
 * creates, so buildPanel has to run first.
 */
package weltaRel.format.xmlNfsFile.ui;

import com.britera.Metrics;
import com.eldavel.configPanel.ConfigPanel;
import com.emc.field.data.planar.FieldPlanar;
import com.valvaNex.getter.GetterString;
import com.zenveza.geom.geom3D.Dimension3D;
import com.zenveza.geom.geom3D.Point3D;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.format.xmlNfsFile.XmlNfsFormat;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Iterator;
import java.util.Locale;

import javax.swing.JPanel;

public class XmlDataPanel extends ConfigPanel{
	
	private XmlNfsFileData data;
	private GetterString fieldComponent;
	private GetterString unit;
	private GetterString freqs;
	private GetterString origin;
	private GetterString size;
	private GetterString format;
	private GetterString datFiles;
	private GetterString nbPlanes;
	private GetterString nbPoints;
	
	public XmlDataPanel(XmlNfsFileData file){
		this.data = file;
	}

	@Override
	protected JPanel buildPanel() {
		// Read only, like the header panel. The labels are all 18 characters long.
		fieldComponent = new GetterString("Field Component   ",6);
		unit = new GetterString("Field Unit        ",6);
		freqs = new GetterString("Frequencies       ",40);
		origin = new GetterString("Origin            ",25,"mm (x, y, z)");
		size = new GetterString("Size              ",25,"mm (x, y, z)");
		format = new GetterString("Data File Format  ",10);
		datFiles = new GetterString("Data Files        ",40);
		nbPlanes = new GetterString("Number of Planes  ",6);
		nbPoints = new GetterString("Number of Points  ",10);

		// The array order is the display order in the one-column grid, and the loop below adds and
		// disables every field in the same way.
		GetterString[] getters = {fieldComponent, unit, freqs, origin, size, format, datFiles, nbPlanes, nbPoints};
		// Zero rows with one column lets the grid grow by one row for each field added, with 5
		// pixel gaps.
		JPanel infoPanel = new JPanel(new GridLayout(0,1,5,5));
		for(GetterString getter : getters)
		{
			infoPanel.add(getter.getPanel());
			getter.setEnabled(false);
		}

		JPanel desk = new JPanel(new BorderLayout(5,5));
		desk.add(infoPanel, BorderLayout.NORTH);
		return desk;
	}

	@Override
	public void refreshPanel() {
		fieldComponent.setItemValue(data.getFieldComponent());
		unit.setItemValue(data.getFieldUnity());

		// A file whose data could not be read has no planes (null iterator): the values taken
		// from the planes stay empty.
		Iterator<FieldPlanar> it = data.iterator();

		// Frequencies are held in Hz and shown with a prefix, e.g. "100 MHz".
		String txt = "";
		// Each entry ends with "Hz" and two spaces, and trim removes only the last pair, so the
		// list has no trailing blanks.
		if( it!=null)
			for(double f : data.getFreqVector().toArrayDouble())
				txt += Metrics.toString(f)+"Hz  ";
		freqs.setItemValue(txt.trim());

		Point3D o = data.getOrigin();
		// Each coordinate is converted from metres with mm. A missing origin gives an empty field
		// instead of a NullPointerException.
		origin.setItemValue(o==null ? "" : mm(o.X())+", "+mm(o.Y())+", "+mm(o.Z()));
		// The size is not checked for null; it is read only when the planes exist.
		if( it!=null)
		{
			Dimension3D dim = data.getSize();
			size.setItemValue(mm(dim.getWidth())+", "+mm(dim.getHeight())+", "+mm(dim.getDeep()));
		}

		// String.valueOf turns a null save format into the text "null" instead of throwing.
		format.setItemValue(String.valueOf(data.getFileConfig().getFieldInfo().getSaveFormat()));

		// The dat file names are read from the file's header; data held inline gives none.
		String names = "";
		if( data.getFileConfig().getFileFormat() instanceof XmlNfsFormat)
		{
			// Any exception while reading the names is swallowed, leaving the field empty.
			try{
				String[] files = ((XmlNfsFormat)data.getFileConfig().getFileFormat()).getDatFilename();
				if( files!=null)
					names = String.join(" ", files);
			}catch(Exception e){ }
		}
		datFiles.setItemValue(names);

		nbPlanes.setItemValue(String.valueOf(data.getCount()));
		// The iterator was fetched once above and is walked only here, so the earlier null checks
		// do not consume any planes.
		int count = 0;
		if( it!=null)
			while( it.hasNext())
				count += it.next().getCount();
		nbPoints.setItemValue(String.valueOf(count));
	}

	/**
	 * Converts metres to millimetres with three decimals. Locale.ROOT keeps a dot as the decimal
	 * separator, for example 0.0125 gives "12.500".
	 */
	private static String mm(double val) {
		return String.format(Locale.ROOT, "%.3f", val*1e3);
	}

}
