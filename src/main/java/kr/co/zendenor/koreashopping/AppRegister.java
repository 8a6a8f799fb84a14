/*
 * Broadcast receiver that, on any intent it receives, registers the app with the WeChat SDK under
 * a fixed app id string.
 */
package kr.co.zendenor.koreashopping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	    // 将该app注册到微信
	    WXAPIFactory.createWXAPI(context, null).registerApp("WECHAT_APP_ID");
    }
}
