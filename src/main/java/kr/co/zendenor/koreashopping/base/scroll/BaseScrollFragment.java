/*
 * Base fragment that implements ScrollListener and holds a second listener, set through
 * setScrollListener, for subclasses to pass scroll events to.
 */
package kr.co.zendenor.koreashopping.base.scroll;

import android.support.v4.app.Fragment;
import android.widget.AbsListView;

public abstract class BaseScrollFragment extends Fragment implements ScrollListener{

    protected ScrollListener scrollListener;

    /**
     * Set ScrollListener to Fragment to receive callbacks
     */

    public final void setScrollListener(ScrollListener ScrollListener){

        this.scrollListener = ScrollListener;

    }

    /**
     * Final and empty, so scroll-state changes are ignored here and subclasses cannot override
     * this method.
     */
    @Override
    public final void onListScrollStateChanged(AbsListView view, int scrollState) {

    }

}
