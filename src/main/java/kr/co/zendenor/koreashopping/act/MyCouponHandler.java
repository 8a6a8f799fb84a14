/*
 * Handles coupon list results on the main thread for MyCouponAt: what 0 opens NetworkErrorAt, 2
 * replaces downCoupons with the fetched list and 4 replaces it with one blank Coupon; both of
 * those then call refreshCoupons. The loading indicator is dismissed after every message.
 */
package kr.co.zendenor.koreashopping.act;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import kr.co.zendenor.koreashopping.NetworkErrorAt;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.model.Coupon;

final class MyCouponHandler extends Handler {
	private MyCouponAt activity;

	MyCouponHandler(MyCouponAt act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Intent errorIntent = new Intent(activity, NetworkErrorAt.class);
			errorIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			errorIntent.putExtra("type", 1);
			activity.startActivity(errorIntent);
			break;
		case 2:
			ArrayList list = (ArrayList) msg.obj;
			if (list != null) {
				activity.downCoupons.clear();
				activity.downCoupons.addAll(list);
				
				// The footer is removed before it is added again so an empty list never shows two;
				// it is added as non-selectable.
				if (activity.downCoupons.size() <= 0) {
					activity.downCouponList.removeFooterView(activity.footerView);
					activity.downCouponList.addFooterView(activity.footerView, null, false);
				} else {
					activity.downCouponList.removeFooterView(activity.footerView);
				}
				activity.sectionAdapter.notifyDataSetChanged();
			}

			activity.refreshCoupons();

			break;
		case 4:
			Coupon coupon = new Coupon();

			activity.downCoupons.clear();
			activity.downCoupons.add(coupon);

			activity.downCouponList.removeFooterView(activity.footerView);
			activity.sectionAdapter.notifyDataSetChanged();

			activity.refreshCoupons();

			break;
		}

		AppUtil.dismissLoading();
	}

}
