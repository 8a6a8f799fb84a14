/*
 * Chrome client for the ShopListAt WebView that ignores progress updates and passes JavaScript
 * alerts to the default handling. Neither constructor keeps the activity, and the byte argument is
 * unused.
 */
package kr.co.zendenor.koreashopping.act;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ShopListChromeClient extends WebChromeClient {
	
	private ShopListChromeClient(ShopListAt activity) {}
	
	ShopListChromeClient(ShopListAt activity, byte ignored) {
		this(activity);
	}
	
	@Override
	public final void onProgressChanged(WebView view, int progress) {
	}
	
	@Override
	public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}
	
}
