/*
 * Opens CouponDetailAt for the tapped coupon of MyCouponOfflineAt, with the Coupon as a Parcelable
 * plus its brand name and title; the position indexes coupons directly.
 */
package kr.co.zendenor.koreashopping.act;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import kr.co.zendenor.koreashopping.act.brand.CouponDetailAt;
import kr.co.zendenor.koreashopping.model.Coupon;

final class MyCouponOfflineItemClickListener implements AdapterView.OnItemClickListener {
	private MyCouponOfflineAt activity;

	MyCouponOfflineItemClickListener(MyCouponOfflineAt act) {
		activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Intent intent = new Intent(activity, CouponDetailAt.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("couponInfo", (Parcelable)activity.coupons.get(position));
		intent.putExtra("brand_name",((Coupon)activity.coupons.get(position)).getBrandName());
		intent.putExtra("coupon_title", ((Coupon)activity.coupons.get(position)).getCouponTitle());
		// Marks the detail screen as opened from the offline list.
		intent.putExtra("isOffline", true);
		activity.startActivity(intent);
	}

}
