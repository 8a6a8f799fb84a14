/*
 * Opens CouponDetailAt for the tapped saved coupon of MyCouponAt, passing the Coupon as a
 * Parcelable plus its brand name and title.
 */
package kr.co.zendenor.koreashopping.act;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import kr.co.zendenor.koreashopping.act.brand.CouponDetailAt;
import kr.co.zendenor.koreashopping.model.Coupon;

final class MyCouponItemClickListener implements AdapterView.OnItemClickListener {
	private MyCouponAt activity;

	MyCouponItemClickListener(MyCouponAt act) {
		activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
		Intent intent = new Intent(activity, CouponDetailAt.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The list position indexes myCoupons directly, so the list must have no header rows above
		// the coupons.
		intent.putExtra("couponInfo", (Parcelable)activity.myCoupons.get(position));
		intent.putExtra("brand_name", ((Coupon)activity.myCoupons.get(position)).getBrandName());
		intent.putExtra("coupon_title",((Coupon)activity.myCoupons.get(position)).getCouponTitle());
		activity.startActivity(intent);
	}

}
