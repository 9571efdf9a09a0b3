package com.eldavel.layout;

import com.eldavel.container.Drawable;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Un layout dessinant les &eacute;l&eacute;ments &agrave; cinq emplacements sp&eacute;cifiques : top, bottom, left, right et center.
 * L'&eacute;l&eacute;ment contraint &agrave; une de ces positions sera r&eacute;duit pour pouvoir s'adapter &agrave; la zone restante du Drawable contenant
 * tandis que l'&eacute;l&eacute;ment center occupera tout l'espace encore disponible.
 * @see MyLayout
 * @see Drawable
 * @see DrawablePanel
 */
public class MyBorderLayout extends MyLayout {

    /**
     * Slot codes accepted by addDrawable and removeDrawable. Both ignore any other value.
     */
    public final static int TOP = 10;
    public final static int BOTTOM = 11;
    public final static int RIGHT = 12;
    public final static int LEFT = 13;
    public final static int CENTER = 14;

    /**
     * One element per slot. An element held here is also in the child list given to addDrawable,
     * so the two must change together.
     */
    private Drawable top,bottom,left,right,center;

    /**
     * Cr&eacute;e un nouveau MyBorderLayout.<br>
     */
    public MyBorderLayout(){
        super("BorderLayout");

        top = bottom = right = left = center = null;
    }

    /**
     * Cr&eacute;e un nouveau MyBorderLayout.<br>
     * @param vAlign vertical alignment for element inside the layout
     * @param hAlign horizontal alignment for element inside the layout
     */
    public MyBorderLayout(int vAlign,int hAlign){
        super("BorderLayout",vAlign,hAlign);

        top = bottom = right = left = center = null;
    }

    /**
     * Cr&eacute;e un nouveau MyBorderLayout.<br>
     * @param vAlign vertical alignment for element inside the layout
     * @param hAlign horizontal alignment for element inside the layout
     * @param wSpace horizontal spacing between elements
     * @param hSpace vertical spacing between elements
     */
    public MyBorderLayout(int vAlign,int hAlign,int wSpace,int hSpace){
        super("BorderLayout",vAlign,hAlign,wSpace,hSpace);

        top = bottom = right = left = center = null;
    }

    /**
     * @see MyLayout#addDrawable(List,Drawable)
     */
    public void addDrawable(List<Drawable> child,Drawable d){
        // Without an explicit slot the element goes to CENTER and replaces any current centre
        // element.
        this.addDrawable(child,d,MyBorderLayout.CENTER);
    }

    /**
     * Ajoute dans la liste d'&eacute;l&eacute;ments le Drawable 'd' &agrave; la position d&eacute;sir&eacute;e.
     * @see MyLayout#addDrawable(List,Drawable,int)
     */
    public void addDrawable(List<Drawable> child,Drawable d, int pos) {
        // Filling an occupied slot first drops the previous element from the list, so a slot never
        // leaves two elements drawn.
        switch(pos){
            case TOP :
                if(top!=null) child.remove(top);
                top = d;
                break;
            case BOTTOM :
                if(bottom!=null) child.remove(bottom);
                bottom = d;
                break;
            case RIGHT :
                if(right!=null)child.remove(right);
                right = d;
                break;
            case LEFT :
                if(left!=null)child.remove(left);
                left = d;
                break;
            case CENTER :
                if(center!=null)child.remove(center);
                center = d;
                break;
            // An unknown slot code leaves both the list and the slots unchanged.
            default : return;
        }
        super.addDrawable(child, d);
    }

    /**
     * @see MyLayout#removeDrawable(List,int)
     */
    public void removeDrawable(List<Drawable> child, int pos){
        // Only the element in the given slot is removed. An empty slot or an unknown code does
        // nothing.
        switch(pos){
            case TOP :
                if(top!=null){
                    child.remove(top);
                    top=null;
                }
                break;
            case BOTTOM :
                if(bottom!=null){
                    child.remove(bottom);
                    bottom=null;
                }
                break;
            case RIGHT :
                if(right!=null){
                    child.remove(right);
                    right=null;
                }
                break;
            case LEFT :
                if(left!=null){
                    child.remove(left);
                    left=null;
                }
                break;
            case CENTER :
                if(center!=null){
                    child.remove(center);
                    center=null;
                }
            default : return;
        }
    }

    /**
     * Test si l'&eacute;l&eacute;ment est en position TOP ou BOTTOM
     * @return vrai s'il est plac&eacute; en haut ou en bas
     */
    public boolean isTopOrBottom(){
        if( equals(MyBorderLayout.TOP) || equals(MyBorderLayout.BOTTOM) ) return true;
        return false;
    }

    /**
     * Test si l'&eacute;l&eacute;ment est en position RIGHT ou LEFT
     * @return vrai s'il est plac&eacute; &agrave; droite ou &agrave; gauche
     */
    public boolean isLeftOrRight(){
        if( equals(MyBorderLayout.LEFT) || equals(MyBorderLayout.RIGHT) ) return true;
        return false;
    }


    /**
     * @see MyLayout#initDim(List,Graphics2D,Rectangle2D)
     */
    public Dimension initDim(final List<Drawable> child,final Graphics2D G2,final Rectangle2D BOUNDS){
        // Work on a copy. B is the space still free and shrinks as each slot is placed, while
        // BOUNDS is still needed to report the full width or height.
        final Rectangle2D B = (Rectangle2D)BOUNDS.clone();
        double wMax = 0;
        double hMax = 0;

        // With an empty child list the full bounds size is returned even though nothing is placed.
        Dimension d;

        /*
         * Si aucun élément à afficher...
         */
        if(child.size()<1) return new Dimension((int)B.getWidth(),(int)B.getHeight());

        //TOP------------------------
        if(top!=null && top.isVisible() ){
            // Slots are filled in the fixed order top, bottom, left, right, center, and each sees
            // only what the earlier ones left. Example: bounds 200x100 at (0,0) with a top 20 high
            // leaves B at (0,20,200,80).
            d = top.initDim(G2,B);

            // Top and bottom are aligned across the whole free width but only within their own
            // height.
            top.initAlignment(new Dimension((int)B.getWidth(),(int)d.getHeight()));

            B.setRect(B.getX()  , B.getY()+d.getHeight() , B.getWidth() , B.getHeight()-d.getHeight() );

            wMax = BOUNDS.getWidth();
            hMax = d.getHeight();
        }
        // isEmpty is true once the width or height is zero or less. The later slots are then
        // skipped and the size reached so far is returned.
        if( B.isEmpty() ) return new Dimension((int)wMax, (int)hMax);
        //---------------------------

        //BOTTOM---------------------
        if(bottom!=null && bottom.isVisible()){
            d = bottom.initDim(G2,B);

            // With other slots present, the bottom element sits against the lower edge of the free
            // area. Alone, it follows directly under the top. Continuing the example, a bottom 10
            // high goes to y=90 and B becomes (0,20,200,70).
            if(left!=null || right!=null || center!=null) bottom.setPos( B.getX() , B.getMaxY()-d.getHeight() );
            else bottom.setPos( B.getX() , B.getY() );

            bottom.initAlignment(new Dimension( (int) B.getWidth() , (int) d.getHeight() )  );

            B.setRect( B.getX() , B.getY() , B.getWidth() , B.getHeight()-d.getHeight() );


            wMax = BOUNDS.getWidth();
            // The heights of top and bottom add up.
            hMax += d.getHeight();
        }
        if( B.isEmpty() ) return new Dimension((int)wMax, (int)hMax);
        //---------------------------

        //LEFT-----------------------
        if(left!=null && left.isVisible() ){
            d = left.initDim(G2,B);

            // Left and right take the full remaining height, so they sit between top and bottom.
            left.setPos( B.getX() , B.getY() );
            left.initAlignment( new Dimension( (int) d.getWidth() , (int) B.getHeight() )   );

            B.setRect( B.getX()+d.getWidth() , B.getY() , B.getWidth()-d.getWidth() , B.getHeight() );

            wMax = Math.max(wMax, d.getWidth());
            // Once a side element exists, the reported height is the whole of BOUNDS.
            hMax = BOUNDS.getHeight();
        }
        if( B.isEmpty() ) return new Dimension((int)wMax, (int)hMax);
        //---------------------------

        //RIGHT----------------------
        if(right!=null && right.isVisible() ){
            d = right.initDim(G2,B);

            // Right is placed against the right edge of the free area. B keeps its x and loses
            // only width.
            right.setPos( B.getMaxX()-d.getWidth() , B.getY() );
            right.initAlignment( new Dimension( (int) d.getWidth() , (int) B.getHeight() )   );

            B.setRect( B.getX() , B.getY() , B.getWidth()-d.getWidth() , B.getHeight() );

            wMax += d.getWidth();
            // Left and right widths add up, but the reported width is capped at the BOUNDS width.
            if (wMax > BOUNDS.getWidth()) wMax = BOUNDS.getWidth();
            hMax = BOUNDS.getHeight();
        }
        if( B.isEmpty() ) return new Dimension((int)wMax, (int)hMax);
        //---------------------------

        //CENTER---------------------
        if(center!=null && center.isVisible()){
            // Center gets whatever remains. Its measured size is not used, and the reported size
            // becomes the full BOUNDS.
            center.initDim(G2,B);

            center.setPos( B.getX() , B.getY() );
            center.initAlignment( new Dimension( (int) B.getWidth() , (int) B.getHeight() )   );

            wMax = BOUNDS.getWidth();
            hMax = BOUNDS.getHeight();
        }
        //---------------------------

        return new Dimension((int)wMax,(int)hMax);
    }

}
