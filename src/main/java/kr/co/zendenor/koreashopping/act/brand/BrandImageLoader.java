/*
 * Downloads the brand's background image on a worker thread from the URL in brandInfo's label. It
 * posts the bitmap to BrandAt's handler as message 2, or sends message 0 when the download gives
 * null.
 */
package kr.co.zendenor.koreashopping.act.brand;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import kr.co.zendenor.koreashopping.api.AppUtil;

final class BrandImageLoader implements Runnable {

	private BrandAt owner;

	BrandImageLoader(BrandAt brandAt) {
		this.owner = brandAt;
	}

	public final void run() {

		Bitmap bitmap = AppUtil.downloadBitmap(this.owner.brandInfo
				.getLabel());
		if (bitmap == null) {
			this.owner.handler.sendEmptyMessage(0);
			Log.i("BrandAt", "Error - handler 0 : getBitmapImage()");
		} else {
			this.owner.handler.sendMessage(Message.obtain(this.owner.handler,
					2, bitmap));
		}
	}
}
