package weltaRel.ui;

import com.emc.field.data.FieldPoint;
import com.jogamp.opengl.GL2;
import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.geom.geom2D.Point2D;
import com.zenveza.geom.geom3D.Dimension3D;
import com.zenveza.geom.shape.shape3D.Ray3D;
import com.zenveza.geom.shape.shape3D.list.ObjectPicked;
import com.zenveza.number.Complex;
import com.fenredex.renderer.MainRenderer;

import weltaRel.view.dataField.FieldViewComponent;

import java.awt.geom.Rectangle2D;

/**
 * The 3D renderer for the virtual world or simulation, including the Field View formatting
 */
public class WeltaRel3D extends MainRenderer {

		private WeltaRel weltaRel;
		
		/**
		 * Create a new 3D renderer for the given field viewer
		 *
		 * @param weltaRel
		 *            the field viewer holding the data to render
		 */
		public WeltaRel3D(WeltaRel weltaRel) {

			this.weltaRel = weltaRel;
			weltaRel.getColorpalette().refresh();
		}

		
		/**
		 * Renders the virtual world or simulation
		 *
		 * @param gl2 the gl2 context
		 */
		@Override
		public void drawScene(final GL2 gl2) {
			weltaRel.getDataView().draw(gl2, weltaRel);
		}
		
		/**
		 * Returns the bound.
		 *
		 * @return the bound
		 */
		public Rectangle2D getBound() {
			return new Rectangle2D.Double(getDimView().getxMin(), getDimView().getyMin(), getDimView().getWidth(), getDimView().getHeight());
		}

		/**
		 * Renders an overlay at a fixed location, painted at the very end
		 *
		 * @param gl2
		 *            the gl2 context
		 */
		@Override
		public void displayFixeOverlay(final GL2 gl2) {

			// The palette strip sits 66 pixels in from the right edge and is 15 pixels wide; it
			// starts 28% of the height above yMin and spans 70% of the height less 24 pixels, e.g.
			// height 500 at one unit per pixel gives 326.
			final Point2D pixelSize = getPixelSize();

			// draw color palette
			final Rectangle2D bound = new Rectangle2D.Double(getDimView().getxMax() - 66 * pixelSize.X, getDimView().getyMin() + getDimView().getHeight() * 0.28,
					15 * pixelSize.X, getDimView().getHeight() * 0.7 - 24 * pixelSize.Y);
			weltaRel.getColorpalette().draw(gl2, bound, pixelSize);
		}

		@Override
		public void refresh() {
			// With no data the screen is not resized, but the palette and base renderer still
			// refresh.
			if (weltaRel.getCountData() > 0) {

				// Every refresh with data drops the selection; the screenshot path sets it again
				// afterwards.
				weltaRel.getMainFieldProperties().setSelected(false);	
				// Adjust the screen size according the new object added
				Dimension3D size3D = weltaRel.getDataView().getSize();
				setScreen(size3D);
			}

			refreshColorPalette();
			super.refresh();

		}
	
			public void refreshColorPalette(){

				weltaRel.getColorpalette().refresh();

			}

		@Override
		public void pickPointAction(final GL2 gl, final Ray3D ray) {
			if (weltaRel.getCountData() > 0) {
				final ObjectPicked obj = weltaRel.getDataView().intersectObj(ray);

				if (obj.isPicked()) {
					if (obj.objectPicked instanceof FieldPoint) {
						final FieldPoint pt = (FieldPoint) obj.objectPicked;
						// set the curve view
						final double[] freqs = ((FieldViewComponent)obj.parent).getFreqVector().toArrayDouble();
						Complex.DISPLAY_FORMAT format = ((FieldViewComponent)obj.parent).getProperties().getDisplayFormat();
						final XYCurveComplex ptCurve = new XYCurveComplex("Current", freqs, pt.getValues(format));

						weltaRel.getRenderer2D().setSelectedCurve(ptCurve);
					} else {
						weltaRel.getRenderer2D().setSelectedCurve(null);
					}
				} else {
					// A miss also clears the selection, while picking a non-point object keeps it.
					weltaRel.getRenderer2D().setSelectedCurve(null);
					weltaRel.getMainFieldProperties().setSelected(false);
				}
			}
		}
		
}
