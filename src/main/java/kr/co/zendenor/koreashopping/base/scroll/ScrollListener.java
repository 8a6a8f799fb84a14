/*
 * Scroll callbacks a fragment can pass on: a scroll-state change together with its list view, and
 * the first visible item position.
 */
package kr.co.zendenor.koreashopping.base.scroll;

import android.widget.AbsListView;

public interface ScrollListener {
    /**
     * Mirrors AbsListView$OnScrollListener#onScrollStateChanged.
     */
    public void onListScrollStateChanged(AbsListView view, int scrollState);

    /**
     * A callback that relays a scroll position.
     */
    public void onScrollPositionChanged(int firstVisibleItem);

}
