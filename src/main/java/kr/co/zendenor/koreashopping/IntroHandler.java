/*
 * Main-thread end of the intro load chain. Messages 1, 2 and 3 carry lists from worker tasks that
 * replace AppState.cartItems, recentItems and wishItems in turn. Each message then starts the next
 * step: the brand list, then the sale list, then deep-link handling. A null list keeps the old
 * contents but still advances the chain. Message 0 shows the network error dialog.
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
                ArrayList cartCoupons = (ArrayList) msg.obj;
                if (cartCoupons != null) {
                    // Clearing and refilling keeps the same list instance, so code already holding
                    // AppState.cartItems sees the new items.
                    AppState.cartItems.clear();
                    AppState.cartItems.addAll(cartCoupons);
                }
                owner.loadBrandList();
                break;

            case 2:
                ArrayList categoryItems = (ArrayList) msg.obj;
                if (categoryItems != null) {
                    AppState.recentItems.clear();
                    AppState.recentItems.addAll(categoryItems);
                }
                owner.loadSaleList();
                break;

            case 3:
                ArrayList wishItems = (ArrayList) msg.obj;
                if (wishItems != null) {
                    AppState.wishItems.clear();
                    AppState.wishItems.addAll(wishItems);
                }
                owner.handleDeepLink();
                break;
        }
    }
}
