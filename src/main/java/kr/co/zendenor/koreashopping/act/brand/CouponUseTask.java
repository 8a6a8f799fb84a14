/*
 * Marks a coupon as used through KoreaShoppingApi, passing its sequence as a decimal string, then
 * posts message 2 on success or 0 on failure to the activity's handler.
 */
package kr.co.zendenor.koreashopping.act.brand;

import kr.co.zendenor.koreashopping.api.KoreaShoppingApi;

final class CouponUseTask
    implements Runnable {

    private final int couponSeq;
    private CouponDetailAt activity;

    CouponUseTask(final CouponDetailAt activity, final int seq) {
        super();
        this.activity = activity;
        this.couponSeq = seq;
    }

    @Override
    public final void run() {
        boolean result = KoreaShoppingApi.useCoupon(Integer.toString(this.couponSeq));
        if (result) {
            this.activity.handler.sendEmptyMessage(2);
        } else {
            this.activity.handler.sendEmptyMessage(0);
        }
    }
}
