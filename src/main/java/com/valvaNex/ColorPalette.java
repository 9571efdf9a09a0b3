package com.valvaNex;

import com.zenveza.Range;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

/**Class used to translate a double value in color value<br />
 * 3 palettes are implemented in this class : <br /><ul>
 * <li>Gray</li>
 * <li>ARGB</li>
 * <li>CircleARGB</li></ul></br>
 * The palette use is determine in the constuctor. By default ARGB is choose.
 * To change palette use "setColorMode"
 */
public class ColorPalette {
	/**
	 * Default height of the palette
	 */
	static int	maxLigne	= 100;

	/**
	 * Gray palette (from the lowest to the highest value)<br /><center>
	 * █Black <span style="color:lightgray;">_</span></br>
	 * █gray   <span style="color:white;">_</span></br>
	 * █White</center><br/>
	 * @see			ColorPalette#setColorMode(int)
	 * @see			ColorPalette#getColorMode()
	 */
	public static final int	Gray		= 0;
	/**
	 * ARGB palette (from the lowest to the highest value)<br /><center>
	 * █Blue</br>
	 * █Cyan</br>
	 * █Green</br>
	 * █Yellow</br>
	 * █Red</center><br/>
	 * @see			ColorPalette#setColorMode(int)
	 * @see			ColorPalette#getColorMode()
	 */
	public static final int	Color		= 1;
	/**
	 * ARGB Circle palette (from the lowest to the highest value)<br /><center>
	 * █Blue</br>
	 * █Cyan</br>
	 * █Green</br>
	 * █Yellow</br>
	 * █Red</br>
	 * █Magenta</br>
	 * █Blue</br></center>
	 * @see			ColorPalette#setColorMode(int)
	 * @see			ColorPalette#getColorMode()
	 */
	public static final int	ColorCircle	= 2;

	/**
	 * Current palette mode (by default it is ARGB palette)
	 * @see			Color
	 * @see			Gray
	 * @see			ColorCircle
	 */
	private int mode=Color;

	/**Built an ARGB ColorPalette*/
	public ColorPalette(){
		this(Color);
	}
	/**
	 * Built a ColorPalette with the specified palette
	 * @param		Palette : Palette wanted (Color = 1,ColorCircle = 2,Gray = 0)
	 * @see			Color
	 * @see			Gray
	 * @see			ColorCircle
	 * @see			#setColorMode(int)
	 * @see			#getColorMode()
	 */
	public ColorPalette(int Palette){
		// Any value other than Gray, including ColorCircle, selects the Color palette here; only
		// setColorMode can switch to ColorCircle.
		if(Palette==Gray){
			mode=Gray;
		}else{
			mode=Color;
		}
	}

	/**
	 * Return the current mode
	 * @return		the current mode (Color = 1,ColorCircle = 2,Gray = 0)
	 * @see			Color
	 * @see			Gray
	 * @see			ColorCircle
	 * @see			#setColorMode(int)
	 */
	public int getColorMode(){
		return mode;
	}

	/**
	 * Set the mode color (Color = 1,ColorCircle = 2,Gray = 0)
	 * @param Palette : The palette wanted
	 * @see			Color
	 * @see			Gray
	 * @see			ColorCircle
	 * @see			#getColorMode()
	 */
	public void setColorMode(int Palette){
		// Stored unchecked. GetARGBColor treats every value other than Gray or ColorCircle as
		// Color.
		mode=Palette;
	}
	/**
	 * Return an img of 50 pixel width and <code>maxLigne</code> height.<br>
	 * The palette corresponding  to the value contain on it is totally oppaque (full integer Alpha value =255)
	 * @see			#GetPalette()
	 * @return		BuffredImage : the palette
	 */
	public BufferedImage GetImgPalette(){
		return GetImgPalette(255);
	}

	/**
	 * Return an img of 50 pixel width and <code>maxLigne</code> height.<br>
	 * All the pixel has an alpha color to <code>alpha</code>
	 * @param alpha : The alpha value wanted of the palette img (0 completely transparent, 255 completely oppaque)
	 * @return		BuffredImage : the palette
	 * @see			#GetPalette(int)
	 */
	public BufferedImage GetImgPalette(int alpha){
		BufferedImage I =new BufferedImage(50, maxLigne, BufferedImage.TYPE_INT_ARGB);

		Graphics g =I.createGraphics();
		for (int i = 0; i < maxLigne; i++) {
			// Row 0 at the top gets the highest value, so the strip reads high at the top and low
			// at the bottom. With maxLigne 100, row 0 maps to 99 and row 99 maps to 0.
			g.setColor(GetColor(maxLigne-i-1, 0, maxLigne-1,alpha));
			g.fillRect(0, i, 50, i+1);
		}
		return I;
	}

	/**Return a canvas with the palette use
	 * <p>The palette is totally oppaque (full integer Alpha color=255)
	 * @see			#GetImgPalette()
	 * @return		Canvas : the palette
	 */
	public Canvas GetPalette(){
		final BufferedImage I=GetImgPalette(255);
		Canvas P=new Canvas(){
			@Override
			public void paint(Graphics g){
				// The 50-by-maxLigne image is stretched to whatever size the canvas is given.
				g.drawImage(I, 0, 0, getWidth(), getHeight(), null);
			}

		};
		return (P);
	}

	/**
	 * Return a canvas with the palette use
	 * <p>All pixel have an Alpha attribute to <code>alpha</code>
	 * @param		alpha : the alpha to be apply
	 * @return		canvas : the palette
	 * @see			#GetImgPalette(int)
	 * @see			#GetRGBAColor(double,double,double,int)
	 */
	public Canvas GetPalette(int alpha){
		final BufferedImage I=GetImgPalette(alpha);
		Canvas P=new Canvas(){
			@Override
			public void paint(Graphics g){
				g.drawImage(I, 0, 0, getWidth(), getHeight(), null);
			}

		};
		return (P);
	}

	/**Return the ARGB components of the color corresponding to a double value in the palette*/
	public int[] GetARGBColor(double Val,double min,double max,int alpha){
		int color;
		if (mode==Gray){
			color=GetGrayValue(Val, min, max, alpha);
		}else{
			if (mode==ColorCircle){
				color=GetARGBCircleValue(Val, min, max, alpha);
			}else{
				color=GetARGBValue(Val, min, max, alpha);
			}
		}
		// Unpacks the packed int into A, R, G, B order, each masked to 0..255.
		return(new int[] { (color >> 24) & 0xff, (color >> 16) & 0xff, (color >> 8) & 0xff, color & 0xff });
	}

	/**Return a color for a double value corresponding to the one in the palette*/
	public int[] GetRGBAColor(double Val,final Range R,int alpha){

		int[] C=GetARGBColor(Val, R.getLowerBound(), R.getUpperBound(),alpha);
		// Reorders ARGB to RGBA, the band order a TYPE_INT_ARGB raster expects in setPixel.
		return(new int[] { (C[1]) & 0xff, (C[2]) & 0xff, (C[3]) & 0xff, (C[0]) & 0xff });
	}

	/**Return the RGBA components of the color corresponding to a double value in the palette*/
	public int[] GetRGBAColor(double Val, double min, double max,int alpha){
		int[] C=GetARGBColor(Val, min, max,alpha);
		return(new int[] { (C[1]) & 0xff, (C[2]) & 0xff, (C[3]) & 0xff, (C[0]) & 0xff });

	}
	/**Return a color for a double value corresponding to the one in the palette*/
	public Color GetColor(double Val, double min, double max,int alpha){
		int[] C=GetARGBColor(Val, min, max,alpha);
		return(new Color(C[1], C[2], C[3], C[0]));
	}

	private static int GetGrayValue(double Val, double min, double max,int alpha){
		int R,G,B;
		// Normalises and clamps to 0..1. When min equals max the ratio is NaN or infinite.
		Val=(Val-min)/(max-min);
		Val=Math.max(0.0, Math.min(1.0, Val));
		// Example: a ratio of 0.5 gives 127 in each channel, packing to 0x7F7F7F.
		R=((int)(Val*255))<<16;
		G=((int)(Val*255))<<8;
		B=(int)(Val*255);
		// alpha is not masked, so it is expected in 0..255.
		return (alpha<<24|R|G|B);

	}
	private static int GetARGBValue(double Val, double min, double max,int alpha){
		int R,G,B;
		// Inverted so that max maps to 0 (red) and min maps to 1 (blue).
		Val=1.0-(Val-min)/(max-min);
		// Inputs above max give a negative ratio, and min equal to max can give NaN; both return
		// opaque-channel white.
		if ((Val<0)||(Double.isNaN(Val))){
			return (alpha<<24|(0xff<<16)|(0xff<<8)|0xff);
		}else{
			if (Val<0.25){
				// Four bands of width 0.25 each. Example: a ratio of 0.1 gives G = 255*0.1*4 =
				// 102, between red and yellow.
				R=255;G=(int)((255*Val)*4);B=0;
				return (alpha<<24|R<<16|G<<8|B);
			}else if (Val<0.5){
				R=(int)((255*(1-(Val-0.25)*4)));G=255;B=0;
				return (alpha<<24|R<<16|G<<8|B);
			}else if (Val<0.75){
				R=0;G=255;B=(int)(255*(Val-0.5)*4);
				return (alpha<<24|R<<16|G<<8|B);
			}else if (Val<=1){
				R=0;G=(int)((255*(1-(Val-0.75)*4)));B=255;
				return (alpha<<24|R<<16|G<<8|B);
			}
		}
		// Reached only for inputs below min (ratio above 1): black carrying only the alpha bits.
		return (alpha<<24);
	}
	private static int GetARGBCircleValue(double Val, double min, double max,int alpha){
		int R,G,B;
		// Six bands of width 1/6. From max down to min the colours run blue, magenta, red, yellow,
		// green, cyan, blue, so both ends share the same colour.
		Val=1.0-(Val-min)/(max-min);
		if ((Val<0)||(Double.isNaN(Val))){
			return (alpha<<24|(0xff<<16)|(0xff<<8)|0xff);
		}else{
			if (Val<1.0/6){
				// Example: a ratio of 1/12 gives R = 255*(1/12)*6 = 127, halfway from blue to
				// magenta.
				R=(int)((255*Val)*6);G=0;B=255;
				return (alpha<<24|R<<16|G<<8|B);
			}else if (Val<2.0/6){
				R=255;G=0;B=(int)((255*(1-(Val-1.0/6)*6)));
				return (alpha<<24|R<<16|G<<8|B);
			}else if (Val<3.0/6){
				R=255;G=(int)(255*(Val-2.0/6)*6);B=0;
				return (alpha<<24|R<<16|G<<8|B);
			}else if (Val<4.0/6){
				R=(int)((255*(1-(Val-3.0/6)*6)));G=255;B=0;
				return (alpha<<24|R<<16|G<<8|B);
			}else if (Val<5.0/6){
				R=0;G=255;B=(int)(255*(Val-4.0/6)*6);
				return (alpha<<24|R<<16|G<<8|B);
			}else if (Val<=6.0/6){
				R=0;G=(int)((255*(1-(Val-5.0/6)*6)));B=255;
				return (alpha<<24|R<<16|G<<8|B);
			}
		}
		return (alpha<<24);
	}

	public static void main(String[] zx){
		Frame F=new Frame("Test");
		Panel P=new Panel(new BorderLayout (5,5));
		P.add(new ColorPalette(Gray).GetPalette());
		P.setPreferredSize(new Dimension (100,100));
		Panel P1=new Panel(new BorderLayout (5,5));
		P1.add(new ColorPalette(Color).GetPalette());
		P1.setPreferredSize(new Dimension (100,100));
		final BufferedImage Image=new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
		WritableRaster raster =Image.getRaster();
		ColorPalette Palette=new ColorPalette(Color);
		for (int y=0;y<100;y++){
			for (int x=0;x<100;x++){
				// y = 0 gets value 99, so the top is high as in the strips. An alpha of 128 makes
				// it half transparent.
				raster.setPixel(x, y, Palette.GetRGBAColor(99-y,0.0, 100.0,128));
			}
		}
		Panel P2=new Panel(){
			private static final long serialVersionUID = 0l;
			public void paint(Graphics g){
				g.drawImage(Image, 0, 0, getWidth(), getHeight(),null);
			}
		};
		P2.setPreferredSize(new Dimension (100,100));

		Panel Desk=new Panel();
		Desk.add(P);
		Desk.add(P1);
		Desk.add(P2);

		F.add(Desk);
		F.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent evt) {
				System.exit(0);
			}
		});
		F.pack();
		F.setVisible(true);
	}
}
