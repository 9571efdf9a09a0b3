/*
 * Static helpers of two kinds. The font helpers measure characters, strings and text bounds with
 * AWT metrics, given a Graphics2D or a Component. The Component versions borrow the component's
 * graphics context and dispose of it, or read the component's own font metrics when it has none.
 * The converter helpers format doubles in short forms or with SI prefixes from DEC_SUP and
 * DEC_INF. They also parse text with a comma or dot decimal mark, an optional SI suffix or complex
 * notation back into numbers, and malformed numbers parse to 0 instead of throwing.
 */
package com.britera.mystring;

import com.zenveza.number.Complex;
import com.britera.Metrics;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.util.Iterator;

public class MyStringUtilities {

	/**
	 * Index i stands for a factor of 1000^-i here and 1000^i in DEC_SUP. Index 0 holds '\0' for no
	 * prefix, which is why lookups start at 1.
	 */
	public static final char[] DEC_INF  = {'\0', 'm', '\u00B5', 'n', 'p', 'f', 'a', 'z', 'y'};
	public static final char[] DEC_SUP  = {'\0', 'k', 'M', 'G', 'T', 'P', 'E', 'Z', 'Y'};

	private final static DecimalFormat format  = new DecimalFormat("#.#####E0");
	private final static DecimalFormat format1 = new DecimalFormat("#.#####");
	private final static DecimalFormat format2 = new DecimalFormat("#.##");

	// -------------------------------------------------------------------------
	// Font
	// -------------------------------------------------------------------------

	public static int getCharHeight(final Graphics2D g2, final Font font) {
		final FontMetrics fm = g2.getFontMetrics(font);
		return fm.getHeight();
	}

	public static int getCharHeight(final Graphics2D g2) {
		return getCharHeight(g2, g2.getFont());
	}

	public static Dimension getCharSize(final Graphics2D g2, final Font font) {
		final FontMetrics fm = g2.getFontMetrics(font);
		final int charH = fm.getHeight();
		final int charW = fm.charWidth('a');
		return new Dimension(charW, charH);
	}

	public static Dimension getCharSize(final Graphics2D g2) {
		return getCharSize(g2, g2.getFont());
	}

	/**
	 * Component.getGraphics returns null while the component is not displayable, so the size then
	 * comes from the component's font metrics. Otherwise the new graphics context is disposed
	 * after use.
	 */
	public static Dimension getCharSize(Component c, final Font font) {
		final Graphics2D g2 = (Graphics2D) c.getGraphics();
		if (g2 == null) {
			final FontMetrics fm = c.getFontMetrics(font);
			final int charH = fm.getHeight();
			final int charW = fm.charWidth('a');
			return new Dimension(charW, charH);
		}
		final Dimension d = getCharSize(g2, font);
		g2.dispose();
		return d;
	}

	public static Dimension getCharSize(Component c) {
		return getCharSize(c, c.getFont());
	}

	public static int getStringHeight(final Graphics2D g2, final Font font, final String text) {
		return (int) font.getLineMetrics(text, g2.getFontRenderContext()).getHeight();
	}

	public static int getStringHeight(final Graphics2D g2, final String text) {
		return getStringHeight(g2, g2.getFont(), text);
	}

	public static int getStringWidth(final Graphics2D g2, final Font font, final String text) {
		final FontMetrics fm = g2.getFontMetrics(font);
		return (int) fm.getStringBounds(text, g2).getWidth();
	}

	public static int getStringWidth(final Graphics2D g2, final String text) {
		return getStringWidth(g2, g2.getFont(), text);
	}

	public static int getStringWidth(final Component c, final Font font, final String text) {
		final Graphics2D g2 = (Graphics2D) c.getGraphics();
		if (g2 == null) {
			final FontMetrics fm = c.getFontMetrics(font);
			return (int) fm.getStringBounds(text, g2).getWidth();
		}
		final int w = getStringWidth(g2, font, text);
		g2.dispose();
		return w;
	}

	public static int getStringWidth(final Component c, final String text) {
		return getStringWidth(c, c.getFont(), text);
	}

	public static Rectangle2D getTextBounds(final String text, final Graphics2D g2, final Font font) {
		final FontMetrics fm = g2.getFontMetrics(font);
		final Rectangle2D bounds = fm.getStringBounds(text, g2);
		final LineMetrics lm = font.getLineMetrics(text, g2.getFontRenderContext());
		// The y of string bounds is measured from the baseline and is usually negative, so its
		// absolute value gives a positive ascent. All fields are truncated to whole pixels, and
		// the height is replaced by the line height.
		bounds.setRect((int) bounds.getX(), Math.abs((int) bounds.getY()), (int) bounds.getWidth(), (int) lm.getHeight());
		return bounds;
	}

	public static Rectangle2D getTextBounds(final String text, final Graphics2D g2) {
		return getTextBounds(text, g2, g2.getFont());
	}

	public static int getDescend(final Graphics2D g2, final Font font) {
		final FontMetrics fm = g2.getFontMetrics(font);
		return fm.getDescent();
	}

	public static int GetLastSpaceId(final String Msg, final int IdStart) {
		return GetLastSpaceId(Msg, IdStart, Msg.length() - 1);
	}

	/**
	 * Picks where to break Msg, in this order: the first newline before Index_Fin, then the last
	 * space from Index_Fin down to just after Index_Deb, then the first space after Index_Fin, and
	 * otherwise the last index. For "ab cd ef" with 0 and 4, no newline is found, and scanning
	 * back from 'd' stops at the space at index 2.
	 */
	public static int GetLastSpaceId(final String Msg, final int Index_Deb, final int Index_Fin) {
		if (Index_Fin >= Msg.length()) {
			return Msg.length();
		}
		for (int id = Index_Deb; id < Index_Fin; id++) {
			if (Msg.charAt(id) == '\n') {
				return id;
			}
		}
		for (int id = Index_Fin; id > Index_Deb; id--) {
			if (Msg.charAt(id) == ' ') {
				return id;
			}
		}
		for (int id = Index_Fin + 1; id < Msg.length(); id++) {
			if (Msg.charAt(id) == ' ') {
				return id;
			}
		}
		return Msg.length() - 1;
	}

	/**
	 * NFKD splits accented letters into a base letter plus combining marks. Removing every
	 * non-ASCII character then keeps only the base, so "é" becomes "e". Characters with no ASCII
	 * decomposition disappear.
	 */
	public static String normalize(final String s) {
		final String temp = Normalizer.normalize(s, Normalizer.Form.NFKD);
		return temp.replaceAll("[^\\p{ASCII}]", "");
	}

	// -------------------------------------------------------------------------
	// Converter
	// -------------------------------------------------------------------------

	public static String toString(final Number val) {
		if (val instanceof Complex) {
			return val.toString();
		}
		return toString(val.doubleValue());
	}

	/**
	 * Zero gives "0". Magnitudes above 0.01 and below 10 keep up to five decimals, magnitudes from
	 * 10 to below 10000 keep up to two, and everything else uses the scientific form with a
	 * lowercase e. For example, 3.14159265 gives "3.14159" and 1234.5678 gives "1234.57". A locale
	 * comma decimal mark becomes a dot.
	 */
	public static String toString(final double val) {
		final double v = Math.abs(val);
		if (val == 0) {
			return "0";
		}
		if (v > 0.01) {
			if (Math.abs(val) < 10) {
				return format1.format(val).replace(',', '.');
			}
			if (Math.abs(val) < 10000) {
				return format2.format(val).replace(',', '.');
			}
		}
		return format.format(val).replace("E", "e").replace(',', '.');
	}

	public static String value2String(final double value) {
		return value2String(value, "", 3);
	}

	public static String value2String(final double value, final int nbDigitAfterComma) {
		return value2String(value, "", nbDigitAfterComma);
	}

	public static String value2String(final double value, final char charSeparator, final int nbDigitAfterComma) {
		return value2String(value, charSeparator + "", nbDigitAfterComma);
	}

	/**
	 * Builds "#." plus one '#' per requested digit, so 3 gives "#.###". A count below 1 also uses
	 * "#.###".
	 */
	public static String value2String(final double value, String charSeparator, int nbDigitAfterComma) {
		DecimalFormat f;
		if (nbDigitAfterComma >= 1) {
			String s = "";
			while (nbDigitAfterComma-- > 0) {
				s += "#";
			}
			f = new DecimalFormat("#." + s);
		} else {
			f = new DecimalFormat("#.###");
		}
		return value2String(value, charSeparator, f).replace(',', '.');
	}

	public static String value2String(final double value, final String charSeparator, final DecimalFormat f) {
		if (value == 0) {
			return "0";
		}
		if (Double.isInfinite(value)) {
			if (value < 0) {
				return "-inf";
			}
			return "+inf";
		}
		// The prefix index is this result divided by 3 in integer division. A positive index picks
		// from DEC_SUP and a negative one from DEC_INF, clamped to 8 either way. If the index is
		// 2, then 2500000 is divided by 1000^2 and printed as "2.5", then the separator, then "M".
		int coef = Metrics.getKFactorPow3(value) / 3;
		if(coef>0)
		{
			coef = Math.min(coef, DEC_SUP.length - 1);
			return f.format(value / Math.pow(1000, coef)) + charSeparator + DEC_SUP[coef];
		}
		if(coef<0)
		{
			coef = -Math.min(-coef, DEC_SUP.length - 1);
			return f.format(value / Math.pow(1000, coef)) + charSeparator + DEC_INF[-coef];
		}
		return f.format(value).replace(",", ".");

	}

	/**
	 * Trims the text and accepts a comma as the decimal mark. Any unparseable text, the empty
	 * string included, yields 0, so "0" and "abc" give the same result.
	 */
	public static double toDouble(String str) {
		str = str.trim().replace(",", ".");
		double val;
		try {
			val = Double.valueOf(str);
		} catch (final Exception e) {
			return 0;
		}
		return val;
	}

	/**
	 * The cast truncates toward zero: "2,9" gives 2 and "-2.9" gives -2.
	 */
	public static int toInt(final String str) {
		return (int) toDouble(str);
	}

	/**
	 * True whenever a '1' appears anywhere, so "10" and "0.1" are true and "true" is false.
	 */
	public static boolean toBoolean(final String str) {
		return str.contains("1");
	}

	public static double[] toArrayDouble(final String str, final char charSeparator) {
		final String[] s = str.split(charSeparator + "");
		final double[] d = new double[s.length];
		for (int i = 0; i < s.length; i++) {
			d[i] = toDouble(s[i]);
		}
		return d;
	}

	public static int[] toArrayInt(final String str, final char charSeparator) {
		final String[] s = str.split(charSeparator + "");
		final int[] d = new int[s.length];
		for (int i = 0; i < s.length; i++) {
			d[i] = toInt(s[i]);
		}
		return d;
	}

	public static boolean[] toArrayBoolean(final String str, final char charSeparator) {
		final String[] s = str.split(charSeparator + "");
		final boolean[] d = new boolean[s.length];
		for (int i = 0; i < s.length; i++) {
			d[i] = toBoolean(s[i]);
		}
		return d;
	}

	/**
	 * 'u' is accepted for micro. Only the last character is checked for a prefix, first against
	 * DEC_SUP and then DEC_INF, setting k to i or -i, and the number is scaled by 10^(3k). So
	 * "4,7k" gives 4700 and "10n" gives 10e-9. Case matters: 'm' is milli and 'M' is mega. Empty
	 * or unparseable text gives 0.
	 */
	public static double str2Double(String str) {
		str = str.trim().replace(",", ".").replace("u", "\u00B5");

		if (str.length() > 0) {
			char unit = str.charAt(str.length() - 1);
			int k = 0;
			for (int i = 1; (i < DEC_SUP.length) && (k == 0); i++) {
				if (unit == DEC_SUP[i]) {
					k = i;
				}
			}
			if (k == 0) {
				for (int i = 1; (i < DEC_INF.length) && (k == 0); i++) {
					if (unit == DEC_INF[i]) {
						k = -i;
					}
				}
			}

			try {
				if (k != 0) {
					str = str.substring(0, str.length() - 1);
					return Double.valueOf(str) * Math.pow(10, k * 3);
				}
				return Double.valueOf(str);
			} catch (final Exception e) {
				return 0;
			}
		}
		return 0;
	}

	/**
	 * Expects the real part, an optional sign, the letter i, then the imaginary magnitude: "3-i2"
	 * gives 3 and -2, and "i5" gives 0 and 5. Text containing "db" goes to the four-argument
	 * constructor with true and false. Anything else becomes a plain real value.
	 */
	public static Complex str2Complex(final String str) {
		int id = str.toLowerCase().indexOf("i");
		if (id >= 0) {
			if (id > 0 && str.charAt(id - 1) == '-') {
				return new Complex(str2Double(str.substring(0, id - 1)), -str2Double(str.substring(id + 1)));
			}
			if (id > 0 && str.charAt(id - 1) == '+') {
				return new Complex(str2Double(str.substring(0, id - 1)), str2Double(str.substring(id + 1)));
			}
			return new Complex(str2Double(str.substring(0, id)), str2Double(str.substring(id + 1)));
		}
		id = str.toLowerCase().indexOf("db");
		if (id >= 0) {
			return new Complex(str2Double(str.substring(0, id)), 0, true, false);
		}
		return new Complex(str2Double(str));
	}

	/**
	 * Gives all labels one digit count. The first pass finds the largest magnitude and the
	 * smallest gap between neighbouring values; the first gap is taken against Double.MAX_VALUE,
	 * so it never wins. With fewer than two values the count is 3. The list is iterated twice, so
	 * it must yield the same values both times.
	 */
	public static String [] toArrayString(Iterable<? extends Number> list, String unity) {
		double max = Double.MIN_VALUE;
		double delta = Double.MAX_VALUE;
		double valOld= Double.MAX_VALUE;
		int nb = 0;
		Iterator<? extends Number> it = list.iterator();
		while (it.hasNext()) {
			double val = it.next().doubleValue();
			max = Math.max(max, Math.abs(val));
			delta = Math.min(delta, Math.abs(val-valOld));
			nb++;
			valOld = val;
		}
		int nbChar;
		if(nb>1)
		{
			nbChar = 1+ Metrics.getKFactor(10*max/delta);
		}else {
			nbChar = 3;
		}
		String[] ans = new String[nb];
		nb=0;
		it = list.iterator();
		while (it.hasNext()) {
			ans[nb++] = value2String(it.next().doubleValue(), " ", nbChar)+unity;
		}
		return ans;
	}

}
