/*
 * Receives BrandListLoader's result on the thread that created this handler. what 0 opens the
 * network error screen, with CLEAR_TOP bringing an existing one forward; what 1 resets paging to
 * page 1 and then calls showBrands to rebuild the grid. The loading indicator is dismissed after
 * every message, whatever its code.
 */
package kr.co.zendenor.koreashopping.act.bookmark;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import kr.co.zendenor.koreashopping.NetworkErrorAt;
import kr.co.zendenor.koreashopping.api.AppUtil;

final class BrandManageHandler extends Handler {
    private BrandManageAt activity;

    BrandManageHandler(BrandManageAt brandManage) {
        this.activity = brandManage;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Intent intent = new Intent(this.activity, NetworkErrorAt.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("type", 1);

                this.activity.startActivity(intent);
                break;
            case 1:
                // showBrands calls appendNextPage, which reads page, so page must be reset first.
                this.activity.page = 1;
                ArrayList brands = (ArrayList) msg.obj;
                if (brands != null) {
                    this.activity.showBrands(brands);
                    break;
                }
                break;
        }

        AppUtil.dismissLoading();
    }
}
