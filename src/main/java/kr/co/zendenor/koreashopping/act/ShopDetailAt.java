/*
 * Shop detail screen that shows a web page with a title taken from the intent. onCreate decodes
 * the title, builds the title bar, sets up the web view with its shop-detail clients and stores
 * the web_url extra. Each onResume decodes that URL and reloads it with a time stamp. onStop turns
 * off the built-in zoom controls and dismisses the shared loading indicator.
 */
package kr.co.zendenor.koreashopping.act;

import android.os.Bundle;
import android.webkit.WebView;

import java.net.URLDecoder;

import kr.co.zendenor.koreashopping.BaseActivity;
import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.dialog.TitleBarController;

public class ShopDetailAt extends BaseActivity {
	private WebView webView = null;
	private String webUrl;

	@Override
	public void onBackPressed() {
		// Back closes the screen directly and does not step through the web view's history.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_base_web);

		String title = "";
		try {
			// The title arrives URL-encoded as UTF-8. A missing extra makes decode throw, so the
			// title stays empty.
			title = URLDecoder.decode(getIntent().getStringExtra("title"), "utf-8");
			// Removing "amp;" turns a leftover "&amp;" into a plain "&".
			title = title.replace("amp;", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		new TitleBarController(this).showSimple(false, true, false, false, false, true, title, null);

		webView = (WebView) findViewById(R.id.wvBase);
		webView.setWebViewClient(new ShopDetailWebViewClient(this, (byte) 0));
		webView.setWebChromeClient(new ShopDetailChromeClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setNetworkAvailable(true);
		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setPluginsEnabled(true);
		webView.getSettings().setCacheMode(0);
		webView.getSettings().setSavePassword(true);
		webView.getSettings().setSaveFormData(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setVerticalScrollbarOverlay(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.setInitialScale(1);
		webView.getSettings().setSupportMultipleWindows(true);
		// JS 연동 해지
		webView.removeJavascriptInterface("searchBoxJavaBridge_");

		// The URL is only stored here. Loading waits for onResume, so coming back to the screen
		// reloads the page.
		webUrl = getIntent().getStringExtra("web_url");
	}

	@Override
	public void onDetachedFromWindow() {
		setVisible(false);
		super.onDetachedFromWindow();
	}

	/**
	 * 재 전환 시
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			if (webUrl != null) {
				String webViewUrl = URLDecoder.decode(webUrl, "utf-8");
				// Appending &t= with the current milliseconds makes each resume's URL distinct. A
				// decode failure is caught, and no page loads.
				webView.loadUrl(webViewUrl + "&t=" + System.currentTimeMillis());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 화면에서 사라지기 전
	 */
	@Override
	protected void onStop() {
		super.onStop();
		webView.getSettings().setBuiltInZoomControls(false);
		// 로딩중 화면 해제
		AppUtil.dismissLoading();
	}

}
