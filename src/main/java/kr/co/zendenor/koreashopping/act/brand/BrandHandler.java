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

	BrandHandler(BrandAt t) {
		owner = t;
	}

	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 0:
			Intent localIntent = new Intent(owner, NetworkErrorAt.class);
			localIntent.setFlags(67108864);
			localIntent.putExtra("type", 1);
			owner.startActivity(localIntent);
			break;

		case 1: // 브랜드 정보를 가져 왔으면...
			SearchResult brandInfo = (SearchResult) paramMessage.obj;
			if (brandInfo != null) {
				owner.brandInfo  = brandInfo;
				owner.bindBrandData();
			}
			break;
			
		case 2: // 브랜드 배경 이미지를 가져왔으면...
			Bitmap bitmap = (Bitmap) paramMessage.obj;
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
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
