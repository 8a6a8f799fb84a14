/*
 * Redraws the main fragment's title bar when a bookmark refresh broadcast arrives, so the bookmark
 * count stays current.
 */
package kr.co.zendenor.koreashopping.fragment.sublist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.api.AppState;

// BookmarkReceiver
final class BookmarkRefreshReceiver extends BroadcastReceiver {
    private MainFragment fragment;

    BookmarkRefreshReceiver(MainFragment fragment) {
        super(); this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only the bookmark REFRESH action is handled. It rebuilds the title bar with the fresh
        // bookmark count, where a null bookmark array counts as 0, using the same arguments as the
        // first setup.
        if(intent.getAction().equals("kr.co.zendenor.koreashopping.fragment.main.FragmentMain.bookmark.REFRESH")) {
            int bookmark_count = (AppState.getBookmarkIds(fragment.getActivity()) != null) ? AppState.getBookmarkIds(fragment.getActivity()).length : 0;
            fragment.headerController.showBookmark(true, true, true, R.drawable.btn_heart, false, 0, true, true, fragment.getString(R.string.app_name), fragment.headerListener, bookmark_count);
        }
    }

}
