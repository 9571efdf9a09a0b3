package com.eldavel;

import com.eldavel.container.Drawable;
import com.eldavel.container.DrawablePanel;
import com.eldavel.layout.MyLayout;
import com.eldavel.layout.MyNoLayout;
import com.eldavel.layout.misc.TextBlocOrientation;
import com.file.format.inifile.IniFile;
import com.file.format.inifile.InitFileConfig;
import com.britera.mystring.MyStringUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Drawable 2D object containing text. You can use IniFile to
 * define  the font, the color and the visibility of the text. If
 * the Text is null, then the element is not visible.
 * 
 *
 */
public class TextBloc extends Drawable implements InitFileConfig
{
    /** Texte du bloc */
    private String text;

    /** Font used to render the text */
    private Font font;

    /** Orientation of <code>this</code> object */
    private TextBlocOrientation orientation;

    /** Color of the String. */
    private Color color;

    /**
     *
     * @param text
     */
    public TextBloc(String text) {
       // Every constructor ends in the six-argument one. When no color is given the text is black,
       // and when no orientation is given it is R0.
       this(text, TextLine.DEFAULT_FONT);
    }

    /**
     *
     * @param text
     * @param color
     */
    public TextBloc(String text, Color color) {
       // The delegated constructor has already set black. setColor then replaces it and also
       // recolors any TextLine children.
       this(text, TextLine.DEFAULT_FONT);
       setColor(color);
    }

    /**
     *
     * @param text
     * @param font
     */
    public TextBloc(String text, Font font) {
        this(text, font, TextBlocOrientation.R0);
    }

    /**
     *
     * @param text
     * @param orientation
     */
    public TextBloc(String text, TextBlocOrientation orientation) {
        this(text, TextLine.DEFAULT_FONT, orientation);
    }

    /**
     *
     * @param text
     * @param font
     * @param orientation
     */
    public TextBloc(String text,
                        Font font, TextBlocOrientation orientation) {
        this(text, Color.BLACK, font, orientation);
    }

    /**
     *
     * @param text
     * @param color
     * @param orientation
     */
    public TextBloc(String text, Color color, TextBlocOrientation orientation) {
        this(text, color, TextLine.DEFAULT_FONT, orientation);
    }

    /**
     *
     * @param text
     * @param color
     * @param font
     * @param orientation
     */
    public TextBloc(String text, Color color, Font font, TextBlocOrientation orientation) {
        // Callers who give only an orientation get the fixed alignments HALIGN_LEFT and VALIGN_UP.
        this(text, color, font, MyLayout.HALIGN_LEFT,
                MyLayout.VALIGN_UP, orientation);
    }

    /**
     *
     * @param text
     * @param hAlign
     */
    public TextBloc(String text, int hAlign) {
        this(text, TextLine.DEFAULT_FONT, hAlign);
    }

    /**
     *
     * @param text
     * @param hAlign
     * @param vAlign
     */
    public TextBloc(String text, int hAlign, int vAlign) {
        this(text, TextLine.DEFAULT_FONT, hAlign, vAlign);
    }

    /**
     *
     * @param text
     * @param font
     * @param hAlign
     */
    public TextBloc(String text, Font font, int hAlign) {
        this(text, font, hAlign, MyLayout.VALIGN_UP);
    }

    /**
     *
     * @param text
     * @param font
     * @param hAlign
     * @param vAlign
     */
    public TextBloc(String text, Font font, int hAlign,
                        int vAlign) {
        this(text, Color.BLACK, font, hAlign, vAlign, TextBlocOrientation.R0);
    }

    /**
     * Default construction.
     *
     * @param text [String] text of <code>this</code> TextBloc.
     * @param color [Color] color of the text
     * @param font [Font] font used to render the text
     * @param hAlign [int] horizontal align in the space allowed for <code>this</code>
     * text.
     * @param vAlign [int] vertical align in the space allowed for <code>this</code>
     * text.
     * @param orientation [TextBlocOrientation] Orientation of the text
     */
    public TextBloc(String text, Color color, Font font, int hAlign, int vAlign, TextBlocOrientation orientation) {
        // With MyNoLayout, getDim places each line itself through setPos.
        super(new MyNoLayout());

        getLayout().setHalign(hAlign);
        getLayout().setValign(vAlign);

        this.font = font;
        this.orientation = orientation;
        this.color = color;
        // This is set last so that null or blank text hides the bloc from the start.
        setText(text);
    }

    /**
     * Modifyer.
     *
     * @param text [String] text of <code>this</code> TextBloc.
     */
    public void setText(String text) {
        // Blank means null or only whitespace. This only ever hides the bloc; giving it non-blank
        // text later does not make it visible again.
        this.text = text;

        // si le texte est n'a pas assez de caractére, on cache l'élément
        if(text==null || text.trim().length()<1)
            setVisible(false);
    }

    /**
     * Accessor.
     *
     * @return [String] text of <code>this</code> TextBloc.
     */
    public String getText() {
        return text;
    }

    /**
     * Accessor.
     *
     * @return [Font] Font used to render the text.
     */
    public Font getFont() {
        return font;
    }

    /**
     * Modifyer.
     * @param font [Font] to set.
     */
    public void setFont(Font font) {
        this.font = font;
    }

    /**
     * Modifyer. Use it to automatically set the
     * color of the objects. Position and Font are
     * not changed.
     * @param color [Color] to set.
     */
    public void setColor(Color color) {
        this.color = color;
        // Lines that are already built keep their own color, so they are updated here. Lines built
        // later in getDim take this.color.
        Iterator<Drawable> iter = children.iterator();
        while(iter.hasNext()) {
            Drawable draw = iter.next();
            if(draw instanceof TextLine)
                ((TextLine) draw).setColor(color);
        }
    }

    /**
     * Accessor.
     * @return [Color] of the name.
     */
    public Color getColor() {
        return color;
    }

    /**
     * Calcul la taille du cadre dans lequel est inscrit le TextBloc.
     * La taille du cadre ne depend pas de l'orientation du texte.
     *
     * @param g2 [Graphics2D] Graphics used to paint the element.
     * @param parentBounds [Rectangle2D] Boundary of the parent.  Note
     * that some layouts do not imposes an initial size. In this cas,
     * this parameter is null.
     * @return [Dimension] Dimension of <code>this</code> in the
     * Cartesian Space.
     */
    @Override
    protected Dimension getDim(Graphics2D g2, Rectangle2D parentBounds) {
        double x = (parentBounds != null) ? parentBounds.getX() : 0;
        double y = (parentBounds != null) ? parentBounds.getY() : 0;
        int width = 0;
        int height = 0;
        // Lines are rebuilt on every call; without removeAll they would pile up on each layout
        // pass. With no parent bounds or no text, the bloc ends with no lines and a size of 0 x 0.
        removeAll();

        if( (parentBounds != null) && (text != null) ) {
            // liste des mots
            String[] word = text.split(" ");

            // For text made only of spaces, split(" ") returns an empty array. Runs of spaces give
            // empty words.
            if (word.length > 0) {
                int idEnd = 0; // nombre de mots actuellement traités
                String t = "";

                // This is a first guess at the line height. It is replaced by the measured height
                // of each line once that line is built.
                double dh = MyStringUtilities.getCharHeight(g2, font);

                width = 2;
                // A line is added only while one more line of height dh fits strictly inside the
                // parent. Example: a parent height of 50 and dh of 15 give lines at 15, 30 and 45.
                // Then 45 + 15 = 60 stops the loop, so height is 45.
                while ( ( (height + dh) < parentBounds.getHeight()) &&
                        (idEnd < word.length)) {
                    // Hauteur totale du bloc texte
                    height += dh;

                    // Words are appended while the line still fits the parent width. A word wider
                    // than the parent is split, and a word that does not fit starts the next line.
                    do {

                      // Si le mot est trop grand, on le coupe
                      if (MyStringUtilities.getStringWidth(g2, font,
                          word[idEnd]) > parentBounds.getWidth()) {
                        // Leading characters move into t until t plus the next character and a
                        // hyphen would reach the parent width. The rest stays in word[idEnd], and
                        // idEnd is not advanced, so the rest starts the next line.
                        while (!
                             (MyStringUtilities.getStringWidth(g2, font,
                             t + word[idEnd].charAt(0) + '-') >=
                              parentBounds.getWidth())) {
                            t += word[idEnd].charAt(0);
                            // On enleve la lettre rajoutee
                            word[idEnd] =
                                word[idEnd].substring(1);
                        }
                        t += '-';
                        break;
                      }

                      if (t.length() > 0 && MyStringUtilities.getStringWidth(g2, font,
                          t + word[idEnd]) > parentBounds.getWidth())
                        break;

                      t += word[idEnd] + " ";
                      idEnd++;
                  } while (idEnd < word.length);

                  // Drops the trailing space added after the last word.
                  t = t.trim();
                  TextLine line = new TextLine(t, color, font, orientation);
                  Dimension dimension = line.initDim(g2, parentBounds);

                  // On doit tronquer la ligne si on depasse un cadre maintenant trop petit
                  if ( ( (height + dimension.getHeight()) >= parentBounds.getHeight()) &&
                       (idEnd < word.length) && (t.length() > 2)) {
                      t = t.substring(0, t.length() - 2);
                      t += "...";
                      line = new TextLine(t.trim(), color, font, orientation);
                      dimension = line.initDim(g2, parentBounds);
                  }

                  // ajout de la ligne de texte
                  line.setPos(x, y);
                  // The bloc is as wide as its widest line, and never narrower than 2.
                  width = Math.max(width, (int) dimension.getWidth());
                  // The next fit test uses the real height of this line instead of the first
                  // guess.
                  dh = dimension.getHeight();
                  // Lines stack downward from the parent's top-left corner.
                  y += dimension.getHeight();
                  add(line);
                  t = "";
              }
            }
        }

        return new Dimension(width, height);
    }

    /**
     * String representation of the object.
     * @return [String]
     */
    @Override
    public String toString() {
        return text + " " + super.toString();
    }

    /**
     *
     */
     @Override
     public String getConfigName() {
         return "";
     }

    /**
     * Sauvegarde la configuration dans la config pass√©e en
     * parametre. La section et le pr√©fixe permettent de
     * d√©finir comment elles seront sauvegard√©es.
     *
     * @param config [Config] fichier d'init.
     * @param sectionName [String] nom de la section.
     * @param namePref [String] pr√©fixe du nom de l'obajet √†
     * stocker.
     */
    @Override
    public void saveConfiguration(IniFile config, String sectionName, String namePref) {
        // Writes "true" or "false", which loadConfiguration reads back. The text itself is not
        // saved.
        config.set(sectionName, namePref + "_isVisible", "" + isVisible());

        config.set(sectionName, namePref + "_Font", this.font);
        config.set(sectionName, namePref + "_Color", this.color);
    }

    /**
     * Charge et renseigne les dimensions de <code>this</code>
     * trouv√©s dans la Config pass√©e en parametre. Les infos
     * sont trouv√©es gr√¢ce aux pr√©fixes en parametres.
     *
     * @param config [Config] fichier d'init.
     * @param namePref [String] pr√©fixe du nom de l'obajet.
     */
    @Override
    public void loadConfiguration(IniFile config, String sectionName, String namePref) {
        // A missing key keeps the current value. Any value other than "true", in any case, hides
        // the bloc even when its text is non-blank.
        String txt = config.get(sectionName, namePref + "_isVisible");
        if (txt != null)
            setVisible(txt.toLowerCase().contentEquals("true"));

        // charge les parametres de la font
        Font f = config.getFont(sectionName, namePref + "_Font");
        // Font and color are assigned directly rather than through setColor. Lines already built
        // keep their old look until getDim rebuilds them.
        if (f != null)
            font = f;

        // charge les parametres de la couleur du nom
        Color c = config.getColor(sectionName, namePref + "_Color");
        if (c != null)
          color = c;
    }


    /**
     * main test de l'element.
     */
    public static void main(String[] args) {
        TextBloc text = new TextBloc("ABCDEFGHIJKabcdefghijk01234567890123456789 AabB",
                                     new Font("Serif", Font.PLAIN, 12),
                                     10);
        DrawablePanel draw = new DrawablePanel();
        draw.addDrawable(text);
        JPanel p = new JPanel(new BorderLayout());
        p.add(draw);
        JFrame frame = new JFrame();
        frame.add(p);
        frame.setPreferredSize(new Dimension(60, 48));
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
    }
}
