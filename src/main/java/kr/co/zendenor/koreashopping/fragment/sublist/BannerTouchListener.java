/*
 * Lets touches on the banner pager pass through to its parent's interception logic, while still
 * handing every event to the pager's normal handling.
 */
package kr.co.zendenor.koreashopping.fragment.sublist;

import android.view.MotionEvent;
import android.view.View;

// Banner 의 touch event
final class BannerTouchListener implements View.OnTouchListener {
    private MainFragment fragment;

    BannerTouchListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        fragment.bannerPager.getParent().requestDisallowInterceptTouchEvent(false);
        // Returning false means the event is not consumed, so the pager still handles its own
        // swipes.
        return false;
    }
}
