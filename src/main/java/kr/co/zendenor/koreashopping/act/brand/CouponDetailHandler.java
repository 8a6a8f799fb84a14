/*
 * Turns background results for the coupon detail screen into UI actions: what 0 opens the network
 * error screen, 1 confirms a download and reloads the coupon, and 2 shows the use notice or closes
 * the screen. Whatever the message, the loading indicator is dismissed afterwards.
 */
package kr.co.zendenor.koreashopping.act.brand;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import kr.co.zendenor.koreashopping.NetworkErrorAt;
import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.dialog.PopupDialog;

final class CouponDetailHandler
    extends Handler {

    CouponDetailAt activity;

    CouponDetailHandler(final CouponDetailAt activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            //请求失败时
            case 0: {
                Intent intent = new Intent(this.activity, NetworkErrorAt.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("type", 1);
                this.activity.startActivity(intent);
                break;
            }
            case 1: {
                // Duration 0 is Toast.LENGTH_SHORT; couponSeq was set by CouponWebViewClient when
                // the download link was tapped.
                Toast.makeText(this.activity, this.activity.getString(R.string.txt_coupon_down), 0).show();
                this.activity.reloadCoupon(this.activity.couponSeq);
                break;
            }
            // 优惠券使用通知
            case 2: {
                // A null or empty title skips the popup and finishes the activity at once;
                // otherwise the activity closes when the popup's first button is pressed.
                if (this.activity.couponTitle != null) {
                    if (!this.activity.couponTitle.equals("")) {
                        FinishDialogCallback callbackf =
                            new FinishDialogCallback(this);
                        PopupDialog.createTwoButtonPopup(
                            this.activity, 2,
                            1,
                            this.activity.couponTitle,
                            this.activity.getResources()
                                .getString(R.string.ok),
                            "",
                            callbackf);
                    } else {
                        this.activity.finish();
                    }
                } else {
                    this.activity.finish();
                }
                break;
            }
        }
        // Runs for every message, including unknown what values.
        AppUtil.dismissLoading();
    }

}
