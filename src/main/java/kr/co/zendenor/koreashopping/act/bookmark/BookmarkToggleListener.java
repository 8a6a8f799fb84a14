/*
 * Handles a tap on a brand cell's heart button. It flips the stored bookmark for the brand's
 * index, then flips the holder's selected flag and heart drawable to match; this relies on
 * BrandAdapter.getView having set that flag from the stored bookmarks. Three refresh broadcasts
 * follow so the sub-list, main and menu fragments reload their bookmark views, and only the first
 * two carry the adapter's tabType.
 */
package kr.co.zendenor.koreashopping.act.bookmark;

import android.content.Intent;
import android.view.View;

import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.model.SearchResult;

final class BookmarkToggleListener implements View.OnClickListener {
    private final SearchResult brand;
    private final BrandViewHolder holder;
    private BrandAdapter adapter;

    BookmarkToggleListener(BrandAdapter adapter, SearchResult info, BrandViewHolder holder) {
        this.adapter = adapter;
        this.brand = info;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The bookmark key is the index written as a decimal string, so index 42 becomes "42".
        AppState.toggleBookmark(this.adapter.context, Integer.toString(this.brand.getIndex()));
        if (this.holder.selected) {
            this.holder.selected = false;
            this.holder.bookmarkButton.setBackgroundResource(R.drawable.btn_heart_setting_normal);
        } else {
            this.holder.selected = true;
            this.holder.bookmarkButton.setBackgroundResource(R.drawable.btn_heart_setting_press);
        }
        Intent intent = new Intent("kr.co.zendenor.koreashopping.fragment.main.FragmentSubListItem.action.REFRESH");
        intent.putExtra("tabType", this.adapter.tabType);
        this.adapter.context.sendBroadcast(intent);
        Intent MenuIntent = new Intent("kr.co.zendenor.koreashopping.fragment.main.FragmentMain.bookmark.REFRESH");
        MenuIntent.putExtra("tabType", this.adapter.tabType);
        this.adapter.context.sendBroadcast(MenuIntent);
        MenuIntent = new Intent("kr.co.zendenor.koreashopping.fragment.main.MenuFragment.bookmark.REFRESH");
        this.adapter.context.sendBroadcast(MenuIntent);
    }
}
