/*
 * Callback for the network error popup: the first button only closes the dialog, the second
 * finishes the error activity.
 */
package kr.co.zendenor.koreashopping;

import kr.co.zendenor.koreashopping.dialog.PopupCallback;
import kr.co.zendenor.koreashopping.dialog.PopupDialog;

/**
 *	네트워크 오류 Dialog 확인버튼
 */
final class NetworkErrorDialogCallback extends PopupCallback {
	private NetworkErrorAt activity;

	NetworkErrorDialogCallback(NetworkErrorAt activity) {
		this.activity = activity;
	}

	@Override
	public final void onFirstButton(PopupDialog dialog) {
		super.onFirstButton(dialog);
		// PopupClickListener dismisses again after this call; dismissing a dialog that is already
		// closed has no effect.
		dialog.dismiss();
	}

	@Override
	public final void onSecondButton(PopupDialog dialog) {
		super.onSecondButton(dialog);
		activity.finish();
	}
}
