/*
 * Chrome client for the shop detail screen. When a page asks for a new window, it creates a fresh
 * WebView with the shop detail web client and hands it back. JavaScript alerts get default
 * handling, and progress updates are ignored.
 */
package kr.co.zendenor.koreashopping.act;

import android.os.Message;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ShopDetailChromeClient extends WebChromeClient
{
	private ShopDetailAt shopDetail;
	
	ShopDetailChromeClient(ShopDetailAt shopDetail)
	{
		this.shopDetail = shopDetail;
	}
	
	@Override
	public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg)
	{
		// The new view is never attached to a layout, so the popup's content loads without being
		// shown.
		WebView newWebView = new WebView(shopDetail);
		newWebView.setWebViewClient(new ShopDetailWebViewClient(shopDetail, (byte) 0));
		
		WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
		transport.setWebView(newWebView);
		// Returning the transport through resultMsg completes the window request. Returning true
		// confirms that a window was supplied.
		resultMsg.sendToTarget();
		
		return true;
	}
	
	@Override
	public final boolean onJsAlert(WebView view, String url, String message, android.webkit.JsResult result)
	{
		return super.onJsAlert(view, url, message, result);
	}

	@Override
	public final void onProgressChanged(WebView view, int progress)
	{
		
	}
}
