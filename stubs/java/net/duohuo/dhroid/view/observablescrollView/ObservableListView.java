// Stand-in for the dhroid framework's ObservableListView: a ListView that holds scroll callbacks.
package net.duohuo.dhroid.view.observablescrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ObservableListView extends ListView {
	private ObservableScrollViewCallbacks callbacks;

	public ObservableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The callbacks are only stored and never invoked in this stub, unlike the
	 * ObservableScrollView library's ObservableListView, which reports scroll changes and touch
	 * down and up to them.
	 */
	public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
		this.callbacks = callbacks;
	}
}
