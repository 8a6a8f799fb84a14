/*
 * Popup callback for the offline coupon screen: the second button runs the default PopupCallback
 * handling and then closes that screen.
 */
package kr.co.zendenor.koreashopping.act;

import kr.co.zendenor.koreashopping.dialog.PopupCallback;
import kr.co.zendenor.koreashopping.dialog.PopupDialog;

final class MyCouponOfflineCloseCallback extends PopupCallback {
	private MyCouponOfflineAt activity;

	MyCouponOfflineCloseCallback(MyCouponOfflineAt act) {
		activity = act;
	}

	@Override
	public void onSecondButton(PopupDialog popup) {
		super.onSecondButton(popup);

		activity.finish();
	}


}
