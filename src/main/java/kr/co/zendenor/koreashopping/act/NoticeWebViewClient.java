/*
 * Drives page loading for the notice WebView owned by a NoticeAt activity. Each page start shows
 * the shared loading indicator and each finish dismisses it, so the two calls work as a pair. A
 * load error opens the network error screen, an SSL error cancels the load, form resubmissions are
 * resent, and URLs carrying a jscall: marker are consumed instead of loaded.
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

final class NoticeWebViewClient extends WebViewClient {
    private NoticeAt notice;
    
    private NoticeWebViewClient(NoticeAt noticeAt) {
        this.notice = noticeAt;
    }

    // Package-visible entry point used by NoticeAt.
    NoticeWebViewClient(NoticeAt noticeAt, byte marker) {
        this(noticeAt);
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
            // The activity is the context for the indicator; if showing it throws, the exception
            // is only logged and the page keeps loading.
            AppUtil.showLoading(this.notice);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.i("WebView Error", "errorCode = " + errorCode + " description = " + description + " failingUrl = " + failingUrl);
        Intent intent = new Intent(notice, NetworkErrorAt.class);
        // With CLEAR_TOP, an error screen already in the task is brought forward and the screens
        // above it are closed, instead of a second one being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", 1);

        notice.startActivity(intent);
    }
    
    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
        handler.cancel();
    }
    
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // The marker may appear anywhere in the URL, not only at the start; returning true
            // stops the WebView from navigating to it.
            if (url.indexOf("jscall:") >= 0) {
                if (url.contains("show_big_map")) {
                    String[] globalNaviInfoParams = url.split("&");
                    globalNaviInfoParams[0].substring(globalNaviInfoParams[0].lastIndexOf("=") + 1);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
