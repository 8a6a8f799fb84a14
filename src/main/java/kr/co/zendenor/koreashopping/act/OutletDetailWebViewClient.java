/*
 * Handles navigation and load events for the outlet detail WebView and for any pop-up WebView
 * created for it. Page start and page finish show and dismiss the shared loading indicator, load
 * errors open the network error screen, SSL errors cancel the load, and form resubmissions are
 * resent. Link clicks are normally handed out of the WebView, to the dialer or to an external
 * viewer.
 */
package kr.co.zendenor.koreashopping.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kr.co.zendenor.koreashopping.NetworkErrorAt;
import kr.co.zendenor.koreashopping.api.AppUtil;

final class OutletDetailWebViewClient extends WebViewClient {
    private OutletDetailAt activity;

    private OutletDetailWebViewClient(OutletDetailAt activity) {
        this.activity = activity;
    }

    // Package-visible entry point used by OutletDetailAt.
    OutletDetailWebViewClient(OutletDetailAt activity, byte marker) {
        this(activity);
    }

    @Override
    public final void onFormResubmission(WebView view, Message dontResend, Message resend) {
        resend.sendToTarget();
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        AppUtil.dismissLoading();
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        try {
            AppUtil.showLoading(this.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.i("WebView Error", "errorCode = " + errorCode + " description = " + description + " failingUrl = " + failingUrl);
        Intent intent = new Intent(this.activity, NetworkErrorAt.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", 1);

        this.activity.startActivity(intent);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
        handler.cancel();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean flag;
        try {
            // A tel: link opens the dialer with the number filled in; the call itself is not
            // placed.
            if (url.startsWith("tel:")) {
                this.activity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(url)));
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                this.activity.startActivity(intent);
            }
            // Reached for every scheme, so a link that is neither tel: nor http(s) is swallowed
            // without any action.
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
            // If starting the activity throws, for example because no app handles the intent, the
            // default handling lets the WebView load the URL itself.
            flag = super.shouldOverrideUrlLoading(view, url);
        }
        return flag;
    }
}
