/*
 * Web client for the sale detail page. It shows a loading indicator while pages load, opens the
 * network error screen when a load fails and refuses pages with certificate errors. It also turns
 * "jscall:" URLs into native actions: toggling the bookmark, sharing the selected booking and
 * opening the shop list. Sharing reaches SaleDetailShareTask through the public saleDetail field.
 */
package kr.co.zendenor.koreashopping.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kr.co.zendenor.koreashopping.NetworkErrorAt;
import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.api.Language;
import kr.co.zendenor.koreashopping.api2.AppConfig;
import kr.co.zendenor.koreashopping.model.Booking;

final class SaleDetailWebClient extends WebViewClient
{
	SaleDetailAt saleDetail;
	
	SaleDetailWebClient(SaleDetailAt saleDetail)
	{
		this.saleDetail = saleDetail;
	}
	
	@Override
	public final void onFormResubmission(WebView view, Message dontResend, Message resend)
	{
		// Reposted forms are always resent without asking the user.
		resend.sendToTarget();
	}

	@Override
	public final void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		
		// Closes the indicator opened in onPageStarted.
		AppUtil.dismissLoading();
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);
		
		try
		{
			// Errors while showing the indicator are printed, so the page still loads.
			AppUtil.showLoading(saleDetail);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		super.onReceivedError(view, errorCode, description, failingUrl);
		
		Log.i("WebView Error", "errorCode = " + errorCode + " description = " + description + " failingUrl = " + failingUrl);
        
		// Each load error opens the network error screen with type 1, the same one
		// SaleDetailHandler opens for a failed fetch.
		Intent intent = new Intent(saleDetail, NetworkErrorAt.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", 1);
        saleDetail.startActivity(intent);
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
	{
		handler.cancel(); // Do not load pages with invalid certificates
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		try
		{
			// Any URL that contains "jscall:" is consumed here and never loaded, even when it
			// matches none of the three actions.
			if(url.indexOf("jscall:") >= 0)
			{
				if(url.contains("toggle_favorite"))
				{
					String[] val = url.split("&");
					
					// Takes the text after the last "=" in the first "&"-separated part. For
					// example, a first part ending in "=Y" gives "Y". Only Y or N trigger the
					// toggle, and the toggle ignores which of the two was sent.
					String tmpStr = val[0].substring(val[0].lastIndexOf("=") + 1);
					
					if(tmpStr.equals("Y") || tmpStr.equals("N"))
					{
						// Flips the bookmark for this brand and then broadcasts refresh actions,
						// so the favourite tab, main list and menu bookmark views update.
						AppState.toggleBookmark(saleDetail, Integer.toString(saleDetail.getIntent().getIntExtra("brand_seq", 0)));
						
						Intent intent = new Intent("kr.co.zendenor.koreashopping.fragment.main.FragmentSubListItem.action.REFRESH");
						intent.putExtra("tabType", "F");
						saleDetail.sendBroadcast(intent);
						
						intent = new Intent("kr.co.zendenor.koreashopping.fragment.main.FragmentMain.bookmark.REFRESH");
						saleDetail.sendBroadcast(intent);
						
						intent = new Intent("kr.co.zendenor.koreashopping.fragment.main.MenuFragment.bookmark.REFRESH");
						saleDetail.sendBroadcast(intent);
					}
				}
				else if(url.contains("share_sns"))
				{
					AppState.sharing = true;
					// The booking's page is loaded first. The share task then runs 2000 ms later
					// on this thread's looper, reading the same selected booking.
					String shareUrl = ((Booking)saleDetail.couponRepository.getItems().get(saleDetail.selectedIndex)).getAddress();
					saleDetail.loadPage(shareUrl);
					
					try
					{
						String val[] = url.split("=");
						// A URL without "=" makes val[1] throw an index exception, which the catch
						// below prints, and nothing is shared.
						if(val[1] != null)
						{
							Handler handler = new Handler();
							
							handler.postDelayed(new SaleDetailShareTask(this, val, shareUrl), 2000);
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
				else if(url.contains("goto_sale_shop_list"))
				{
					// The shop list URL carries the language and the sale and brand sequences from
					// this screen's intent, each defaulting to 0.
					String webUrl = AppConfig.shopListUrl + "?lang_seq=" + Language.current + "&sale_seq=" + saleDetail.getIntent().getIntExtra("sale_seq", 0) + "&brand_seq=" + saleDetail.getIntent().getIntExtra("brand_seq", 0);
					
			        Intent intent = new Intent(saleDetail, ShopListAt.class);
			        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			        intent.putExtra("web_url", webUrl);
			        
			        saleDetail.startActivity(intent);
					
				}
				// Returning true tells the WebView that the URL is handled.
				return true;
			}
		}
		catch(Exception e)
		{
			// If an exception interrupts a jscall action, the URL falls through to default
			// loading.
			e.printStackTrace();
		}
		
		return super.shouldOverrideUrlLoading(view, url);
	}
}
