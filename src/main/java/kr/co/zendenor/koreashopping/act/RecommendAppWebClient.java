/*
 * Web client for the recommended apps screen. It resends reposted forms without asking and refuses
 * pages whose certificates fail. It leaves page start, page finish and URL loading to default
 * WebViewClient behaviour, and the activity passed in is not kept.
 */
package kr.co.zendenor.koreashopping.act;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RecommendAppWebClient extends WebViewClient
{
	RecommendAppWebClient(RecommendAppAt recommendApp)
	{
	}
	
	@Override
	public final void onFormResubmission(WebView view, Message dontResend, Message resend)
	{
		// Every form resubmission is sent again without prompting the user.
		resend.sendToTarget();
	}

	@Override
	public final void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
	{
		handler.cancel(); // Do not load pages with invalid certificates
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		return super.shouldOverrideUrlLoading(view, url);
	}
}
