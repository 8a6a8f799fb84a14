/*
 * Chrome client for the notice WebView: JavaScript alerts get the platform's default handling, and
 * progress updates are dropped without any effect on the screen.
 */
package kr.co.zendenor.koreashopping.act;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class NoticeChromeClient extends WebChromeClient {
    private NoticeChromeClient(NoticeAt activity) {
    }

    // Package-visible entry point used by NoticeAt.
    NoticeChromeClient(NoticeAt activity, byte marker) {
        this(activity);
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
    }
}
