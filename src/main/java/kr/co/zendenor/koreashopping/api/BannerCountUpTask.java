package kr.co.zendenor.koreashopping.api;

import android.support.v4.c.a_2;
import android.util.Log;

import kr.co.zendenor.koreashopping.api2.AppConfig;

final class BannerCountUpTask implements Runnable {
    private final int _index;

    BannerCountUpTask(int index) { this._index = index; }

    public final void run() {
        int index = _index;

        try {
			String responseString = a_2.httpGetString(
					AppConfig.bannerCountUpUrl + "?banner_seq=" + index);
			Log.d("sendBannerCountUp", responseString);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
