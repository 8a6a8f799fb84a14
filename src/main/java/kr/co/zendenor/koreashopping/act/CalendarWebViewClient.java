/*
 * Drives the calendar WebView of CalendarAt by catching the jscall: links the page fires. A chosen
 * date range becomes the activity's result, a month change calls CalendarAt.showMonthPicker, and
 * any other jscall: link just closes the screen. Page loads show and hide the shared AppUtil
 * loading indicator, and a load error opens NetworkErrorAt with type 1.
 */
package kr.co.zendenor.koreashopping.act;

import android.app.Activity;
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

final class CalendarWebViewClient extends WebViewClient {
	private CalendarAt activity;

	private CalendarWebViewClient(CalendarAt act) {
		activity = act;
	}

	CalendarWebViewClient(CalendarAt act, byte unused) {
		this(act);
	}

	/**
	 * Handles jscall links of the calendar page: a selected date range is
	 * returned to the caller, a month change reloads the calendar.
	 * 
	 * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView,
	 *      java.lang.String)
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			// Matches jscall: anywhere in the URL, not only as its scheme.
			if (url.indexOf("jscall:") >= 0) {
				String yearVal;
				String month;
				// Click date
				if (url.contains("select_date")) {
					// Takes the text after the last = in each of the first two &-separated parts,
					// so jscall:select_date?s=A&e=B gives start A and end B; fewer parts throw
					// into the catch.
					String[] urlSplit = url.split("&");
					String startdate = (urlSplit[0].substring(urlSplit[0].lastIndexOf("=") + 1));
					String enddate = (urlSplit[1].substring(urlSplit[1].lastIndexOf("=") + 1));

					Log.i("month", "YEAR");

					// The launching intent is reused as the result, so the caller gets its own
					// extras back plus start and end.
					Intent intent = activity.getIntent();
					intent.putExtra("start", startdate);
					intent.putExtra("end", enddate);
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
				}//Click month change arrow, set year and month
				else if (url.contains("select_month")) {
					String[] urlSplit = url.split("&");
					yearVal = (urlSplit[0].substring(urlSplit[0].lastIndexOf("=") + 1));
					month = (urlSplit[1].substring(urlSplit[1].lastIndexOf("=") + 1));

					Log.i("month", "YEAR");
					// The month from the URL is lowered by one before it reaches the picker, so
					// month=7 is passed as 6; a non-numeric year or month throws
					// NumberFormatException, handled below.
					CalendarAt.showMonthPicker(activity, Integer.parseInt(yearVal), Integer.parseInt(month) - 1);
				} else {
					activity.finish();
				}
			} else {
				return super.shouldOverrideUrlLoading(view, url);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return super.shouldOverrideUrlLoading(view, url);
		}

		// Returning true keeps the WebView from loading any jscall: URL itself.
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
		handler.cancel();
	}

	@Override
	public void onFormResubmission(WebView view, Message dontResend, Message resend) {
		resend.sendToTarget();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		AppUtil.dismissLoading();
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

}
