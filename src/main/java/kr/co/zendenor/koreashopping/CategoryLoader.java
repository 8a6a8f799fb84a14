/*
 * Fetches the banner list from KoreaShoppingApi and posts it to the intro screen's introHandler as
 * message what 2, with the list as obj.
 */
package kr.co.zendenor.koreashopping;

import android.os.Message;

import java.util.ArrayList;

import kr.co.zendenor.koreashopping.api.KoreaShoppingApi;

/**
 *	배너 정보를 받는다.
 */
final class CategoryLoader implements Runnable {
	private IntroAt intro;

	CategoryLoader(IntroAt intro) {
		this.intro = intro;
	}

	@Override
	public final void run() {
		ArrayList	list;
		list = KoreaShoppingApi.getBannerList();
		// Message.obtain ties the message to introHandler, so it is handled on that handler's
		// thread.
		intro.introHandler.sendMessage( Message.obtain(intro.introHandler, 2, list) );
	}
}
