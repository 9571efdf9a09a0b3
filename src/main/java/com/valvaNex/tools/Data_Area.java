/*
 * Numeric input panel made of a title label, a text field and a unit component, which is either a
 * label or an AWT Choice of units or decimal prefixes. Values are clamped to a min/max range and
 * stored in a UnityValue. With a prefix Choice, the displayed number is the value scaled to the
 * selected prefix, and typed text is scaled back. Pressing Enter or leaving the field parses,
 * clamps and redisplays the text, then notifies the registered action listeners.
 */
package com.valvaNex.tools;

import com.valvaNex.MyWindows;
import com.zenveza.Range;
import com.britera.Metrics;
import com.britera.UnityValue;
import com.britera.mystring.MyStringUtilities;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Data_Area extends JPanel implements FocusListener,KeyListener{
	public enum DISPLAY_MODE {IN_LINE,IN_COLUMN};

	/**
	 * Notified from focusLost, always with a null event.
	 */
	private ArrayList<ActionListener> actionListeners;
	private UnityValue value;
	
	protected DecimalFormat dataFormat = null;
	protected JTextField data = new JTextField(18);
	private Panel pUnity = new Panel(new FlowLayout(FlowLayout.RIGHT,0,0));
	protected Component unit;
	private JLabel lblTitle;

	/**
	 * Power of ten of the first prefix item. Item i stands for 10^(maxIndDecade-3i).
	 */
	private int maxIndDecade = 0;
	/**
	 * True only when setUnity built the Choice from a single unit with prefixes. A Choice built
	 * from a unit list does no scaling.
	 */
	private boolean prefixChoice = false;
	private double dataMin = 0.0;
	private double dataMax = 0.0;
	private double dataDefaultValue = 0.0;
	
	public Data_Area(final String title) {
		// This chain never calls setUnity or setRangeData. The unit therefore stays null and the
		// range stays 0 to 0, which clamps every value to 0 until setRangeData is called.
		this(title,title.length(),DISPLAY_MODE.IN_LINE);
	}
	
	public Data_Area(final String title,final DISPLAY_MODE Display) {
		this(title,title.length(),Display);
	}
	
	public Data_Area(final String title,final int nbCharacter) {
		this(title,nbCharacter,-Double.MAX_VALUE,Double.MAX_VALUE,(String) null);
	}
	
	public Data_Area(final String title,final String unity) {
		this(title,title.length(),unity);
	}
	
	public Data_Area(String title,int nbCharacter,String unity) {
		// A single String unit always passes selected=false, so it is shown as a plain label. The
		// String[] forms pass true and may get a prefix Choice.
		this(title,nbCharacter,-Double.MAX_VALUE,Double.MAX_VALUE,(unity!=null?new String[]{unity}:null),false);
	}
	
	public Data_Area(String title,int nbCharacter,String[] unity) {
		this(title,nbCharacter,-Double.MAX_VALUE,Double.MAX_VALUE,unity);
	}

	public Data_Area(String title,int nbCharacter,double min,double max) {
		this(title,nbCharacter,min,max,(String) null);
	}
	
	public Data_Area(String title,int nbCharacter,double min,double max,final String unity) {
		this(title,nbCharacter,min,max,(unity!=null?new String[]{unity}:null),false);
	}
	
	public Data_Area(String title,int nbCharacter,double min,double max,String[] unity) {
		this(title,nbCharacter,min,max,unity,true);
	}
	
	public Data_Area(String title,int nbCharacter,double min,double max,String[] unity,boolean selected) {
		this(title,nbCharacter,min,max,unity,selected,DISPLAY_MODE.IN_LINE);
	}
	
	public Data_Area(String title,int nbCharacter,double min,double max,String[] unity,boolean selected,final DISPLAY_MODE modeDisplay) {
		// setRangeData runs before setUnity so the unit list and width follow the range, and again
		// after it, so the initial value is shown with the unit component already in place.
		this(title,nbCharacter,modeDisplay);
		setRangeData(min,max,0);
		setUnity(unity,selected);
		setRangeData(min,max,0);
	}
	
	public Data_Area(final String title,final int nbCharacter,final DISPLAY_MODE modeDisplay) {
		super(new BorderLayout(0,0));
		actionListeners = new ArrayList<ActionListener>();
		value = new UnityValue();
		
		// Title//
		if (title!=null) {
			lblTitle = new JLabel(title+" ");	
			if (nbCharacter != title.length()) {
				Dimension dim = MyStringUtilities.getCharSize(this,this.getFont());
				// Sizes the label to nbCharacter character widths when that differs from the title
				// length.
				lblTitle.setPreferredSize(new Dimension(dim.width*nbCharacter,dim.height));
			}
		} else {
			lblTitle = null;
		}
		
		// Main text//
		data.addKeyListener(this);
		setHorizontalAlignment(JTextField.RIGHT);
		// Registers this panel on the text field through the overridden addFocusListener, so
		// focusLost runs when the field loses focus.
		addFocusListener(this);
		
		// Layout //
		
		JPanel desk;
		if (modeDisplay == DISPLAY_MODE.IN_LINE) {
			desk = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
			if (title != null) desk.add(lblTitle);
			desk.add(data);
			desk.add(pUnity);
		} else {
			desk = new JPanel(new GridLayout(0,1,0,0));
			if (title != null) desk.add(lblTitle);
			Panel P = new Panel(new FlowLayout(FlowLayout.LEFT,0,0));
			P.add(data);
			P.add(pUnity);
			desk.add(P);
		}
		
		add(desk,BorderLayout.WEST);
	}
	
	public void setHorizontalAlignment(final int HorizontalAlignment) {
		data.setHorizontalAlignment(HorizontalAlignment);
	}
	
	public void setFactorMode(final boolean mode) {
		value.setFactorMode(mode);
	}
	
	private void setUnity(String[] unity,boolean selected) {
		int i,lim_h,lim_l,lim_low;
		
		// If there is already an unity
		if (unit != null) {
			pUnity.remove(unit);
		}
		
		// Create unity
		if (unity != null) {
			// Several units give a plain Choice in the order given. A single unit may get a Choice
			// of prefixes.
			if (unity.length != 1) {
				unit = new Choice();
				for (i=0;i<unity.length;i++) {
					((Choice)unit).add(unity[i]);
				}
			} else {				
				// Limit the choice
				lim_h = Metrics.Conv2Int_Low((Math.log10(dataMax))/3);
				lim_h = lim_h>8?8:lim_h;
				lim_l = -Metrics.Conv2Int_Up((-Math.log10(dataMin))/3);
				lim_low = lim_l;
				// When lim_l falls below -9, the list stops at 0 or at lim_h instead of going that
				// low.
				if (lim_l < -9) {
					if (lim_h > 0)
						lim_low = 0;
					else
						lim_low = lim_h;
				}
				lim_l = lim_l<-8?-8:lim_l;

				// Prefixes are offered only when requested and when the range spans more than one
				// group. Otherwise the unit is a label with a leading space.
				if (selected & lim_h-lim_l>0) {
					unit = new Choice();
					prefixChoice = true;

					// The first item is the highest group, so its exponent is lim_h*3. For lim_h 2
					// that is 6, and item 1 then stands for 10^3.
					maxIndDecade = lim_h*3;
					
					// Items run from the highest group down. Group 0 is the bare unit; the other
					// groups use the positive or negative prefix arrays, indexed by the group's
					// magnitude.
					for (i=lim_h;i>=lim_low;i--){
						if (i == 0) {
							((Choice) unit).add(unity[0]);
						} else {
							if (i>0) {
								((Choice) unit).add(MyStringUtilities.DEC_SUP[i]+unity[0]);
							} else {
								((Choice) unit).add(MyStringUtilities.DEC_INF[-i]+unity[0]);
							}
						}
					}
				} else {
					unit = new JLabel(" "+unity[0]);	
				}
			}		
		} else {
			unit = new JLabel();	
			setFactorMode(false);
		}
		
		pUnity.add(unit);
		
		// Number of columns
		if (unit instanceof Choice) {
			data.setColumns(3);
		} else {
			int Lmin,Lmax;
			Lmin = MyStringUtilities.toString(dataMin).length();
			Lmax = MyStringUtilities.toString(dataMax).length();
			// Normal
			data.setColumns(Math.min(8,Math.max(6,Math.max(Lmax,Lmin))));
		}
	}
	
	public void setRangeData(double min,double max,double defaultValue) {
		// Reversed bounds are swapped, so (8,3) gives the range 3 to 8.
		if (min>max) {
			dataMax = min;
			dataMin = max;
		} else {
			dataMax = max;
			dataMin = min;
		}
		
		// The default is clamped into the range and displayed at once, so setRangeData(3,8,12)
		// shows 8.
		if (defaultValue>dataMax) {
			dataDefaultValue = dataMax;
		} else if (defaultValue<dataMin) {
			dataDefaultValue = dataMin;
		} else {
			dataDefaultValue = defaultValue;
		}
		
		internalSetValue(dataDefaultValue);
	}
	
	public void setRangeData(final Range range,double defaultValue) {
		setRangeData(range.getLowerBound(),range.getUpperBound(),defaultValue);
	}
	
	public void setRangeData(double min,double max) {
		setRangeData(min,max,0);
	}
	
	public void setRangeData(final Range range) {
		setRangeData(range.getLowerBound(),range.getUpperBound(),0);
	}
		
	public double getValue() {
		return value.getValue();
	}

	private double internalGetValue() {
		double d;
		try {
			// On any parse failure the minimum is returned, so text that cannot be parsed becomes
			// dataMin on focus loss.
			d = MyStringUtilities.str2Double(data.getText());
			// With a prefix Choice, the typed number is in units of the selected prefix. With
			// maxIndDecade 6 and item 1 selected, the text 2.5 gives 2.5*10^3 = 2500.
			if(unit instanceof Choice && prefixChoice)
				return (d * Math.pow(10,(maxIndDecade - ((Choice)unit).getSelectedIndex()*3)));
			else
				return d;
		} catch (Exception e) {
			return dataMin;
		}
	}

	public void setValue(double val) {
		internalSetValue(val);
	}
	
	protected void internalSetValue(double val) {
		int idUnit;
		
		// Out-of-range values are clamped to the nearest bound before they are stored.
		if (val>dataMax) {
			value.setValue(dataMax);
		} else if (val<dataMin) {
			value.setValue(dataMin);
		} else {
			value.setValue(val);
		}
		
		if(unit instanceof Choice && prefixChoice) {
			// For a positive value v, the index is (maxIndDecade - log10 v)/3 rounded by
			// Metrics.Conv2Int_Up. For 0, log10 is negative infinity and the int cast gives
			// Integer.MAX_VALUE; for a negative value it is NaN and the cast gives 0. The clamp
			// below then keeps the index inside the list.
			if (value.getValue() > 0) {
				idUnit = Metrics.Conv2Int_Up((maxIndDecade-Math.log10(value.getValue()))/3);
			} else {
				idUnit = (int)((maxIndDecade-Math.log10(value.getValue()))/3);
			}
			
			// Check
			if (idUnit<0) {
				idUnit = 0;
			} else if (idUnit> ((Choice) unit).getItemCount()-1) {
				idUnit = ((Choice) unit).getItemCount()-1;
			}
			
			((Choice) unit).select(idUnit);
			
			// The shown number is the value divided by the item's power of ten, so 2500 under item
			// 1 with maxIndDecade 6 shows 2.5.
			if (dataFormat != null) {
				data.setText(dataFormat.format(
						value.getValue()/Math.pow(10,maxIndDecade-idUnit*3)));
			} else {
				data.setText(MyStringUtilities.toString(value.getValue()/Math.pow(10,maxIndDecade-idUnit*3)));
			}
			return;
		}
		
		if (dataFormat != null) {			
			// Every comma the DecimalFormat emits is replaced by a dot.
			data.setText(dataFormat.format(value.getValue()).replace(",","."));
		} else {
			data.setText(value.toString());
		}
	}
	
	public void setDecimalFormat(DecimalFormat dataFormat) {
		this.dataFormat = dataFormat;
	}
	
	public void setUnit(final String Unity) {
		// Choice.select with a name that is not in the list leaves the selection unchanged.
		if(unit instanceof Choice)
			((Choice)unit).select(Unity);
		else if (unit instanceof JLabel)
			((JLabel) unit).setText(Unity);
		
		// Redisplays the stored value. For a prefix Choice this picks the item again from the
		// value's magnitude, so the selection just made may change.
		Check_Value(getValue());
	}
	
	public String getUnit() {
		if (unit instanceof JLabel) {
			return ((JLabel)unit).getText();
		} else if (unit instanceof Choice) {
			return (((Choice)unit).getSelectedItem());
		}
		
		return null;
	}
	
	public int getId_Unit() {
		if (unit instanceof Choice) {
			return ((Choice)unit).getSelectedIndex();
		}
		
		return 0;
	}
	
	public void setText(String Text) {
		lblTitle.setText(Text);
	}
	
	public void raz() {
		// Clears only the text; the stored value keeps its last setting.
		data.setText("");
	}
	
	private void Check_Value(double value) {
		internalSetValue(value);
	}
	
	@Override
	public boolean isEnabled() {
		return data.isEnabled();
	}
	
	@Override
	public void setEnabled(boolean state) {
		data.setEnabled(state);
		if (lblTitle != null) {
			lblTitle.setEnabled(state);
		}
		if (unit != null) unit.setEnabled(state);
	}

	public void setEditable(boolean state) {
		data.setEditable(state);
	}
	
	public boolean isEditable() {
		return data.isEditable();
	}
	
	@Override
	public String toString() {
		return data.getText();
	}
	
	@Override
	public void addFocusListener(FocusListener fl) {
		data.addFocusListener(fl);
	}
	
	/** 
	 * Implements FocusListener
	 */
	@Override
	public void focusGained(FocusEvent fe) {
	}

	@Override
	public void focusLost(FocusEvent fe) {		
		// The text is parsed, clamped, stored and redisplayed before the listeners run, so they
		// read the settled value.
		Check_Value(internalGetValue());
		if (actionListeners != null) {
			Iterator<ActionListener> it = actionListeners.iterator();
			while(it.hasNext()) {
				it.next().actionPerformed(null);
			}
		}
	}
	
	/** 
	 * Implements KeyListener
	 */
	@Override
	public void keyPressed(KeyEvent e) {
		// Enter moves focus up out of the field's focus cycle, after which focusLost handles the
		// typed value.
		if(e.getSource() == data)
			if(e.getKeyCode() == KeyEvent.VK_ENTER)
				transferFocusUpCycle();
	}
	
	@Override
	public void keyReleased(KeyEvent e) {
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}
	
	public void addActionListener(final ActionListener actionListener) {
		actionListeners.add(actionListener);
	}
	
	public static void main(String arg[]) {
		// Demo window with six fields: one without a unit, label units, a unit list, and a single
		// unit offered with prefixes.
		MyWindows w = new MyWindows("Test");
		Data_Area zone1 = new Data_Area("Value",10);
		zone1.setRangeData(3,8,12);
		Data_Area zone2 = new Data_Area("Value",10,"mm");
		zone2.setRangeData(3,8,12);
		Data_Area zone3 = new Data_Area("Time",10,new String[] {"ms","cs","ds"});
		zone3.setRangeData(3,10000,12);
		Data_Area zone4 = new Data_Area("Meter",10,new String[] {"m"});
		zone4.setRangeData(0,10000,12);
		Data_Area zone5 = new Data_Area("Frequency",10,"Hz");
		zone5.setRangeData(0.0001,1e7,12);
		Data_Area zone6 = new Data_Area("impedance",10,"\u2126");

		Panel p = new Panel(new GridLayout(0,1,5,5));
		p.add(zone1);
		p.add(zone2);
		p.add(zone3);
		p.add(zone4);
		p.add(zone5);
		p.add(zone6);
		
		w.add(p);
		
		w.display();
		
		// Prints units and values after setUnit calls, to show how each kind of unit component
		// responds.
		System.out.println(zone3.getUnit());
		zone3.setUnit("cm");
		System.out.println(zone3.getUnit());
		zone4.setUnit("\u00b5m");
		System.out.println(zone4.getUnit());
		System.out.println(zone4.getValue());
		zone5.setUnit("Ms");
		System.out.println(zone5.getUnit());
		System.out.println(zone5.getValue());
	}
}
