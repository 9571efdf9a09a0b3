package weltaRel.format.xmlNfsFile.userData;

import com.file.manager.Filepath;
import com.jogamp.opengl.GL2;
import com.zenveza.geom.geom3D.Dimension3D;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.shape.shape3D.shape3D.Shape3D;
import com.fenredex.GLTexture;
import com.fenredex.renderer.DefaultRenderer;

import java.awt.Color;
import java.io.InputStream;
import java.util.Objects;

/**
 * PCB is a model of PCB.
 * 
 * <p>
 * A PCB data consist in position of PCB element and a texture image.
 * </p>
 * 
 */
public class PCB implements Cloneable{

	/** public constant */
	public final static double height = 2e-3;

	/** pcb name */
	private String name;
    
	/** filename of PCB image */
    private  Filepath filename;
    
    /** PCB texture */
	private GLTexture face;
    
	/** shape to draw texture with correct dimension */
    private Shape3D shapeTex;
    
    /** copy of texture shape for draw PCB*/
    private Shape3D shapePCB;
    
    /**
     * Construct a new PCB without image and without shape.
     *
     * @param name : name or pcb
     */
    public PCB(String name) {
    	// With a null shape, shapeTex stays null, so getTexture never loads and getContour returns
    	// null.
    	this(name,(Filepath)null,(Shape3D)null);
    }

    /**
     * Construct a new PCB from specified  {@link Filepath}.
     * 
     * <p>
     * the <code>shape</code> is a plane shape who will be texturized.
     *
     * @param name : name or pcb element.
     * @param filename : filepath image of PCB
     * @param shape : shape to texturize
     */
    public PCB(String name, Filepath filename, Shape3D shape) {
    	setName(name);
    	this.filename = filename;
    	this.face = null;
        
        // Two separate clones: shapeTex carries the texture and shapePCB draws the board body.
        if(shape!=null){
        	shapeTex = shape.clone();
        	shapePCB = shape.clone();
        	// Moves the board body 2e-6 below the textured shape along z.
        	shapePCB.setOrigin(new Point3D(0.0,0.0,-2e-6));
        }else 
        	shapeTex = null;
    }

    /**
     * Construct a new PCB from specified  {@link InputStream}.
     * 
     * <p>
     * the <code>shape</code> is a plane shape who will be texturized.
     *
     * @param name : name or pcb element.
     * @param file : stream image of PCB
     * @param shape : shape to texturize
     */
    public PCB(String name, InputStream file, Shape3D shape) {
    	// The filepath is null here, so the texture is built from the stream at once instead of
    	// lazily in getTexture.
    	this(name,(Filepath) null,shape);
    	face = new GLTexture(file) ;
    }

    /**Return name of PCB*/
    public String getName() {
        return name;
    }

    /**Set name of PCB*/
    public void setName(String name) {
        this.name = name;
    }
    
    /** Return Dimension3D of <code>this</code>*/
    public Dimension3D getContour(){
    	// Returns null when there is no texture, for example with no shape or after a failed load.
    	GLTexture tex = getTexture();
    	if(tex==null)
    		return null;
    	
        return shapeTex.getSize();
    }
    
    public Shape3D getShape(){
    	return shapeTex;
    }
    
    /**Draw <code>this</code>*/
    public void draw(GL2 gl) {
    	GLTexture tex = getTexture();
		// The board body is always drawn; the texture only when getTexture returns one.
		DefaultRenderer.drawShape3D(gl,shapePCB, -PCB.height, new Color(3,52,0));
		if(tex!=null)
			tex.draw(gl,shapeTex);
    }
    
    /**Return {@link GLTexture} of PCB*/
    private GLTexture getTexture(){
    	// Loads at most once. A loaded face is reused. A shape with no points never loads. On
    	// failure shapeTex becomes null, so later calls don't retry and getContour returns null.
    	if(face==null && shapeTex!=null && shapeTex.getNbPts()>0){
	    	try{
	    		face = new GLTexture(filename);
	    	}catch(Exception e){
	    		System.out.println("PCB image could not be loading. Please check file path.");
	    		shapeTex = null;
	    	}
    	}
    	return face;
    }
    
    /**
     * Write PCB image in directory specified in <code>filepath</code>.
     *
     * @param filepath : {@link Filepath} of PCB image file
     *
     * @return a {@link Filepath} of image file
     *
     * @throws Exception : if something is wrong in writing image
     */
    public Filepath save(Filepath filepath) throws Exception{
    	// Returns null instead of throwing when there is no texture to write.
    	GLTexture tex = getTexture();
    	if(tex==null)
    		return null;

    	return tex.save(filepath);
    }
    
    @Override
    public String toString() {
        return name;
    }
    
	@Override
	public boolean equals(Object o) {
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        
        PCB p = (PCB)o;
        
        // Equality checks only the textured shape and the name; filename, face and shapePCB are
        // ignored.
        if(!Objects.equals(shapeTex, p.shapeTex)) return false;
        if(!name.contentEquals(p.name)) return false;
        
        return true;
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(name);
	}
    
    @Override
    public PCB clone() {
        
        PCB o = null;
        try {
            o = (PCB)super.clone();
        } catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }

        o.name = name+"";
        if(filename!=null)
        	o.filename = filename.clone();
        else
        	o.filename = null;
        
        if(shapePCB!=null)
        	o.shapePCB = shapePCB.clone();
        else
        	o.shapePCB = null;
        
        // The texture is shared, not copied, so both PCBs draw and save the same GLTexture.
        o.face = face;
        
        
        if(shapeTex!=null)
        	o.shapeTex = shapeTex.clone();
        else
        	o.shapeTex = null;
        
        if(shapePCB!=null)
        	o.shapePCB = shapePCB.clone();
        else
        	o.shapePCB = null;
        
        	
        return o;
    }
    
}
