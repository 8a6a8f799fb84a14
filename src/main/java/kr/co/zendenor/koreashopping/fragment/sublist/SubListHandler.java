/*
 * Receives loader results posted from worker threads and applies them to the fragment on the
 * handler's thread. Message 0 opens the network error screen, message 1 reorders and pages brand
 * sale data, and message 2 replaces the outlet list. Every message, even one it does not
 * recognise, ends by dismissing the loading indicator that loadBrandSale or loadOutlet showed.
 */
package kr.co.zendenor.koreashopping.fragment.sublist;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import kr.co.zendenor.koreashopping.NetworkErrorAt;
import kr.co.zendenor.koreashopping.api.AppUtil;

/**
 * 메인 서브 리스트 핸들러.
 */
final class SubListHandler extends Handler {
    private SubListFragment fragment;

    /*package*/ SubListHandler(SubListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // The loaders send this as an empty message when the API call returns null.
            case 0:
                try {
                    Intent errorIntent = new Intent(fragment.getActivity(), NetworkErrorAt.class);
                    errorIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    errorIntent.putExtra("type", 1);
                    fragment.startActivity(errorIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 1: // success, refresh data
                ArrayList brandSaleData = (ArrayList) msg.obj;
                if (brandSaleData != null) {
                    // The page is reset before filterBrandSale slices the list, so a fresh result
                    // always starts on page 1.
                    fragment.pageNumber = 1;
                    fragment.filterBrandSale(brandSaleData);
                }
                break;

            case 2: // success, refresh data
                ArrayList outletData = (ArrayList) msg.obj;
                if (outletData != null) {
                    fragment.pageNumber = 1;

                    // Outlet data is copied whole, with no ten-item paging on the first load.
                    fragment.outletItems.clear();
                    fragment.outletItems.addAll(outletData);
                    fragment.outletAdapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }

        // Runs after every case, so a failed load also clears the indicator.
        AppUtil.dismissLoading();
    }
}
