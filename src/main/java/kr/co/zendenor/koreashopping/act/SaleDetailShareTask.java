/*
 * Builds the share text for the currently selected booking and sends it to the social network
 * named in the triggering URL. The text is the sale title, the date range if there is one, and an
 * app link. SaleDetailWebClient schedules this task after starting to load the booking's page.
 * Each network first tries an image share and, on failure, falls back to sharing the page URL.
 */
package kr.co.zendenor.koreashopping.act;

import kr.co.zendenor.koreashopping.api.CommonUtil;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.api.Language;
import kr.co.zendenor.koreashopping.api2.AppConfig;
import kr.co.zendenor.koreashopping.model.Booking;

final class SaleDetailShareTask implements Runnable
{
	private SaleDetailWebClient webClient;
	
	private final String[] args;
	private final String shareUrl;
	
	SaleDetailShareTask(SaleDetailWebClient webClient, String[] args, String shareUrl)
	{
		this.webClient = webClient;
		this.args = args;
		this.shareUrl = shareUrl;
	}
	
	@Override
	public final void run()
	{
		// Blank defaults stand in for missing dates, so a booking with no start date skips the
		// term line entirely.
		String titleContent = "";
		String title = "";
		String dateFrom = "";
		String dateTo = "";
		
		// Every lookup uses selectedIndex into couponRepository items, so both must still point at
		// the same booking when this delayed task runs.
		if(((Booking)webClient.saleDetail.couponRepository.getItems().get(webClient.saleDetail.selectedIndex)).getStartDate() != null)
			dateFrom = ((Booking)webClient.saleDetail.couponRepository.getItems().get(webClient.saleDetail.selectedIndex)).getStartDate();
		if(((Booking)webClient.saleDetail.couponRepository.getItems().get(webClient.saleDetail.selectedIndex)).getEndDate() != null)
			dateTo = ((Booking)webClient.saleDetail.couponRepository.getItems().get(webClient.saleDetail.selectedIndex)).getEndDate();
		
		// The link joins the app link base, the booking type and the current language.
		title = AppConfig.webAppLinkUrl + ((Booking)webClient.saleDetail.couponRepository.getItems().get(webClient.saleDetail.selectedIndex)).getType() + "&lang_seq=" + Language.current;
		// For example, with a start date, the text becomes the title, then "term: from~to", then a
		// blank line, then the link. Without one, it is just the title and the link.
		if(dateFrom.equals(""))
			titleContent = webClient.saleDetail.saleTitle + "\n" + title;
		else
			titleContent = webClient.saleDetail.saleTitle + "\n" + webClient.saleDetail.getString(R.string.txt_filter_term) + ": " + AppUtil.toFullDate(dateFrom) + "~" + AppUtil.toFullDate(dateTo) + "\n\n" + title;
		
		// Resolves a local image path from the booking's address, and the image share uses that
		// path.
		String imagePath = AppUtil.getImagePath(((Booking)webClient.saleDetail.couponRepository.getItems().get(webClient.saleDetail.selectedIndex)).getAddress());

		// args comes from splitting the URL on "=", so "jscall:share_sns=wechat" gives args[1] as
		// "wechat". An unrecognised value shares nothing.
		if(this.args[1].equals("weibo"))
		{
			// If the image share throws, the same text is shared again with the image flag false
			// and the page URL instead of the image path.
			try
			{
				webClient.saleDetail.shareHelper.share(false, SinaWeibo.NAME, webClient.saleDetail.getString(R.string.app_name), titleContent, true, imagePath, "");
			}
			catch(Exception e)
			{
				e.printStackTrace();
				
				webClient.saleDetail.shareHelper.share(false, SinaWeibo.NAME, webClient.saleDetail.getString(R.string.app_name), titleContent, false, shareUrl, "");
			}
		}
		else if(this.args[1].equals("wechat"))
		{
			try
			{
				// This network alone also gets the link as the last argument, while the others get
				// an empty string.
				webClient.saleDetail.shareHelper.share(false, Wechat.NAME, webClient.saleDetail.getString(R.string.app_name), titleContent, true, imagePath, title);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				
				webClient.saleDetail.shareHelper.share(false, Wechat.NAME, webClient.saleDetail.getString(R.string.app_name), titleContent, false, shareUrl, title);
			}
		}
		else if(this.args[1].equals("facebook"))
		{
			try
			{
				webClient.saleDetail.shareHelper.share(false, Facebook.NAME, webClient.saleDetail.getString(R.string.app_name), titleContent, true, imagePath, "");
			}
			catch(Exception e)
			{
				e.printStackTrace();
				
				webClient.saleDetail.shareHelper.share(false, Facebook.NAME, webClient.saleDetail.getString(R.string.app_name), titleContent, false, shareUrl, "");
			}
		}
		else if(this.args[1].equals("whatsapp"))
		{
			// This target has no fallback, so any exception from this call reaches the caller.
			CommonUtil.shareToWhatsApp(webClient.saleDetail, titleContent, imagePath);
		}
	}
}
