/*
 * Maps each view from the source iterator to its getProperties result, going through an
 * IteratorFieldView so that only FieldViewData instances are returned.
 */
package weltaRel.view.tools;

import weltaRel.properties.fieldProperties.FieldPropertiesData;
import weltaRel.view.dataField.FieldViewData;

import java.util.Iterator;

public class IteratorFieldProperties implements Iterator<FieldPropertiesData<?>>{

	private IteratorFieldView<FieldViewData<?>> iteratorView;
	
	public IteratorFieldProperties(Iterator<FieldViewData<?>> iteratorView) {
		this.iteratorView = new IteratorFieldView<FieldViewData<?>>(iteratorView);
	}

	@Override
	public boolean hasNext() {
		return iteratorView.hasNext();
	}

	@Override
	public FieldPropertiesData<?> next() {
		return iteratorView.next().getProperties();
	}
}
