/*
 * Runs on the main thread and applies the results that BrandAt's loaders post. Message 0 opens the
 * network error screen, 1 binds the fetched brand data, and 2 sets the background image. Every
 * message, handled or not, ends by dismissing the loading indicator.
 */
package kr.co.zendenor.koreashopping.act.brand;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import kr.co.zendenor.koreashopping.NetworkErrorAt;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.model.SearchResult;

final class BrandHandler extends Handler {
	
	private BrandAt owner;

	BrandHandler(BrandAt activity) {
		owner = activity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Both loaders send this on failure, so a failed image download also opens the error
		// screen.
		case 0:
			Intent intent = new Intent(owner, NetworkErrorAt.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("type", 1);
			owner.startActivity(intent);
			break;

		case 1: // 브랜드 정보를 가져 왔으면...
			SearchResult brandInfo = (SearchResult) msg.obj;
			// A null result is ignored, and the previous brand data stays on screen.
			if (brandInfo != null) {
				owner.brandInfo  = brandInfo;
				owner.bindBrandData();
			}
			break;
			
		case 2: // 브랜드 배경 이미지를 가져왔으면...
			Bitmap bitmap = (Bitmap) msg.obj;
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			// setBackground exists from API 16; older versions need setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				owner.bgImage.setBackground(drawable);
			} else {
				owner.bgImage.setBackgroundDrawable(drawable);
			}
			break;
		}

		try {
			AppUtil.dismissLoading();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
