/*
 * Lets the user split the first plan's frequencies into an input list and an output list, each
 * shown on its own chart. updatePanel loads the input list from the first plan and empties the
 * output list. The '>' button moves selected input frequencies across, the Delete key moves
 * selected output ones back, and each move ends in refresh, which rebuilds both lists, the output
 * chart and the button state. Clicks on a list or chart move the chart cursors, and getParameters
 * hands the output list to the resampling step.
 */
package weltaRel.postProcessing.resample;

import com.emc.field.data.FieldComponent;
import com.zenveza.curve.data.XYCurveFloat;
import com.zenveza.group.list.order.OrderListFloat;
import com.zenveza.number.Complex;
import com.zenveza.xyploter.XYChart;
import com.britera.mystring.MyStringUtilities;

import weltaRel.postProcessing.PostProcessingPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Point2D;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class FrequencyResamplingPanel extends PostProcessingPanel
{
	/**
	 * Plans from the last updatePanel call with a non-empty array; refresh plots the output curve
	 * from the first one.
	 */
	private FieldComponent<?>[] plans;
	private JList<String> listInFreq;
	private JList<String> listOutFreq;
	/**
	 * The click and move handlers index this list with positions taken from listInFreq, whose
	 * model refresh rebuilds from it.
	 */
	private OrderListFloat infrequencies;
	/**
	 * Frequencies chosen for output, indexed the same way through listOutFreq positions.
	 */
	private OrderListFloat outfrequencies;
	private XYChart inChart;
	private XYChart outChart;
	private JButton btAdd;

	public FrequencyResamplingPanel(FrequencyResamplingDialog parent)
	{
		super(parent);
	}

	@Override
	protected JPanel buildConfigPanel()
	{

		listInFreq = new JList<String>();
        listInFreq.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        listInFreq.setLayoutOrientation(JList.VERTICAL);
        DefaultListModel<String> model=new DefaultListModel<String>();
        listInFreq.setModel(model);
        JScrollPane listScrollerLeft = new JScrollPane(listInFreq);
        listScrollerLeft.setPreferredSize(new Dimension(150, 190));
        JPanel pLeft=new JPanel(new BorderLayout(0,0));
        pLeft.add(new JLabel("Input frequency list:"), BorderLayout.NORTH);
        pLeft.add(listScrollerLeft);

        listOutFreq = new JList<String>();
        listOutFreq.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        listOutFreq.setLayoutOrientation(JList.VERTICAL);
        listOutFreq.setModel(new DefaultListModel<String>());
        JScrollPane listScrollerRight = new JScrollPane(listOutFreq);
        listScrollerRight.setPreferredSize(new Dimension(150, 190));
        JPanel pRight=new JPanel(new BorderLayout(0,0));
        pRight.add(new JLabel("Output frequency list:"), BorderLayout.NORTH);
        pRight.add(listScrollerRight);
        
        btAdd=new JButton(">");
        btAdd.setEnabled(false);
        
        JPanel pBts=new JPanel(new GridLayout(0,1,5,5));
        pBts.add(btAdd);
        
        JPanel pLists=new JPanel(new FlowLayout(FlowLayout.CENTER,15,15));
        pLists.add(pLeft);
        pLists.add(pBts);
        pLists.add(pRight);
        
        inChart=new XYChart("Input frequency list", new Dimension(600,120))
        {
			@Override
			public void pickPointAction(Point2D pt)
			{
				// A chart click is turned into a frequency on the x axis and passed to
				// selectFrequency, which selects it in whichever list holds it and moves the
				// cursors.
				selectFrequency(getPlot().getNearXOnAxis(pt.getX())); 
			}
		};
		
        outChart=new XYChart("Output frequency list", new Dimension(600,120))
        {
			@Override
			public void pickPointAction(Point2D pt)
			{
				selectFrequency(getPlot().getNearXOnAxis(pt.getX())); 
			}
		};
		
		JPanel pCharts=new JPanel(new GridLayout(0,1));
		pCharts.add(inChart.getPanel());
		pCharts.add(outChart.getPanel());
		
		JPanel panel=new JPanel(new BorderLayout(0,0));
		panel.add(pCharts, BorderLayout.NORTH);
		panel.add(pLists,BorderLayout.CENTER);
		
		btAdd.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				addSelectedElement();
			}
		});
		
		listOutFreq.addKeyListener(new KeyListener()
		{
			
			@Override
			public void keyTyped(KeyEvent arg0)
			{
			}
			
			@Override
			public void keyReleased(KeyEvent arg0)
			{
			}
			
			@Override
			public void keyPressed(KeyEvent e)
			{
				if(e.getKeyCode()==KeyEvent.VK_DELETE)
				{
					supSelectedElement();
				}
			}
		});
		
		listOutFreq.addMouseListener(new MouseListener()
		{
			
			@Override
			public void mouseReleased(MouseEvent arg0)
			{
			}
			
			@Override
			public void mousePressed(MouseEvent arg0)
			{
			}
			
			@Override
			public void mouseExited(MouseEvent arg0)
			{
			}
			
			@Override
			public void mouseEntered(MouseEvent arg0)
			{
			}
			
			@Override
			public void mouseClicked(MouseEvent arg0)
			{
				// Guards against clicks that leave nothing selected, where getSelectedIndex
				// returns -1.
				if(listOutFreq.getSelectedIndex()>=0)
					addCursor(outfrequencies.getItem(listOutFreq.getSelectedIndex()));
			}
		});
		
		listInFreq.addMouseListener(new MouseListener()
		{
			
			@Override
			public void mouseReleased(MouseEvent arg0)
			{
			}
			
			@Override
			public void mousePressed(MouseEvent arg0)
			{
			}
			
			@Override
			public void mouseExited(MouseEvent arg0)
			{
			}
			
			@Override
			public void mouseEntered(MouseEvent arg0)
			{
			}
			
			@Override
			public void mouseClicked(MouseEvent arg0)
			{
				if(listInFreq.getSelectedIndex()>=0)
					addCursor(infrequencies.getItem(listInFreq.getSelectedIndex()));	
			}
		});
		
		return panel;
	}
	
	/**
	 * The input chart cursor moves for any frequency; the output chart cursor moves only when the
	 * frequency is in the output list, and an empty list skips that check.
	 */
	private void addCursor(double freq)
	{
		if(outfrequencies.length()>0 && outfrequencies.contain(freq))
		{
			outChart.getPlot().setCursorAtX(freq);
			outChart.getPlot().refresh();
		}
		{
			inChart.getPlot().setCursorAtX(freq);
			inChart.getPlot().refresh();
		}	
	}

	/**
	 * The index from indexOf is used only after getItem confirms it holds freq exactly, and the
	 * length checks keep getItem off an empty list. The input list is tried first, then the output
	 * list, and the cursors move even when neither matches.
	 */
	protected void selectFrequency(double freq)
	{
		int id=infrequencies.indexOf(freq);
		if(infrequencies.length()==0 || infrequencies.getItem(id)!=freq)
		{
			id=outfrequencies.indexOf(freq);
			if(outfrequencies.length()>0 && outfrequencies.getItem(id)==freq)
				listOutFreq.setSelectedValue(listOutFreq.getModel().getElementAt(id), true);
		}
		else if(infrequencies.getItem(id)==freq)
			listInFreq.setSelectedValue(listInFreq.getModel().getElementAt(id), true);
		addCursor(freq);
	}

	@Override
	public void updatePanel(FieldComponent<?>[] plans,
			double[][] selectedFreqList) throws Exception
	{
		// Null or empty input leaves the current lists and plans unchanged, though the lists are
		// still redrawn and the dialog repacked.
		if(plans!=null && plans.length>0)
		{
			this.plans=plans;
			FieldComponent<?> p=plans[0];
			// The input list starts as a clone of the first plan's frequency vector and the output
			// list starts empty, so each load drops any earlier picks.
			infrequencies=p.getFreqVector().clone();
			inChart.getPlot().removeCurves();
			// The input chart shows the max and min dB-magnitude curves of the first plan only.
			inChart.addCurve(p.getMaxXYCurves(Complex.DISPLAY_FORMAT.MODDB));
			inChart.addCurve(p.getMinXYCurves(Complex.DISPLAY_FORMAT.MODDB));
			outfrequencies=new OrderListFloat();
		}
		refresh();
		getParent().pack();
	}

	private void addSelectedElement()
	{
		int[] idElts=listInFreq.getSelectedIndices();
		// Walks the selected indices from last to first: getSelectedIndices returns them
		// ascending, so removing a lower one first would shift the higher ones. With rows 1 and 3
		// selected, row 3 goes first; going forward, old row 3 would already be row 2.
		for(int id=idElts.length-1;id>=0;id--)
		{
			Float val=infrequencies.getItem(idElts[id]);
			outfrequencies.addElt(val);
			infrequencies.remove(idElts[id]);
		}
		refresh();
	}

	private void supSelectedElement()
	{
		
		int[] idElts=listOutFreq.getSelectedIndices();
		// Same last-to-first walk as addSelectedElement, so each removal leaves the remaining
		// selected indices valid.
		for(int id=idElts.length-1;id>=0;id--)
		{
			Float val=outfrequencies.getItem(idElts[id]);
			outfrequencies.remove(idElts[id]);
			infrequencies.addElt(val);
		}
		refresh();
	}
	

	/**
	 * Both list models are cleared and refilled from the strings toArrayString builds from the two
	 * frequency lists.
	 */
	private void refresh()
	{
		DefaultListModel<String> modelIn=((DefaultListModel<String>)listInFreq.getModel());
		modelIn.removeAllElements();

		DefaultListModel<String> modelOut=((DefaultListModel<String>)listOutFreq.getModel());
		modelOut.removeAllElements();
		
		String[] freq=MyStringUtilities.toArrayString(infrequencies, "Hz");
		for(String val:freq)
		{
			modelIn.addElement(val);
		}

		freq=MyStringUtilities.toArrayString(outfrequencies, "Hz");

		outChart.getPlot().removeCurves();
		// The output chart is replotted only when output frequencies exist, which also keeps
		// plans[0] from being read before anything is picked.
		if(outfrequencies.length()>0)
		{
			XYCurveFloat curve=plans[0].getMaxXYCurves(Complex.DISPLAY_FORMAT.MODDB, outfrequencies);
			outChart.addCurve(curve);
		}
		for(String val:freq)
		{
			modelOut.addElement(val);
		}
		// The '>' button is enabled only while input frequencies remain to move.
		if(infrequencies.length()>0)
			btAdd.setEnabled(true);
		else
			btAdd.setEnabled(false);
	}

	/**
	 * @return the parameters
	 */
	public FrequencyResamplingParameters getParameters()
	{
		// Passes the panel's own output list object, not a copy, so moves made afterwards also
		// show in these parameters.
		return new FrequencyResamplingParameters(outfrequencies);
	}

}
