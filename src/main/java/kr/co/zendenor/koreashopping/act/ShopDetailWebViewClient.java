/*
 * Handles page events for the ShopDetailAt WebView. A loading indicator is shown when a page
 * starts and dismissed when it finishes, form resubmissions are resent, and SSL errors cancel the
 * load. Load errors send the user to NetworkErrorAt with type 1. shouldOverrideUrlLoading routes
 * big-map jscall links to ShopMapDetailAt, tel: links to the dialer, and http or https links to an
 * external viewer.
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

final class ShopDetailWebViewClient extends WebViewClient {
	
	private ShopDetailAt activity;
	
	private ShopDetailWebViewClient(ShopDetailAt activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * The byte argument is ignored; this package-visible constructor only forwards to the private
	 * one.
	 */
	ShopDetailWebViewClient(ShopDetailAt activity, byte ignored) {
		this(activity);
	}
	
	@Override
	public final void onFormResubmission(WebView view, Message dontResend, Message resend) {
		// Always resends the form data without asking the user.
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
		try
		{
			AppUtil.showLoading(activity);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}	
	}
	
	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Log.i("WebView Error", "errorCode = " + errorCode + " description = " + description + " failingUrl = " + failingUrl);
		Intent intent = new Intent(activity, NetworkErrorAt.class);
		// If NetworkErrorAt is already in the task, the activities above it are closed instead of
		// stacking another copy on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("type", 1);
		activity.startActivity(intent);	
	}
	
	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		handler.cancel();
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Starts true, so every URL, including ones no branch matches, is kept from loading in
        // this WebView. The only exception is the catch block falling back to the default.
        boolean flag=true;

		try {
			
			if(url.indexOf("jscall:")>=0) 
			{
				if(url.contains("show_big_map"))
				{
					String[] urlNm = url.split("map_url=");
					Intent bigMapIntent = new Intent(activity, ShopMapDetailAt.class);
					bigMapIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					bigMapIntent.putExtra("web_url", urlNm[1]);
					activity.startActivity(bigMapIntent);
				}
			} 
			else if (url.startsWith("tel:")) 
			{
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				activity.startActivity(intent);
			} 
			else if (url.startsWith("http:") || url.startsWith("https:")) 
			{
		        Intent intent = new Intent(Intent.ACTION_VIEW);
		        intent.setData(Uri.parse(url));
		        activity.startActivity(intent);
		    } 

		} catch (Exception e) {
			e.printStackTrace();
			// The default WebViewClient result is false, so after an exception the WebView loads
			// the URL itself.
			flag = super.shouldOverrideUrlLoading(view, url);			
		}
		
		return flag;
    }

}
