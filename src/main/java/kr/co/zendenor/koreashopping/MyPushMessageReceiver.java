/*
 * Overrides the callbacks of FrontiaPushMessageReceiver: unbind, bind, set tags, delete tags and
 * list tags, plus a message callback and one taking a title, description and custom content.
 * Most only log their arguments. The bind callback starts PushTokenRegistrar on a worker thread
 * with the user and channel ids, and does so only when CommonUtil.isNetworkConnected(context)
 * returns true. The message callback posts a status-bar notification that opens IntroAt when tapped.
 */
package kr.co.zendenor.koreashopping;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import kr.co.zendenor.koreashopping.api.CommonUtil;

public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {
	@Override
	public final void onUnbind(int errorCode,
			String requestId) {
		Log.d("KKK", "onUnbind errorCode=" + errorCode + " requestId = " + requestId);
	}

	@Override
	public final void onBind(Context context, final int errorCode, String appId, final String userId, final String channelId, String requestId) {
		Log.d("AAAAAA--", "onBind errorCode=" + errorCode + " appid=" + appId + " userId=" + userId + " channelId=" + channelId + " requestId=" + requestId);
		
		// When the check is false, the ids are not sent and nothing here retries later.
		boolean connected = CommonUtil.isNetworkConnected(context);

		if (connected) {
			new Thread(new PushTokenRegistrar(this, context, userId, channelId)).start();
		}
	}

	@Override
	public final void onMessage(Context context,
			String message) {
		long when = System.currentTimeMillis();
		NotificationManager notiManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification noti = new Notification(R.drawable.icon, message, when);
		Uri uri = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "1");
		noti.sound = uri;
		noti.defaults |= Notification.DEFAULT_SOUND;
		noti.defaults |= Notification.DEFAULT_VIBRATE;

		CharSequence weather_city = context.getString(R.string.app_name);
		CharSequence weather_content = message;
		Intent notificationIntent = new Intent(context.getApplicationContext(), IntroAt.class);

		// Request code 0 with no flags, so every notification reuses one PendingIntent that
		// launches IntroAt.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);

		noti.setLatestEventInfo(context, weather_city, weather_content,
				contentIntent);
		// Auto-cancel removes the notification once the user taps it.
		noti.flags |= Notification.FLAG_AUTO_CANCEL;
		// The id is always 0, so each new message replaces the previous notification instead of
		// stacking.
		int cid = 0;
		notiManager.notify(cid, noti);
	}

	@Override
	public final void onNotificationClicked(String title,
			String description,
			String customContent) {
		Log.d("KKK","\ufffd\uc2e9\uc725\ufffd\uada7\ufffd\ub224 " + "title=\"" + title + "\" description=\"" + description + "\" customContent="
				+ customContent);
		// Custom content is parsed as JSON only when non-empty. A parse failure is printed and
		// otherwise ignored.
		if (!TextUtils.isEmpty(customContent)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContent);
				if (customJson.isNull("mykey")) {
					customJson.getString("mykey");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onSetTags(int errorCode,
			List successTags, List failTags,
			String requestId) {
		Log.d("KKK", "onSetTags errorCode=" + errorCode + " sucessTags=" + successTags + " failTags=" + failTags + " requestId=" + requestId);
	}

	@Override
	public final void onDelTags(int errorCode,
			List successTags, List failTags,
			String requestId) {
		Log.d("KKK", "onDelTags errorCode=" + errorCode + " sucessTags=" + successTags + " failTags=" + failTags + " requestId=" + requestId);
	}

	@Override
	public final void onListTags(int errorCode,
			List tags) {
		Log.d("KKK", "onListTags errorCode=" + errorCode + " tags=" + tags);
	}
}
