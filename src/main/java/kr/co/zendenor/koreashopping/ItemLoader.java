/*
 * Fetches the recommended app list and posts it to introHandler as message what 3. The what value
 * keeps it apart from the banner result, which uses 2.
 */
package kr.co.zendenor.koreashopping;

import android.os.Message;

import java.util.ArrayList;

import kr.co.zendenor.koreashopping.api.KoreaShoppingApi;

/**
 *	App정보를 받는다.
 */
final class ItemLoader implements Runnable {
	private IntroAt intro;

	ItemLoader(IntroAt intro) {
		this.intro = intro;
	}

	@Override
	public final void run() {
		ArrayList	appDatas;
		appDatas = KoreaShoppingApi.getRecommendAppList();
		intro.introHandler.sendMessage( Message.obtain(intro.introHandler, 3, appDatas) );
	}
}
