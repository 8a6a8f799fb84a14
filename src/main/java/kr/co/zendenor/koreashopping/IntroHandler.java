/*
 * Main-thread end of the intro load chain. Messages 1, 2 and 3 carry lists from worker tasks that
 * replace AppState.brandItems, bannerItems and recommendAppItems in turn. Each message then starts
 * the next step: the brand list, then the sale list, then deep-link handling. A null list keeps the
 * old contents but still advances the chain. Message 0 shows the network error dialog.
 */
package kr.co.zendenor.koreashopping;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import kr.co.zendenor.koreashopping.api.AppState;

final class IntroHandler extends Handler {
    private IntroAt owner;

    IntroHandler(IntroAt owner) {
        this.owner = owner;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.showNetworkErrorDialog();
                break;

            case 1:
                ArrayList brands = (ArrayList) msg.obj;
                if (brands != null) {
                    // Clearing and refilling keeps the same list instance, so code already holding
                    // AppState.brandItems sees the new items.
                    AppState.brandItems.clear();
                    AppState.brandItems.addAll(brands);
                }
                owner.loadBrandList();
                break;

            case 2:
                ArrayList banners = (ArrayList) msg.obj;
                if (banners != null) {
                    AppState.bannerItems.clear();
                    AppState.bannerItems.addAll(banners);
                }
                owner.loadSaleList();
                break;

            case 3:
                ArrayList recommendAppItems = (ArrayList) msg.obj;
                if (recommendAppItems != null) {
                    AppState.recommendAppItems.clear();
                    AppState.recommendAppItems.addAll(recommendAppItems);
                }
                owner.handleDeepLink();
                break;
        }
    }
}
