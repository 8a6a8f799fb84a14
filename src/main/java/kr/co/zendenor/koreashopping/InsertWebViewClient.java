/*
 * Web client for the member-registration webview. It shows the loading indicator when a page
 * starts and hides it when a page finishes. Every load error sends the user to NetworkErrorAt with
 * type 1, loads with certificate errors are cancelled, and form posts are resent without asking.
 * Links containing "jscall:" are taken over: three values are read from the URL, each must be
 * non-empty or a popup reports the missing one, and a full set goes to owner.insertMember.
 */
package kr.co.zendenor.koreashopping;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.dialog.PopupDialog;

final class InsertWebViewClient extends WebViewClient {
	private BaseWebviewAt owner;
	
	InsertWebViewClient(BaseWebviewAt owner) {
		this.owner = owner;
	}
	
	public final void onFormResubmission(WebView view, Message dontResend, Message resend) {
		// Resending right away skips the WebView's default behaviour of not resending the form.
		resend.sendToTarget();
	}
	
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		
		AppUtil.dismissLoading();
	}
	
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		
		try {
			AppUtil.showLoading(owner);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);

		Log.i("WebView Error", "errorCode = " + errorCode + " description = " + description + " failingUrl = " + failingUrl);

		// Any load error leaves the page, even one for a sub-resource, because this callback does
		// not check which URL failed.
		Intent intent = new Intent(owner, NetworkErrorAt.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("type", 1);
		owner.startActivity(intent);
	}
	
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// 인증서 오류가 있으면 로드를 취소
		handler.cancel();
	}

	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			if (url.indexOf("jscall:") >= 0) {
				try {
					AppUtil.showLoading(owner);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// For example, "jscall:x?gender=M&age=30&nation=KR" splits into three parts, and
				// the text after the last "=" in each gives "M", "30" and "KR". Fewer than three
				// parts throws, and the catch below then lets the WebView load the URL normally.
				String[] paramSet = url.split("&");
				String gender = paramSet[0].substring(paramSet[0].lastIndexOf("=") + 1);
				String age    = paramSet[1].substring(paramSet[1].lastIndexOf("=") + 1);
				String nation = paramSet[2].substring(paramSet[2].lastIndexOf("=") + 1);

				// Each failed check dismisses the loading shown above and returns true, so the
				// WebView stays on the form.
				if (gender.equals("")) {
					PopupDialog.createTwoButtonPopup(owner,
							2,
							1,
							owner.getString(R.string.error_gender), owner.getString(R.string.ok),
							null, null);

					AppUtil.dismissLoading();
					return true;
				}

				if (age.equals("")) {
					PopupDialog.createTwoButtonPopup(owner,
							2,
							1,
							owner.getString(R.string.error_age), owner.getString(R.string.ok),
							null, null);

					AppUtil.dismissLoading();
					return true;
				}

				if (nation.equals("")) {
					PopupDialog.createTwoButtonPopup(owner,
							2,
							1,
							owner.getString(R.string.error_nation), owner.getString(R.string.ok),
							null, null);

					AppUtil.dismissLoading();
					return true;
				}

				// The loading indicator stays up here; WebviewHandler dismisses it once the
				// registration result arrives.
				owner.insertMember(gender, age, nation);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return super.shouldOverrideUrlLoading(view, url);
	}
}
