/*
 * Builds the vertical color legend drawn beside the field view. refresh() reads the main field
 * properties' display format and stores a value range and a unit label. draw() renders a gradient
 * strip, three inner tick lines with labels, the min and max labels, a translucent backing box and
 * the unit text, all from that stored range. refresh() must run before draw() or the two-argument
 * GetRGBAColor, because range stays null until then. setMode switches the inherited palette
 * between ColorCircle for phase and Color otherwise.
 */
package weltaRel.ui.tools;

import com.valvaNex.ColorPalette;
import com.jogamp.opengl.GL2;
import com.zenveza.Range;
import com.zenveza.geom.geom2D.Point2D;
import com.zenveza.number.Complex;
import com.fenredex.renderer.DefaultRenderer;

import weltaRel.ui.WeltaRel;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Color pallete adapted for the field viewer.
 */
public class NfsColorPalette extends ColorPalette {
	public enum COLORMODE {MAG, PHASE};
	private final static DecimalFormat format1 = new DecimalFormat("#.##");
	private final static DecimalFormat format2 = new DecimalFormat("###E0");
	private final static DecimalFormat format3 = new DecimalFormat("#.#");
	private final static DecimalFormat format4 = new DecimalFormat("#");
	private WeltaRel viewerRenderer;
	/**
	 * Only written here and in setMode; the palette choice it drives lives in the superclass.
	 */
	private COLORMODE colorMode;
	private Range range;
	private String unit;
	
	public NfsColorPalette(WeltaRel viewerRenderer){
		super();
		this.viewerRenderer = viewerRenderer;
		colorMode = COLORMODE.MAG;
	}
	
	public void refresh(){
		Complex.DISPLAY_FORMAT displayFormat = viewerRenderer.getMainFieldProperties().getDisplayFormat();
		double min;
		double max;
		
		// Left as "?" when a magnitude-type format has an empty unit list, since the joining loop
		// then never runs.
		unit = "?";
		if(displayFormat == Complex.DISPLAY_FORMAT.PHASE_DEG){
			unit = "Deg";
			min = -180;
			max = 180;
		}else if(displayFormat == Complex.DISPLAY_FORMAT.PHASE_RAD){
			unit = "Rad";
			min = -Math.PI;
			max = Math.PI;
		}else{
			// This local shadows the field of the same name; the field is only assigned after all
			// branches, so a missing range falls back to 0..1.
			Range range = viewerRenderer.getMainFieldProperties().getRangeValue();
			if(range != null){
				min = range.getLowerBound();
				max = range.getUpperBound();
			}else{
				min = 0;
				max = 1;
			}
			if (displayFormat == Complex.DISPLAY_FORMAT.REAL || displayFormat == Complex.DISPLAY_FORMAT.IMAG) {
				unit = "";
			} else {
				// Display units
				ArrayList<String> unity = viewerRenderer.getMainFieldProperties().getUnity();
				// The outer loop runs at most once because the inner while drains the iterator,
				// joining units with ", ": ["V", "m"] gives "V, m".
				for (Iterator<String> it = unity.iterator(); it.hasNext();) {
					unit = it.next();
					while (it.hasNext()) { 
						unit += ", " + it.next(); 
					}
				}
				// Several units are wrapped, "V, m" becoming "dB(V, m)"; a single unit "V" becomes
				// "dBV".
				if(displayFormat == Complex.DISPLAY_FORMAT.MODDB){
					if(unit.contains(",")){
						unit = "dB("+unit+")";
					}else{
						unit = "dB"+unit;
					}
				}
			}
		}
		range = new Range(min, max);
	}

	public void draw(GL2 gl, Rectangle2D bound, Point2D pixelSize){
		double min = range.getLowerBound();
		double max = range.getUpperBound();
		byte alpha = viewerRenderer.getMainFieldProperties().getAlpha();
		
		// Les carrés de couleurs
		int nb = (int)(bound.getHeight() / pixelSize.Y / 5);
		// Rows are spread over the height minus an 18-pixel margin at each end, which leaves room
		// for the min and max labels.
		double sp = (bound.getHeight() - 18*pixelSize.Y*2) / (nb-1);
		double sv = (max-min) / (nb-1);
		// Each pair of vertices is one row at a single value; GL interpolates colors between rows,
		// giving a smooth gradient.
		gl.glBegin(GL2.GL_TRIANGLE_STRIP);
		for(double k=0; k<nb; k++){
			int[] color = GetRGBAColor(min + k*sv, min, max, alpha);
			gl.glColor4f(color[0]/255f, color[1]/255f, color[2]/255f, color[3]/255f);
			gl.glVertex3d(bound.getMinX(), bound.getMinY() + k*sp + 18*pixelSize.Y, 0);
			gl.glVertex3d(bound.getMaxX(), bound.getMinY() + k*sp + 18*pixelSize.Y, 0);
		}
		gl.glEnd();
		
		// Les traits et texte
		nb = 5;
		sp = (bound.getHeight() - 18*pixelSize.Y*2) / (nb-1);
		sv = (max-min) / (nb-1);
		for (double k=1; k<nb-1; k++) {
			int[] color = GetRGBAColor(min + k*sv, min, max, alpha);
			gl.glColor4f(color[0]/255f, color[1]/255f, color[2]/255f, color[3]/255f);
			// The label sits 3 pixels right of the strip and 5 pixels below the tick so that it is
			// centered on the line.
			DefaultRenderer.drawString(gl, bound.getMaxX()+3*pixelSize.X,
					bound.getMinY()+k*sp-5*pixelSize.Y+18*pixelSize.Y, toString1(min + k*sv), 8);
			gl.glColor4f(0, 0, 0, 1);
			gl.glBegin(GL2.GL_LINES);
			gl.glVertex3d(bound.getMinX(), bound.getMinY() + k*sp+18*pixelSize.Y, 0);
			gl.glVertex3d(bound.getMaxX(), bound.getMinY() + k*sp+18*pixelSize.Y, 0);
			gl.glEnd();
		}
		// Les textes de mins et maxs
		int[] color = GetRGBAColor(max, min, max, alpha);
		gl.glColor4f(color[0]/255f, color[1]/255f, color[2]/255f, color[3]/255f);
		DefaultRenderer.drawString(gl, bound.getMaxX()-12*pixelSize.X, bound.getMinY()+(nb-1)*sp+23*pixelSize.Y,
				toString(max), 8);
		color = GetRGBAColor(min, min, max, alpha);
		gl.glColor4f(color[0]/255f, color[1]/255f, color[2]/255f, color[3]/255f);
		DefaultRenderer.drawString(gl, bound.getMaxX()-12*pixelSize.X, bound.getMinY(),
				toString(min), 8);
		
		// Le fond
		Color bgColor = viewerRenderer.getRenderer3D().getBackgroundColor();
		// Inverts the background's mean brightness, so a white background gives a black overlay
		// and a black one gives white, keeping the box visible.
		int i = 255 - (bgColor.getRed() + bgColor.getGreen() + bgColor.getBlue())/3; 
		// Blending is enabled only for this quad so its 0.25 alpha applies. The small negative z
		// places it just behind the strip and text.
		gl.glEnable(GL2.GL_BLEND);
		gl.glBegin(GL2.GL_QUADS);
		gl.glColor4d(i/255d, i/255d, i/255d, 0.25);
		gl.glVertex3d(bound.getMinX(), bound.getMaxY()+30*pixelSize.Y, -0.001);
		gl.glVertex3d(bound.getMinX(), bound.getMinY()-10*pixelSize.Y, -0.001);
		gl.glVertex3d(bound.getMaxX()+60*pixelSize.X, bound.getMinY()-10*pixelSize.Y, -0.001);
		gl.glVertex3d(bound.getMaxX()+60*pixelSize.X, bound.getMaxY()+30*pixelSize.Y, -0.001);
		gl.glEnd();
		gl.glDisable(GL2.GL_BLEND);
		
		DefaultRenderer.drawString(gl, bound.getMinX(), bound.getMaxY()+17*pixelSize.Y, unit, 7);
	}
	
	/**
	 * Values with magnitude in [0.01, 1000] get up to two decimals (3.14159 gives "3.14"). Other
	 * values use scientific form with a lower-case e, and exactly zero gives "0".
	 */
	private static String toString(double val) {
		String ans;
		if (Math.abs(val) >= 1.0e-2 && Math.abs(val) <= 1.0e3) {
			ans = format1.format(val);
		} else {
			if (val == 0) {
				ans = "0";
			} else {
				ans = format2.format(val).replace("E", "e");
			}
		}
		return ans;
	}

	/**
	 * Drops decimals until the tick label fits in 5 characters: 123.456 gives "123.46", which is 6
	 * characters, then "123.5".
	 */
	private static String toString1(double val) {
		String ans;
		if (Math.abs(val) >= 1.0e-2 && Math.abs(val) <= 1.0e3) {
			// First try 0.## new DecimalFormat("#.##");
			ans = format1.format(val);
			if (ans.length() <= 5) {
				return ans;
			}
			// Second try 0.# new DecimalFormat("#.#");
			ans = format3.format(val);
			if (ans.length() <= 5) {
				return ans;
			}
			// Third try 0 new DecimalFormat("#");
			ans = format4.format(val);
		} else {
			if (val == 0) {
				ans = "0";
			} else {
				ans = format2.format(val).replace("E", "e");
			}
		}
		return ans;
	}

	public void setMode(COLORMODE colorMode){
		this.colorMode = colorMode;
		if(this.colorMode ==COLORMODE.PHASE)
			setColorMode(ColorPalette.ColorCircle);
		else
			setColorMode(ColorPalette.Color);
	}

	/**
	 * Uses the range stored by refresh().
	 */
	public int[] GetRGBAColor(double value, byte alpha){
		return GetRGBAColor(value, range, alpha);
	}

}
