package com.eldavel.layout;

import com.eldavel.TextBloc;
import com.eldavel.container.Drawable;
import com.eldavel.container.DrawablePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Un layout plaçant les éléments sur une ligne : elle s'arrête et descend sur la prochaine ligne s'il n'y a plus
 * l'éspace suffisant sur la ligne courante.
 * @see MyLayout
 * @see Drawable
 * @see DrawablePanel
 */
public class MyFlowLayout extends MyLayout {

    // Elements hidden by this layout because they did not fit, so they are laid out again later.
    private final Set<Drawable> hiddenByLayout = new HashSet<Drawable>();

    /**
     * Cr&eacute;e un nouveau MyFlowLayout.<br>
     */
    public MyFlowLayout(){
        super("FlowLayout");
    }

    /**
     * Cr&eacute;e un nouveau MyFlowLayout.<br>
     * @param vAlign vertical alignment for element inside the layout
     * @param hAlign horizontal alignment for element inside the layout
     */
    public MyFlowLayout(int vAlign,int hAlign){
        super("FlowLayout",vAlign,hAlign);
    }

    /**
     * Cr&eacute;e un nouveau MyFlowLayout.<br>
     * @param vAlign vertical alignment for element inside the layout
     * @param hAlign horizontal alignment for element inside the layout
     * @param wSpace horizontal spacing between elements
     * @param hSpace vertical spacing between lines
     */
    public MyFlowLayout(int vAlign,int hAlign,int wSpace,int hSpace){
        super("FlowLayout",vAlign,hAlign,wSpace,hSpace);
    }

    /**
     * @see MyLayout#initDim(List,Graphics2D,Rectangle2D)
     */
    public Dimension initDim(final List<Drawable> child,final Graphics2D G2,final Rectangle2D BOUNDS){

        // x,y is where the next element goes, and hMax is the tallest element of the current line.
        double x = BOUNDS.getX();
        double y = BOUNDS.getY();
        double wMax=0, hMax=0;

        boolean complet = false;

        Iterator<Drawable> iter = child.iterator();
        Drawable df;
        Dimension d;

        while(iter.hasNext() && !complet ){
            df = iter.next();

            if( df.isVisible() || hiddenByLayout.remove(df) ){

                // Each element is measured against the whole BOUNDS, not the space left on its
                // line.
                d = df.initDim(G2,BOUNDS);

                // Wrap when the element plus horizontal padding passes the right edge. Example:
                // BOUNDS from x=0 to 100, wSpace 5, three elements 40 wide: the first two go at 0
                // and 45, and the third (90+40>100) moves to the next line at x=0.
                if(x+d.getWidth()+padding.left+padding.right > BOUNDS.getMaxX()){
                    x = BOUNDS.getX();
                    // The next line starts below the tallest element of the line just closed, plus
                    // hSpace.
                    y += hMax+hSpace;

                    hMax = 0;
                }

                // An element whose height plus vertical padding passes the bottom is hidden and
                // ends the pass. Every element after it is hidden below.
                if(y+d.getHeight()+padding.top+padding.bottom > BOUNDS.getMaxY()) {
                    df.setVisible(false);
                    hiddenByLayout.add(df);
                    complet = true;

                    continue;
                }
                else df.setVisible(true);

                df.setPos(x,y);

                x += d.getWidth()+wSpace;

                // The reported width is the furthest x reached from the left of BOUNDS, which
                // includes the trailing wSpace.
                wMax = Math.max(wMax,x-BOUNDS.getX());
                hMax = Math.max(hMax,d.getHeight());
            }
        }

        while(iter.hasNext()){
            df = iter.next();
            if( df.isVisible() ){
                df.setVisible(false);
                hiddenByLayout.add(df);
            }
        }

        iter = null;

        // The height is measured from the top of BOUNDS to the bottom of the last line.
        d = new Dimension( (int)wMax , (int)(y+hMax-BOUNDS.getY()) );
        return d;
    }

    public void removeDrawable(List<Drawable> e,int pos){
        // An out-of-range index is ignored.
        if( pos<0 || pos>=e.size() ) return;
        e.remove(pos);
    }

    public static void main(String[] args){

        TextBloc text_1 = new TextBloc("ABCDEFGHIJKLMNOPQRSTUV", new Font("Serif",Font.PLAIN,12) );
        TextBloc text_2 = new TextBloc("123456789123456789", new Font("Serif",Font.PLAIN,12) );
        TextBloc text_3 = new TextBloc("123456789123456789123456789123456789 ABCD", new Font("Serif",Font.PLAIN,12) );

        Drawable panel = new Drawable( new MyFlowLayout());

        panel.add(text_1);
        panel.add(text_2);
        panel.add(text_3);

        DrawablePanel draw = new DrawablePanel();
        draw.addDrawable(panel);

        JPanel p = new JPanel(new BorderLayout());
        p.add(draw);

        JFrame f = new JFrame();
        f.add(p);

        f.setPreferredSize( new Dimension( 60,48 ) );
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.pack();
        f.setVisible(true);
    }
}
