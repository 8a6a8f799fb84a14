/*
 * Web view client for the map detail screen. It shows the loading indicator when a page starts and
 * dismisses it when a page finishes. It opens the network error screen on load errors, cancels
 * loads that hit SSL errors, and intercepts jscall: URLs.
 */
package kr.co.zendenor.koreashopping.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kr.co.zendenor.koreashopping.NetworkErrorAt;
import kr.co.zendenor.koreashopping.api.AppUtil;

final class ShopMapWebClient extends WebViewClient {
	private ShopMapDetailAt mapActivity;

	private ShopMapWebClient(ShopMapDetailAt activity) {
		mapActivity = activity;
	}

	ShopMapWebClient(ShopMapDetailAt activity, byte marker) {
		this(activity);
	}

	@Override
	public final void onFormResubmission(final WebView view, Message dontResend, Message resend) {
		// Form data is always sent again without asking the user.
		resend.sendToTarget();
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		AppUtil.dismissLoading();
	}

	@Override
	public final void onPageStarted(final WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		try {
			AppUtil.showLoading(mapActivity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Log.i("WebView Error", "errorCode = " + errorCode + " description = " + description + " failingUrl = " + failingUrl);

		// The error screen opens with CLEAR_TOP and type 1. The map activity itself is not
		// finished here.
		Intent intent = new Intent(mapActivity, NetworkErrorAt.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("type", 1);
		mapActivity.startActivity(intent);
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Cancelling stops the load of any page whose certificate check failed.
		handler.cancel();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {

		try {

			// jscall 스킴 url을 넘긴다(js 연동 액션 실행을 위해)
			if (url.indexOf("jscall:") >= 0) {

				// Any jscall: URL is consumed and never loaded. Only one containing close_webview
				// also finishes the screen.
				if (url.contains("close_webview")) {
					mapActivity.finish();
				}
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Other URLs, and any URL that threw above, get WebViewClient's default handling.
		return super.shouldOverrideUrlLoading(view, url);
	}
}
