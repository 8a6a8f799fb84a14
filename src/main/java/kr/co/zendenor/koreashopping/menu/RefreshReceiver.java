/*
 * Broadcast receiver that MenuFragment registers for two bookmark refresh actions; either action
 * makes it recount the bookmarks for the badge.
 */
package kr.co.zendenor.koreashopping.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RefreshReceiver extends BroadcastReceiver {
	
	private MenuFragment menuFragment;

	RefreshReceiver(MenuFragment menuFragment) {
		
		this.menuFragment = menuFragment; 
		
	}

	public final void onReceive(Context context, Intent intent) {

		String action = intent.getAction();

		// The intent filter already limits delivery to these two actions; this check tests them
		// again.
		if (action.equals("kr.co.zendenor.koreashopping.fragment.main.FragmentMain.bookmark.REFRESH")
				|| action.equals("kr.co.zendenor.koreashopping.fragment.main.MenuFragment.bookmark.REFRESH")) {

			menuFragment.updateBookmarkCount();
			
		}

	}

}
