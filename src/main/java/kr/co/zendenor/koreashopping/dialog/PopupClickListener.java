/*
 * Routes clicks from a PopupDialog's views. Either button calls the matching callback method and
 * then dismisses the dialog, and the check button flips the checked state.
 */
package kr.co.zendenor.koreashopping.dialog;

import android.view.View;

import kr.co.zendenor.koreashopping.R;

final class PopupClickListener implements View.OnClickListener {
	private PopupDialog dialog;

	PopupClickListener(PopupDialog dialog) {
		this.dialog = dialog;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		switch(v.getId()) {
			case R.id.popup_btn_1:
				// callback may be null; the dialog is dismissed in either case.
				if(dialog.callback != null) {
					dialog.callback.onFirstButton(dialog);
				}
				dialog.dismiss();
				break;
			case R.id.popup_btn_2:
				if(dialog.callback != null) {
					dialog.callback.onSecondButton(dialog);
				}
				dialog.dismiss();
				break;
			case R.id.btCheck:
				// The flag is flipped first because updateCheckState redraws from it and reports
				// it to the callback.
				dialog.checked = !dialog.checked;
				dialog.updateCheckState();
				break;
		}
	}
}
