/*
 * Opens BrandManageAt when the title bar's primary action is clicked. It passes the fragment's
 * tabType as read at click time, so the latest tab is sent.
 */
package kr.co.zendenor.koreashopping.fragment.sublist;

import android.content.Intent;

import kr.co.zendenor.koreashopping.act.bookmark.BrandManageAt;
import kr.co.zendenor.koreashopping.dialog.TitleBarActionListener;

// 헤더 리스너
final class BrandManageListener extends TitleBarActionListener {
    private MainFragment fragment;
	
	BrandManageListener(final MainFragment f) { super(); fragment = f; }
	
	@Override
	public final void onPrimaryClick() {
		Intent intent = new Intent(fragment.getActivity(), BrandManageAt.class);
		intent.putExtra("tabType", fragment.tabType);
	    fragment.startActivity(intent);
	}

}
