/*
 * Handles the refresh broadcast by switching the fragment to the tab type given in the intent,
 * rebuilding its adapter and reloading data of that type.
 */
package kr.co.zendenor.koreashopping.fragment.sublist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 리프레시 리시버.
 */
final class RefreshReceiver extends BroadcastReceiver {
    private SubListFragment fragment;

    /*package*/ RefreshReceiver(SubListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored.
        if (!intent.getAction().equals("kr.co.zendenor.koreashopping."
                + "fragment.main.FragmentSubListItem.action.REFRESH")) {
            return;
        }

        // A missing "tabType" extra falls back to "F", so the fragment shows the brand sale list.
        fragment.tabType = intent.getStringExtra("tabType");

        if (fragment.tabType == null) {
            fragment.tabType = "F";
        }

        fragment.updateAdapter();

        if (fragment.tabType.equals("outlet")) {
            fragment.loadOutlet();
        } else {
            fragment.loadBrandSale();
        }
    }
}
