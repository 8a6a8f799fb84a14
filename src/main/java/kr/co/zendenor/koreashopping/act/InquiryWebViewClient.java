/*
 * Watches the inquiry WebView of InquiryAt for the page's jscall: link reporting a posted
 * question, shows a toast for a Y or N result and closes the screen. Page loads show and hide the
 * AppUtil loading indicator, and a load error opens NetworkErrorAt with type 1.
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
import android.widget.Toast;

import kr.co.zendenor.koreashopping.NetworkErrorAt;
import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.api.AppUtil;

final class InquiryWebViewClient extends WebViewClient {
	private InquiryAt activity;

	private InquiryWebViewClient(InquiryAt act) {
		activity = act;
	}

	InquiryWebViewClient(InquiryAt act, byte unused) {
		this(act);
	}

	@Override
	public void onFormResubmission(WebView view, Message dontResend, Message resend) {
		// Resends the form data right away, with no prompt, when a page reached by a form submit
		// is loaded again.
		resend.sendToTarget();
	}

	/**
	 * Shows the result of a posted inquiry, sent by the page as a jscall link,
	 * and closes the screen.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			if (url.indexOf("jscall:") >= 0) {
				String separate_key;
				String complete_inquiry;

				if (url.contains("question_post_result")) {
					String[] urlSplit = url.split("&");
					// Reads the text after the last = of the first &-separated part, so
					// jscall:question_post_result?r=Y gives Y. A value other than Y or N shows no
					// toast, yet the screen still closes.
					separate_key = (urlSplit[0].substring(urlSplit[0].lastIndexOf("=") + 1));
					complete_inquiry = separate_key;

					if (complete_inquiry.equals("Y")) {
						Toast.makeText(activity, activity.getString(R.string.txt_complete_inquiry), Toast.LENGTH_SHORT).show();
					} else if (complete_inquiry.equals("N")) {
						Toast.makeText(activity, "\uc2e4\ud328", Toast.LENGTH_SHORT).show();
					}

					activity.finish();
				} else {
					// Other jscall: links go to the default handling instead of being swallowed.
					return super.shouldOverrideUrlLoading(view, url);
				}
			} else {
				return super.shouldOverrideUrlLoading(view, url);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return super.shouldOverrideUrlLoading(view, url);
		}

		// true stops the WebView from loading the jscall: URL.
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Log.i("WebView Error", "errorCode = " + errorCode + " description = " + description + " failingUrl = " + failingUrl);
		Intent intent = new Intent(activity, NetworkErrorAt.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("type", 1);
		activity.startActivity(intent);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Every SSL error cancels the load, so no page with a certificate problem is shown.
		handler.cancel();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		try {
			AppUtil.showLoading(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		AppUtil.dismissLoading();
	}

}
