/*
 * Sends the main screen's selected language to the server and logs whether the call worked.
 */
package kr.co.zendenor.koreashopping;

import android.util.Log;

import kr.co.zendenor.koreashopping.api.KoreaShoppingApi;

/**
 *	선택한 언어코드 전송
 */
final class PushLanguageStatusLogger implements Runnable {
	private MainAt main;

	PushLanguageStatusLogger(MainAt main) {
		this.main = main;
	}

	@Override
	public final void run() {
		// A null result counts as failure; either way the outcome is only logged and never
		// retried.
		if(KoreaShoppingApi.saveSelectedLanguage(main) != null) {
			Log.i("Push Save Language Status", "is Success : true");
		}
		else {
			Log.i("Push Save Language Status", "is Success : false");
		}
	}
}
