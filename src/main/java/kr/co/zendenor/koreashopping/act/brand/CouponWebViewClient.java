/*
 * Drives the coupon detail WebView and bridges it to CouponDetailAt. Page start shows the loading
 * indicator, page finish loads the coupon data and hides it, load errors open NetworkErrorAt, and
 * SSL errors cancel the load. URLs containing "jscall:" act as commands from the page:
 * coupon_download starts a download, use_coupon records the use locally, broadcasts refreshes and
 * completes the use offline or online, and alert shows a popup. The client reads and writes the
 * activity's coupon, couponSeq and couponTitle fields, which CouponDetailHandler reads later.
 */
package kr.co.zendenor.koreashopping.act.brand;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLDecoder;
import java.util.ArrayList;

import kr.co.zendenor.koreashopping.NetworkErrorAt;
import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.api.CommonUtil;
import kr.co.zendenor.koreashopping.dialog.PopupDialog;
import kr.co.zendenor.koreashopping.model.Coupon;

import org.json.JSONObject;

final class CouponWebViewClient
    extends WebViewClient {

    /**
     * Also read by OfflineUseDialogCallback to finish the screen.
     */
    CouponDetailAt activity;

    private CouponWebViewClient(CouponDetailAt activity) {
        this.activity = activity;
    }

    CouponWebViewClient(CouponDetailAt activity, byte b) {
        this(activity);
    }

    @Override
    public final void onFormResubmission(final WebView view, final Message dontResend, final Message resend) {
        // Form data is always resent without asking the user.
        resend.sendToTarget();
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        // Runs after each finished page, not just the first, so coupon data is loaded again every
        // time.
        this.activity.loadCouponData();
        AppUtil.dismissLoading();
    }

    @Override
    public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // A failure to show the loading indicator is only logged, so the page load continues.
        try {
            AppUtil.showLoading(this.activity);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onReceivedError(final WebView view, final int errorCode, final String description,
        final String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.i("WebView Error", "errorCode = " + errorCode + " description = " + description + " failingUrl = "
            + failingUrl);
        // Same error screen and type 1 extra that CouponDetailHandler uses for failed requests.
        Intent intent = new Intent(this.activity, NetworkErrorAt.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", 1);
        this.activity.startActivity(intent);
    }

    @Override
    public final void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        // Any certificate error aborts the load rather than letting it proceed.
        handler.cancel();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, String url) {
        try {
            if (url.indexOf("jscall:") >= 0) {
                if (url.contains("coupon_download")) {
                    // The argument is the value after the last "=" in the part before the first
                    // "&"; for "jscall:coupon_download?seq=42&x=1" that is "42". A non-numeric
                    // value makes parseInt throw, and the outer catch falls through to default
                    // loading.
                    String[] params = url.split("&");
                    String couponSeq = params[0].substring(params[0].lastIndexOf("=") + 1);
                    this.activity.downloadCoupon(Integer.parseInt(couponSeq));
                    // Stored so CouponDetailHandler can reload this coupon once the download
                    // succeeds.
                    this.activity.couponSeq = Integer.parseInt(couponSeq);
                    return true;
                } else if (url.contains("use_coupon")) {
                    String[] params = url.split("&");
                    String couponTitle = params[0].substring(params[0].lastIndexOf("=") + 1);
                    // The title arrives URL-encoded and becomes the text of the use notice popup.
                    this.activity.couponTitle = URLDecoder.decode(couponTitle, "utf-8");
                    // 更新本地优惠券信息
                    Coupon coupon = this.activity.coupon;
                    // A null activity.coupon throws here, and the outer catch hands the URL to
                    // default loading.
                    int seq = this.activity.coupon.getCouponSeq();
                    String date = AppUtil.getTodayDate();
                    try {
                        ArrayList<Coupon> couponlist = CommonUtil.loadAllCoupons();
                        int storedIndex = 999;
                        int length = couponlist != null ? couponlist.size() : 0;
                        // The loop does not stop at a match, so the last matching index wins; 999
                        // means none matched.
                        for (int i = 0; i < length; i++) {
                            if (couponlist.get(i).getCouponSeq() == seq) {
                                storedIndex = i;
                            }
                        }
                        // 本地已经存在该优惠券
                        if (storedIndex != 999) {
                            // Any stored copy is removed before the updated record, stamped with
                            // today's date and flag true, is saved below.
                            CommonUtil.deleteCoupon(0, couponlist, storedIndex);
                        }
                        JSONObject jobj = new JSONObject();
                        jobj.put("coupon_seq", coupon.getCouponSeq());
                        jobj.put("coupon_title", coupon.getCouponTitle());
                        jobj.put("coupon_begin_date", coupon.getCouponBeginDate());
                        jobj.put("coupon_end_date", coupon.getCouponEndDate());
                        jobj.put("coupon_code", coupon.getCouponCode());
                        jobj.put("coupon_pwd", coupon.getCouponPwd());
                        jobj.put("coupon_desc", coupon.getCouponDesc());
                        jobj.put("coupon_use_desc", coupon.getCouponUseDesc());
                        jobj.put("coupon_note", coupon.getCouponNote());
                        jobj.put("brand_name", coupon.getBrandName());
                        jobj.put("coupon_img_url", coupon.getCouponImgUrl());
                        jobj.put("coupon_bar_img_url", coupon.getCouponBarImgUrl());
                        jobj.put("coupon_comment", coupon.getCouponComment());
                        jobj.put("coupon_list_img_url", coupon.getCouponListImgUrl());
                        jobj.put("use_seq", coupon.getUseSeq());
                        jobj.put("coupon_use_date", date);
                        jobj.put("flag", true);
                        CommonUtil.saveCoupon(jobj, 0);
                    } catch (Exception ex) {
                        // Storage failures are only logged, so the broadcasts and the use step
                        // still run.
                        ex.printStackTrace();
                    }
                    // 发送我的优惠券页面刷新广播
                    String action = "kr.co.zendenor.koreashopping.act.MyCouponAt." + "action.refresh";
                    Intent refreshOnlineCoupon = new Intent(action);
                    this.activity.sendBroadcast(refreshOnlineCoupon);
                    action = "kr.co.zendenor.koreashopping.act.MyCouponOfflineAt." + "action.refresh";
                    Intent refreshCoupon = new Intent(action);
                    this.activity.sendBroadcast(refreshCoupon);
                    // 离线优惠券使用
                    if (activity.getIntent().getBooleanExtra("isOffline", false)) {
                        AppState.addUseSeq(activity, Integer.toString(activity.coupon.getUseSeq()));
                        // 显示优惠券使用通知框
                        OfflineUseDialogCallback callback = new OfflineUseDialogCallback(this);
                        PopupDialog.createTwoButtonPopup(
                            this.activity, 2,
                            1,
                            this.activity.couponTitle,
                            this.activity.getResources()
                                .getString(R.string.ok),
                            "",
                            callback);
                    }
                    // 在线优惠券
                    else {
                        this.activity.useCoupon(this.activity.coupon.getUseSeq());
                    }
                    return true;
                } else if (url.contains("alert")) {
                    String[] params = url.split("&");
                    String couponUseDesc = params[0].substring(params[0].lastIndexOf("=") + 1);
                    // The decoded text is shown with only an OK button and no callback, so the
                    // screen stays open.
                    String message = URLDecoder.decode(couponUseDesc, "utf-8");
                    PopupDialog.createTwoButtonPopup(this.activity, 2, 1, message,
                        this.activity.getResources().getString(R.string.ok), "", null);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for non-command URLs and after any exception; the default returns false, so the
        // WebView loads the URL itself.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
