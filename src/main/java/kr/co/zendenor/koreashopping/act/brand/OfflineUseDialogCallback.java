/*
 * Popup callback for the offline use notice shown by CouponWebViewClient; pressing the first
 * button finishes that client's coupon detail activity.
 */
package kr.co.zendenor.koreashopping.act.brand;

import kr.co.zendenor.koreashopping.dialog.PopupCallback;
import kr.co.zendenor.koreashopping.dialog.PopupDialog;

final class OfflineUseDialogCallback
    extends PopupCallback {

    private CouponWebViewClient parent;

    OfflineUseDialogCallback(CouponWebViewClient client) {
        super();
        parent = client;
    }

    @Override
    public final void onFirstButton(PopupDialog dialog) {
        parent.activity.finish();
    }
}
