/*
 * Chrome client for the ShopMapDetailAt map WebView that does nothing on progress changes and
 * hands JavaScript alerts to the default handling. The activity is not stored, and the byte
 * argument is unused.
 */
package kr.co.zendenor.koreashopping.act;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ShopMapDetailChromeClient extends WebChromeClient {
	
	private ShopMapDetailChromeClient(ShopMapDetailAt activity) {}
	
	ShopMapDetailChromeClient(ShopMapDetailAt activity, byte ignored) {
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
