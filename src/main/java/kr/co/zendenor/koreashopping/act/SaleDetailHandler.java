/*
 * Runs on the sale detail screen's thread and applies the results that BrandSaleLoader posts.
 * Message 0 opens the network error screen. Message 1 stores the fetched coupon list on the
 * activity and builds the list. Any other code, such as 100 from SaleDetailStatusTask, is ignored.
 */
package kr.co.zendenor.koreashopping.act;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import kr.co.zendenor.koreashopping.NetworkErrorAt;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.model.SearchResult;

final class SaleDetailHandler extends Handler
{
	private SaleDetailAt activity;
	
	SaleDetailHandler(SaleDetailAt activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		
		Intent intent;
        switch (msg.what)
        {
        case 0:
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing error screen already in the task instead
            // of stacking a second one. Type 1 is passed through to that screen.
            intent = new Intent(activity, NetworkErrorAt.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("type", 1);
            activity.startActivity(intent);

            AppUtil.dismissLoading();
            break;
            
        case 1:
            SearchResult couponList = (SearchResult) msg.obj;
            // A null payload is skipped, so the previous couponRepository and list stay unchanged.
            if(couponList != null)
            {
            	activity.couponRepository = couponList;
            	activity.setupCouponList();
            }
            
        	break;

        default:
            return;
        }
	}
}
