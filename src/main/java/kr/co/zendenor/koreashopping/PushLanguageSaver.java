/*
 * When run, sends the language code given at construction to the server through
 * KoreaShoppingApi.useCoupon.
 */
package kr.co.zendenor.koreashopping;

import kr.co.zendenor.koreashopping.api.KoreaShoppingApi;

/**
 *	다른 언어 쿠폰보기 결과 전송
 */
final class PushLanguageSaver implements Runnable {
	private final String language;

	PushLanguageSaver(MainAt main, String languageStatus) {
		language = languageStatus;
	}

	@Override
	public final void run() {
		KoreaShoppingApi.useCoupon(language);
	}
}
