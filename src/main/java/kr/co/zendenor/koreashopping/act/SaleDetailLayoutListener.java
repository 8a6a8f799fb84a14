/*
 * Runs once after the first layout pass: it unregisters itself and then collapses the coupon
 * panel, so the panel is measured before closing.
 */
package kr.co.zendenor.koreashopping.act;

import android.view.ViewTreeObserver;

final class SaleDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	private SaleDetailAt saleDetail;
	
	SaleDetailLayoutListener(SaleDetailAt saleDetail)
	{
		this.saleDetail = saleDetail;
	}
	
	@Override
	public final void onGlobalLayout()
	{
		saleDetail.couponContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        saleDetail.closeCouponPanel();
	}
}
