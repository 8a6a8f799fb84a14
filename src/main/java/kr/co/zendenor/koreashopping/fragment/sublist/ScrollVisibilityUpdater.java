/*
 * Runnable that reads the holder's horizontal scroll offset anew each time it runs and sets the
 * spacer's visibility from that one value.
 */
package kr.co.zendenor.koreashopping.fragment.sublist;

import android.view.View;

/**
 * Shows the spacer view while the scroll view is near its left edge and hides it otherwise.
 */
final class ScrollVisibilityUpdater implements Runnable {


    private final OutletViewHolder holder;


    ScrollVisibilityUpdater(CellTouchListener demo, OutletViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {

        final int scrollX = holder.scrollView.getScrollX();
        // Near the left edge means an offset below 5 pixels: 0 to 4 show the spacer, and 5 or more
        // set it GONE so it takes no layout space.
        if (scrollX < 5) {
            holder.spacerView.setVisibility(View.VISIBLE);
        } else {
            holder.spacerView.setVisibility(View.GONE);
        }
    }

}
