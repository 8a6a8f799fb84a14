/*
 * Fetches the sale details for brandSeq on a worker thread. It hands the result to BrandAt's
 * handler as message 1, or sends message 0 when the API returns null.
 */
package kr.co.zendenor.koreashopping.act.brand;

import android.os.Message;
import android.util.Log;

import kr.co.zendenor.koreashopping.api.KoreaShoppingApi;
import kr.co.zendenor.koreashopping.model.SearchResult;

final class BrandSaleLoader implements Runnable {

	private BrandAt owner;

	BrandSaleLoader(BrandAt t) {
		owner = t;
	}

	public final void run() {

		SearchResult brandResult = KoreaShoppingApi.getBrandSaleDetail(this.owner.brandSeq);
		if (brandResult == null) {
			this.owner.handler.sendEmptyMessage(0);
			Log.i("BrandAt", "Error - handler 0 : getBrandSale()");
		} else
			this.owner.handler.sendMessage(Message.obtain(this.owner.handler, 1,
					brandResult));
	}
}
