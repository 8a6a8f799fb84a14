/*
 * Runs on the worker thread started by loadOutlet. It fetches the outlet list, which has no
 * filters, and posts it to the fragment's handler.
 */
package kr.co.zendenor.koreashopping.fragment.sublist;

import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import kr.co.zendenor.koreashopping.api.KoreaShoppingApi;

/**
 * 아웃렛 로더.
 */
final class OutletLoader implements Runnable {
    private SubListFragment fragment;

    /*package*/ OutletLoader(SubListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ArrayList tmpData = KoreaShoppingApi.getOutletList();
        // A null result sends message 0; otherwise message 2 carries the list.
        if (tmpData == null) {
            fragment.handler.sendEmptyMessage(0);
            Log.i("FragmentSubListItem", "Error - handler 0 : getOutletList()");
        } else {
            fragment.handler.sendMessage(Message.obtain(fragment.handler, 2, tmpData));
        }
    }
}
