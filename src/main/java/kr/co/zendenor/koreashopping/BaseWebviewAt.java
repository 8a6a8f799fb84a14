/*
 * Hosts a WebView that loads the URL passed in the "web_url" extra, reloading it with a fresh
 * timestamp every time the activity resumes. InsertWebViewClient intercepts "jscall:" links from
 * the page and calls insertMember, which shows the loading indicator and runs InsertMemberTask on
 * a worker thread. That task posts its result to the shared handler, a WebviewHandler. On success
 * the handler calls openMainDelayed to reach MainAt 1.5 seconds later; on a network failure it
 * opens the error screen. The loading indicator is dismissed by the handler, by the page-finished
 * callback and in onStop.
 */
package kr.co.zendenor.koreashopping;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import kr.co.zendenor.koreashopping.api.AppUtil;

public class BaseWebviewAt extends BaseActivity {
	private WebView webView = null;
	private String webUrl;
		
	/**
	 * Package-visible so InsertMemberTask can post to it from its worker thread. It is built
	 * during construction, on the main thread, so its messages run on the main looper.
	 */
	Handler handler = new WebviewHandler(this);
	
	/**
	 * Uses a plain main-thread Handler so that MainAt opens 1.5 seconds after a successful
	 * registration.
	 */
	public final void openMainDelayed() {
		new Handler().postDelayed(new OpenMainTask(this), 1500);
	}

	public final void insertMember(String gender, String age, String nation) {
		try {
			AppUtil.showLoading(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The network call must stay off the UI thread. The result comes back only through the
		// handler field.
		new Thread(new InsertMemberTask(this, gender, age, nation)).start();
	}
	
	public void onBackPressed() {
        // Steps back through the page history first, and leaves the activity only when there is
        // none.
        if (webView.canGoBack()) {
        	webView.goBack();
        }
        else {
        	finish();
        }
    }
	
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_insert_member);
			
		webView = (WebView)findViewById(R.id.wvMemberInsert);
		webView.setWebViewClient(new InsertWebViewClient(this));
		webView.setWebChromeClient(new QuietChromeClient(this));
		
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
	    webView.setInitialScale(1);
	    //웹뷰 자바스크립트 인터페이스 xss 취약성 조치
	    webView.removeJavascriptInterface("searchBoxJavaBridge_");

	    
		// 웹뷰 URL 받아오기
		webUrl = getIntent().getStringExtra("web_url");
	}
	
	@Override
	public void onDetachedFromWindow() {
		setVisible(false);
		
		super.onDetachedFromWindow();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// 웹뷰 로드
		if (webUrl != null) {
			// The "&t=" timestamp makes every load a distinct URL. It assumes webUrl already
			// contains a query string, so the parameter is appended with "&" instead of "?".
			webView.loadUrl(webUrl + "&t=" + System.currentTimeMillis());
		}
	}
	
	protected void onStop() {
		super.onStop();
		
		webView.getSettings().setBuiltInZoomControls(false);
		
		AppUtil.dismissLoading();
	}
}
