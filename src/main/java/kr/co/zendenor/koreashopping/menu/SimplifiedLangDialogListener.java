/*
 * Handles the second (OK) button of the simplified-language popup. It stores language value 2,
 * applies the language to the activity, then launches IntroAt and finishes MainAt.
 */
package kr.co.zendenor.koreashopping.menu;

import android.content.Intent;

import kr.co.zendenor.koreashopping.IntroAt;
import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.dialog.PopupCallback;
import kr.co.zendenor.koreashopping.dialog.PopupDialog;

final class SimplifiedLangDialogListener extends PopupCallback {
	
	private MenuFragment menuFragment;

	SimplifiedLangDialogListener(MenuFragment menuFragment) {
		
		this.menuFragment = menuFragment;
		
	}

	@Override
	public final void onSecondButton(PopupDialog dialog) {

		super.onSecondButton(dialog);

		// MenuFragment maps 2 to the first language row, which is also the row it checks for any
		// value it does not recognise.
		AppState.setLanguage(menuFragment.getActivity(), 2);
		AppUtil.applyLanguage(menuFragment.getActivity());

		Intent intent = new Intent(menuFragment.mainActivity, IntroAt.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		menuFragment.mainActivity.startActivity(intent);
		menuFragment.mainActivity.finish();

	}

}
