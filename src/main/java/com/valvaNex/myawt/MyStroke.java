package com.valvaNex.myawt;

import com.britera.mystring.MyStringUtilities;

import java.awt.BasicStroke;

/**
 * BasicStroke with a text form: toString writes what getStroke reads back.
 */
public class MyStroke extends BasicStroke{

	public MyStroke() {
		super();
	}
	
	public MyStroke(float width, int cap, int join, float miterlimit, float[] dash, float dash_phase) {
		super(width, cap, join, miterlimit, dash, dash_phase);
	}

	/**
	 * BasicStroke rejects a miter limit below 1 when join is JOIN_MITER.
	 */
	public MyStroke (float width, int cap, int join, float miterlimit) {
		super(width, cap, join, miterlimit);
    }

    /**
     * Constructs a new <code>BasicStroke</code> with the specified
     * attributes. The <code>miterlimit</code> parameter is unspecified and is
     * only applicable with <code>BasicStroke</code> objects that have a
     * <code>join</code> style of <code>JOIN_MITER</code>.
     * @param width the width of this <code>BasicStroke</code>
     * @param cap   the rendering of the decoration for the ends of a
     *              <code>BasicStroke</code>
     * @param join  the rendering of a decoration needed at the juncture
     *              of two path segments of a <code>BasicStroke</code>
     * @throws <code>IllegalArgumentException</code> if <code>width</code> is not
     * greater than or equal to 0<br>
     * If <code>cap</code> is not either
     * CAP_BUTT, CAP_ROUND or CAP_SQUARE <br>
     * If <code>join</code> is not either
     * JOIN_ROUND, JOIN_BEVEL, JOIN_MITER
     */
    public MyStroke(float width, int cap,int join) {
		super(width, cap, join);
    }

    /**
     * Constructs a new <code>BasicStroke</code> with the specified width
     * and the default values for the cap and join styles.  The
     * default values for the cap and join styles are
     * <code>CAP_SQUARE</code> and <code>JOIN_MITER</code>, respectively.
     * The default value for the miter limit is 10.0f.  A line
     * dash phase of zero is assumed and a <code>null</code> dash array (a
     * solid line) is assumed.
     * @param width the width of this <code>BasicStroke</code> which must be
     *              greater than or equal to 0.0f.  If width is set
     *              to 0.0f, a hairline stroke will be rendered
     * @throws <code>IllegalArgumentException</code> if <code>width</code> is
     *                                               less
     *                                               than
     *                                               zero.
     */
	public MyStroke(float width) {
		super(width);
    }
    
    @Override
    public String toString() {
    	// Format is Stroke(width;cap;join;miter;(dashes);phase), with dashes joined by '|'. The
    	// default stroke gives Stroke(1.0;2;0;10.0;(null);0.0).
    	String  s = "Stroke("+this.getLineWidth()+";"+this.getEndCap()+";"+this.getLineJoin()+";"+this.getMiterLimit()+";(";
    	float[] d = this.getDashArray();
    	if (d == null) {
    		s +="null";
    	} else if (d.length > 0) {
    		s +=d[0];
    		for(int i = 1; i < d.length; i++) s+="|"+d[i];
    	}
    	
    	s +=");"+this.getDashPhase()+")";
    	return s;
    }
    
	
	
	/**
	 * Parses text in the toString form, ignoring case and spaces. Only 1, 3, 4 or 6 fields build a
	 * stroke; null text or any other count gives the default stroke. Cap and join are truncated to
	 * int.
	 */
	public static MyStroke getStroke(String nm) {
		if (nm != null) {
			String config = nm.toLowerCase();
			config = config.replaceAll(" ", "");
			config = config.replaceAll("stroke", "");
			// Only one outer pair of parentheses is removed; the dash field keeps its own until
			// they are stripped below.
			if (config.startsWith("(")) {
				config = config.substring(1);
			}
			if (config.endsWith(")")) {
				config = config.substring(0, config.length() - 1);
			}
			String[] param = config.split(";");
			if (param.length == 1) {
				return new MyStroke((float)MyStringUtilities.str2Double(param[0]));
			} else if (param.length == 3) {
				return new MyStroke((float)MyStringUtilities.str2Double(param[0]),(int)MyStringUtilities.str2Double(param[1]),(int)MyStringUtilities.str2Double(param[2]));
			} else if (param.length == 4) {
				return new MyStroke((float)MyStringUtilities.str2Double(param[0]),(int)MyStringUtilities.str2Double(param[1]),(int)MyStringUtilities.str2Double(param[2]),(float)MyStringUtilities.str2Double(param[3]));
			} else if (param.length == 6) {
				float[] dash;
				if (param[4] == null) {
					dash = null;
				} else {
					// "(12.0|4.0)" is split on '|' into two dash values; the word null means a
					// solid line.
					String s = param[4].replaceAll("[()]", "");
					if (!s.equals("null")){
						String[] strDash = s.split("[|]");
						dash = new float[strDash.length];
						for(int i = 0;i < strDash.length;i++) {
							dash[i] = (float)MyStringUtilities.str2Double(strDash[i]);
						} 
					} else {
						dash = null;
					}
				}
				
				// BasicStroke rejects a negative phase or dashes that are all zero.
				return new MyStroke((float)MyStringUtilities.str2Double(param[0]),(int)MyStringUtilities.str2Double(param[1]),(int)MyStringUtilities.str2Double(param[2]),(float)MyStringUtilities.str2Double(param[3]),dash,(float)MyStringUtilities.str2Double(param[5]));
				
			}
			
		} 
		return new MyStroke();
	}

	public static void main(String[] args) {
		System.out.println((new MyStroke()).toString());

	}

}
