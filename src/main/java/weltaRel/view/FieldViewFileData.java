/*
 * Draws a loaded field file together with its user overlay, and rebuilds its field views on a
 * worker thread whenever the overlay asks for a field update. The volatile isRefreshInProgress
 * flag is shared by the drawing thread and the worker, and keeps a second rebuild from starting
 * while one runs. initTree lists the field views first, then the overlay's subtree under the
 * data's name.
 */
package weltaRel.view;

import com.emc.field.data.FieldData;
import com.emc.field.data.virtual.FieldElt;
import com.jogamp.opengl.GL2;

import weltaRel.format.FieldFileData;
import weltaRel.properties.FieldPropertiesFileData;
import weltaRel.ui.WeltaRel;
import weltaRel.ui.treeView.ViewerTree;
import weltaRel.view.dataField.FieldViewData;
import weltaRel.view.dataField.FieldViewList;
import weltaRel.view.dataUser.UserData;
import weltaRel.view.dataUser.UserViewItem;

import javax.swing.SwingUtilities;

/**
 * </b> Basis of drawable object applied on a NFS file.
 * 
 *       This abstract is the generalisation of all classes
 *       used to draw on a NFS file.
 */
abstract public class FieldViewFileData <D extends UserData, F extends FieldFileData<F, D,L,E>,  L extends FieldElt<L, E>, E extends FieldData>
  extends FieldViewList<FieldViewFileData<D,F,L,E>, L,F, FieldViewData<L>> 
 { 
  /**
   * Overlay that supplies both the extra drawing and the fields a rebuild starts from; it is set
   * once, in the constructor.
   */
  private UserViewItem<D,L,?> userView;
  private volatile boolean isRefreshInProgress;
  
  public FieldViewFileData(WeltaRel viewer, F fieldData, UserViewItem<D,L,?> userView){
   super(viewer, fieldData);
   this.userView = userView;
  }
  public UserViewItem<D,L,?> getUserView(){
   return userView;
  }

 @Override
 protected FieldPropertiesFileData<FieldViewFileData<D,F,L,E>> initProperties(){
   return new FieldPropertiesFileData<FieldViewFileData<D,F,L,E>>(this);
 }


 @Override
  public void draw(GL2 gl, WeltaRel viewer){ 
    	if (super.getData()!=null){
        // A frame that starts a rebuild draws nothing. The flag is raised before the thread
        // starts, so following frames take the drawing branch instead of starting another worker.
        if (userView.isAskFieldUpdate() && !isRefreshInProgress){
        	userView.setAskFieldUpdate(false);
        	isRefreshInProgress = true;
        	// Old views are cleared here, before the worker adds the ones built by
        	// userView.initFields.
        	removeAllView();
        	Thread t = new Thread(){
        	  @Override
      	    public void run(){
        	   isRefreshInProgress = true;
        	   L[] fields = userView.initFields();
             add(fields);
             isRefreshInProgress = false;
             // The new field views reach the 3D view, the chart and the tree on the event thread.
             SwingUtilities.invokeLater(new Runnable(){
               public void run(){
                 viewer.refresh();
               }});
      	    }
        	};
        	t.start();
        }
        else{
     		gl.glEnable(GL2.GL_BLEND);
     		// With blending on, the overlay is drawn before the field views, and blending is
     		// switched off again afterwards.
     		userView.draw(gl, viewer);
	   	  super.draw(gl, viewer);
	   	  gl.glDisable(GL2.GL_BLEND);
        }
    	  }
  }
 
 @Override
  public void initTree(String parentName, ViewerTree viewerTree){
	  super.initTree(parentName, viewerTree);
	  userView.initTree(((FieldFileData<?,?,?,?>)getData()).toString(),viewerTree);
  }

 
 }
