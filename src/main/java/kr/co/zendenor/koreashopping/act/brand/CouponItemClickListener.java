/*
 * Opens CouponDetailAt for the tapped coupon of the brand. If a coupon with the same sequence is
 * already stored locally, the stored copy is passed, and the detail screen renders it from local
 * data. Otherwise the coupon's URL with the device id appended is passed, to be loaded from the
 * web.
 */
package kr.co.zendenor.koreashopping.act.brand;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.api.CommonUtil;
import kr.co.zendenor.koreashopping.model.Coupon;

final class CouponItemClickListener implements AdapterView.OnItemClickListener {

	private BrandAt owner;

	CouponItemClickListener(BrandAt activity) {
		this.owner = activity;
	}

	public final void onItemClick(AdapterView parent, View view,
			int position, long id) {
		// 999 means the coupon is not in the locally stored list
		int storedIndex = 999;
		// A linear search by coupon sequence where the first match wins; a null store leaves the
		// sentinel unchanged.
		ArrayList storedCoupons = CommonUtil.loadAllCoupons();
		if (storedCoupons != null) {
			int i = 0;
			while (i < storedCoupons.size()) {
				if (((Coupon) storedCoupons.get(i)).getCouponSeq() == ((Coupon) this.owner.brandInfo
						.getEntries().get(position)).getCouponSeq()) {
					storedIndex = i;
					break;
				}
				i++;
			}
		}
		Intent intent = new Intent(this.owner, CouponDetailAt.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("brand_name",
				((Coupon) this.owner.brandInfo.getEntries().get(position))
						.getBrandName());
		intent.putExtra("coupon_title",
				((Coupon) this.owner.brandInfo.getEntries().get(position))
						.getCouponTitle());
		if (storedIndex != 999)
			intent.putExtra("couponInfo", (Parcelable) storedCoupons
					.get(storedIndex));
		else {
			// Appended with '&', so the coupon URL is expected to carry a query string already.
			String url = ((Coupon) this.owner.brandInfo.getEntries().get(
					position)).getUrl()
					+ "&device_id=" + AppUtil.getDeviceId(this.owner);
			intent.putExtra("web_url", url);
		}
		this.owner.startActivity(intent);
	}
}
