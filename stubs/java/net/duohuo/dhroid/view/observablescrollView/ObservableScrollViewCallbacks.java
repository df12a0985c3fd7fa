// Stand-in for the dhroid framework's ObservableScrollViewCallbacks: scroll callbacks of ObservableListView (none are called).
package net.duohuo.dhroid.view.observablescrollView;

/**
 * Declares no methods in this stub, unlike the ObservableScrollView library's interface, which
 * declares onScrollChanged, onDownMotionEvent and onUpOrCancelMotionEvent.
 */
public interface ObservableScrollViewCallbacks {
}
