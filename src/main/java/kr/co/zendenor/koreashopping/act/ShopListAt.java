/*
 * Shop list screen: a web view loads the web_url extra, and the title bar has a location button
 * handled by ShopListLocationCheck. On the first resume, or whenever GPS is off, the page loads at
 * once. On later resumes with GPS on, a ShopListLocationUpdater is posted to run one second later.
 * onPause drops every pending handler callback and stops Analytics, and onDestroy stops it again.
 */
package kr.co.zendenor.koreashopping.act;

import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import kr.co.zendenor.koreashopping.BaseActivity;
import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.api.Analytics;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.dialog.TitleBarActionListener;
import kr.co.zendenor.koreashopping.dialog.TitleBarController;

/**
 * 한국 상점 
 */
public class ShopListAt extends BaseActivity {
	
	private WebView webView = null;
	/**
	 * Counts the resumes since creation. A value of 1 marks the first showing.
	 */
	private int resumeCount = 0;
	/**
	 * Set on each resume from Analytics.getInstance and used for the GPS check.
	 */
	Analytics locationManager;

	String webUrl = null;
	/**
	 * Main-thread handler for the delayed update. It is cleared in onPause, so the update cannot
	 * run after the screen leaves.
	 */
	Handler handler = new Handler();
	
	/**
	 * The parameter holds a URL. Null loads nothing, and each load appends &t= with the current
	 * milliseconds.
	 */
	public final void loadWebUrl(String webView) {

		if (webView != null) {
			this.webView.loadUrl(webView + "&t=" + System.currentTimeMillis());
		}
	}
	
	@Override
	public void onBackPressed() {

		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_base_web);
		new TitleBarController(this).showDefault(false, true, false, 0, true, R.drawable.icon_location, false, true, getString(R.string.txt_view_shop), titleListener);

		// JS 연동 설정
		webView = (WebView) findViewById(R.id.wvBase);

		webView.setWebViewClient(new ShopListWebViewClient(this, (byte) 0));
		webView.setWebChromeClient(new ShopListChromeClient(this, (byte) 0));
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
		
		// JS 연동 해지 
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
	}

	@Override
	protected void onDestroy() {
		Analytics.getInstance(this).stop();
		super.onDestroy();
	}
	
	@Override
	public void onDetachedFromWindow() {
		setVisible(false);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacksAndMessages(null);
		Analytics.getInstance(this).stop();
	}

	@Override
	public void onResume() {
		super.onResume();

		resumeCount++;

		try {
			// The loading indicator is shown on every resume, including the delayed path.
			AppUtil.showLoading(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		locationManager = Analytics.getInstance(this);

		webUrl = getIntent().getStringExtra("web_url");

		// 첫 실행이거나 비활성 상태면 바로 로딩함
		if (resumeCount == 1 || !locationManager.isGpsEnabled()) {
			// Example: the first resume has a count of 1 and loads at once. A second resume with
			// GPS on waits for the posted runnable.
			loadWebUrl(webUrl);
		} else {
			// 1초 뒤에 로딩함
			handler.postDelayed(new ShopListLocationUpdater(this), 1000);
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

	
	/**
	 * This field initializer runs while the object is built, before onCreate hands it to the title
	 * bar.
	 */
	private TitleBarActionListener titleListener = new ShopListLocationCheck(this);
}
