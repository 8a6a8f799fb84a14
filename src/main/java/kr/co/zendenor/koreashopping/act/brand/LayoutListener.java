/*
 * Runs once after the first layout pass has given the coupon panel its width: it unregisters
 * itself and closes the panel.
 */
package kr.co.zendenor.koreashopping.act.brand;

import android.view.ViewTreeObserver;

final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private BrandAt owner;

	LayoutListener(BrandAt brandAt) {
		this.owner = brandAt;
	}


    public final void onGlobalLayout() {
        owner.couponContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		owner.closeCoupon();
    }
}
