/*
 * First step of the intro chain: fetches KoreaShoppingApi.getBrandSearchList() on a worker thread
 * and posts the result, which may be null, to introHandler as message 1.
 */
package kr.co.zendenor.koreashopping;

import android.os.Message;

import java.util.ArrayList;

import kr.co.zendenor.koreashopping.api.KoreaShoppingApi;

final class LoadListTask implements Runnable {
	private IntroAt owner;
	
	LoadListTask(IntroAt owner) {
		this.owner = owner;
	}
	
	public final void run() {
		ArrayList items = KoreaShoppingApi.getBrandSearchList();
		owner.introHandler.sendMessage(Message.obtain(
				owner.introHandler, 1, items));
	}
}
