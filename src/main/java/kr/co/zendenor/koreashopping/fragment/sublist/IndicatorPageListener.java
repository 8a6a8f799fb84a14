/*
 * Keeps the banner dots in step with the selected banner page and restarts the auto scroll timer
 * after each selection.
 */
package kr.co.zendenor.koreashopping.fragment.sublist;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import kr.co.zendenor.koreashopping.R;

// 페이지 넘어갈 때 반응 바꿔줌
final class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    private MainFragment fragment;

    IndicatorPageListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}


    @Override
    public final void onPageScrollStateChanged(int state) {}

    @Override
    public final void onPageSelected(int position) {
        // The dot count equals the banner count only when there is more than one banner. With one
        // banner the loop does nothing, and the timer is not restarted.
        for(int i = 0; i < fragment.indicatorContainer.getChildCount(); i++) {
            ImageView imageView = (ImageView)fragment.indicatorContainer.getChildAt(i);
            if(i == position)
                imageView.setImageResource(R.drawable.indicator_on);
            else
                imageView.setImageResource(R.drawable.indicator_off);

            // Clearing and starting again means the next automatic move comes a full 3000 ms after
            // this selection.
            fragment.stopAutoScroll();// position 선택 된 후
            fragment.startAutoScroll();
        }
    }

}
