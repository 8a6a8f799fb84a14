/*
 * Chrome client for the web view of the calendar screen. JavaScript alerts get the default
 * handling and progress updates are ignored. The activity passed in is not kept.
 */
package kr.co.zendenor.koreashopping.act;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class CalendarChromeClient extends WebChromeClient {

	private CalendarChromeClient(CalendarAt activity) {
	}

	CalendarChromeClient(CalendarAt activity, byte marker) {
		this(activity);
	}

	@Override
	public final boolean onJsAlert(final WebView view, String url, String message, JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}

	@Override
	public final void onProgressChanged(final WebView view, int newProgress) {
		
	}
}
