/*
 * Starts a new LoadMoreTask each time its onLoadMore() is called.
 */
package kr.co.zendenor.koreashopping.fragment.sublist;

import com.costum.android.widget.LoadMoreListView;

final class LoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    private SubListFragment fragment;

    /*package*/ LoadMoreListener(SubListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // A new task is created for each call, because an AsyncTask instance can be executed only
        // once.
        new LoadMoreTask(fragment).execute();
    }
}
