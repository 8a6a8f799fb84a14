/*
 * On the MyCouponAt refresh action, which DeleteConfirmCallback broadcasts after a delete, reloads
 * the online coupon screen through loadCoupons; other actions are ignored.
 */
package kr.co.zendenor.koreashopping.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MyCouponRefreshReceiver extends BroadcastReceiver {
	private MyCouponAt activity;

	MyCouponRefreshReceiver(MyCouponAt act) {
		activity = act;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals("kr.co.zendenor.koreashopping.act.MyCouponAt.action.refresh")) {
			activity.loadCoupons();
		}
	}

}
