/*
 * Map detail screen that shows the web_url extra full screen in a zoomable web view.
 * configureWebView installs the map clients and settings. It runs in onCreate and again on each
 * onResume, because onStop turns off the built-in zoom controls and the next resume has to turn
 * them back on before loading the URL.
 */
package kr.co.zendenor.koreashopping.act;

import android.os.Bundle;
import android.webkit.WebView;

import java.net.URLDecoder;

import kr.co.zendenor.koreashopping.BaseActivity;
import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.api.AppUtil;

/**
 * 지도 상세 화면
 */
public class ShopMapDetailAt extends BaseActivity {
	private String webUrl;
	private WebView webView = null;

	private void configureWebView() {
		webView.setWebViewClient(new ShopMapWebClient(this, (byte) 0));
		webView.setWebChromeClient(new ShopMapDetailChromeClient(this, (byte) 0));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setNetworkAvailable(true);
		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setPluginsEnabled(true);
		webView.getSettings().setCacheMode(0);
		webView.getSettings().setSavePassword(true);
		webView.getSettings().setSaveFormData(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		// Zoom support and built-in controls are on only here, and onStop turns the controls off.
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setVerticalScrollbarOverlay(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.setInitialScale(1);

		// JS 연동 해지
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
	}

	@Override
	public void onBackPressed() {
		// Back steps through the web view's history first and closes the screen only when no
		// earlier page is left.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_base_web_full);

		webView = (WebView) findViewById(R.id.wvBase);
		configureWebView();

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

		// The raw extra is decoded again on each resume, never the result of an earlier decode.
		String url = webUrl;
		configureWebView();

		if (url != null) {
			try {
				String webViewUrl = URLDecoder.decode(url, "utf-8");
				// A bad encoding is caught and no page loads. The time stamp makes each load's URL
				// distinct.
				webView.loadUrl(webViewUrl + "&t=" + System.currentTimeMillis());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 화면에서 사라지기 전
	 */
	@Override
	protected void onStop() {
		super.onStop();
		webView.getSettings().setBuiltInZoomControls(false);
		AppUtil.dismissLoading();
	}
}
