/*
 * Opens CouponDetailAt for a tapped downloadable coupon of MyCouponAt. If a saved coupon has the
 * same sequence number, its stored copy is passed; otherwise the coupon's web URL is passed with
 * the device id appended.
 */
package kr.co.zendenor.koreashopping.act;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import kr.co.zendenor.koreashopping.act.brand.CouponDetailAt;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.api.CommonUtil;
import kr.co.zendenor.koreashopping.model.Coupon;

final class MyCouponWebItemClickListener implements AdapterView.OnItemClickListener {
	private MyCouponAt activity;

	MyCouponWebItemClickListener(MyCouponAt act) {
		activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// List positions run one ahead of downCoupons, so position 1 reads downCoupons index 0.
		int newPosition = position - 1;

		ArrayList list = CommonUtil.loadAllCoupons();
		// 999 marks that no saved coupon matched; the first match by getCouponSeq wins.
		int index = 999;

		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (((Coupon)list.get(i)).getCouponSeq() == ((Coupon)activity.downCoupons.get(newPosition)).getCouponSeq()) {
					index = i;
					break;
				}
			}
		}

		Intent intent = new Intent(activity, CouponDetailAt.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("brand_name", ((Coupon)activity.downCoupons.get(newPosition)).getBrandName());
		intent.putExtra("coupon_title", ((Coupon)activity.downCoupons.get(newPosition)).getCouponTitle());

		if (index != 999) {
			intent.putExtra("couponInfo", (Parcelable)list.get(index));
		} else {
			intent.putExtra("web_url", ((Coupon)activity.downCoupons.get(newPosition)).getUrl() + "&device_id=" + AppUtil.getDeviceId(activity));
		}

		activity.startActivity(intent);
	}

}
