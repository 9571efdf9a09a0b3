/*
 * Maps each ViewDrawable from the wrapped iterator to its getProperties result, one for one, and
 * delegates hasNext directly.
 */
package weltaRel.view.tools;

import weltaRel.properties.PropertiesData;
import weltaRel.view.ViewDrawable;

import java.util.Iterator;

public class IteratorProperties  implements Iterator<PropertiesData<?>>{

	private Iterator<ViewDrawable> iteratorView;
	
	@SuppressWarnings("unchecked")
	public IteratorProperties(Iterator<? extends ViewDrawable> iteratorView) {
		// The unchecked cast is harmless because the iterator is only read from, never given
		// elements.
		this.iteratorView = (Iterator<ViewDrawable>)iteratorView;
	}

	@Override
	public boolean hasNext() {
		return iteratorView.hasNext();
	}

	@Override
	public PropertiesData<?> next() {
		return iteratorView.next().getProperties();
	}

}
