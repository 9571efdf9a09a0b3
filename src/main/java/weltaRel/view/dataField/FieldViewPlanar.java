/*
 * Draws one planar field as a texture on its 3D shape, coloring each grid cell from its value, and
 * lets the user pick one cell or two corner cells of a rectangle. draw compares the plane matrix,
 * rebuilds the texture through init and getRaster when the matrix or the properties change, and
 * draws the pick overlay only while the field is selected. getRaster takes each cell's value from
 * getValue and its color from the viewer's palette. intersectSpecificObj sends hit cells to
 * PickSelection, whose askUpdate flag makes its next draw rebuild the marker, contour and text.
 */
package weltaRel.view.dataField;

import com.emc.field.data.FieldDataMinMax;
import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;
import com.emc.field.data.planar.FieldPlanarMatrix;
import com.valvaNex.getter.getterUiPanel.ToolConfigPanel;
import com.jogamp.opengl.GL2;
import com.zenveza.geom.MyPoint;
import com.zenveza.geom.geom2D.Point2D;
import com.zenveza.geom.geom3D.Dimension3D;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.shape.shape3D.Ray3D;
import com.zenveza.geom.shape.shape3D.list.ObjectPicked;
import com.zenveza.geom.shape.shape3D.shape3D.Shape3D;
import com.zenveza.number.Complex;
import com.britera.mystring.MyStringUtilities;
import com.fenredex.GLTexture;
import com.fenredex.renderer.DefaultRenderer;

import weltaRel.properties.fieldProperties.FieldPropertiesComponent;
import weltaRel.properties.fieldProperties.FieldPropertiesData;
import weltaRel.properties.fieldProperties.ui.FieldPlanarPropertiesPanel;
import weltaRel.ui.WeltaRel;

import java.awt.Color;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.ArrayList;

public class FieldViewPlanar extends FieldViewComponent<FieldPlanar> {

	/**
	 * Texture holding one RGBA pixel per cell of map2D; null means it must be rebuilt on the next
	 * draw.
	 */
	private GLTexture		tex			= null;
	/**
	 * Plane matrix the texture was built from, compared by reference to detect a new matrix.
	 */
	private FieldPlanarMatrix	map2D;

	private PickSelection		pickSelection	= new PickSelection(this);

	public FieldViewPlanar(WeltaRel viewer, FieldPlanar elt) {
		super(viewer, elt);
	}

	// ajoute toutes les propriétés necessaires, de type
	// FieldPropertiesData<TData extends FieldPlanar>
	@Override
	public FieldPropertiesData<FieldPlanar> initProperties() {
		return new FieldPropertiesComponent<FieldPlanar>(this.getData());
	}

	// Defini le panneau associé au element pour sa configuration
	@Override
	public ToolConfigPanel getPropertiesPanel() {
		return new FieldPlanarPropertiesPanel(this.getData());
	}

	@Override
	public void draw(GL2 gl, WeltaRel viewer) {
		FieldPropertiesData<FieldPlanar> properties = this.getProperties();
		try {
			// Fields with a single point or fewer are skipped entirely.
			if (properties.isVisible().isTrue() && this.getData().getCount() > 1) {
				FieldPlanarMatrix map2D = this.getData().get2DPlan();

				// A different matrix object means new grid dimensions may apply, so the texture is
				// dropped and a full refresh is forced.
				if (this.map2D != map2D) {// change the planar point, also on pourrais differer la création
					tex = null;
					this.map2D = map2D;
					properties.setUpdate();
				}
				// A null texture is created from the matrix size before filling, and the pick
				// overlay is marked stale because the values it shows may have changed.
				if (properties.askUpdate() || tex == null) {
					if (tex == null)
						this.init();
					if (tex != null)
						tex.updateImage(getRaster(viewer));
					pickSelection.askUpdate();
					properties.razUpdate();
				}
				// A false return from the texture draw hides the field, so later frames skip it
				// until it is made visible again.
				if (tex != null)
					if (!tex.draw(gl, properties.isSelected(), this.getData().getShape3D()))
						this.getProperties().setVisible(false);

				// Deselecting the field drops any picked points, so a new selection starts from
				// nothing.
				if (properties.isSelected())
					pickSelection.draw(gl);
				else
					pickSelection.clear();
			}
		} catch (Exception e) {
			// Any failure is printed with the field name and the frame goes on, so one bad field
			// does not stop the others.
			System.out
					.println("Error to draw : " + this.getData().getName() + "\n" + e.getMessage());
		}
	}

	/**
	 * Returns false without a texture when no matrix is set yet; the four channels match the
	 * raster built by getRaster.
	 */
	public boolean init() {
		if (map2D != null) {
			tex = new GLTexture(map2D.getCols(), map2D.getRows(), 4);
			return true;
		}
		return false;
	}

	// to get the selected pixels in a GUISelection by parent (better control)
	@Override
	public ObjectPicked intersectSpecificObj(double dist, Ray3D ray) {
		// While a first point is already picked in selection mode, the hit becomes the second
		// rectangle corner and no object is returned.
		if (this.viewer.getRenderer3D().isSelectionMode() && pickSelection.isPickPoint()) {
			// dist unchanged, got by the fast method: picks the next point of the selection
			MyPoint pt = this.getData().getCordinate(ray.getPos(dist));
			pickSelection.setPickingPoint(pt);
			return new ObjectPicked();
		}
		// Compute the dist by the normal method to the Shape3D
		dist = super.intersectSpecific(dist, ray);

		// A non-finite or negative distance means the ray missed, so the main selection is
		// cleared.
		if (!Double.isFinite(dist) || dist < 0) {
			this.viewer.getMainFieldProperties().setSelected(false);
			return new ObjectPicked();// Finalement rien de selecté
		}

		// On an already selected field the hit cell becomes a new first point, clearing the old
		// pick; otherwise the first click only selects this field.
		if (this.getProperties().isSelected()) {
			MyPoint pt = this.getData().getCordinate(ray.getPos(dist));
			if (pt == null)
				return new ObjectPicked(dist, getData(), null);

			FieldPoint pt3D = this.getData().get2DPlan().getCell(pt.y, pt.x);
			if (pt3D == null)
				return new ObjectPicked(dist, getData(), null);
			else {
				pickSelection.clear();
				pickSelection.setPickingPoint(pt);
				return new ObjectPicked(dist, pt3D, this);
			}
		} else {
			// Selects only this field in the main field properties
			this.viewer.getMainFieldProperties().selectOnly(this);
			return new ObjectPicked(dist, getData(), null);
		}
	}

	public ArrayList<FieldPoint> getSelectedPoint() {
		return pickSelection.getSelectedPoint();
	}

	/**
	 * Builds a byte raster of cols by rows with four bands, where x is the column and y the row of
	 * the matrix.
	 */
	private WritableRaster getRaster(WeltaRel viewer) {
		WritableRaster raster = Raster.createInterleavedRaster(DataBuffer.TYPE_BYTE,
				map2D.getCols(), map2D.getRows(), 4, null);
		viewer.getMainFieldProperties();
		FieldPropertiesData<FieldPlanar> planProperties = this.getProperties();
		byte alpha = planProperties.getAlpha();
		// crée l'image
		Double value = null;

		for (int r = 0; r < map2D.getRows(); r++) {
			for (int c = 0; c < map2D.getCols(); c++) {
				try {
					value = getValue(r, c, planProperties);

					// A null value, as when the selected frequency is absent, gets a fixed pixel
					// instead of a palette color.
					if (value == null)
						raster.setPixel(c, r, new int[] { 100, 0, 0, 0 });
					else
						raster.setPixel(c, r, viewer.getColorpalette().GetRGBAColor(value, alpha));
				} catch (Exception e) {
					// A failure on one cell only marks that pixel, so the rest of the image is
					// still built.
					raster.setPixel(c, r, new int[] { 0, 0, 0, -1 });
				}
			}
		}
		return raster;
	}

	/**
	 * Returns the cell value in the chosen display format, or null when the selected frequency is
	 * not in the frequency vector.
	 */
	private Double getValue(int r, int c, FieldPropertiesData<FieldPlanar> properties) {
		Complex.DISPLAY_FORMAT format = properties.getDisplayFormat();
		double ans;

		// Max and frequency-range views both show the cell's maximum over frequencies; min view
		// its minimum; any other mode reads the single selected frequency.
		if (properties.isMode_MaxView() || properties.isMode_FrequencyRangeView())
			ans = map2D.getCell(r, c).getMinMaxValue().getMaxValue(format);
		else if (properties.isMode_MinView())
			ans = map2D.getCell(r, c).getMinMaxValue().getMinValue(format);
		else {
			double freq = properties.getSelectedFrequency();
			if (!map2D.getFreqVector().contain(freq)) {
				return null; // Cette freq n'existe pas
			}
			int idFreq = map2D.getFreqVector().indexOf(freq);

			ans = map2D.getValue(r, c, idFreq).format(format);
		}

		// The max and min views' colour range is rounded to float (FieldDataMinMax), so the cell is too.
		if (format == Complex.DISPLAY_FORMAT.MODDB)
			ans = (properties.isMode_MaxView() || properties.isMode_MinView()) ? (float) FieldDataMinMax.castMax(ans) : FieldDataMinMax.castMax(ans);

		return ans;
	}

	// ----------------------Class for some picking selections functions ------------
	private class PickSelection {
		private FieldViewPlanar				fieldViewPlanar;
		public ArrayList<FieldPoint>	ptsSelected;
		public Shape3D shapeSelection;
		public boolean									askUpdate;
		public MyPoint									pt2D_1, pt2D_2;								// PlanarPt Selection
		public MsgInfo									msg;
		public FieldPoint								pt3D_1;
		/**
		 * Radius of the marker sphere, computed once per message creation.
		 */
		public double									k;

		public PickSelection(FieldViewPlanar fieldViewPlanar) {
			this.fieldViewPlanar = fieldViewPlanar;
			clear();
		}

		/**
		 * Resets to no pick and an empty shape and list; msg becomes null, so the marker size and
		 * text position are recomputed on the next pick.
		 */
		public void clear() {
			this.pt2D_1 = null;
			this.pt2D_2 = null;
			this.pt3D_1 = null;
			this.askUpdate = false;
			this.msg = null;
			this.shapeSelection = new Shape3D();
			this.ptsSelected = new ArrayList<FieldPoint>();
		}

		public void askUpdate() {
			askUpdate = true;
		}

		public boolean isPickPoint() {
			if (pt2D_1 != null)
				return true;
			else
				return false;
		}

		public ArrayList<FieldPoint> getSelectedPoint() {
			return ptsSelected;
		}

		/**
		 * A second point is only taken once a first exists; a first point whose cell is null is
		 * discarded so isPickPoint stays false. The overlay is marked stale even when pt2D is
		 * null.
		 */
		public void setPickingPoint(MyPoint pt2D) {
			if (pt2D != null) {
				if (pt2D_1 != null) {
					pt2D_2 = pt2D;
				} else {
					pt2D_1 = pt2D;
					pt3D_1 = fieldViewPlanar.getData().get2DPlan().getCell(pt2D_1.y, pt2D_1.x);
					if (pt3D_1 == null)
						pt2D_1 = null;
					pt2D_2 = null;
				}
			}
			askUpdate();
		}

		// builds the selection shape, the selected points and the info message
		public void initSelectionDraw() {
			if (pt2D_2 != null) {// if the point2D_2 is picked, the selection is based on 2Dpoint indexes
				shapeSelection = new Shape3D();
				// Corners go (r1,c1), (r1,c2), (r2,c2), (r2,c1), tracing the rectangle's outline
				// in order.
				Point3D pt3D = fieldViewPlanar.getData().get3DPoint(pt2D_1.y, pt2D_1.x);
				shapeSelection.add(pt3D);
				pt3D = fieldViewPlanar.getData().get3DPoint(pt2D_1.y, pt2D_2.x);
				shapeSelection.add(pt3D);
				pt3D = fieldViewPlanar.getData().get3DPoint(pt2D_2.y, pt2D_2.x);
				shapeSelection.add(pt3D);
				pt3D = fieldViewPlanar.getData().get3DPoint(pt2D_2.y, pt2D_1.x);
				shapeSelection.add(pt3D);

				ptsSelected = new ArrayList<FieldPoint>();

				// Bounds use min and max, so corner order does not matter: corners x=5,y=2 and
				// x=3,y=4 scan columns 3 to 5 and rows 2 to 4, nine cells, keeping only the
				// non-null ones.
				for (int c = Math.min(pt2D_1.x, pt2D_2.x); c <= Math.max(pt2D_1.x, pt2D_2.x);c++)
					for (int r = Math.min(pt2D_1.y, pt2D_2.y); r <= Math.max(pt2D_1.y, pt2D_2.y);r++) {
						FieldPoint pt = fieldViewPlanar.getData().get2DPlan().getCell(r, c);
						if (pt != null)
							ptsSelected.add(pt);
					}

				msg.setText("Pt(" + pt2D_1.x + " ; " + pt2D_1.y + ") - Pt(" + pt2D_2.x + " ; "
						+ pt2D_2.y + ") - Sel = " + ptsSelected.size() + "Pts");

			} else if (pt3D_1 != null) {
				if (msg == null) {
					Point2D pixelSize = viewer.getRenderer3D().getPixelSize();
					Dimension3D bound = viewer.getRenderer3D().getDimView();
					FieldPlanarMatrix map2D = fieldViewPlanar.getData().get2DPlan();

					// Radius is the smaller of two per-axis values, each at least two pixels or a
					// fifth of the grid step: pixel 0.5 and step 10 give max(1, 2) = 2 on both
					// axes, so k = 2.
					k = Math.min(Math.max(2 * pixelSize.X, map2D.getStep2D().X / 5),
							Math.max(2 * pixelSize.Y, map2D.getStep2D().Y / 5));

					// Text sits ten pixels in and five pixels up from the view's lower bounds, at
					// 98% of its top z.
					msg = new MsgInfo(bound.getxMin() + 10 * pixelSize.X,
							bound.getyMin() + 5 * pixelSize.Y, bound.getzMax() * 0.98);
				}
				// Cell coordinates are relative to the field origin, so the origin is added before
				// printing meters.
				Point3D origin = fieldViewPlanar.getData().getOrigin();
				msg.setText("Pt[" + pt2D_1.x + " ; " + pt2D_1.y + "] ("
						+ MyStringUtilities.value2String(pt3D_1.X() + origin.X(), 0) + "m; "
						+ MyStringUtilities.value2String(pt3D_1.Y() + origin.Y(), 0) + "m; "
						+ MyStringUtilities.value2String(pt3D_1.Z() + origin.Z(), 0) + "m) " + "  Val="
						+ getValue2String(pt3D_1));
			}
			// Cleared so the shape and text are rebuilt only after the next setPickingPoint or
			// askUpdate.
			askUpdate = false;
		}

		public void draw(GL2 gl) {
			if (askUpdate)
				initSelectionDraw();

			if (pt2D_1 != null) {
				Point3D origin = fieldViewPlanar.getData().getOrigin();
				DefaultRenderer.drawSphere(gl, pt3D_1.add(origin), Color.WHITE, k, 10);
				// The current matrix is reset to identity for the text and restored afterwards, so
				// the rest of the scene keeps its transform.
				gl.glPushMatrix();
				gl.glLoadIdentity();
				DefaultRenderer.drawString(gl, msg.x, msg.y, msg.z, msg.txt);
				gl.glPopMatrix();
			}

			if (pt2D_2 != null)
				DefaultRenderer.drawContour(gl, shapeSelection);
		}

	}

	private class MsgInfo {
		public double x, y, z;
		public String txt;

		public MsgInfo(double x, double y, double z) {
			this.x = x;
			this.y = y;
			this.z = z;
		}

		public void setText(String txt) {
			this.txt = txt;
		}
	}

}
