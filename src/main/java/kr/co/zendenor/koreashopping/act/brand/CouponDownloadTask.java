/*
 * Loads a coupon's detail through KoreaShoppingApi and reports the outcome to the activity's
 * handler: message 1 on success and 0 on failure, matching the cases in CouponDetailHandler.
 */
package kr.co.zendenor.koreashopping.act.brand;

import kr.co.zendenor.koreashopping.api.KoreaShoppingApi;

final class CouponDownloadTask
    implements Runnable {

    private final int couponSeq;
    private CouponDetailAt activity;

    CouponDownloadTask(final CouponDetailAt activity, final int couponSeq) {
        super();
        this.activity = activity;
        this.couponSeq = couponSeq;
    }

    @Override
    public final void run() {
        boolean result = KoreaShoppingApi.loadCouponDetail(this.activity, this.couponSeq);
        if (result) {
            this.activity.handler.sendEmptyMessage(1);
        } else {
            this.activity.handler.sendEmptyMessage(0);
        }
    }

}
