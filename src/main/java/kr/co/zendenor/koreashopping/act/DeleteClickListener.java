package kr.co.zendenor.koreashopping.act;

import android.view.View;

import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.dialog.PopupDialog;

/**
 * Delete button of a coupon row; asks for confirmation first.
 */
final class DeleteClickListener implements View.OnClickListener
{
	private final int position;
	MyCouponAdapter adapter;

	/**
	 * initiate DeleteClickListener by current adapter and the clicked position
	 */
	DeleteClickListener(MyCouponAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		DeleteConfirmCallback callback = new DeleteConfirmCallback(this, position);

		PopupDialog.createTwoButtonPopup(adapter.context, 2, 2, adapter.context.getString(R.string.txt_coupon_delete),
				adapter.context.getString(R.string.cancel), adapter.context.getString(R.string.ok), callback);
	}
}
