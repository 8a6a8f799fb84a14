/*
 * Fetches a brand's sale detail on whatever thread runs it and reports the outcome to the sale
 * detail screen's handler. The brand is read from the activity's "brand_seq" intent extra, which
 * defaults to 0. A null result posts message 0, and any other result rides in message 1.
 */
package kr.co.zendenor.koreashopping.act;

import android.os.Message;
import android.util.Log;

import kr.co.zendenor.koreashopping.api.KoreaShoppingApi;
import kr.co.zendenor.koreashopping.model.SearchResult;

final class BrandSaleLoader implements Runnable
{
	private SaleDetailAt saleDetail;
	
	BrandSaleLoader(SaleDetailAt saleDetail)
	{
		this.saleDetail = saleDetail;
	}
	
	@Override
	public final void run()
    {
        SearchResult couponList = KoreaShoppingApi.getBrandSaleDetail(saleDetail.getIntent().getIntExtra("brand_seq", 0));
        
        if(couponList == null)
        {
        	saleDetail.handler.sendEmptyMessage(0);
            Log.i("SaleDetailAt", "Error - handler 0 : getBrandSale()");
        }
        else
        {
        	saleDetail.handler.sendMessage(Message.obtain(saleDetail.handler, 1, couponList));
        }
    }
}
