/*
 * Stand-in for the load-more list widget (the real widget library is not served by any registry).
 * A ListView with a footer progress bar. When the user scrolls to its last row (the list being
 * longer than the screen), it shows the progress bar and calls the listener's onLoadMore() once;
 * onLoadMoreComplete() ends the loading state. A scroll listener set through setOnScrollListener
 * still gets every scroll event.
 */
package com.costum.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

public class LoadMoreListView extends ListView {
    private OnLoadMoreListener loadMoreListener;
    private AbsListView.OnScrollListener clientScrollListener;
    private ProgressBar footerProgress;
    private boolean loading;
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    public LoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        FrameLayout footer = new FrameLayout(context);
        footerProgress = new ProgressBar(context);
        footerProgress.setVisibility(View.GONE);
        footer.addView(footerProgress, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        addFooterView(footer, null, false);

        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                scrollState = state;
                if (clientScrollListener != null) {
                    clientScrollListener.onScrollStateChanged(view, state);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                if (loadMoreListener != null && !loading
                        && firstVisibleItem + visibleItemCount >= totalItemCount
                        && visibleItemCount < totalItemCount
                        && scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    loading = true;
                    footerProgress.setVisibility(View.VISIBLE);
                    loadMoreListener.onLoadMore();
                }
                if (clientScrollListener != null) {
                    clientScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                            totalItemCount);
                }
            }
        });
    }

    /** Keeps the caller's scroll listener; the list's own load-more detection stays in place. */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        clientScrollListener = listener;
    }

    /** Sets the listener called to load more rows. */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Ends the loading state and hides the footer progress bar. */
    public void onLoadMoreComplete() {
        loading = false;
        footerProgress.setVisibility(View.GONE);
    }

    /** Called when the list is scrolled to its last row. */
    public interface OnLoadMoreListener {
        /** Load the next page; the list waits until onLoadMoreComplete() is called. */
        void onLoadMore();
    }
}
