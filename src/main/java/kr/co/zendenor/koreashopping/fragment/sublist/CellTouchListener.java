/*
 * Shows the row's spacer view only while the horizontal product strip is scrolled less than 5
 * pixels. Each move or release checks the scroll position again. A release or cancel also posts a
 * ScrollVisibilityUpdater for the same holder to run 200 ms later.
 */
package kr.co.zendenor.koreashopping.fragment.sublist;

import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * 터치리스너.
 */
final class CellTouchListener implements View.OnTouchListener {
    private final OutletViewHolder holder;

    /*package*/ CellTouchListener(BrandSaleAdapter adapter, OutletViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Log.i("ScrollX up", "" + v.getScrollX());

                // For example, a scrollX of 3 shows the spacer, while 40 hides it.
                if (v.getScrollX() < 5) {
                    holder.spacerView.setVisibility(View.VISIBLE);
                } else {
                    holder.spacerView.setVisibility(View.GONE);
                }
                // A new Handler is created on each release, on the thread that delivers the touch
                // event.
                new Handler().postDelayed(new ScrollVisibilityUpdater(this, holder), 200L);
                break;
            case MotionEvent.ACTION_MOVE:
                Log.i("ScrollX move", "" + v.getScrollX());

                if (v.getScrollX() < 5) {
                    holder.spacerView.setVisibility(View.VISIBLE);
                } else {
                    holder.spacerView.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the HorizontalScrollView still scrolls
        // normally.
        return false;
    }
}
