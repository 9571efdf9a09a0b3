/*
 * Filters a source iterator down to its FieldViewData elements by keeping the next match
 * prefetched in fieldView. The constructor fetches the first match, next returns the held match
 * and fetches the one after it, and hasNext is true while a match is held.
 */
package weltaRel.view.tools;

import weltaRel.view.ViewData;
import weltaRel.view.dataField.FieldViewData;

import java.util.Iterator;

public class IteratorFieldView<V extends ViewData>  implements Iterator<V>{

	private Iterator<V> iteratorView;
	private V fieldView;
	
	public IteratorFieldView(Iterator<V> iteratorView) {
		this.iteratorView = iteratorView;
		this.fieldView = getNextFieldView();
	}
	
	private V getNextFieldView() {
		V view;
		while(iteratorView.hasNext()) {
			view = iteratorView.next();
			if(view instanceof FieldViewData) {
				return view;
			}
		}
		return null;
	}
	
	@Override
	public boolean hasNext() {
		if(fieldView != null) {
			return true;
		}
		return false;
	}

	@Override
	public V next() {
		V fp = fieldView;
		fieldView = getNextFieldView();
		return fp;
	}
}
