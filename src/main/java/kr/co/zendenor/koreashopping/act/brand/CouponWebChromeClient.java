/*
 * Chrome client for the coupon detail WebView that ignores loading progress and hands JavaScript
 * alerts to the default WebChromeClient behavior; the activity passed in is not kept.
 */
package kr.co.zendenor.koreashopping.act.brand;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class CouponWebChromeClient
    extends WebChromeClient {

    private CouponWebChromeClient(CouponDetailAt activity) {
    }

    CouponWebChromeClient(CouponDetailAt activity, byte b) {
        this(activity);
    }

    @Override
    public final void onProgressChanged(final WebView view, final int newProgress) {
    }

    @Override
    public final boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

}
