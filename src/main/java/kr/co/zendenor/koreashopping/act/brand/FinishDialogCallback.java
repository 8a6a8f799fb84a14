/*
 * Popup callback used by CouponDetailHandler's use notice: pressing the first button finishes the
 * coupon detail activity the handler belongs to.
 */
package kr.co.zendenor.koreashopping.act.brand;

import kr.co.zendenor.koreashopping.dialog.PopupCallback;
import kr.co.zendenor.koreashopping.dialog.PopupDialog;

final class FinishDialogCallback
    extends PopupCallback {

    private CouponDetailHandler parent;

    FinishDialogCallback(CouponDetailHandler handler) {
        super();
        parent = handler;
    }

    @Override
    public final void onFirstButton(PopupDialog dialog) {
        parent.activity.finish();
    }
}
