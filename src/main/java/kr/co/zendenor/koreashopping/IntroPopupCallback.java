/*
 * Handles the intro popup's buttons: the first repeats the network check and startup on the intro,
 * the second opens the offline coupon screen.
 */
package kr.co.zendenor.koreashopping;

import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.dialog.PopupCallback;
import kr.co.zendenor.koreashopping.dialog.PopupDialog;
import kr.co.zendenor.koreashopping.act.MyCouponOfflineAt;

/**
 *	Intro 팝업 콜백
 */
final class IntroPopupCallback extends PopupCallback {
	private IntroAt intro;

	IntroPopupCallback(IntroAt intro) {
		this.intro = intro;
	}

	/**
	 * 왼쪽 버튼
	 */
	@Override
	public final void onFirstButton(PopupDialog dialog) {
		// PopupClickListener dismisses the dialog after this returns, so only the follow-up action
		// is needed here.
		super.onFirstButton(dialog);
		intro.checkNetworkAndStart();
	}

	/**
	 * 오른쪽 버튼 - 오프라인 쿠폰 화면으로 이동
	 */
	@Override
	public final void onSecondButton(PopupDialog dialog) {
		super.onSecondButton(dialog);
		AppUtil.openActivity(intro, MyCouponOfflineAt.class, true);
	}
}
