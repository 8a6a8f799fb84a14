/*
 * Stand-in for the push SDK's manager (the push SDK is not served by any registry). No push service
 * is rebuilt: startWork(Context, int, String) binds at once by sending the app the "bind" broadcast
 * that com.baidu.frontia.api.FrontiaPushMessageReceiver receives (action
 * "com.baidu.android.pushservice.action.RECEIVE", package of the app, extras "method"
 * = "bind", "error_code" 0, "app_id", "user_id", "channel_id", "request_id"). The ids are derived
 * from the api key and the app package; the request id counts the starts.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

public class PushManager {
    private static int requestCount;

    /** Starts push work with the api key and reports the binding. */
    public static void startWork(Context context, int loginType, String apiKey) {
        String seed = apiKey + "/" + context.getPackageName();
        Intent intent = new Intent(com.baidu.frontia.api.FrontiaPushMessageReceiver.ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("method", "bind");
        intent.putExtra("error_code", 0);
        intent.putExtra("app_id", "app-" + Integer.toHexString(String.valueOf(apiKey).hashCode()));
        intent.putExtra("user_id", "user-" + Integer.toHexString(seed.hashCode()));
        intent.putExtra("channel_id", "channel-" + Integer.toHexString(("channel/" + seed).hashCode()));
        intent.putExtra("request_id", String.valueOf(++requestCount));
        context.sendBroadcast(intent);
    }

    /** Turns on location-based push; no push service is rebuilt, so there is nothing to turn on. */
    public static void enableLbs(Context context) {
    }
}
