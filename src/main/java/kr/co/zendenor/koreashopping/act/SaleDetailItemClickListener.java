/*
 * Opens the coupon detail screen for the tapped row of the sale detail list. It looks for a
 * locally saved coupon with the same coupon sequence. If one is found, that Parcelable is passed
 * along. Otherwise the coupon's web URL is passed, with the device id appended.
 */
package kr.co.zendenor.koreashopping.act;

import android.content.Intent;
import android.os.Parcelable;
import kr.co.zendenor.koreashopping.api.CommonUtil;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.act.brand.CouponDetailAt;
import kr.co.zendenor.koreashopping.model.Coupon;

final class SaleDetailItemClickListener implements AdapterView.OnItemClickListener
{
	private SaleDetailAt saleDetail;
	
	SaleDetailItemClickListener(SaleDetailAt saleDetail)
	{
		this.saleDetail = saleDetail;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int pos, long id)
	{
        Intent intent = null;
        ArrayList couponInfoList = CommonUtil.loadAllCoupons();
        // 999 serves as the "not found" marker. It works only while fewer than 999 saved coupons
        // precede a match, because a real match at index 999 would be read as not found.
        int couponInfoIndex = 999;
        
        if(couponInfoList != null)
        {
            for(int i = 0; i < couponInfoList.size(); i++)
            {
                // Rows are matched by coupon sequence number. Row pos indexes couponRepository
                // entries, so the list adapter must show those entries in the same order.
                if(((Coupon)couponInfoList.get(i)).getCouponSeq() == ((Coupon)saleDetail.couponRepository.getEntries().get(pos)).getCouponSeq())
                {
                    couponInfoIndex = i;
                    break;
                }
            }
        }
        
        intent = new Intent(saleDetail, CouponDetailAt.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("brand_name", saleDetail.couponRepository.getNote());
        intent.putExtra("coupon_title", ((Coupon)saleDetail.couponRepository.getEntries().get(pos)).getCouponTitle());
        // For example, if the third saved coupon matches, index 2 is kept and its Parcelable is
        // sent. If none matches, the screen receives web_url instead.
        if(couponInfoIndex != 999)
            intent.putExtra("couponInfo", (Parcelable)couponInfoList.get(couponInfoIndex));
        else
            intent.putExtra("web_url", ((Coupon)saleDetail.couponRepository.getEntries().get(pos)).getUrl() + "&device_id=" + AppUtil.getDeviceId(saleDetail));
        saleDetail.startActivity(intent);
    }
}
