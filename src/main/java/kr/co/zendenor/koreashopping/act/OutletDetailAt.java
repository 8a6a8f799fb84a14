/*
 * Shows an outlet detail web page in a WebView under a title bar with the outlet title. The
 * address comes from the web_url extra and is only stored in onCreate. onResume reloads it on
 * every return to the foreground with a time parameter added. Back walks the WebView history
 * before finishing the activity, and onStop turns off zoom controls and clears the loading
 * indicator.
 */
package kr.co.zendenor.koreashopping.act;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import kr.co.zendenor.koreashopping.BaseActivity;
import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.dialog.TitleBarController;
import kr.co.zendenor.koreashopping.api.AppUtil;

public class OutletDetailAt extends BaseActivity
{
	private WebView webView = null;
    private String url;


	@Override
    public void onBackPressed() {
        // Only a back press with no earlier page in the WebView history closes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
           finish();
        }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_base_web);
		
		// 타이틀바 설정
       	TitleBarController tbc = new TitleBarController(this);
        tbc.showSimple(false, true, false, false, false, true, getString(R.string.txt_outlet_title), null);
        
        // 웹뷰 설정
        webView = (WebView) findViewById(R.id.wvBase);
        webView.setWebViewClient(new OutletDetailWebViewClient(this, (byte) 0));
		webView.setWebChromeClient(new OutletDetailChromeClient(this, (byte) 0));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setNetworkAvailable(true);

		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setPluginsEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
		webView.getSettings().setSavePassword(true);
		webView.getSettings().setSaveFormData(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setVerticalScrollbarOverlay(true);
		
		webView.getSettings().setUseWideViewPort(true);
		// Starting at scale 1 with a wide viewport and overview mode shows the page zoomed out to
		// fit its width.
		webView.setInitialScale(1);
		
		webView.getSettings().setSupportMultipleWindows(true);
		// Drops the JavaScript interface of this name so loaded pages cannot reach it.
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		url = getIntent().getStringExtra("web_url");
        
	}
	
	@Override
    public void onDetachedFromWindow() {
        setVisible(false);
        super.onDetachedFromWindow();
    }
	
	@Override
	protected void onStop() 
	{
		super.onStop();
		webView.getSettings().setBuiltInZoomControls(false);
		// Clears the loading indicator when the activity stops, so none is left on screen.
		AppUtil.dismissLoading();
		
	}
	
	@Override
    public void onResume() 
	{
        super.onResume();
        if (url != null) {
        	
            // The millisecond timestamp makes every load a different address: ...?no=7 becomes
            // ...?no=7&t=12345. The address must already contain a query part for the & to be
            // valid.
            webView.loadUrl(url+"&t="+System.currentTimeMillis());
        }
    }
	
}
