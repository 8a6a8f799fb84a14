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
		this.webView.clearView();
		this.webView.loadUrl("file:///android_asset/www/coupon_detail.html");
	}

	public final void reloadCoupon(int paramInt) {
		this.coupon = CommonUtil.loadCoupon(paramInt);
		loadPage();

		Intent localIntent1 = new Intent(
				"kr.co.zendenor.koreashopping.act.MyCouponAt.action.refresh");
		sendBroadcast(localIntent1);

		localIntent1 = new Intent(
				"kr.co.zendenor.koreashopping.act.MyCouponOfflineAt.action.refresh");
		sendBroadcast(localIntent1);
	}

	public final void downloadCoupon(int paramInt) {
		try {
			AppUtil.showLoading(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		new Thread(new CouponDownloadTask(this, paramInt)).start();
	}

	public final void useCoupon(int paramInt) {
		try {
			AppUtil.showLoading(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		new Thread(new CouponUseTask(this, paramInt)).start();
	}

	public void onBackPressed() {
		finish();
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.act_base_web);

		TitleBarController titleBarController = new TitleBarController(this);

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

		this.coupon = ((Coupon) getIntent().getParcelableExtra("couponInfo"));
		if (this.coupon != null) {
			loadPage();
		} else {
			String url = getIntent().getStringExtra("web_url");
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

	public final void loadCouponData() {
		try {
			this.webView.loadUrl("javascript:setLangSeq('" + Language.current + "')");

			String str1 = CommonUtil.getImagePath(AppUtil.escapeJavaString(this.coupon
					.getCouponImgUrl()));
			String str2 = AppUtil.escapeJavaString(this.coupon.getCouponTitle());
			String str3 = AppUtil.escapeJavaString(this.coupon.getCouponDesc());
			String str4 = AppUtil.escapeJavaString(this.coupon.getCouponUseDesc());
			String str5 = AppUtil.escapeJavaString(this.coupon.getCouponBeginDate() + "~"
					+ this.coupon.getCouponEndDate());
			String str6 = AppUtil.escapeJavaString(this.coupon.getCouponNote());
			String str7 = CommonUtil.getImagePath(AppUtil.escapeJavaString(this.coupon
					.getCouponBarImgUrl()));
			String str8 = AppUtil.escapeJavaString(this.coupon.getCouponCode());
			String str9 = "javascript:setCouponData('" + str1 + "','" + str2
					+ "','" + str3 + "','" + str4 + "','" + str5 + "','"
					+ str6 + "','" + str7 + "','" + str8 + "')";
			Log.i("javascript", str9);
			this.webView.loadUrl(str9);
			String str10 = "not_used";
			if (("".equals(this.coupon.getCouponUseDate()))
					&& (AppUtil.isPastMonthEnd(this.coupon.getCouponEndDate())))
				str10 = "expired";
			else if (this.coupon.getCouponUseDate() == null)
				str10 = "not_used";
			else if (!this.coupon.getCouponUseDate().equals(""))
				str10 = "used";
			String str11 = AppUtil.escapeJavaString(str10);
			String str12 = "javascript:setCouponStatus('" + str11 + "')";
			Log.i("javascript", str12);
			this.webView.loadUrl(str12);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
