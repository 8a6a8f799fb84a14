/*
 * Handles taps on a row's heart button by toggling the brand's bookmark in AppState and keeping
 * the holder's expanded flag and heart image in step with it. Turning the heart off happens at
 * once. Turning it on happens at once only if the stored not-show-again setting is set. Otherwise
 * a confirmation popup with a checkbox is shown, and its BookmarkDialogCallback does the same
 * toggle. Every toggle is followed by refresh broadcasts so other screens reload their bookmark
 * state.
 */
package kr.co.zendenor.koreashopping.fragment.sublist;

import android.content.Intent;
import android.view.View;

import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.dialog.PopupDialog;
import kr.co.zendenor.koreashopping.model.SearchResult;

final class BookmarkClickListener implements View.OnClickListener {

    /**
     * Package-visible so BookmarkDialogCallback can reach the adapter's context, tabType, loaded
     * and ready fields through this listener.
     */
    BrandSaleAdapter owner;

    private final OutletViewHolder holder;
    private final SearchResult brandItem;

    BookmarkClickListener(BrandSaleAdapter owner, OutletViewHolder holder, SearchResult brandItem) {
        this.owner = owner;
        this.holder = holder;
        this.brandItem = brandItem;
    }

    @Override
    public final void onClick(final View v) {
        // expanded records whether the heart is shown on, so true here means this tap turns the
        // bookmark off without asking.
        if (holder.expanded == true) {
            AppState.toggleBookmark(owner.context, Integer
                    .toString(brandItem
                            .getIndex()));
            // Toggle

            if (holder.expanded == true) {
                holder.expanded = false;
            } else {
                holder.expanded = true;
            }

            // The image follows the flipped flag: true shows btn_heart_on and false shows
            // btn_heart_off.
            if (holder.expanded) {
                holder.arrowView.setImageResource(R.drawable.btn_heart_on);
            } else {
                holder.arrowView.setImageResource(R.drawable.btn_heart_off);
            }

            // When the adapter's loaded flag is false, a list refresh with tabType "F" is also
            // sent; the FragmentMain and MenuFragment broadcasts are always sent.
            if (!owner.loaded) {
                Intent filter = new Intent(
                        "kr.co.zendenor.koreashopping.fragment.main.FragmentSubListItem.action.REFRESH");
                filter.putExtra("tabType", "F");
                owner.context.sendBroadcast(filter);
            }
            Intent filter = new Intent(
                    "kr.co.zendenor.koreashopping.fragment.main.FragmentMain.bookmark.REFRESH");
            filter.putExtra("tabType", owner.tabType);
            owner.context.sendBroadcast(filter);

            Intent refresh = new Intent(
                    "kr.co.zendenor.koreashopping.fragment.main.MenuFragment.bookmark.REFRESH");
            owner.context.sendBroadcast(refresh);
        } else {
            // A stored not-show-again choice skips the popup, and the toggle runs directly with
            // the same steps as the branch above.
            if (AppState.isNotShowAgain(owner.context)) {
                AppState.toggleBookmark(owner.context, Integer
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

                if (!owner.loaded) {
                    Intent filter = new Intent(
                            "kr.co.zendenor.koreashopping.fragment.main.FragmentSubListItem.action.REFRESH");
                    filter.putExtra("tabType", "F");
                    owner.context.sendBroadcast(filter);
                }
                Intent filter = new Intent(
                        "kr.co.zendenor.koreashopping.fragment.main.FragmentMain.bookmark.REFRESH");
                filter.putExtra("tabType", owner.tabType);
                owner.context.sendBroadcast(filter);

                Intent refresh = new Intent(
                        "kr.co.zendenor.koreashopping.fragment.main.MenuFragment.bookmark.REFRESH");
                owner.context.sendBroadcast(refresh);
            } else {
                // Here the toggle is deferred to the callback. The popup gets the brand note in
                // brackets, the ask text, the cancel and ok labels in that order, and the current
                // not-show-again value for its checkbox.
                BookmarkDialogCallback dialogCallback = new BookmarkDialogCallback(this, brandItem, holder);
                PopupDialog.createPopupWithCheck(  owner.context,
                        3,
                        2,
                        "[" + brandItem.getNote() + "]",
                        owner.context.getString(R.string.txt_bookmark_ask),
                        owner.context.getString(R.string.cancel),
                        owner.context.getString(R.string.ok),
                        AppState.isNotShowAgain(owner.context),
                        dialogCallback);
            }
        }

    }


}
