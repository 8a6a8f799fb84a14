/*
 * Moves the banner pager ahead one page each time a message is handled, then has startAutoScroll
 * post the next message 3000 ms later. This keeps the cycle going until stopAutoScroll removes it.
 */
package kr.co.zendenor.koreashopping.fragment.sublist;

import android.os.Handler;
import android.os.Message;

// 배너 자동 스크롤
final class AutoScrollHandler extends Handler {
    private MainFragment fragment;

    AutoScrollHandler(MainFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        // On the last banner it wraps to 0. With an empty list, size()-1 is -1, so this also goes
        // to 0.
        if(fragment.bannerPager.getCurrentItem() < fragment.banners.size()-1)
            fragment.bannerPager.setCurrentItem(fragment.bannerPager.getCurrentItem()+1);
        else
            fragment.bannerPager.setCurrentItem(0);

        fragment.startAutoScroll();
    }
}
