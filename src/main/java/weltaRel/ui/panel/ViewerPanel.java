/*
 * Builds the main view. It creates a WeltaRel for the parent frame and puts its 3D renderer in a
 * 600 by 480 GLPanel with default key and mouse handlers. It places the file tree beside it in a
 * split pane under the 2D renderer, then starts the GL panel. getViewer hands out the WeltaRel it
 * created.
 */
package weltaRel.ui.panel;

import com.fenredex.GLPanel;
import com.fenredex.inputHandler.DefaultKeyHandler;
import com.fenredex.inputHandler.DefaultMouseHandler;

import weltaRel.ui.WeltaRel;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class ViewerPanel extends JPanel
{
	private GLPanel glPanel;
	private WeltaRel weltaRel;
	
	public ViewerPanel(JFrame parent)
	{
		super(new BorderLayout());
		weltaRel = new WeltaRel(parent);
		
		final int GL_HEIGHT = 480;
		final int GL_WIDTH = 600;
		glPanel = new GLPanel(GL_WIDTH, GL_HEIGHT, weltaRel.getRenderer3D());
		glPanel.addKeyListener(new DefaultKeyHandler(weltaRel.getRenderer3D()));
		glPanel.addMouseListener(new DefaultMouseHandler(weltaRel.getRenderer3D()));
		
		JPanel propertiesP = new JPanel(new BorderLayout());
		propertiesP.add(weltaRel.getFileTreeView());
		
		JPanel jglPanel = new JPanel(new BorderLayout());
		jglPanel.add(glPanel);
		
		JSplitPane panel3D = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, propertiesP, jglPanel);
		panel3D.setOneTouchExpandable(true);
		// The file tree gets 270 pixels, and the one-touch arrows let it collapse fully.
		panel3D.setDividerLocation(270);
		
		add(weltaRel.getRenderer2D(), BorderLayout.NORTH);
		add(panel3D, BorderLayout.CENTER);
		
		glPanel.Start();
	}
	
	public WeltaRel getViewer()
	{
		return weltaRel;
	}
}
