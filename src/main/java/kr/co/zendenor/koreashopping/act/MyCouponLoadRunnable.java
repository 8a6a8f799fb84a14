/*
 * Fetches the coupon list through KoreaShoppingApi.getCouponList and posts the result to the
 * activity's handler: what 4 when it is null, what 2 carrying the list otherwise.
 */
package kr.co.zendenor.koreashopping.act;

import android.os.Message;

import java.util.ArrayList;

import kr.co.zendenor.koreashopping.api.KoreaShoppingApi;

final class MyCouponLoadRunnable implements Runnable {
	private MyCouponAt activity;

	MyCouponLoadRunnable(MyCouponAt act) {
		activity = act;
	}

	@Override
	public void run() {
		ArrayList list = KoreaShoppingApi.getCouponList();

		if (list == null) {
			activity.handler.sendEmptyMessage(4);
		} else {
			activity.handler.sendMessage(Message.obtain(activity.handler, 2, list));
		}
	}

}
