/*
 * Handles page events for the ShopListAt WebView. It shows a loading indicator on page start and
 * dismisses it on finish, resends form resubmissions, and cancels loads on SSL errors. Load errors
 * open NetworkErrorAt with type 1. Only jscall links naming show_shop_detail are intercepted,
 * opening ShopDetailAt with the link's url and shop name. All other links get the default
 * handling.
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

final class ShopListWebViewClient extends WebViewClient {
	
	private ShopListAt activity;
	
	private ShopListWebViewClient(ShopListAt activity) {
		super();
		this.activity = activity;
	}
	
	ShopListWebViewClient(ShopListAt activity, byte ignored) {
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
		// CLEAR_TOP closes any activities above an existing NetworkErrorAt instead of stacking a
		// new one.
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
        boolean flag=true;
        
		try 
		{
			if(url.indexOf("jscall:")>=0) 
			{
				if(url.contains("show_shop_detail"))
				{
					String[] urlNm = url.split("url=");
					String[] titleNm = url.split("shop_name=");
					Intent detailIntent = new Intent(activity, ShopDetailAt.class);
					detailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					detailIntent.putExtra("web_url", urlNm[1]);
					detailIntent.putExtra("title", titleNm[1]);
					activity.startActivity(detailIntent);
					return true;
				}
			}
		} catch (Exception e) {
			// A missing key throws on index 1; the error is printed and the link falls through to
			// the default handling below.
			e.printStackTrace();
		}
		
		// The default WebViewClient result is false, which lets the WebView load the URL itself.
		flag = super.shouldOverrideUrlLoading(view, url);
		return flag;
		
    }	

}
