package kr.co.zendenor.koreashopping;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client for the member webview that keeps the default alert handling and ignores progress
 * updates. The owner passed in is not kept.
 */
final class QuietChromeClient extends WebChromeClient {
	QuietChromeClient(BaseWebviewAt owner) {
	}
	
	public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}
	
	public final void onProgressChanged(WebView view, int progress) {
	}
}
