/*
 * Chrome client for the outlet detail WebView: progress is ignored and alerts get the default
 * handling. When the page asks for a new window, onCreateWindow builds a fresh WebView driven by
 * OutletDetailWebViewClient, hands it back through the WebViewTransport in resultMsg and sends the
 * message, and returning true tells the WebView that the window was created.
 */
package kr.co.zendenor.koreashopping.act;

import android.os.Message;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class OutletDetailChromeClient extends WebChromeClient {
    private OutletDetailAt activity;

    private OutletDetailChromeClient(OutletDetailAt activity) {
        this.activity = activity;
    }

    // Package-visible entry point used by OutletDetailAt.
    OutletDetailChromeClient(OutletDetailAt activity, byte marker) {
        this(activity);
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebView newWebView = new WebView(this.activity);
        newWebView.setWebViewClient(new OutletDetailWebViewClient(this.activity, (byte) 0));
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWebView);
        resultMsg.sendToTarget();
        return true;
    }
}
