/*
 * Stand-in for the WeChat SDK's log helper (the SDK is not served by any registry); it writes to
 * android.util.Log.
 */
package com.tencent.mm.sdk.platformtools;

public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
