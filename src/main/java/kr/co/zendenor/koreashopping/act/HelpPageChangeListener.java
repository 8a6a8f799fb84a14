/*
 * Keeps the help screen's page indicator in step with the ViewPager: on each page selection the
 * indicator image at that index is switched on and every other one off.
 */
package kr.co.zendenor.koreashopping.act;

import android.widget.ImageView;

import kr.co.zendenor.koreashopping.R;

/**
 * Change indicator on page change
 */
final class HelpPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	private HelpAt activity;

	HelpPageChangeListener(HelpAt act) {
		activity = act;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Assumes one ImageView child per page, in page order.
		for (int i = 0; i < activity.indicatorContainer.getChildCount(); i++) {
			ImageView img = (ImageView) activity.indicatorContainer.getChildAt(i);

			if (i == position) {
				img.setImageResource(R.drawable.indicator_on);
			} else {
				img.setImageResource(R.drawable.indicator_off);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

}
