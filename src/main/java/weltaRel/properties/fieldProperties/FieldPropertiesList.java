/*
 * Aggregates the field properties of every view held by a ViewList so that the list can be queried
 * and set as one property object. Each method walks the children through a fresh
 * IteratorFieldProperties. Most getters consider only children whose visibility State is true or
 * undefined, and merge their answers: OR for flags, Range.combine for ranges, a vote for mode,
 * format and frequency, and a duplicate-free union for name lists. Setters push the same value
 * down to the children. updateRefLevel first derives the selected frequencies from the children,
 * then forwards them and finally calls setUpdate.
 */
package weltaRel.properties.fieldProperties;

import com.emc.field.data.FieldDataMinMax;
import com.valvaNex.tools.State;
import com.zenveza.Range;
import com.zenveza.group.list.order.OrderListFloat;
import com.zenveza.number.Complex;

import weltaRel.properties.PropertiesList;
import weltaRel.view.ViewList;
import weltaRel.view.tools.IteratorFieldProperties;

import java.util.ArrayList;
import java.util.Iterator;

public class FieldPropertiesList<T extends ViewList> extends PropertiesList<T> implements FieldPropertiesData<T> {

	public FieldPropertiesList(T elt) {
		super(elt);
	}
	/**
	 * return an iterator over the properties of the contained views
	 * 
	 * @return IteratorFieldProperties 
	 */
	protected IteratorFieldProperties iteratorProperties() {
		// A new iterator is built from getData() on every call, so each method makes its own
		// independent pass over the children.
		return new IteratorFieldProperties(getData().iterator());
	}

	@Override
	public void updateRefLevel() {
		// The frequencies come from getSelectedFrequencies, so they are clipped to the combined
		// selected range before each child receives them.
		updateRefLevel(getSelectedFrequencies());
	}

	@Override
	public void updateRefLevel(OrderListFloat selectedFrequencies) {
		IteratorFieldProperties iter=iteratorProperties();
		while(iter.hasNext()){
			FieldPropertiesData<?> properties=iter.next();
			State isVisible = properties.isVisible();
			// The test !isFalse lets both true and undefined visibility through, the same filter
			// the getters spell out as isTrue or isUndefined.
			if(!isVisible.isFalse()){
				properties.updateRefLevel(selectedFrequencies);
			}
		}
		// setUpdate runs once, after every visible child has been updated.
		setUpdate();
	}

	@Override
	public void setDisplayMode(FieldDataMinMax.MODE_VIEW mode) {
		// Unlike most setters here, this one forwards to every child, hidden ones included.
		IteratorFieldProperties iter=iteratorProperties();
		while(iter.hasNext()){
			FieldPropertiesData<?> properties=iter.next();
			properties.setDisplayMode(mode);
		}
	}

	@Override
	public FieldDataMinMax.MODE_VIEW getDisplayMode() {
		// Every child is counted, whatever its visibility. Each child is put in exactly one
		// bucket: the first of frequency, max and frequency range that it reports, otherwise min.
		int modeFreqView=0;
		int modeFreqRangeView=0;
		int modeMaxView=0;
		int modeMinView=0;
		IteratorFieldProperties iter=iteratorProperties();
		while(iter.hasNext()){
			FieldPropertiesData<?> properties=iter.next();
			if(properties.isMode_FrequencyView())
				modeFreqView++;
			else{
				if(properties.isMode_MaxView())
					modeMaxView++;
				else{
					if(properties.isMode_FrequencyRangeView())
						modeFreqRangeView++;
					else
						modeMinView++;
				}
			}
		}
		// The buckets are compared as a chain, not as a true maximum. For example, with min 1, max
		// 2, frequency 3 and range 0, the view becomes MAX, then FREQUENCY, and stays FREQUENCY
		// because 3<0 is false. With no children every count is 0 and MIN is returned.
		FieldDataMinMax.MODE_VIEW view=FieldDataMinMax.MODE_VIEW.MIN;
		if(modeMinView<modeMaxView)
			view=FieldDataMinMax.MODE_VIEW.MAX;
		if(modeMaxView<modeFreqView)
			view=FieldDataMinMax.MODE_VIEW.FREQUENCY;
		if(modeFreqView<modeFreqRangeView)
			view=FieldDataMinMax.MODE_VIEW.FREQUENCY_RANGE;
		return view;
	}

	@Override
	public boolean isMode_MaxView() {
		// Returns false when no child is visible. The non-short-circuit | still calls every
		// visible child's getter.
		boolean state=false;
		IteratorFieldProperties iter=iteratorProperties();
		while(iter.hasNext()){
			FieldPropertiesData<?> properties=iter.next();
			State isVisible = properties.isVisible();
			if(isVisible.isTrue() || isVisible.isUndefined()){
				state=state | properties.isMode_MaxView();
			}
		}
		return state;
	}

	@Override
	public boolean isMode_MinView() {
		boolean state=false;
		IteratorFieldProperties iter=iteratorProperties();
		while(iter.hasNext()){
			FieldPropertiesData<?> properties=iter.next();
			State isVisible = properties.isVisible();
			if(isVisible.isTrue()|| isVisible.isUndefined()){
				state=state | properties.isMode_MinView();
			}
		}
		return state;
	}

	@Override
	public boolean isMode_FrequencyView(){
		boolean state=false;
		IteratorFieldProperties iter=iteratorProperties();
		while(iter.hasNext()){
			FieldPropertiesData<?> properties=iter.next();
			State isVisible = properties.isVisible();
			if(isVisible.isTrue()|| isVisible.isUndefined()){
				state=state | properties.isMode_FrequencyView();
			}
		}
		return state;
	}

	@Override
	public boolean isMode_FrequencyRangeView() {
		boolean state=false;
		IteratorFieldProperties iter=iteratorProperties();
		while(iter.hasNext()){
			FieldPropertiesData<?> properties=iter.next();
			State isVisible = properties.isVisible();
			if(isVisible.isTrue() || isVisible.isUndefined()){
				state=state | properties.isMode_FrequencyRangeView();
			}
		}
		return state;
	}

	@Override
	public Range getRangeValue() {
		// The first loop stops at the first visible child that returns a non-null range. The
		// second loop folds the remaining visible children into it with Range.combine. The result
		// stays null when no visible child gives a range.
		Range range=null;
		IteratorFieldProperties iter=iteratorProperties();
		while(iter.hasNext() && range==null){
			FieldPropertiesData<?> properties=iter.next();
			State isVisible = properties.isVisible();
			if (isVisible.isTrue() || isVisible.isUndefined()){
				range=properties.getRangeValue();
			}
		}
		while(iter.hasNext()){
			FieldPropertiesData<?> properties=iter.next();
			State isVisible = properties.isVisible();
			if (isVisible.isTrue() || isVisible.isUndefined()){
				range=Range.combine(range,properties.getRangeValue());
			}
		}
		return range;
	}

	@Override
	public void setRangeValue(Range range) {
		// Every visible or undefined child receives the same Range object.
		IteratorFieldProperties iter=iteratorProperties();
		while(iter.hasNext()){
			FieldPropertiesData<?> properties=iter.next();
			State isVisible = properties.isVisible();
			if (isVisible.isTrue() || isVisible.isUndefined()){
				properties.setRangeValue(range);
			}
		}

	}

	@Override
	public OrderListFloat getFrequencyRange() {
		IteratorFieldProperties iter=iteratorProperties();
		// Visible children's frequency lists are added into one OrderListFloat. Lists that are
		// null or of length 0 are skipped, so the result is empty rather than null when nothing
		// qualifies.
		OrderListFloat freqVector = new OrderListFloat();
		while(iter.hasNext()){
			FieldPropertiesData<?> properties=iter.next();
			State isVisible = properties.isVisible();
			if (isVisible.isTrue() || isVisible.isUndefined()){
				OrderListFloat f=properties.getFrequencyRange();
				if (f!=null && f.length()>0)
					freqVector.addItem(f);
			}
		}
		return freqVector;
	}

	@Override
	public double getSelectedFrequency() {
		// The vote uses parallel lists, where freq holds the distinct values and count holds how
		// often each was seen. Values of 0 or below are ignored, and equality is an exact double
		// comparison.
		ArrayList<Integer> count=new ArrayList<Integer>();
		ArrayList<Double> freq=new ArrayList<Double>();
		IteratorFieldProperties iter=iteratorProperties();
		while(iter.hasNext()){
			FieldPropertiesData<?> properties=iter.next();
			State isVisible = properties.isVisible();
			if (isVisible.isTrue() || isVisible.isUndefined()){
				double f=properties.getSelectedFrequency();
				if (f>0){
					boolean finded=false;
					for(int i=0;i<freq.size() && !finded;i++){
						if(f==freq.get(i)){
							count.set(i,count.get(i)+1);
							finded=true;
						}
					}
					if(!finded){
						freq.add(f);
						count.add(1);
					}
				}
			}
		}
		// The strict > keeps the earliest frequency on ties. For example, children reporting 2e6,
		// 1e6, 1e6 give freq [2e6, 1e6] and count [1, 2], so 1e6 wins. With no positive value, 0
		// is returned.
		int id=0;
		for(int i=1;i<count.size();i++){
			if (count.get(i)>count.get(id)){
				id=i;
			}
		}
		if (freq.size()>0)
			return freq.get(id);
		return 0;
	}

	@Override
	public OrderListFloat getSelectedFrequencies() {
		// Visibility is not checked here. A child whose own list spans exactly the combined
		// selected range is added whole. Any other child is filtered value by value to the
		// frequencies that freqRange contains.
		Range freqRange=getSelectedFrequencyRange();
		OrderListFloat list =new OrderListFloat();
		IteratorFieldProperties iter=iteratorProperties();
		while(iter.hasNext()){
			FieldPropertiesData<?> data=iter.next();
			OrderListFloat freqs=data.getSelectedFrequencies();			
			if(freqs!=null && (freqRange==null || freqRange.equals(freqs.getRange()))){
				list.addItem(freqs);
			}else{
				if(freqs!=null){
					Iterator<Float> itFreq=freqs.iterator();
					while(itFreq.hasNext()){
						Float freq=itFreq.next();
						if(freqRange.contains(freq)){
							list.addItem(freq);
						}
					}
				}
			}
		}
		return list;
	}

	@Override
	public void setSelectedFrequency(double frequency) {
		IteratorFieldProperties iter=iteratorProperties();
		while(iter.hasNext()){
			FieldPropertiesData<?> properties=iter.next();
			State isVisible = properties.isVisible();
			// Hidden children keep their selected frequency, while true and undefined ones take
			// the new one.
			if (!isVisible.isFalse()){
				properties.setSelectedFrequency(frequency);
			}
		}

	}

	@Override
	public void setSelectedFrequencyRange(Range freqRangeSelected) {
		IteratorFieldProperties iter=iteratorProperties();
		while(iter.hasNext()){
			FieldPropertiesData<?> properties=iter.next();
			// Forwarded to every child regardless of visibility.
			properties.setSelectedFrequencyRange(freqRangeSelected);
		}
		
	}

	@Override
	public Range getSelectedFrequencyRange() {
		Range range=null;
		IteratorFieldProperties iter=iteratorProperties();
		// Same two-pass scheme as getRangeValue: the first visible non-null range is taken, then
		// the remaining visible ranges are combined into it.
		while(iter.hasNext() && range==null){
			FieldPropertiesData<?> properties=iter.next();
			State isVisible = properties.isVisible();
			if (isVisible.isTrue() || isVisible.isUndefined()){
				range=properties.getSelectedFrequencyRange();
			}
		}
		while(iter.hasNext()){
			FieldPropertiesData<?> properties=iter.next();
			State isVisible = properties.isVisible();
			if (isVisible.isTrue() || isVisible.isUndefined()){
				range=Range.combine(range,properties.getSelectedFrequencyRange());
			}
		}
		// When nothing was found, Range(0,0) is returned instead of null. Callers such as
		// getSelectedFrequencies therefore normally receive a range.
		if(range==null){
			return new Range(0,0);
		}
		return range;
	}

	@Override
	public boolean isSelected() {
		// True if any child is selected, hidden children included.
		boolean state=false;
		IteratorFieldProperties iter=iteratorProperties();
		while(iter.hasNext()){
			FieldPropertiesData<?> properties=iter.next();
			state=state | properties.isSelected();
		}
		return state;
	}

	@Override
	public void setSelected(boolean isSelected) {
		IteratorFieldProperties iter=iteratorProperties();
		while(iter.hasNext()){
			FieldPropertiesData<?> properties=iter.next();
			properties.setSelected(isSelected);
		}
	}


	@Override
	public Complex.DISPLAY_FORMAT getDisplayFormat() {
		// Counts the formats reported by visible children and skips null ones. Any format not
		// listed in the switch, REAL among them, lands in real through default.
		int real=0,imag=0,mod=0,modDb=0,deg=0,rad=0;
		IteratorFieldProperties iter=iteratorProperties();
		while(iter.hasNext()){
			FieldPropertiesData<?> properties=iter.next();
			State isVisible = properties.isVisible();
			if (isVisible.isTrue() || isVisible.isUndefined()){
				Complex.DISPLAY_FORMAT format=properties.getDisplayFormat();
				if(format!=null){
					switch(format){
					case IMAG: 
						imag++;
						break;
					case MOD:
						mod++;
						break;
					case MODDB: 
						modDb++;
						break;
					case PHASE_RAD: 
						rad++;
						break;
					case PHASE_DEG: 
						deg++;
						break;
					default: real++;
					}
				}
			}
		}
		// Returns null when no visible child reported a format.
		if (real+imag+mod+modDb+deg+rad==0)
			return null;
		// A knockout tree first picks the larger of mod and modDb, matches it against deg, then
		// against rad, then real, then imag. Each comparison is a strict >, so a tie goes to the
		// later-compared format. For example, mod 2 and real 2 with all others 0 passes modDb, deg
		// and rad, fails 2>2 against real, then real>imag gives REAL.
		if (mod>modDb){
			if(mod>deg){
				if(mod>rad){
					if(mod>real){
						if(mod>imag){
							return Complex.DISPLAY_FORMAT.MOD;
						}
						return Complex.DISPLAY_FORMAT.IMAG;
					}
					if(real>imag){
						return Complex.DISPLAY_FORMAT.REAL;
					}
					return Complex.DISPLAY_FORMAT.IMAG;
				}
				if(rad>real){
					if(rad>imag){
						return Complex.DISPLAY_FORMAT.PHASE_RAD;
					}
					return Complex.DISPLAY_FORMAT.IMAG;
				}
				if(real>imag){
					return Complex.DISPLAY_FORMAT.REAL;
				}
				return Complex.DISPLAY_FORMAT.IMAG;
			}else{
				if(deg>rad){
					if(deg>real){
						if(deg>imag){
							return Complex.DISPLAY_FORMAT.PHASE_DEG;
						}
						return Complex.DISPLAY_FORMAT.IMAG;
					}
					if(real>imag){
						return Complex.DISPLAY_FORMAT.REAL;
					}
					return Complex.DISPLAY_FORMAT.IMAG;				
				}else{
					if(rad>real){
						if(rad>imag){
							return Complex.DISPLAY_FORMAT.PHASE_RAD;
						}
						return Complex.DISPLAY_FORMAT.IMAG;
					}
					if(real>imag){
						return Complex.DISPLAY_FORMAT.REAL;
					}
					return Complex.DISPLAY_FORMAT.IMAG;	
				}
			}
		}else{
			if(modDb>deg){
				if(modDb>rad){
					if(modDb>real){
						if(modDb>imag){
							return Complex.DISPLAY_FORMAT.MODDB;
						}
						return Complex.DISPLAY_FORMAT.IMAG;
					}
					if(real>imag){
						return Complex.DISPLAY_FORMAT.REAL;
					}
					return Complex.DISPLAY_FORMAT.IMAG;				
				}else{
					if(rad>real){
						if(rad>imag){
							return Complex.DISPLAY_FORMAT.PHASE_RAD;
						}
						return Complex.DISPLAY_FORMAT.IMAG;
					}
					if(real>imag){
						return Complex.DISPLAY_FORMAT.REAL;
					}
					return Complex.DISPLAY_FORMAT.IMAG;	
				}					
			}else{
				if(deg>rad){
					if(deg>real){
						if(deg>imag){
							return Complex.DISPLAY_FORMAT.PHASE_DEG;
						}
						return Complex.DISPLAY_FORMAT.IMAG;
					}
					if(real>imag){
						return Complex.DISPLAY_FORMAT.REAL;
					}
					return Complex.DISPLAY_FORMAT.IMAG;				
				}else{
					if(rad>real){
						if(rad>imag){
							return Complex.DISPLAY_FORMAT.PHASE_RAD;
						}
						return Complex.DISPLAY_FORMAT.IMAG;
					}
					if(real>imag){
						return Complex.DISPLAY_FORMAT.REAL;
					}
					return Complex.DISPLAY_FORMAT.IMAG;	
				}
			}
		}
	}


	@Override
	public void setDisplayFormat(Complex.DISPLAY_FORMAT dataFormat) {
		IteratorFieldProperties iter=iteratorProperties();
		while(iter.hasNext()){
			FieldPropertiesData<?> properties=iter.next();
			State isVisible = properties.isVisible();
			if (isVisible.isTrue() || isVisible.isUndefined()){
				// Hidden children keep their own format.
				properties.setDisplayFormat(dataFormat);
			}
		}
		
	}

	

	@Override
	public ArrayList<String> getUnity() {
		// Merges the units of visible children in first-seen order. list.contains drops repeats,
		// at a linear cost per unit.
		ArrayList<String> list=new ArrayList<String>();
		IteratorFieldProperties iter=iteratorProperties();
		while(iter.hasNext()){
			FieldPropertiesData<?> properties=iter.next();
			State isVisible = properties.isVisible();
			if (isVisible.isTrue() || isVisible.isUndefined()){
				Iterator<String> iter1=properties.getUnity().iterator();
				while(iter1.hasNext()){
					String unity=iter1.next();
					if(!list.contains(unity)){
						list.add(unity);
					}
				}
			}
		}
		return list;
	}

	@Override
	public void setUnity(String unity) {
		IteratorFieldProperties iter=iteratorProperties();
		while(iter.hasNext()){
			FieldPropertiesData<?> properties=iter.next();
			State isVisible = properties.isVisible();
			if (isVisible.isTrue() || isVisible.isUndefined()){
				properties.setUnity(unity);
			}
		}
		
	}

	@Override
	public ArrayList<String> getFieldList() {
		// Same merge as getUnity, applied to field names.
		ArrayList<String> list=new ArrayList<String>();
		IteratorFieldProperties iter=iteratorProperties();
		while(iter.hasNext()){
			FieldPropertiesData<?> properties=iter.next();
			State isVisible = properties.isVisible();
			if (isVisible.isTrue() || isVisible.isUndefined()){
				Iterator<String> iter1=properties.getFieldList().iterator();
				while(iter1.hasNext()){
					String field=iter1.next();
					if(!list.contains(field)){
						list.add(field);
					}
				}
			}
		}
		return list;
	}

	@Override
	public void setSelectedField(String field) {
		// field must not be null, since toLowerCase is called on it. "all", in any letter case, is
		// not forwarded; the list is made visible with State(true) instead. Any other value goes
		// to every child regardless of visibility.
		if(!field.toLowerCase().equals("all")){
			IteratorFieldProperties iter=iteratorProperties();
			while(iter.hasNext()){
				FieldPropertiesData<?> properties=iter.next();
				properties.setSelectedField(field);
			}
		} else {
			setVisible(new State(true));
		}
	}

	@Override
	public void setSelectedUnity(String unit) {
		// Same rule as setSelectedField: "all" in any case makes the list visible, and any other
		// unit is forwarded to every child.
		if(!unit.toLowerCase().equals("all")){
			IteratorFieldProperties iter=iteratorProperties();
			while(iter.hasNext()){
				FieldPropertiesData<?> properties=iter.next();
				properties.setSelectedUnity(unit);
			}
		} else {
			setVisible(new State(true));
		}
	}
}
