package kr.co.zendenor.koreashopping.api;

import android.support.v4.c.a_2;
import android.util.Log;

import kr.co.zendenor.koreashopping.api2.AppConfig;

final class SaleCountUpTask implements Runnable {
    private final int _index;

    SaleCountUpTask(int index) { this._index = index; }

    public final void run() {
        int index = _index;

        try {
			String responseString = a_2.httpGetString(
					AppConfig.saleCountUpUrl + "?sale_seq=" + index);
			Log.d("sendSaleCountUp", responseString);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
