/*
 * Popup callback for the offline coupon screen: the second button runs the default PopupCallback
 * handling, then opens IntroAt through AppUtil.openActivity with its flag set to true.
 */
package kr.co.zendenor.koreashopping.act;

import kr.co.zendenor.koreashopping.IntroAt;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.dialog.PopupCallback;
import kr.co.zendenor.koreashopping.dialog.PopupDialog;

final class MyCouponOfflineHomeCallback extends PopupCallback {
	private MyCouponOfflineAt activity;

	MyCouponOfflineHomeCallback(MyCouponOfflineAt act) {
		activity = act;
	}

	@Override
	public void onSecondButton(PopupDialog popup) {
		super.onSecondButton(popup);
		
		AppUtil.openActivity(activity, IntroAt.class, true);
	}

}
