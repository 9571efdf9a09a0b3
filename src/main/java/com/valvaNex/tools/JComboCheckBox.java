/*
 * Imitates a combo box whose list holds check boxes. A bordered panel shows the text of the
 * checked items, and pressing it toggles a scrolling popup of check boxes and plain heading
 * labels. Items are indexed by their toString text in two maps, one leading to the check box and
 * one back to the item. Each click on a box, and each setSelectedItem, goes through action, which
 * applies the SELECTION_MODE rule and then rebuilds the summary with refrechView.
 */
package com.valvaNex.tools;

import com.britera.UserActions;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class JComboCheckBox<T> implements PopupMenuListener{
 
	private JPanel panel;
	private JPanel pPopUp;
	private JLabel lblSelectedItem;
	private Color backgroundColor;
	private JPopupMenu popUpMenu;
	/**
	 * Tracks whether the popup is showing, so a press on the panel can close it instead of
	 * reopening it; it is reset when the popup hides.
	 */
	private boolean isVisible=false;
	private Map<String,JCheckBox> listOption;
	private Map<String,T> listItem;
	private SELECTION_MODE mode;
	/**
	 * The first real item added; ONESELECTIONATLEAST falls back to checking it when everything is
	 * cleared.
	 */
	private T firstItem=null;
	
	private JComboCheckBox() {
		listOption=new HashMap<String,JCheckBox>();
		listItem=new HashMap<String,T>();
		
		lblSelectedItem=new JLabel();
		
		popUpMenu=new JPopupMenu();
		pPopUp=new JPanel(new GridLayout(0,1,5,0));
		// Set before any item is added, so with either public constructor the first real item
		// starts checked even if another mode is chosen afterwards.
		mode=SELECTION_MODE.ONESELECTIONATLEAST;
		
		JScrollPane scrollPane=new JScrollPane(pPopUp);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		popUpMenu.add(scrollPane);
	}
	
	public JComboCheckBox(T[] items) {
		this();
		for(int i=0 ; i<items.length ; i++)
			add(items[i]);
		refrechView();
	}
	
	public JComboCheckBox(List<T> items) {
		this();
		for(int i=0 ; i<items.size() ; i++)
			add(items.get(i));
		refrechView();
	}
	
	public enum SELECTION_MODE{
		ONESELECTIONONLY,
		ONESELECTIONATLEAST,
		MULITISELECTION};
	
	public void setSelectionMode(SELECTION_MODE mode) {
		this.mode=mode;
		refrechView();
	}
	
	public void add(T item){
		// Strings starting with "#" become headings that cannot be selected, shown without the "#"
		// (for example "#Europe" shows as Europe). They enter no map and never become firstItem.
		if(item instanceof String && ((String)item).startsWith("#")){
			pPopUp.add(new JLabel(item.toString().substring(1)));
			return;
		}
		final JCheckBox checkBox = new JCheckBox(item.toString());
		pPopUp.add(checkBox);
		// Both maps are keyed by toString, so an item whose text repeats an earlier one replaces
		// that entry in the maps.
		listOption.put(item.toString(), checkBox);
		listItem.put(item.toString(), item);
		checkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				action(checkBox);
			}
		});
		if(this.firstItem==null){
			firstItem=item;
			if(mode==SELECTION_MODE.ONESELECTIONATLEAST)
				checkBox.setSelected(true);
		}
	}
	
	public JPanel getPanel() {
		if(panel==null){
			Border border = new LineBorder(Color.LIGHT_GRAY);
			Border margin = new EmptyBorder(2,10,2,2);
			panel=new JPanel(new BorderLayout(5,0));
			
			panel.add(new JLabel(UserActions.openImageIcon("com/lib/img/arrow_down.png")),BorderLayout.EAST);
			panel.add(lblSelectedItem);
			
			panel.setBorder(new CompoundBorder(border,margin));
			panel.setPreferredSize(new Dimension(100,20));
			backgroundColor=panel.getBackground();
			// A press on the panel toggles the popup itself, as in a JComboBox, so the popup must not
			// cancel first.
			panel.putClientProperty("doNotCancelPopup", new JComboBox<Object>().getClientProperty("doNotCancelPopup"));
			
			panel.addMouseListener(new MouseListener() {
				public void mouseClicked(MouseEvent arg0) {
				}
				public void mouseEntered(MouseEvent arg0) {
					panel.setBackground(new Color(229,239,248));
					Border border = new LineBorder(new Color(43,133,204));
					Border margin = new EmptyBorder(2,10,2,2);
					panel.setBorder(new CompoundBorder(border,margin));
				}
				public void mouseExited(MouseEvent arg0) {
					panel.setBackground(backgroundColor);
					Border border = new LineBorder(Color.LIGHT_GRAY);
					Border margin = new EmptyBorder(2,10,2,2);
					panel.setBorder(new CompoundBorder(border,margin));
				}
				public void mousePressed(MouseEvent arg0) {
					// A second press closes the popup; isVisible is then read back from the menu
					// rather than assumed.
					if(isVisible){
						popUpMenu.setVisible(false);
					}else{
						popUpMenu.addPopupMenuListener(JComboCheckBox.this);
						popUpMenu.show(panel, 0, panel.getHeight());
					}
					isVisible=popUpMenu.isVisible();
				}
				public void mouseReleased(MouseEvent arg0) {
				}
			});
		}
		return panel;
	}
	
	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {}

	public void popupMenuCanceled(PopupMenuEvent e) {}
	
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		
		isVisible=false;
		popUpMenu.removePopupMenuListener(this);
	}
	
	/**
	 * Returns the first checked item in HashMap iteration order, which need not match the order of
	 * adding. It returns null when nothing is checked.
	 */
	public T getSelectedItem() {
		Iterator<JCheckBox> iter = listOption.values().iterator();
		while(iter.hasNext()){
			JCheckBox c=iter.next();
			if(c.isSelected())
				return listItem.get(c.getText());
		}
		return null;
	}

	public ArrayList<T> getSelectedItems() {
		ArrayList<T> list=new ArrayList<T>();
		Iterator<JCheckBox> iter = listOption.values().iterator();
		while(iter.hasNext()){
			JCheckBox c=iter.next();
			if(c.isSelected())
				list.add(listItem.get(c.getText()));
		}
		return list;
	}
	
	/**
	 * Checks each item equal to the argument and runs action on it, so ONESELECTIONONLY clears the
	 * others. In the other modes earlier checks stay.
	 */
	public void setSelectedItem(T inputSelected) {
		Iterator<T> iter = listItem.values().iterator();
		while(iter.hasNext()){
			T item=iter.next();
			if(item.equals(inputSelected)){
				JCheckBox checkbox=listOption.get(item.toString());
				checkbox.setSelected(true);
				action(checkbox );
			}
		}
	}
	
	/**
	 * Puts ", " before each checked text and then drops the first two characters, so Paris and
	 * London give "Paris, London" (in map order). With nothing checked, the prompt is shown.
	 */
	private void refrechView(){
		String txt="";
		Iterator<JCheckBox> iter = listOption.values().iterator();
		while(iter.hasNext()){
			JCheckBox c=iter.next();
			if(c.isSelected())
				txt+=", "+c.getText();
		}
		if(txt.length()>1)
			lblSelectedItem.setText(txt.substring(2));
		else
			lblSelectedItem.setText("Select item(s)...");
	}
	
	private void action(JCheckBox checkBox){
		switch(mode){
		// Sets each box checked exactly when its text matches the clicked box. Clicking the
		// already checked box, which Swing has just unchecked, therefore checks it again.
		case ONESELECTIONONLY	:
			Iterator<T> iterItem = listItem.values().iterator();
			while(iterItem.hasNext()){
				T item=iterItem.next();
				listOption.get(item.toString()).setSelected(item.toString().equals(checkBox.getText()));
			}
			break;
		// When the click cleared the last checked box, firstItem is checked again, which may not
		// be the box just clicked.
		case ONESELECTIONATLEAST:
			Iterator<JCheckBox> iter = listOption.values().iterator();
			boolean oneSelected=false;
			while(iter.hasNext()){
				oneSelected|=iter.next().isSelected();
			}
			if(!oneSelected){
				listOption.get(firstItem.toString()).setSelected(true);
			}
		default:
			break;
		}
		refrechView();
	}
	
    /**
     * Demonstrates headings: the two "#" entries become section labels above their cities.
     */
    public static void main(String[] args) {
    	List<Object> v= new ArrayList<Object>();
    	
    	v.add("#Europe");
    	v.add("Brussels");
    	v.add("Paris");
    	v.add("London");
    	v.add("#United States");
    	v.add("New York");
    	v.add("Detroit");
    	v.add("San Francisco");
    	v.add("LA");
    	v.add("Boston");
    	v.add("Huston");
    	v.add("Miami");
    	
    	
        JFrame frame = new JFrame("My Frame");
        frame.setSize(400, 300);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setLocationRelativeTo(null);
        
        frame.getContentPane().setLayout(new FlowLayout());

        frame.getContentPane().add(new JComboCheckBox(v).getPanel());
        frame.setVisible(true);
    }
}
