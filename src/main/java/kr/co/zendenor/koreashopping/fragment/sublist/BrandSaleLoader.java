/*
 * Runs on the worker thread started by loadBrandSale. It reads the fragment's current filter
 * fields, fetches the brand sale list for them, and posts the result or a failure to the
 * fragment's handler.
 */
package kr.co.zendenor.koreashopping.fragment.sublist;

import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import kr.co.zendenor.koreashopping.api.KoreaShoppingApi;

/**
 * 브랜드 세일 로더.
 */
final class BrandSaleLoader implements Runnable {
    private SubListFragment fragment;

    /*package*/ BrandSaleLoader(SubListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A filter value of 0 is sent as an empty string. Every "." is removed from the dates, and
        // empty dates stay empty.
        ArrayList tmpData = KoreaShoppingApi.getMainSaleList(fragment.tabType,
                fragment.areaFilter == 0 ? "" : Integer.toString(fragment.areaFilter),
                        fragment.startDate.replace(".", ""), fragment.endDate.replace(".", ""),
                                fragment.sortFilter == 0 ? "" : Integer.toString(fragment.sortFilter));

        if (tmpData == null) {
            // A null result means failure, and message 0 makes the handler open the network error
            // screen.
            fragment.handler.sendEmptyMessage(0);
            Log.i("FragmentSubListItem", "Error - handler 0 : getBrandSaleInfo()");
        } else {
            // Message 1 carries the list as obj, and the handler passes it to filterBrandSale.
            fragment.handler.sendMessage(Message.obtain(fragment.handler, 1, tmpData));
        }
    }
}
