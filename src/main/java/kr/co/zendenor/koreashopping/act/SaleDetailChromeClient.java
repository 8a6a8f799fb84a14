/*
 * Chrome client for the sale detail screen. It leaves JavaScript alerts to default handling and
 * ignores progress updates, and the activity passed in is not kept.
 */
package kr.co.zendenor.koreashopping.act;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class SaleDetailChromeClient extends WebChromeClient
{
	SaleDetailChromeClient(SaleDetailAt saleDetail)
	{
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
