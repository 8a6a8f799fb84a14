/*
 * Stand-in for the WeChat SDK's log helper (the SDK is not served by any registry); it writes to
 * android.util.Log.
 */
package com.tencent.mm.sdk.a;

import android.util.Log;

public class a_2 {
    public static void a(String tag, String msg) {
        Log.e(tag, msg);
    }
}
