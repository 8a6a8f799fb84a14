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

	CouponItemClickListener(BrandAt boolval) {
		this.owner = boolval;
	}

	public final void onItemClick(AdapterView paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		// 999 means the coupon is not in the locally stored list
		int seq = 999;
		ArrayList localArrayList = CommonUtil.loadAllCoupons();
		if (localArrayList != null) {
			int j = 0;
			while (j < localArrayList.size()) {
				if (((Coupon) localArrayList.get(j)).getCouponSeq() == ((Coupon) this.owner.brandInfo
						.getEntries().get(paramInt)).getCouponSeq()) {
					seq = j;
					break;
				}
				j++;
			}
		}
		Intent localIntent = new Intent(this.owner, CouponDetailAt.class);
		localIntent.setFlags(67108864);
		localIntent.putExtra("brand_name",
				((Coupon) this.owner.brandInfo.getEntries().get(paramInt))
						.getBrandName());
		localIntent.putExtra("coupon_title",
				((Coupon) this.owner.brandInfo.getEntries().get(paramInt))
						.getCouponTitle());
		if (seq != 999)
			localIntent.putExtra("couponInfo", (Parcelable) localArrayList
					.get(seq));
		else {
			String url = ((Coupon) this.owner.brandInfo.getEntries().get(
					paramInt)).getUrl()
					+ "&device_id=" + AppUtil.getDeviceId(this.owner);
			localIntent.putExtra("web_url", url);
		}
		this.owner.startActivity(localIntent);
	}
}
