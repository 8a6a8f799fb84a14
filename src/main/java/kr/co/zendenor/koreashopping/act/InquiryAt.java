/*
 * Shows the inquiry page in a WebView under a simple title bar. onCreate configures the view and
 * stores the "web_url" intent extra. onResume loads that URL each time with a timestamp appended,
 * so a return to the screen reloads it. Back presses step through the WebView history before the
 * screen closes.
 */
package kr.co.zendenor.koreashopping.act;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import kr.co.zendenor.koreashopping.BaseActivity;
import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.dialog.TitleBarController;

public class InquiryAt extends BaseActivity
{
	private WebView webView = null;
	private String webUrl;

	@Override
	public void onBackPressed()
	{
		// Goes back within the page history while there is any, and only finishes the activity
		// once the history is empty.
		if(webView.canGoBack())
		{
			webView.goBack();
		}
		else
		{
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.act_base_web);

		new TitleBarController(this).showSimple(false, true, false, false, false, true, getString(R.string.txt_leftmenu_inquiry), null);

        webView = (WebView)this.findViewById(R.id.wvBase);
		webView.setWebViewClient(new InquiryWebViewClient(this, (byte) 0));
		webView.setWebChromeClient(new InquiryChromeClient(this, (byte) 0));
		
		WebSettings s = webView.getSettings();

		s.setJavaScriptEnabled(true);
		s.setJavaScriptCanOpenWindowsAutomatically (true);
		webView.setNetworkAvailable(true);
		s.setSupportMultipleWindows(true);
		s.setPluginsEnabled(true);
		s.setCacheMode(WebSettings.LOAD_NORMAL);

		s.setSavePassword(true);
		s.setSaveFormData(true);
		s.setLoadWithOverviewMode(true);
		webView.setVerticalScrollbarOverlay(true);
		webView.getSettings().setUseWideViewPort(true);
		// Initial scale 1 is clamped to the minimum zoom, so with the wide viewport the page opens
		// zoomed out to fit.
		webView.setInitialScale(1);
		
		// Drops any object exposed to page scripts under this bridge name.
		webView.removeJavascriptInterface("searchBoxJavaBridge_");

		webUrl = getIntent().getStringExtra("web_url");
	}

	@Override
	public void onDetachedFromWindow()
	{
		setVisible(false);
		super.onDetachedFromWindow();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// A null web_url leaves the view blank. The "&t=" timestamp keeps each URL unique so no
		// cached copy is shown, and it assumes the URL already has a query string.
		if(webUrl != null)
			webView.loadUrl(webUrl + "&t=" + System.currentTimeMillis());
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		
		// Turns zoom controls off and dismisses any loading indicator still shown when the screen
		// stops.
		webView.getSettings().setBuiltInZoomControls(false);
		
		AppUtil.dismissLoading();
	}
}
