/*
 * Shows one coupon in a WebView, either from a locally stored coupon or from a web page. When the
 * intent carries a stored coupon, onResume loads a bundled HTML page, and loadCouponData pushes
 * the coupon's fields and status into that page through javascript: URLs. Without one, onResume
 * loads the intent's web URL. downloadCoupon and useCoupon show a loading indicator and run their
 * tasks on worker threads. reloadCoupon reloads the stored coupon, redraws the page and tells the
 * coupon list screens to refresh.
 */
package kr.co.zendenor.koreashopping.act.brand;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import kr.co.zendenor.koreashopping.BaseActivity;
import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.api.Language;
import kr.co.zendenor.koreashopping.api.CommonUtil;
import kr.co.zendenor.koreashopping.dialog.TitleBarController;
import kr.co.zendenor.koreashopping.model.Coupon;

public class CouponDetailAt extends BaseActivity {

	private WebView webView = null;
	int couponSeq;
	Coupon coupon = null;
	String couponTitle = null;
	Handler handler = new CouponDetailHandler(this);

	private void loadPage() {
		// Clears the previous content first, so old coupon data does not stay visible while the
		// page loads.
		this.webView.clearView();
		this.webView.loadUrl("file:///android_asset/www/coupon_detail.html");
	}

	/**
	 * Re-reads the coupon from local storage by its sequence, then redraws and broadcasts to both
	 * coupon list screens.
	 */
	public final void reloadCoupon(int couponSeq) {
		this.coupon = CommonUtil.loadCoupon(couponSeq);
		loadPage();

		Intent intent = new Intent(
				"kr.co.zendenor.koreashopping.act.MyCouponAt.action.refresh");
		sendBroadcast(intent);

		intent = new Intent(
				"kr.co.zendenor.koreashopping.act.MyCouponOfflineAt.action.refresh");
		sendBroadcast(intent);
	}

	/**
	 * The download runs in CouponDownloadTask off the main thread; onStop dismisses any loading
	 * indicator still showing.
	 */
	public final void downloadCoupon(int couponSeq) {
		try {
			AppUtil.showLoading(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		new Thread(new CouponDownloadTask(this, couponSeq)).start();
	}

	public final void useCoupon(int useSeq) {
		try {
			AppUtil.showLoading(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		new Thread(new CouponUseTask(this, useSeq)).start();
	}

	public void onBackPressed() {
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_base_web);

		TitleBarController titleBarController = new TitleBarController(this);

		// Without a brand_name extra, no title is set at all. The literal string "null" shows the
		// coupon title alone. Brand "A" with title "B" gives "[A] B".
		if (getIntent().getStringExtra("brand_name") != null)
			if(!getIntent().getStringExtra("brand_name").equals("null")){
				String couponTitle = "["
				+ getIntent().getStringExtra("brand_name") + "] "
				+ getIntent().getStringExtra("coupon_title");
				titleBarController.showSimple(false, true, false, false, false, true,
						couponTitle, null);
			}else{
				titleBarController.showSimple(false, true, false, false, false, true,
						getIntent().getStringExtra("coupon_title"), null);
			}

		this.webView = ((WebView) findViewById(R.id.wvBase));
		this.webView.setWebViewClient(new CouponWebViewClient(this, (byte) 0));
		this.webView.setWebChromeClient(new CouponWebChromeClient(this, (byte) 0));
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(
				true);
		this.webView.setNetworkAvailable(true);
		this.webView.getSettings().setSupportMultipleWindows(true);
		this.webView.getSettings().setPluginsEnabled(true);
		this.webView.getSettings().setCacheMode(0);
		this.webView.getSettings().setSavePassword(true);
		this.webView.getSettings().setSaveFormData(true);
		this.webView.getSettings().setLoadWithOverviewMode(true);
		this.webView.setVerticalScrollbarOverlay(true);
		this.webView.getSettings().setUseWideViewPort(true);
		this.webView.setInitialScale(1);
		// drop the interface that older WebViews expose by default
		this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
	}

	public void onDetachedFromWindow() {
		setVisible(false);
		super.onDetachedFromWindow();
	}

	public void onResume() {
		super.onResume();

		// The intent is re-read on every resume, and a stored coupon takes priority over web_url.
		this.coupon = getIntent().getParcelableExtra("couponInfo");
		if (this.coupon != null) {
			loadPage();
		} else {
			String url = getIntent().getStringExtra("web_url");
			// Only http or https URLs are loaded, so a null or other-scheme URL leaves the view
			// empty. The timestamp makes each load a distinct URL and is appended with '&', so the
			// URL is expected to carry a query already.
			if (isWebUrl(url)) {
				url += "&t=" + System.currentTimeMillis();
				webView.loadUrl(url);
			}
		}
	}

	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url.trim()).getScheme();
		return "http".equalsIgnoreCase(scheme)
				|| "https".equalsIgnoreCase(scheme);
	}

	protected void onStop() {
		super.onStop();
		this.webView.getSettings().setBuiltInZoomControls(false);
		AppUtil.dismissLoading();
	}

	/**
	 * The page must define setLangSeq, setCouponData and setCouponStatus. Each value is escaped
	 * before it is placed inside single quotes in a script. Any exception is printed, and the
	 * remaining calls are skipped.
	 */
	public final void loadCouponData() {
		try {
			this.webView.loadUrl("javascript:setLangSeq('" + Language.current + "')");

			// Image paths are escaped before CommonUtil.getImagePath receives them.
			String imagePath = CommonUtil.getImagePath(AppUtil.escapeJavaString(this.coupon
					.getCouponImgUrl()));
			String title = AppUtil.escapeJavaString(this.coupon.getCouponTitle());
			String desc = AppUtil.escapeJavaString(this.coupon.getCouponDesc());
			String useDesc = AppUtil.escapeJavaString(this.coupon.getCouponUseDesc());
			String period = AppUtil.escapeJavaString(this.coupon.getCouponBeginDate() + "~"
					+ this.coupon.getCouponEndDate());
			String note = AppUtil.escapeJavaString(this.coupon.getCouponNote());
			String barImagePath = CommonUtil.getImagePath(AppUtil.escapeJavaString(this.coupon
					.getCouponBarImgUrl()));
			String code = AppUtil.escapeJavaString(this.coupon.getCouponCode());
			String dataScript = "javascript:setCouponData('" + imagePath + "','" + title
					+ "','" + desc + "','" + useDesc + "','" + period + "','"
					+ note + "','" + barImagePath + "','" + code + "')";
			Log.i("javascript", dataScript);
			this.webView.loadUrl(dataScript);
			// An empty use date with an end date that AppUtil.isPastMonthEnd reports as past gives
			// "expired". A null use date gives "not_used", and any non-empty use date gives
			// "used". An empty use date that is not yet past stays "not_used".
			String status = "not_used";
			if (("".equals(this.coupon.getCouponUseDate()))
					&& (AppUtil.isPastMonthEnd(this.coupon.getCouponEndDate())))
				status = "expired";
			else if (this.coupon.getCouponUseDate() == null)
				status = "not_used";
			else if (!this.coupon.getCouponUseDate().equals(""))
				status = "used";
			String escapedStatus = AppUtil.escapeJavaString(status);
			String statusScript = "javascript:setCouponStatus('" + escapedStatus + "')";
			Log.i("javascript", statusScript);
			this.webView.loadUrl(statusScript);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
