/*
 * Starts a new LoadMoreTask each time its a() is called.
 */
package kr.co.zendenor.koreashopping.fragment.sublist;

import com.costum.android.widget.a_2;

final class LoadMoreListener implements a_2 {
    private SubListFragment fragment;

    /*package*/ LoadMoreListener(SubListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        // A new task is created for each call, because an AsyncTask instance can be executed only
        // once.
        new LoadMoreTask(fragment).execute();
    }
}
