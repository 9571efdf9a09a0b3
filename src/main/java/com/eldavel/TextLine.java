package com.eldavel;

import com.eldavel.container.Drawable;
import com.eldavel.container.DrawablePanel;
import com.eldavel.layout.MyNoLayout;
import com.eldavel.layout.misc.TextBlocOrientation;
import com.britera.mystring.MyStringUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

import javax.swing.JFrame;

/**
 * Class d'une ligne de texte. L'angle de rotation est
 * d√©fini par une √©num√©ration de valeurs pr√©d√©finies.
 */
public class TextLine extends Drawable implements Serializable
{

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 7100085690160465444L;

    /** Default font used to render characters of <code>this</code> class. */
    public final static java.awt.Font DEFAULT_FONT = new java.awt.Font("Serif", java.awt.Font.PLAIN, 12);

    //////////// ATTRIBUTES //////////////////////////////////////////////////

    /** Text to paint */
    protected String text;

    /** Font used to render the character string */
    protected Font font;

    /** Color of the String. */
    protected Color color;

    /** Offset between the top-left corner og the bounds and the
     * real  String.  */
    protected Point2D offset;

    /**
     * Orientation of <code>this</code> text line. Rotation
     * can be applied using predefined angles through the
     * TextBlocOrientation class. Default orientation is 0
     * degre.
     */
    protected TextBlocOrientation orientation;

    //////////// CONSTRUCTOR /////////////////////////////////////////////////

    /**
     * Construction a standard TextLine chain. The orientation is 0, and color is black.
     *
     * @param text [String] text to plot.
     */
    public TextLine(String text) {
        // The defaults are black, DEFAULT_FONT and R0.
        this(text, Color.BLACK, DEFAULT_FONT, TextBlocOrientation.R0);
    }

    /**
     * Construction a standard TextLine chain. The orientation is 0.
     *
     * @param text [String] text to plot
     * @param color {Color] color of the text.
     * @param font [Font] to use to render text.
     */
    public TextLine(String text, Color color, Font font) {
        this(text, color, font, TextBlocOrientation.R0);
    }

    /**
     * Construction a standard TextLine chain.
     *
     * @param text [String] text to plot
     * @param color {Color] color of the text.
     * @param font [Font] to use to render text.
     * @param orientation [TextBlocOrientation] orientation of the drawable.
     */
    public TextLine(String text, Color color, Font font, TextBlocOrientation orientation) {
        super(new MyNoLayout());
        this.text = text;
        this.font = font;
        this.color = color;
        // The offset starts at (0, 0), so painting before getDim adds nothing.
        this.offset = new Point2D.Double();

        this.orientation = orientation;
        // The orientation must not be null. getValue() is taken as degrees and turned into
        // radians: 90 gives π/2, about 1.571.
        this.angle = orientation.getValue() * Math.PI / 180;
    }

    //////////// ACCESSORS ////////////////////////////////////////////////////

    /**
     * Permet de conna√Ætre le texte de <code>this</code> objet.
     *
     * @return [String] Text du bloc
     */
    public String getText() {
        return text;
    }

    /**
     * Modifyer.
     * @param text [String] Text du bloc
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Permet de conna√Ætre la police de <code>this</code>.
     *
     * @return [Font]
     */
    public Font getFont() {
        return font;
    }

    /**
     * Modifyer.
     *
     * @param font [Font]
     */
    public void setFont(Font font) {
        this.font = font;
    }


    /**
     * Accessor.
     * @return [Color] of <code>this</code> object.
     */
    public Color getColor() {
        return color;
    }

    /**
     * Modifyer
     * @param color [Color] to set.
     */
    public void setColor(Color color) {
        this.color = color;
    }

    //////////// METHODS /////////////////////////////////////////////////////

    /**
     * Trace le texte de l'element.
     * @param g2 Graphics Element.
     */
    @Override
    protected void paint(Graphics2D g2) {
        // A hidden line paints nothing.
        if (isVisible) {
            if (angle != 0) {
              // The transform is restored after painting so that the translation and rotation do
              // not carry over to whatever is painted next with g2.
              AffineTransform saved = g2.getTransform();
              // Translation of the offset and rotation
              g2.translate(-bounds.getY(),  bounds.getY() + (bounds.getHeight() /2. ) + offset.getY());
              // inverse de la rotation car la rotation se fait sur le sens inverse aiguille d'une montre.
              g2.rotate(-angle);

              internalPaint(g2);

              // restore old state
              g2.setTransform(saved);
          }
          else
              internalPaint(g2);
        }
    }

    private void internalPaint(Graphics2D g2) {
          // Null or empty text draws nothing and leaves the color and font of g2 unchanged.
          String text = getText();
          // protection
          if (text == null || text.equals("") )
              return;

          g2.setColor(color);
          g2.setFont(getFont());
          g2.drawString(text,
                        (int) (bounds.getX() + offset.getX() + 1),
                        (int) (bounds.getY() + offset.getY() + 1));
    }


    /**
     * Calcul la taille du cadre dans lequel est inscrit le texte.
     * Pour une orientation de 90 ou 270 degres, largeur et hauteur
     * sont inversees.
     *
     * @param g2 [Graphics2D] Graphics used to paint the element.
     * @param parentBounds [Rectangle2D] Boundary of the parent.  Note
     * that some layouts do not imposes an initial size. In this cas,
     * this parameter is null.
     * @return [Dimension] Dimension of <code>this</code>.
     */
    @Override
    protected Dimension getDim(Graphics2D g2, Rectangle2D parentBounds) {
      g2.setFont(font);
      // bounds is replaced by the measured text box. Its origin is kept in offset and added when
      // painting.
      bounds = MyStringUtilities.getTextBounds(getText(), g2, font);
      offset.setLocation(bounds.getX(), bounds.getY());

      // Any orientation other than R0 and R180 swaps the sides: e.g. a 120 x 15 text at R90 gives
      // 15 x 120.
      if ( (orientation != TextBlocOrientation.R0) &&
          (orientation != TextBlocOrientation.R180))
          return new Dimension( (int) bounds.getHeight(), (int) bounds.getWidth());
      else
          return new Dimension( (int) bounds.getWidth(), (int) bounds.getHeight());
    }

    /**
     * Compare l'objet passe en param√®tre.
     *
     * @param obj [Object] objet √† comparer.
     */
    @Override
    public boolean equals(Object obj) {
       if (obj == null)
           return false;
       if (obj == this)
           return true;
       if (!(obj instanceof TextLine))
           return false;

       TextLine that = (TextLine) obj;
       // Only text and font are compared, so lines that differ only in color or orientation are
       // equal. The text of this line must not be null.
       if (!this.getText().equals(that.getText()))
           return false;
       if (!this.font.equals(that.getFont()))
           return false;

       return true;
     }

     /**
      * Representation en String de <code>this</code>.
      *
      * @return [String]
      */
     @Override
     public String toString() {
         // Returns null when no text is set.
         return getText();
     }

    //////////// STATIC METHODS //////////////////////////////////////////////

    /**
     * Test of <code>this</code> class.
     *
     * @param args [String[]]
     */
    public static void main(String[] args) {
         TextLine text = new TextLine("test");
         DrawablePanel draw = new DrawablePanel();
         draw.addDrawable(text);
         JFrame frame = new JFrame();
         frame.add(draw);
        frame.setPreferredSize(new Dimension(600, 480));
        frame.pack();
         frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
         frame.setVisible(true);
    }
}
