/*
 * Runs off the main thread to send the fragment's push preference through
 * KoreaShoppingApi.saveTokenInfo, with user and channel ids from AppState. The result is only
 * logged.
 */
package kr.co.zendenor.koreashopping.menu;

import android.util.Log;

import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.api.KoreaShoppingApi;

final class PushTokenSaver implements Runnable {
	
	private MenuFragment menuFragment;
	
	PushTokenSaver(MenuFragment menuFragment){
		
		this.menuFragment=menuFragment;
		
	}
	
	
	public final void run() {
		
		// pushEnabled is read when the thread runs, not when it starts, and is sent as "Y" or "N".
		boolean isSuccess = KoreaShoppingApi.saveTokenInfo(menuFragment.getActivity(), "start", menuFragment.pushEnabled ? "Y" : "N", AppState.getUserId(menuFragment.getActivity()),
				AppState.getChannelId(menuFragment.getActivity()));

		if (isSuccess) {
		
			Log.i("Push Save Token Status", "is Success : " + true);
			
		} else {
			
			Log.i("Push Save Token Status", "is Success : " + false);
			
		}
		
	}

}
