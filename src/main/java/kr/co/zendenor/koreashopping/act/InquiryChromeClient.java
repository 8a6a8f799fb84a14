/*
 * Chrome client for the inquiry WebView of InquiryAt: progress updates are ignored and JavaScript
 * alerts get the default WebChromeClient handling.
 */
package kr.co.zendenor.koreashopping.act;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class InquiryChromeClient extends WebChromeClient {
	private InquiryChromeClient(InquiryAt act) {

	}

	InquiryChromeClient(InquiryAt act, byte unused) {
		this(act);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}

}
