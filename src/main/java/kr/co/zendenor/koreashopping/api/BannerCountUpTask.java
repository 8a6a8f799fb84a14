/*
 * Runnable that sends one banner sequence number to bannerCountUpUrl as banner_seq and logs the
 * reply; failures are only printed, and KoreaShoppingApi.countUpBanner runs it on a new thread.
 */
package kr.co.zendenor.koreashopping.api;

import kr.co.zendenor.koreashopping.api.CommonUtil;
import android.util.Log;

import kr.co.zendenor.koreashopping.api2.AppConfig;

final class BannerCountUpTask implements Runnable {
    private final int _index;

    BannerCountUpTask(int index) { this._index = index; }

    public final void run() {
        int index = _index;

        try {
			String responseString = CommonUtil.httpGetString(
					AppConfig.bannerCountUpUrl + "?banner_seq=" + index);
			Log.d("sendBannerCountUp", responseString);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
