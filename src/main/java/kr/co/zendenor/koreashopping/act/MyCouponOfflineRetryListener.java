/*
 * Click listener that asks MyCouponOfflineAt to show popup 0.
 */
package kr.co.zendenor.koreashopping.act;

import android.view.View;

final class MyCouponOfflineRetryListener implements View.OnClickListener {
	private MyCouponOfflineAt activity;

	MyCouponOfflineRetryListener(MyCouponOfflineAt act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.showPopup(0);
	}

}
