/*
 * Fetches the brand list for the activity's current tabType on a worker thread and posts the
 * result to loadHandler: what 0 when the API returns null, or what 1 with the list as obj
 * otherwise.
 */
package kr.co.zendenor.koreashopping.act.bookmark;

import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import kr.co.zendenor.koreashopping.api.KoreaShoppingApi;

final class BrandListLoader implements Runnable {
    private BrandManageAt activity;

    BrandListLoader(BrandManageAt brandManage) {
        this.activity = brandManage;
    }

    @Override
    public final void run() {
        ArrayList list = KoreaShoppingApi.getBrandList(this.activity.tabType);
        if (list == null) {
            this.activity.loadHandler.sendEmptyMessage(0);
            Log.i("BrandManageAt", "Error - handler 0 : getAllBrandList()");
            return;
        }
        this.activity.loadHandler.sendMessage(Message.obtain(this.activity.loadHandler, 1, list));
    }
}
