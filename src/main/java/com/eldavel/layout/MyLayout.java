package com.eldavel.layout;

import com.eldavel.container.Drawable;
import com.britera.mystring.StringInformation;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * <p>Le d&eacute;coupage en zone d'√©l√©ment de type {@link Drawable}. Un layout s'occupe de redimensionner
 * les &eacute;l√©ments se trouvant dans la zone d'affichage du composant DrawablePanel pour qu'ils puissent
 * tous y √™tre affich√© au mieux. Chaque layout a une strat√©gie d'affichage avec quelles limites √† observer.
 * Chaque layout poss√®de un synopsis pouyvant d√©terminer l'affichage t√™te droite du nom du layout.</p>
 * <p>La classe abstraite MyLayout, qui h√©rite de {@link StringInformation}, ne permet pas
 * la cr√©ation d'objet se limitant √† cette classe. Il
 * faut alors utilis√© une des classes h√©ritant de cette classe abstraite.</p>
 * @see Drawable
 * @see MyBorderLayout
 * @see MyFlowLayout
 * @see MyNoLayout
 */
public abstract class MyLayout extends StringInformation{

    /**
     * HALIGN_CENTER and VALIGN_CENTER share the value 1. The other codes differ between the two
     * axes.
     */
    public final static int VALIGN_UP = 0, VALIGN_CENTER = 1, VALIGN_DOWN = 2;
    public final static int HALIGN_LEFT = 10, HALIGN_CENTER = 1, HALIGN_RIGHT = 11;

    /**
     * Used without null checks by addPadding and MyFlowLayout, so it must never be null.
     */
    protected Insets padding; //le padding des elements du layout!
    protected int vAlign, hAlign;
    protected int wSpace, hSpace;


    /**
     * <p>Cr√©e un nouvel objet MyLayout il sera utilis√© pour le mod√®le de base des objets MyLayout. Les
     * sous-classes DOIVENT utiliser ce constructeur pour pouvoir s'initialiser correctement.</p>
     * @param synopsis le synopsis du layout
     */
    protected MyLayout(String synopsis){
        // Default alignment is top-left.
        this(synopsis, VALIGN_UP, HALIGN_LEFT);
    }

    /**
     * <p>Cr√©e un nouvel objet objet MyLayout. Les sous-classes DOIVENT utilisater ce constructeur pour
     * pouvoir s'initialiser correctement.</p>
     * @param synopsis le synopsis du layout
     * @param vAlign l'alignement vertical des √©l√©ments dans le panneau desin√© au layout
     * @param hAlign l'alignement horizontal des √©l√©ments dans le panneau desin√© au layout
     */
    protected MyLayout(String synopsis, int vAlign, int hAlign){
        // Spacing defaults to 0.
        this(synopsis, vAlign, hAlign, 0, 0);
    }

    protected MyLayout(String synopsis, int vAlign, int hAlign, int wSpace, int hSpace){
        super(synopsis);

        // Going through the setters turns any unknown alignment code into up or left.
        setValign(vAlign);
        setHalign(hAlign);

        this.wSpace = wSpace;
        this.hSpace = hSpace;

        // Padding starts at zero on every side.
        padding = new Insets(0, 0, 0, 0);
    }

    //====================================================================
    //
    //      DRAWABLE MANAGEMENT
    //
    //====================================================================

    public void addDrawable(List<Drawable> child, Drawable d){
        // The base class appends to the end of the list.
        child.add(d);
    }

    /**
     * pos is ignored here. It has meaning only in subclasses that override this.
     */
    public void addDrawable(List<Drawable> child, Drawable d, int pos){
        addDrawable(child, d);
    }

    abstract public void removeDrawable(List<Drawable> e,int pos);

    //====================================================================
    //
    //      GETTER & SETTER
    //
    //====================================================================

    public void setValign(int vAlign){
        // Unknown codes fall back to VALIGN_UP.
        switch(vAlign){
            case VALIGN_CENTER : this.vAlign = VALIGN_CENTER; break;
            case VALIGN_DOWN   : this.vAlign = VALIGN_DOWN; break;
            default  	       : this.vAlign = VALIGN_UP; break;
        }
    }

    /**
     * Unknown codes fall back to HALIGN_LEFT.
     */
    public void setHalign(int hAlign){
        switch(hAlign){
            case HALIGN_CENTER : this.hAlign = HALIGN_CENTER; break;
            case HALIGN_RIGHT  : this.hAlign = HALIGN_RIGHT; break;
            default  	       : this.hAlign = HALIGN_LEFT; break;
        }
    }

    /**
     * Renvoie les marges des &eacute;l&eacute;ments
     * @return l'objet Insets contenant les marges
     */
    public Insets getInsets(){
        // Returns the layout's own Insets object, so changing its fields changes the padding.
        return padding;
    }

    /**
     * Definie les marges des &eacute;l&eacute;ments
     * @param i une nouvelle marge
     */
    public void setInsets(Insets i){
        padding=i;
    }

    //====================================================================
    //
    //      MISCALLANEOUS
    //
    //====================================================================

    /**
     * Ceci ne fait qu'initialiser la position et la taille des √©l√©ments. La position et la
     * taille issues de cette initialisation n'a le r√¥le que de placer les √©l√©ments les
     * uns par rapport aux autres, ce n'est pas une position finale.
     * ATTENTION: Tout d'abord les dimensions sont assign√©es puis les positions. Ceci signifie que
     * si les dimensions changent, il faut red√©terminer les positions !
     * @param child la liste contenant les √©l√©ments devant s'afficher
     * @param G2 le contexte graphique √† utiliser
     * @param BOUNDS le rectangle d√©terminant la zone disponible √† utiliser
     * @return la dimension de la zone utile r√©ellement occup√©e.
     */
    abstract public Dimension initDim(final List<Drawable> child,final Graphics2D G2,final Rectangle2D BOUNDS);

    /**
     * Indique l'alignment que devra prendre le drawable &agrave; l'int√©rieur du rectangle. Par d√©faut,
     * gauche en haut. Cette fonction ne d√©placera pas le dessin (d) mais repositionnera l'origine
     * de (d) pour qu'il soit correctement align√©. De plus, l'alignement qui sera fait ne se limitera
     * qu'√† la zone donn√©e.
     * @param d le drawable ayant d√©j√† ses dimensions initialis√©es
     * @param bounds la taille du rectangle o√π placer le Drawable pour avoir la version finale d'affichage
     */
    public void initAlignment(Drawable d,Dimension bounds){
        // Only the offset is computed here, so the size must already be set on d.
        if(d==null) return;

        double dx=0,dy=0;
        Dimension dim = d.getDim();

        // Left and up keep the offset at 0. Example: bounds 100 wide and an element 60 wide give a
        // shift of 20 for centre and 40 for right. An element larger than the bounds gives a
        // negative shift.
        switch(hAlign){
            case HALIGN_CENTER : 	dx = (bounds.getWidth()-dim.getWidth())/2 ; break;
            case HALIGN_RIGHT : 	dx = bounds.getWidth()-dim.getWidth(); break;
        }

        switch(vAlign){
            case VALIGN_CENTER :	dy = (bounds.getHeight()-dim.getHeight())/2; break;
            case VALIGN_DOWN :		dy = bounds.getHeight()-dim.getHeight(); break;
        }

        // The position is shifted, not set, so calling this twice shifts twice.
        if(dx!=0 || dy!=0) d.shiftPos(dx, dy);
    }

    /**
     * Renvoie le rectangle d√©limitant la diff√©rence entre le contenu du rectangle d√©fini
     * et les marges de la classe.
     * @param pos la position du rectangle
     * @param dim la dimension du rectangle (en augmentant la dimension, les marges sont prises en compte)
     */
    public Rectangle2D addPadding(Point2D pos,Dimension dim){
        // A zero-size rectangle gets no padding.
        if( dim.getHeight()==0 && dim.getWidth()==0 ) return new Rectangle2D.Double(pos.getX(),pos.getY(),dim.getWidth(),dim.getHeight());

        // Example: pos (10,10), size 50x20 and padding 2 on each side give (8,8,54,24).
        return new Rectangle2D.Double( pos.getX()-padding.left,pos.getY()-padding.top,dim.getWidth()+(padding.left+padding.right),dim.getHeight()+(padding.top+padding.bottom) );
    }

}
