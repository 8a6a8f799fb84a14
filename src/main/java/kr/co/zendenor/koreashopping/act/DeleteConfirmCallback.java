package kr.co.zendenor.koreashopping.act;

import android.content.Intent;

import kr.co.zendenor.koreashopping.dialog.PopupCallback;
import kr.co.zendenor.koreashopping.dialog.PopupDialog;
import kr.co.zendenor.koreashopping.api.CommonUtil;

/**
 * Deletes the coupon once the delete popup is confirmed.
 */
final class DeleteConfirmCallback extends PopupCallback {
	private DeleteClickListener clickListener;
	private final int position;

	DeleteConfirmCallback(DeleteClickListener listener, int position) {
		this.clickListener = listener;
		this.position = position;
	}

	/**
	 * Deletes the coupon and asks the coupon screens to refresh.
	 */
	@Override
	public void onSecondButton(PopupDialog popup) {
		CommonUtil.deleteCoupon(1, clickListener.adapter.items, position);

		Intent intent = new Intent("kr.co.zendenor.koreashopping.act.MyCouponAt.action.refresh");
		clickListener.adapter.context.sendBroadcast(intent);
	}
}
