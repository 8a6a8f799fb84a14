/*
 * Callback for the bookmark confirmation popup opened by BookmarkClickListener. It keeps the
 * popup's checkbox state on the adapter's ready field. When the second button is pressed, it saves
 * the not-show-again choice if the box was checked, then toggles the bookmark, flips the holder's
 * expanded flag and heart image, and sends the same refresh broadcasts as the listener.
 */
package kr.co.zendenor.koreashopping.fragment.sublist;

import android.content.Intent;

import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.dialog.PopupCallback;
import kr.co.zendenor.koreashopping.dialog.PopupDialog;
import kr.co.zendenor.koreashopping.model.SearchResult;

final class BookmarkDialogCallback extends PopupCallback {

    private BookmarkClickListener parent;
    private final OutletViewHolder holder;
    private final SearchResult brandItem;

    BookmarkDialogCallback(BookmarkClickListener parent, SearchResult brandItem, OutletViewHolder holder) {
        super();
        this.parent = parent;
        this.holder = holder;
        this.brandItem = brandItem;
    }

    @Override
    public final void onCheckChanged(boolean checked) {
        // The checkbox state lives on the shared adapter, so onSecondButton reads whatever the
        // last check change left there.
        this.parent.owner.ready = checked;
    }

    @Override
    public final void onSecondButton(PopupDialog dlg) {
        // Only a checked box is written; an unchecked box leaves any stored setting as it is, so
        // this path never clears it.
        if (this.parent.owner.ready) {
            AppState.setNotShowAgain(this.parent.owner.context, this.parent.owner.ready);
        }
        AppState.toggleBookmark(this.parent.owner.context, Integer
                .toString(brandItem
                        .getIndex()));
        // Toggle

        if (holder.expanded == true) {
            holder.expanded = false;
        } else {
            holder.expanded = true;
        }

        if (holder.expanded) {
            holder.arrowView
                    .setImageResource(R.drawable.btn_heart_on);
        } else {
            holder.arrowView
                    .setImageResource(R.drawable.btn_heart_off);
        }

        // Same broadcast order as the listener: the tabType "F" refresh only when loaded is false,
        // then the two bookmark refreshes.
        if (!this.parent.owner.loaded) {
            Intent filter = new Intent(
                    "kr.co.zendenor.koreashopping.fragment.main.FragmentSubListItem.action.REFRESH");
            filter.putExtra("tabType", "F");
            this.parent.owner.context.sendBroadcast(filter);
        }
        Intent filter = new Intent(
                "kr.co.zendenor.koreashopping.fragment.main.FragmentMain.bookmark.REFRESH");
        filter.putExtra("tabType", this.parent.owner.tabType);
        this.parent.owner.context.sendBroadcast(filter);

        Intent refresh = new Intent(
                "kr.co.zendenor.koreashopping.fragment.main.MenuFragment.bookmark.REFRESH");
        this.parent.owner.context.sendBroadcast(refresh);
    }

}
