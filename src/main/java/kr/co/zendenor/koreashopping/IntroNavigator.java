/*
 * Picks the screen to open after the intro and then finishes the intro. On first run it opens a
 * web view of the user info page, otherwise the main screen.
 */
package kr.co.zendenor.koreashopping;

import android.content.Intent;

import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.api.Language;
import kr.co.zendenor.koreashopping.api2.AppConfig;

/**
 *	ACT 이동
 */
final class IntroNavigator implements Runnable {
	private IntroAt intro;

	IntroNavigator(IntroAt intro) {
		this.intro = intro;
	}

	@Override
	public final void run() {
		Intent intent;
		if (AppState.isFirstRun(intro)) {
			intent = new Intent(intro, BaseWebviewAt.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The page address goes in the web_url extra; with Language.current 3 the query ends
			// in ?lang_seq=3.
			intent.putExtra("web_url", AppConfig.userInfoUrl + "?lang_seq=" + Language.current);
			intro.startActivity(intent);
		}
		else {
			intent = new Intent(intro, MainAt.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intro.startActivity(intent);
		}
		// Runs in both branches, so the intro leaves the back stack whichever screen was opened.
		intro.finish();
	}
}
