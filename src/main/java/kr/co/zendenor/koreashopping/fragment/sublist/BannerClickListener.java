/*
 * Handles a tap on one banner. It first counts the banner through KoreaShoppingApi.countUpBanner
 * with the banner's seq, then either opens SaleDetailAt or sends the banner's link to an ACTION_VIEW
 * intent.
 */
package kr.co.zendenor.koreashopping.fragment.sublist;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kr.co.zendenor.koreashopping.act.SaleDetailAt;
import kr.co.zendenor.koreashopping.api.KoreaShoppingApi;
import kr.co.zendenor.koreashopping.model.Detail;

// 배너 Click Listener
final class BannerClickListener implements View.OnClickListener {
	private BannerPagerAdapter adapter;
	/**
	 * Fixed when the page is created. Each click reads banners.get(position) from the current list
	 * again.
	 */
	private final int position;
	
	BannerClickListener(BannerPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position; 
	}

	@Override
	public final void onClick(View v) {
		
		// Runs on every click, before either way of opening the banner.
		KoreaShoppingApi.countUpBanner(((Detail)adapter.fragment.banners.get(position)).getCode());

		// Link type "01" opens the in-app detail screen. Any other value, including a different
		// case, opens linkUrl through ACTION_VIEW.
		if(((Detail)adapter.fragment.banners.get(position)).getAddress().equals("01")) {
			Intent intent = new Intent(adapter.fragment.getActivity(), SaleDetailAt.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("sale_seq", ((Detail)adapter.fragment.banners.get(position)).getVersion());
			// parseInt throws if getMemo() is not numeric, and the click then ends without
			// opening anything.
			intent.putExtra("brand_seq", Integer.parseInt(((Detail)adapter.fragment.banners.get(position)).getMemo()));
			intent.putExtra("web_url", ((Detail)adapter.fragment.banners.get(position)).getEmail());
			adapter.fragment.startActivity(intent);
		}
		else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(((Detail)adapter.fragment.banners.get(position)).getPhone()));
			adapter.fragment.startActivity(intent);
		}
		
		
	}

}
