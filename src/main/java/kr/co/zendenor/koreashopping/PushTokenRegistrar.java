/*
 * Stores a received push token and device id locally, then registers them with the server along
 * with the push-on state and logs the outcome. Any exception is printed and swallowed, so a
 * failure never leaves run.
 */
package kr.co.zendenor.koreashopping;

import android.content.Context;
import android.util.Log;

import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.api.KoreaShoppingApi;

/**
 *	수신받은 토큰을 등록한다.
 */
final class PushTokenRegistrar implements Runnable {
	private final Context context;
	private final String token;
	private final String deviceId;

	PushTokenRegistrar(MyPushMessageReceiver receiver, Context context, String appToken, String appDeviceId) {
		this.context = context;
		this.token = appToken;
		this.deviceId = appDeviceId;
	}

	@Override
	public final void run() {
		try {
			boolean versionUpdated = AppState.isPushOn(context);
			// The push-on state is sent as the string "Y" or "N".
			String updated = versionUpdated ? "Y" : "N";
			// The local values are written before the server call, so they stay stored even if
			// registration fails.
			AppState.setUserId(context, token);
			AppState.setChannelId(context, deviceId);
			boolean tokenSaved = KoreaShoppingApi.saveTokenInfo(context, "start", updated, token, deviceId);
			if(tokenSaved) {
				Log.i("Push Save Token Status", "is Success : true");
			}
			else {
				Log.i("Push Save Token Status", "is Success : false");
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
}
