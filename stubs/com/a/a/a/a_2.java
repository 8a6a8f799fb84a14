/*
 * Stand-in for the push SDK's manager (the push SDK is not served by any registry). No push service
 * is rebuilt: a(Context, int, String) binds at once by sending the app the "bind" broadcast that
 * com.a.b.a.a_2 receives (action "com.a.push.action.RECEIVE", package of the app, extras "method"
 * = "bind", "error_code" 0, "app_id", "user_id", "channel_id", "request_id"). The ids are derived
 * from the api key and the app package; the request id counts the starts.
 */
package com.a.a.a;

import android.content.Context;
import android.content.Intent;

public class a_2 {
    private static int requestCount;

    /** Starts push work with the api key and reports the binding. */
    public static void a(Context context, int loginType, String apiKey) {
        String seed = apiKey + "/" + context.getPackageName();
        Intent intent = new Intent(com.a.b.a.a_2.ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("method", "bind");
        intent.putExtra("error_code", 0);
        intent.putExtra("app_id", "app-" + Integer.toHexString(String.valueOf(apiKey).hashCode()));
        intent.putExtra("user_id", "user-" + Integer.toHexString(seed.hashCode()));
        intent.putExtra("channel_id", "channel-" + Integer.toHexString(("channel/" + seed).hashCode()));
        intent.putExtra("request_id", String.valueOf(++requestCount));
        context.sendBroadcast(intent);
    }

    /** Second start-up call; there is nothing more to start here. */
    public static void b(Context context) {
    }
}
