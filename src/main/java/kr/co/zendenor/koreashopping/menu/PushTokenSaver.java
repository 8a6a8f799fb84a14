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
		
		boolean isSuccess = KoreaShoppingApi.saveTokenInfo(menuFragment.c(), "start", menuFragment.pushEnabled ? "Y" : "N", AppState.getPushToken(menuFragment.c()),
				AppState.getPushInfo(menuFragment.c()));

		if (isSuccess) {
		
			Log.i("Push Save Token Status", "is Success : " + true);
			
		} else {
			
			Log.i("Push Save Token Status", "is Success : " + false);
			
		}
		
	}

}
